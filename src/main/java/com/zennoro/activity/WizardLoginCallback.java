/*
 * Passes any login result, null included, straight to the wizard activity's handleLoginResult.
 */
package com.zennoro.activity;

import com.zennoro.bean.LoginReturn;
import com.zennoro.net.ObjectCallback;

class WizardLoginCallback implements ObjectCallback<LoginReturn> {

    private final UserWizardActivity activity;

    WizardLoginCallback(final UserWizardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(final LoginReturn loginResult) {
        activity.handleLoginResult(loginResult);
    }
}
