/*
 * Timeline share button: closes the dialog and requests a share mark of type 2.
 */
package com.zennoro.activity;

import android.view.View;

class ShareFriendClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    ShareFriendClickListener(ShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Type 2 makes shareImage use the system share intent.
        dialog.requestShareMark(2);
    }
}
