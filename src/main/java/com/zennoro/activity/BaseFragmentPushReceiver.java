/*
 * Forwards push commands to a BaseFragment: for intents whose action is "ZennoroPushReceiver" it
 * reads the serialized "Content" extra and passes it to handlePushCmd.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennoro.util.CloudPushCmdEnum;

class BaseFragmentPushReceiver extends BroadcastReceiver {

	private final BaseFragment fragment;

	BaseFragmentPushReceiver(final BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("ZennoroPushReceiver")) {
			CloudPushCmdEnum cloudPushCmd = (CloudPushCmdEnum) intent
					.getSerializableExtra("Content");
			// Intents with no "Content" extra are ignored.
			if (cloudPushCmd != null) {
				fragment.handlePushCmd(cloudPushCmd);
			}
		}
	}
}
