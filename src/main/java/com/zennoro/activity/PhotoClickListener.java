/*
 * Click handler that closes its dialog and starts the camera, with the photo's output set to a
 * fixed file at the external storage root.
 */
package com.zennoro.activity;

import java.io.File;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

/**
 * Takes a picture with the camera into /background.jpg; the host crops it on result 4.
 */
class PhotoClickListener implements View.OnClickListener {
    private final BackgroundPickDialog dialog;
    PhotoClickListener(BackgroundPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image here instead of returning a
        // thumbnail; every shot overwrites this one file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/background.jpg")));
        // Started from the dialog's activity, so that activity's onActivityResult receives the
        // result.
        dialog.activity.startActivityForResult(intent, 4);
    }
}
