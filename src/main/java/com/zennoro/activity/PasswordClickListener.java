/*
 * Opens UpdatePasswordActivity through the fragment's host activity with no extras. Because the
 * activity launches it with startActivity, no result is returned to the fragment.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class PasswordClickListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    PasswordClickListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), UpdatePasswordActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
