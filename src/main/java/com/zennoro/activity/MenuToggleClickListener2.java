/*
 * On click, hides the soft keyboard for the clicked view's window and toggles the
 * MainFrameActivity menu. When the fragment sits in any other activity, or in none, nothing
 * happens.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MenuToggleClickListener2 implements View.OnClickListener {
    final MySettingtFragment fragment;

    MenuToggleClickListener2(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof MainFrameActivity) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests no extra hide options.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            MainFrameActivity mainFrameActivity = (MainFrameActivity) fragment.getActivity();
            mainFrameActivity.toggle();
        }
    }
}
