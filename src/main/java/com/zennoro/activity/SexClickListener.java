/*
 * Launches UpdateSexActivity with the fragment's sexValue as the "sex" extra. It is started via
 * the fragment, so the result is delivered to the fragment under request code 20002.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class SexClickListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    SexClickListener(MySettingtFragment fragment) {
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
