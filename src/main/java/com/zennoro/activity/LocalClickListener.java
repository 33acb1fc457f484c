/*
 * Click handler that closes its dialog and opens the system image picker.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a picture from the gallery; the host crops it on result 5.
 */
class LocalClickListener implements View.OnClickListener {
    private final BackgroundPickDialog dialog;
    LocalClickListener(BackgroundPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Started from the dialog's activity, so that activity's onActivityResult gets the pick.
        dialog.activity.startActivityForResult(intent, 5);
    }
}
