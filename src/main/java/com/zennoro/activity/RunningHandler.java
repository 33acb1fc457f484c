/*
 * Routes trip-screen messages to RunningActivity. GPS_COLLECT carries a RunningUiInfo in obj that
 * refreshes the running display, and GPS_AUTOMODE_STOP opens the running dialog.
 */
package com.zennoro.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zennoro.appconst.TASK_CONST;
import com.zennoro.bean.RunningUiInfo;

class RunningHandler extends Handler {

	final RunningActivity activity;
	
	RunningHandler(RunningActivity parent){
		activity = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case TASK_CONST.GPS_COLLECT:   //gps采集结果，更新界面
			Log.i("RunningActivity", "uiHandler:TASK_CONST.GPS_COLLECT");
			RunningUiInfo uiInfo = (RunningUiInfo) msg.obj;
			// A null payload is ignored, and other message codes fall through with no effect.
			if(uiInfo != null){
				activity.updateRunningUi(uiInfo);
			}
			break;
		case TASK_CONST.GPS_AUTOMODE_STOP:
			activity.showRunningDialog(activity);
			break;
		}
	}
}
