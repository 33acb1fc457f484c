/*
 * On a failed request, closes the fragment's progress dialog if one exists, then hands both
 * strings to the fragment's errorHandler.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class ErrorHandlerCallback implements ParamCallback {
    final MySettingtFragment fragment;

    ErrorHandlerCallback(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPair(String t, String s) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        fragment.errorHandler(t, s);
    }
}
