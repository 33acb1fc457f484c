/*
 * On tap, empties the registration screen's repasswordEdit field, which submit compares against
 * the password for the repeat check.
 */
package com.zennoro.activity;

import android.view.View;

class ClearRegisterAccountListener implements View.OnClickListener {

    private final UserRegisterActivity activity;

    ClearRegisterAccountListener(final UserRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.repasswordEdit.setText("");
    }
}
