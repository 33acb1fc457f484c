/*
 * Does the same as PasswordClickListener: an explicit intent to UpdatePasswordActivity, started
 * from the attached host activity, carrying no data and expecting no result.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class PasswordOpenListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    PasswordOpenListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent();
        intent2.setClass(fragment.getActivity(), UpdatePasswordActivity.class);
        fragment.getActivity().startActivity(intent2);
    }
}
