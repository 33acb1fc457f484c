/*
 * Same as NickNameClickListener: the displayed text, not a stored field, is sent as "nickname" to
 * UpdateNickNameActivity, and the fragment receives its result with request code 20001.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class NickNameEditClickListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    NickNameEditClickListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String nicknameValue = fragment.nickValueTx.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("nickname", nicknameValue);
        intent.setClass(fragment.getActivity(), UpdateNickNameActivity.class);
        fragment.startActivityForResult(intent, 20001);
    }
}
