/*
 * For an ordinary update, declining the prompt just closes it. When updateFlag is 1, a message
 * dialog says the update is required, and dismissing that message runs the prompt's dismiss
 * listener, which exits the app.
 */
package com.zennoro.activity;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
    final UpdatePromptDialog promptDialog;

    UpdateCancelListener(UpdatePromptDialog updatePromptDialog) {
        this.promptDialog = updatePromptDialog;
    }

    @Override
	public void onClick(View v) {
		if(promptDialog.updateFlag==1){
			promptDialog.messageDialog=new MessageDialog(promptDialog.context, "有重大更新，请更新最新版本，\n体验更好功能！", "确定");
			promptDialog.messageDialog.setOkListener(new UpdatePromptConfirmListener(this));
			promptDialog.messageDialog.setOnDismissListener(promptDialog.dismissListener);
			promptDialog.messageDialog.show();
		}else{
			promptDialog.dismiss();
		}
	}

}
