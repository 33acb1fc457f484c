/*
 * Builds a fresh ImageSettingDialog on each click from the user image view and the fragment. It
 * stores the dialog in the fragment's imageSettingDialog field, then shows it.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.R;

class ImageSettingClickListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    ImageSettingClickListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.imageSettingDialog = new ImageSettingDialog(fragment.getActivity(), R.style.MyPromptDialog, fragment.userImage, fragment);
        fragment.imageSettingDialog.show();
    }
}
