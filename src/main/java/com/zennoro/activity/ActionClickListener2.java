/*
 * Click listener that closes a given MessageDialog; the fragment reference is stored but not read
 * in this class.
 */
package com.zennoro.activity;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
    final MySettingtFragment fragment;
    private final MessageDialog action;

    ActionClickListener2(MySettingtFragment fragment, MessageDialog action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.dismiss();
    }
}
