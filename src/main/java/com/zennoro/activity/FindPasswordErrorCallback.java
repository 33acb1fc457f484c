/*
 * Handles a failed reset request by undoing what FindPasswordClickListener set up, hiding the
 * progress dialog and re-enabling the send button, then passes the code and message to
 * showErrorForCode.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class FindPasswordErrorCallback implements ParamCallback {
    final FindPasswordClickListener outer;

    FindPasswordErrorCallback(FindPasswordClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onPair(String code, String errorMessage) {
        if (outer.activity.progressDialog != null && outer.activity.progressDialog.isShowing())
            outer.activity.progressDialog.dismiss();

        outer.activity.sendButton.setEnabled(true);
        outer.activity.sendButton.setClickable(true);

        outer.activity.showErrorForCode(code, errorMessage);
    }
}
