/*
 * Failure callback for sending one chat message. On a live ChatActivity it marks that message's
 * bean with status 2, redraws the list, and shows a dialog chosen by the error value.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatListBean;
import com.zennoro.net.ParamCallback;

class SendMessageErrorCallback implements ParamCallback
{

	final ChatActivity activity;
	/**
	 * The row bean this failure belongs to, held for each send so that each failure updates only
	 * its own row.
	 */
	private final ChatListBean bean;
	SendMessageErrorCallback(ChatActivity activity,ChatListBean bean)
	{
		this.activity = activity;
		this.bean = bean;
	}
	@Override
	public void onPair(String varible, String value)
	{
		if (!activity.isFinishing()) {
			bean.setStatus(2);
			activity.messageAdapter.notifyDataSetChanged();// 重新设置信息发送后的状态
			// 104 表示该用户已在其它手机登录，其余情况提示网络错误
			if (value != null && value.equals("104")) {
				MessageDialog dialog = new MessageDialog(
						activity, "该用户已经在其它手机登录", false);
				dialog.show();
			} else {
				MessageDialog dialog = new MessageDialog(
						activity, APP_CONST.NETWORK_FAILURE, false);
				dialog.show();
			}
		}
	}
}
