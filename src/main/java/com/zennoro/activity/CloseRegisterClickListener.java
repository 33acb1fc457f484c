/*
 * Closes the registration screen: hides the soft keyboard for the tapped view's window first, then
 * asks the application object to finish the UserRegisterActivity.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CloseRegisterClickListener implements View.OnClickListener {

    private final UserRegisterActivity activity;

    CloseRegisterClickListener(final UserRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        ZennoroApplication.getInstance().finishActivity(UserRegisterActivity.class);
    }
}
