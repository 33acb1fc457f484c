/*
 * OK handler for the GPS prompt raised by MenuRightClickListener: it closes the dialog, opens the
 * system location settings screen through the trip fragment, and makes the fragment's right menu
 * button clickable again.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class GpsSettingsDialogListener implements View.OnClickListener {
	
	final MenuRightClickListener parent;
	private final MessageDialog dialog;
	
	GpsSettingsDialogListener(MenuRightClickListener menuRightClickListener, MessageDialog msgDialog){
		this.parent = menuRightClickListener;
		this.dialog = msgDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		parent.fragment.startActivity(intent);
		parent.fragment.mMenuRightButton.setClickable(true);
	}

}
