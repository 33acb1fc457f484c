/*
 * Same as SexClickListener: sends sexValue as "sex" to UpdateSexActivity and starts it from the
 * fragment, which gets the result back with request code 20002.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class SexEditClickListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    SexEditClickListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("sex", fragment.sexValue);
        intent.setClass(fragment.getActivity(), UpdateSexActivity.class);
        fragment.startActivityForResult(intent, 20002);
    }
}
