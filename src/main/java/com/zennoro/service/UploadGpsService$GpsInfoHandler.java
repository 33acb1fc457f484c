/*
 * Relays each GPS_COLLECT message to the registered RunningActivity, which redraws its running
 * screen from the RunningUiInfo in msg.obj; every other message is ignored.
 */
package com.zennoro.service;

import android.os.Handler;
import android.os.Message;

import com.zennoro.appconst.TASK_CONST;
import com.zennoro.activity.RunningActivity;
import com.zennoro.bean.RunningUiInfo;

class UploadGpsService$GpsInfoHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
		    default:
		    	
		    	return;
		case TASK_CONST.GPS_COLLECT:// 找到对应Activity
		    RunningActivity activity = (RunningActivity) UploadGpsService.getActivitiesByName("RunningActivity");
		    if (activity != null)
		    	activity.updateRunningUi((RunningUiInfo) msg.obj);
		    break;
	    }
	}
}
