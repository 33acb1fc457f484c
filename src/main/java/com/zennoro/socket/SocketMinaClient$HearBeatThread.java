/*
 * Background loop that sends a JSON line with CMD 1000 through the client every 10 seconds and
 * counts each beat as unanswered until ClientHandler resets the count on a reply. Once 3 beats are
 * outstanding, it sets state 3, which starts the reconnect thread, and then exits.
 */
package com.zennoro.socket;

import android.util.Log;

import org.json.JSONObject;

class SocketMinaClient$HearBeatThread extends Thread {
	final SocketMinaClient client;
	/**
	 * Volatile so a stopThread call from another thread is seen; the flag is only checked between
	 * sleeps, so stopping can take up to 10 s.
	 */
	private volatile boolean hearBeatIsRun = true;

	SocketMinaClient$HearBeatThread(SocketMinaClient client) {
		this.client = client;
	}
	
	final synchronized void stopThread() {
		hearBeatIsRun = false;
	}

	/**
	* <p>
	* Description: 构建心跳包json
	* </p>
	*/
	public String HearBeatBuild() {
		String res = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("CMD", "1000");
			res = jsonObject.toString();
		} catch (Exception e) {
			Log.e("后台:", "SocketMinaClient:HearBeatBuild:()构建JSON异常", e);
		}
		return res;
	}

	@Override
	public void run() {
		String parameter = "";
		try {
			while (hearBeatIsRun) {
				// Example: three sends with no reply raise the count to 3, so the fourth pass
				// stops about 30 s after the first beat.
				if (client.hearBeatCount.get() >= 3) {
					Log.i("后台:", "SocketMinaClient:HearBeatThread():心跳连接大于3次未响应，心跳丢失");
					SocketMinaClient.socketMinaClient.setSocketState(3);
					break;
				}
				parameter = HearBeatBuild() + "\r\n";
				client.hearBeatSendCmd(parameter);
				client.hearBeatCount.incrementAndGet();
				Thread.sleep(10 * 1000);
			}
		} catch (Exception e) {
			Log.e("后台:", "SocketMinaClient:心跳线程发送失败");
		}
	}
}
