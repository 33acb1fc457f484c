/*
 * Receives MINA session events for the socket client and turns them into client state changes.
 * Errors set state 3, which starts the reconnect thread, and a close of the client's current
 * session sets state 4. Each decoded frame is parsed as JSON and routed by its CMD field. Frames
 * with CMD 1002 go to the Android Handler as message 1002, and 1000 heartbeat replies reset the
 * client's missed-beat counter. Any other value is only logged.
 */
package com.zennoro.socket;

import android.os.Handler;
import android.util.Log;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.json.JSONObject;

class SocketMinaClient$ClientHandler extends IoHandlerAdapter {
	private static final String TAG = "ClientHandler:";
	final SocketMinaClient client;
	private Handler handler = null;
	private String response = "";

	public SocketMinaClient$ClientHandler(SocketMinaClient client, Handler mHandler) {
		this.client = client;
		handler = mHandler;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		Log.e("后台:", "ClientHandler:exceptionCaught()");
		client.setSocketState(3);
	}

	/**
	* <p>Description: 获得服务器返回的CMD的值</p>
	* @param response
	*/
	public String getCMD(String response) {
		// Stays empty when the frame is not JSON or has no CMD key, so messageReceived falls
		// through to the unrecognized branch instead of throwing.
		String res = "";
		try {
			JSONObject jsonObject = new JSONObject(response);
			res = jsonObject.getString("CMD");
		} catch (Exception e) {
			Log.e("后台:", "ClientHandler:getCMD:()异常 ", e);
		}
		return res;
	}

	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		// The decoder emits each frame as a byte array that still ends in \r\n; it is turned into
		// text with the platform default charset.
		byte[] readByte = (byte[]) message;
		response = new String(readByte);
		if (response != null && !"".equals(response)) {
			String CMD = getCMD(response);
			if (CMD.equals("1002")) {
				handler.obtainMessage(1002, response).sendToTarget();
			} else if (CMD.equals("1000")) { // 心跳
				// Resetting to 0 keeps HearBeatThread from reaching its limit of 3 unanswered
				// beats.
				client.hearBeatCount.set(0);
			} else {
				Log.i("后台:", "ClientHandler:未识别CMD，值为：" + CMD);
			}
		}
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		Log.i("后台:", "ClientHandler:sessionOpened()");
	}
	
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		Log.i("后台:", "ClientHandler:sessionClose()");
		// State 4 starts no thread, so reconnect only follows from heartbeat loss or
		// exceptionCaught. Only the current session's close counts: one the client has already
		// dropped (stopSocketClient, reConnect) would overwrite the state set since.
		if (session == client.session) {
			client.setSocketState(4);
		}
	}
}
