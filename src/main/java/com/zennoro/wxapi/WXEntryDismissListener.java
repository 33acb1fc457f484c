/*
 * Finishes WXEntryActivity through the application's activity registry when the share result
 * dialog is dismissed.
 */
package com.zennoro.wxapi;

import android.content.DialogInterface;

import com.zennoro.activity.ZennoroApplication;

class WXEntryDismissListener implements DialogInterface.OnDismissListener {
	final WXEntryActivity entryActivity;

	WXEntryDismissListener(WXEntryActivity entryActivity) {
		this.entryActivity = entryActivity;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {

		ZennoroApplication.getInstance().finishActivity(WXEntryActivity.class);

	}
}
