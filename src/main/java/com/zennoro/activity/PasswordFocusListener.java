/*
 * Shows the old-password clear button only while the field has focus and contains text; in every
 * other case the button is hidden.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.EditText;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final UpdatePasswordActivity activity;

    PasswordFocusListener(UpdatePasswordActivity updatePasswordActivity) {
        this.activity = updatePasswordActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus == false){  
			activity.oldPasswordClear.setVisibility(View.INVISIBLE);  
        }else{  
            // The cast requires this listener to be set on an EditText. For example, gaining focus
            // with "abc" shows the button, while gaining focus on an empty field hides it.
            if(((EditText)v).getText().length()>0){
            	activity.oldPasswordClear.setVisibility(View.VISIBLE);  
            }else{
            	activity.oldPasswordClear.setVisibility(View.INVISIBLE); 
            }
        }
	}
}
