/*
 * Opens UpdateSuggestionActivity from the fragment's host activity with an empty explicit intent.
 * No result is requested, and the fragment must be attached so getActivity() is non-null.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class SuggestionClickListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    SuggestionClickListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), UpdateSuggestionActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
