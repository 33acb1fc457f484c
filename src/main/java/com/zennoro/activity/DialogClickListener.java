/*
 * Click listener that only calls the fragment's dialog() method and ignores the clicked view.
 */
package com.zennoro.activity;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    DialogClickListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog();
    }
}
