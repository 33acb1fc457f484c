/*
 * Result callback for a message-status update. It only logs "OK" for a non-null result and "NG"
 * for null.
 */
package com.zennoro.activity;

import android.util.Log;

import com.zennoro.net.ObjectCallback;

class  UpdateMsgStatusCallback implements ObjectCallback<Integer>
{

	final ChatActivity activity;
	UpdateMsgStatusCallback(ChatActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onResult(Integer obj)
	{
		if (obj != null) {
			Log.i("updateMsgStatus", "OK");
		} else {
			Log.i("updateMsgStatus", "NG");
		}
	}
}
