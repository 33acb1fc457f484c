/*
 * Handler on the upload thread: a message whose obj equals "1" runs uploadFile, and the result
 * decides what follows. A value of zero or more goes to the fragment's updateUserImageInfo; "-2"
 * is forwarded as "-2" and any other negative value as "-1", in the obj of a message to the
 * fragment's main handler.
 */
package com.zennoro.activity;

import android.os.Handler;
import android.os.Message;

class UploadMessageHandler extends Handler {
	
	final ImageUploadThread uploadThread;
	
	UploadMessageHandler(ImageUploadThread imageUploadThread){
		this.uploadThread = imageUploadThread;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj.equals("1")) {
			String uploadHeadRet = uploadThread.uploadFile();
			int userId = Integer.parseInt(uploadHeadRet.toString().trim());
			
			if(userId>=0){
				uploadThread.fragment.updateUserImageInfo(uploadHeadRet);
			}else{
				if(uploadHeadRet.equals("-2")){
					Message message = uploadThread.fragment.mMainHandler.obtainMessage();
					message.obj = "-2";
					uploadThread.fragment.mMainHandler.sendMessage(message);
				}else{
					Message message = uploadThread.fragment.mMainHandler.obtainMessage();
					message.obj = "-1";
					uploadThread.fragment.mMainHandler.sendMessage(message);
				}
			}
		}
	}
}
