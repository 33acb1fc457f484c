/*
 * Exit handler for the forget-password screen that hides the soft keyboard using the clicked
 * view's window token, then closes ForgetPasswordActivity through ZennoroApplication's
 * finishActivity.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardExitListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    HideKeyboardExitListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        ZennoroApplication.getInstance().finishActivity(ForgetPasswordActivity.class);
    }
}
