package com.zennoro.activity;

import android.content.Intent;

import com.zennoro.net.ObjectCallback;

class FindPasswordSuccessCallback implements ObjectCallback<Integer> {
    final FindPasswordClickListener outer;

    FindPasswordSuccessCallback(FindPasswordClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(Integer result) {
        // The button is re-enabled for every reply, null included.
        outer.activity.sendButton.setEnabled(true);
        outer.activity.sendButton.setClickable(true);

        // The dialog is dismissed for every reply, null included. Only 0 opens
        // ConfirmPasswordActivity; any other value keeps the user on this screen.
        if (outer.activity.progressDialog != null && outer.activity.progressDialog.isShowing())
            outer.activity.progressDialog.dismiss();
        if (result != null) {
            if (result == 0) {
                Intent intent = new Intent();
                intent.setClass(outer.activity, ConfirmPasswordActivity.class);
                outer.activity.startActivity(intent);
            }
        }
    }
}
