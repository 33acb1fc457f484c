/*
 * Calls client.reConnect every 30 seconds until the client reports state 2 or stopThread clears
 * the flag.
 */
package com.zennoro.socket;

import android.util.Log;

class SocketMinaClient$ReconnectThread extends Thread {
	final SocketMinaClient client;
	private volatile boolean reconnectIsRun = true;

	SocketMinaClient$ReconnectThread(SocketMinaClient client) {
		this.client = client;
	}

	final synchronized void stopThread() {
		reconnectIsRun = false;
	}

	@Override
	public void run() {
		try {
			while (reconnectIsRun) {
				Log.i("后台:", "SocketMinaClient:ReconnectThread:（）重新连接服务器");
				// Checked before each attempt, so a connection made by any path ends the loop
				// without another reconnect.
				if (client.getSocketState() == 2) {
					break;
				}
				client.reConnect();
				Thread.sleep(30 * 1000);
			}

		} catch (Exception e) {
			Log.e("后台:", "SocketMinaClient:ReconnectThread:（）重连程序发送失败");
		}
	}
}
