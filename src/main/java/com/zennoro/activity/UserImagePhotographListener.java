/*
 * Click handler that closes the dialog and launches the camera through the dialog's activity with
 * request code 2. The camera is told to write the picture to head.jpg at the root of external
 * storage, so the result handling has to read it from that file rather than from the returned
 * intent.
 */
package com.zennoro.activity;

import java.io.File;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

/**
 * Takes a picture with the camera into /head.jpg; the host crops it on result 2.
 */
class UserImagePhotographListener implements View.OnClickListener {
    private final UserImageDialog dialog;
    UserImagePhotographListener(UserImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/head.jpg")));
        dialog.activity.startActivityForResult(intent, 2);
    }
}
