/*
 * Copies the public number from the dialog to the clipboard, launches the com.tencent.mm launcher
 * activity and dismisses the dialog. If the dialog has no context, nothing happens at all.
 */
package com.zennoro.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class CopyNumberClickListener implements View.OnClickListener{
	
	private final WeChatPublicNumberDialog dialog;

	CopyNumberClickListener(final WeChatPublicNumberDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
            if (dialog.context != null) {
            	ClipboardManager ClipMan = (ClipboardManager)dialog.context.getSystemService(Context.CLIPBOARD_SERVICE);
                String number = dialog.getPublicNumber();
                // A null number, from a missing property or a failed read, leaves the clipboard
                // unchanged, but the app is still launched.
                if (number != null) {
                	ClipMan.setText(number);
                }
            	
                Intent intent = new Intent();
                ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");   
                intent.setAction(Intent.ACTION_MAIN);   
                intent.addCategory(Intent.CATEGORY_LAUNCHER);   
                // NEW_TASK together with CLEAR_TASK clears any existing task of the target before
                // it starts, so it opens at its launcher screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setComponent(cmp);  
                // AnnouncementWechatClickListener only shows this dialog after its install check
                // succeeds.
                dialog.context.startActivity(intent);
                
                dialog.dismiss();
            }
	}
}
