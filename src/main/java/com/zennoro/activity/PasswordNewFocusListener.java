/*
 * Toggles newPasswordClear from focus. The button is visible only when the field is focused and
 * contains text; otherwise it is hidden.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.EditText;

class PasswordNewFocusListener implements View.OnFocusChangeListener {
    private final UpdatePasswordActivity activity;
    PasswordNewFocusListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            activity.newPasswordClear.setVisibility(View.INVISIBLE);
        }else{
            // v must be an EditText. Length zero hides the button even while focused.
            EditText text = (EditText)v;
            if(text.getText().length()>0){
                activity.newPasswordClear.setVisibility(View.VISIBLE);
            }else{
                activity.newPasswordClear.setVisibility(View.INVISIBLE);
            }
        }
    }

}
