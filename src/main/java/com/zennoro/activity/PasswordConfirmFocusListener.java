/*
 * Shows repeatPasswordClear only while the repeat-password field is focused and non-empty. Losing
 * focus always hides the button.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.EditText;

class PasswordConfirmFocusListener implements View.OnFocusChangeListener {
    private final UpdatePasswordActivity activity;
    PasswordConfirmFocusListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus){
        if(!hasFocus){
            activity.repeatPasswordClear.setVisibility(View.INVISIBLE);
        }else{
            // The cast requires attachment to an EditText. A focused but empty field keeps the
            // button hidden.
            EditText text = (EditText)v;
            if(text.getText().length()>0){
                activity.repeatPasswordClear.setVisibility(View.VISIBLE);
            }else{
                activity.repeatPasswordClear.setVisibility(View.INVISIBLE);
            }
        }
    }

}
