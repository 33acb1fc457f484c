/*
 * Starts a password-reset request for the account typed on the forget-password screen and routes
 * the reply to the success or error callback.
 */
package com.zennoro.activity;

import android.text.TextUtils;
import android.view.View;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.TripFormatUtil;

class FindPasswordClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    FindPasswordClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.account = activity.accountEdit.getText().toString().trim();
        // An empty or non-email account shows a MessageDialog and returns before any request is
        // made, leaving the button enabled.
        if (TextUtils.isEmpty(activity.account)) {
            new MessageDialog(activity, APP_CONST.NAME_EMPTY, false).show();
            return;
        } else if (!TripFormatUtil.isValidEmail(activity.account)) {
            new MessageDialog(activity, APP_CONST.EMAIL_FAILURE, false).show();
            return;
        }

        // The send button stays disabled until one of the callbacks re-enables it, so repeated
        // taps cannot start parallel requests.
        activity.sendButton.setEnabled(false);
        activity.sendButton.setClickable(false);

        if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }

        // The account is the request's only parameter, and the reply is read as an Integer.
        ApiRequest request = new ApiRequest(activity, "/appserver/user/find_pw");
        request.addParam("account", activity.account);

        AsyncRequester<Integer> requester = new AsyncRequester<>();

        requester.fetchObjectWithError(request, Integer.class, new FindPasswordSuccessCallback(this), new FindPasswordErrorCallback(this));
    }

}
