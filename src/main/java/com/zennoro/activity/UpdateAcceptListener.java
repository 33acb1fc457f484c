/*
 * Accepting the update prompt closes it and opens UpdateVersionActivity. The dialog's version,
 * description, download url, update flag and size are passed along as extras.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class UpdateAcceptListener implements View.OnClickListener {
    final UpdatePromptDialog promptDialog;

    UpdateAcceptListener(UpdatePromptDialog updatePromptDialog) {
        this.promptDialog = updatePromptDialog;
    }

    @Override
	public void onClick(View v) {
		promptDialog.dismiss();
		Intent intent=new Intent();
		intent.setClass(promptDialog.context,UpdateVersionActivity.class);
		intent.putExtra("version", promptDialog.version);
		// The description sent here is the HTML text built in onCreate, not the raw
		// semicolon-separated string.
		intent.putExtra("description", promptDialog.description);
		intent.putExtra("url", promptDialog.url);
		intent.putExtra("update_flag", promptDialog.updateFlag);
		intent.putExtra("size", promptDialog.size);
		promptDialog.context.startActivity(intent);
	}

}
