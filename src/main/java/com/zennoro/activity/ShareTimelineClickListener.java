/*
 * Friend share button: closes the dialog and requests a share mark of type 1.
 */
package com.zennoro.activity;

import android.view.View;

class ShareTimelineClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    ShareTimelineClickListener(ShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Type 1 makes shareImage send through the WeChat SDK to the timeline scene.
        dialog.requestShareMark(1);
    }
}
