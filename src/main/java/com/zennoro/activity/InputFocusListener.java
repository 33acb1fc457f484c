/*
 * Shows the clear button on the forget-password screen only while the field has focus and holds
 * text; losing focus always hides it.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.EditText;

class InputFocusListener implements View.OnFocusChangeListener {
    final ForgetPasswordActivity activity;

    InputFocusListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            // The listener casts its view to EditText, so it must be attached to one.
            if (((EditText) v).getText().length() > 0) {
                activity.clearButton.setVisibility(View.VISIBLE);
            } else {
                activity.clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
