/*
 * Handles the server's share-mark reply: a reply of 1 runs the share, and anything else shows an
 * error.
 */
package com.zennoro.activity;

import android.app.Activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class ShareMarkCallback implements ObjectCallback<Integer> {
    final ShareDialog dialog;
    private final int shareType;

    ShareMarkCallback(ShareDialog dialog, int type)
    {
        this.dialog = dialog;
        shareType = type;
    }

    @Override
    public void onResult(Integer value)
    {
        // The dialog's context must be an Activity, since it is cast to one. Nothing runs while
        // that activity is finishing.
        if(dialog.context != null && !((Activity)dialog.context).isFinishing())
        {
            // A null reply or any value other than 1 counts as a failure, and nothing is shared.
            if(value == null || value.intValue() != 1) {
                new MessageDialog(dialog.context, APP_CONST.NETWORK_FAILURE, false).show();

            } else{
                dialog.shareImage(shareType);
            }

            // Dismissed here as well, so a failed mark does not leave the spinner showing.
            if(dialog.loadingDialog != null)
                dialog.loadingDialog.dismiss();
        }
    }
}
