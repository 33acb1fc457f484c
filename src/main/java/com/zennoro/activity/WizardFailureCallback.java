/*
 * On a failed wizard request, makes the wizard layout visible again and shows the error key and
 * message through the activity.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.net.ParamCallback;

class WizardFailureCallback implements ParamCallback {

    private final UserWizardActivity activity;

    WizardFailureCallback(final UserWizardActivity activity) {
        this.activity = activity;
    }

    public void onPair(final String key, final String value) {
        activity.wizardLayout.setVisibility(View.VISIBLE);
        activity.showLoginError(key, value);
    }
}
