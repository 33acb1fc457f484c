/*
 * Closes the required-update message dialog when OK is clicked. Dismissing it runs the prompt's
 * dismiss listener, which exits the app.
 */
package com.zennoro.activity;

import android.view.View;

class UpdatePromptConfirmListener implements View.OnClickListener {
    final UpdateCancelListener promptListener;

    UpdatePromptConfirmListener(UpdateCancelListener updateCancelListener) {
        this.promptListener = updateCancelListener;
    }

    @Override
	public void onClick(View v) {
		promptListener.promptDialog.messageDialog.dismiss();
	}

}
