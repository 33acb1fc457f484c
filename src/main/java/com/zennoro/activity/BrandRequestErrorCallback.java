/*
 * Handles a failed brand-list request. It shows a fixed MessageDialog when the error code is
 * "104", then dismisses the activity's progress dialog.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

/**
 * Error callback for brand list request
 */
class BrandRequestErrorCallback implements ParamCallback {
    
    final CarSettingStepActivity1 activity;
    
    BrandRequestErrorCallback(CarSettingStepActivity1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPair(String errorMsg, String errorCode) {
        // Any other code, or a null one, only closes the progress dialog.
        if (errorCode != null && errorCode.equals("104")) {
            MessageDialog dialog = new MessageDialog(activity, 
                "该用户已经在其它手机登录", false);
            dialog.show();
        }
        
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
