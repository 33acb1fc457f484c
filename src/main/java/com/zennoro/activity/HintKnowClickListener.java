/*
 * Dismisses the auto-mode hint dialog, which runs its dismiss listener to apply the checkbox
 * choice.
 */
package com.zennoro.activity;

import android.view.View;

class HintKnowClickListener implements View.OnClickListener {

	private final AutoModeHintDialog dialog;

	HintKnowClickListener(final AutoModeHintDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
