/*
 * Identical to ImageSettingClickListener: every click replaces the fragment's imageSettingDialog
 * with a new dialog styled MyPromptDialog and shows it, so the field holds the latest one.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.R;

class ImageSettingOpenListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    ImageSettingOpenListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.imageSettingDialog = new ImageSettingDialog(fragment.getActivity(), R.style.MyPromptDialog, fragment.userImage, fragment);
        fragment.imageSettingDialog.show();
    }
}
