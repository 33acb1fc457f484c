/*
 * Shows the nickname clear button only while the field has focus and holds text. Losing focus
 * always hides it.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.EditText;

class NickNameFocusListener implements View.OnFocusChangeListener {
    private final UpdateNickNameActivity activity;
    NickNameFocusListener(UpdateNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            activity.clearButton.setVisibility(View.INVISIBLE);
        }else{  
            // The cast requires this listener to be attached to an EditText. An empty field keeps
            // the button hidden even when focused.
            EditText text = (EditText)v;
            if(text.getText().length()>0){
                activity.clearButton.setVisibility(View.VISIBLE);
            }else{
                activity.clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }

}
