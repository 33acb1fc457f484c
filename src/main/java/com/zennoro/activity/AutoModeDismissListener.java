/*
 * When the auto-mode hint dialog closes, reads its checkbox, switches session auto-sync to match,
 * broadcasts an open or close operation under the "AutoModeOperation" action, then stores the
 * choice in a per-user preferences file.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zennoro.trip.OperationType;

class AutoModeDismissListener implements DialogInterface.OnDismissListener {

	private final AutoModeHintDialog dialog;

	AutoModeDismissListener(final AutoModeHintDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		// The checkbox state at dismiss time decides both the broadcast and the stored flag, so
		// any way of dismissing applies the choice, not only the button.
		if (dialog.autoModeCheckBox.isChecked()) {
			SessionManager.getInstance().setAutoSync(true);
			Intent loginIntent = new Intent(
					"AutoModeOperation");
			loginIntent.putExtra(
					"Operation",
					OperationType.AUTOMODEOPEN);
			dialog.context.sendBroadcast(loginIntent);
		} else {
			SessionManager.getInstance()
					.setAutoSync(false);
			Intent loginIntent = new Intent(
					"AutoModeOperation");
			loginIntent.putExtra(
					"Operation",
					OperationType.AUTOMODECLOSE);
			dialog.context.sendBroadcast(loginIntent);
		}

		SharedPreferences autoModePrefs;
		// The file name is the session nickname plus "automode", so each nickname keeps its own
		// flag; nickname "abc" uses the file "abcautomode".
		autoModePrefs = dialog.context.getSharedPreferences(
				SessionManager.getInstance()
						.getNickname()
						+ "automode",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = autoModePrefs.edit();
		editor.putBoolean("automode",
				dialog.autoModeCheckBox.isChecked());
		editor.commit();
	}
}
