/*
 * On a failed line request, dismisses the progress dialog. Only for error code "104" does it also
 * show a fixed MessageDialog; other codes show nothing.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

/**
 * Error callback for vehicle line configuration
 */
class VehicleLineErrorCallback implements ParamCallback {
    
    final CarSettingStepActivity2 activity;
    
    VehicleLineErrorCallback(CarSettingStepActivity2 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPair(String result, String errorCode) {
        // The dismissal comes before any message dialog is shown, unlike the brand-list error
        // callback, which shows its message first.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        
        if (errorCode != null && errorCode.equals("104")) {
            MessageDialog dialog = new MessageDialog(activity, 
                "该用户已经在其它手机登录", false);
            dialog.show();
        }
    }
}
