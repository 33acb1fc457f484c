/*
 * Singleton TCP client over Apache MINA that connects to the configured server on port 8085 and
 * drives three helper threads through setSocketState. Entering state 2 resets the heartbeat count
 * and starts the heartbeat and GPS upload threads. Entering state 3 starts the reconnect thread
 * while IS_RECONNECT is true. initClient must run first to supply the Handler and the network
 * checker, and only then run or initSocket connects. The helper threads and ClientHandler call
 * back into write, reConnect, getSocketState and setSocketState, so state changes arrive from
 * several threads.
 */
package com.zennoro.socket;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zennoro.appconst.HTTP_CONST;
import com.zennoro.util.NetworkUtils;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class SocketMinaClient implements Runnable {
	private static final String TAG = "SocketMinaClient:";

	/**
	 * SOCKET STATE: 0停止服务，2服务已连接正常运行，3服务中断，4会话已关闭
	 */
	int socketState = 0;

	/**
	 * SOCKET ConnectState: 0未连接，1连接中，2已连接，3连接失败
	 */
	private int socketConnectState = 0;
	/**
	 * Current session. ClientHandler compares closes against it to ignore sessions that were
	 * already dropped, and write returns false while it is null.
	 */
	IoSession session = null;
	private IoConnector connector = null;
	private Context context = null;
	/**
	 * Receives message 1002 frames from ClientHandler and trip-finished messages from the upload
	 * thread.
	 */
	Handler handler;

	/**
	 * 心跳连接计数
	 */
	AtomicInteger hearBeatCount = new AtomicInteger(0);
	/**
	 * Created lazily by getInstance; HearBeatThread sets state through it.
	 */
	static SocketMinaClient socketMinaClient;

	private SocketMinaClient$HearBeatThread hearBeatThread = null;
	private SocketMinaClient$UploadGpsThread uploadGpsThread = null;
	private SocketMinaClient$ReconnectThread reconnectThread = null;
	private NetworkUtils netUtils = null;
	/**
	 * Cleared by stopSocketClientOperation, after which entering state 3 no longer starts a
	 * reconnect thread.
	 */
	public boolean IS_RECONNECT = true;

	public static synchronized SocketMinaClient getInstance() {
		if (socketMinaClient == null) {
			socketMinaClient = new SocketMinaClient();
		}

		return socketMinaClient;
	}

	/**
	* 1、创建SOCKET连接 2、启动心跳，上传GPS信息，重新连接
	* 
	* @return true表示成功，false表示失败 <p>Description:连接TCP服务器</p>
	*/
	private boolean initSocket() {
		// Needs netUtils from initClient. On success, setSocketState(2) starts the heartbeat and
		// upload threads. With no network, state 3 hands over to the reconnect thread. When
		// createSession returns null after a failure, it has already set state 3 itself.
		try {
			if (netUtils.isNetworkAvailable()) {
				Log.i("后台:", TAG + "initSocket(): 开始连接TCP服务器,IP:"
						+ HTTP_CONST.ServerAddress + " PORT:8085");
				session = createSession(HTTP_CONST.ServerAddress,
						8085);
				if (null == session) {
					Log.e("后台:", TAG + "null == session");
				} else {
					setSocketState(2);
					socketConnectState = 2;
					Log.i("后台:", TAG + "initSocket():连接TCP服务器成功");
					return true;
				}
			} else {
				Log.i("后台:", TAG + "initSocket(): 网络连接未开启");
				setSocketState(3);
			}
		} catch (Exception e) {
			setSocketState(3);
			socketConnectState = 3;
			Log.e("后台:", TAG + "initSocket():连接TCP服务器失败 : ");
		}
		return false;
	}

	/**
	* <p>Description:TCP重新连接</p>
	*/
	final void reConnect() {
		// TCP处于连接中时，重新连接就不需要再连了
		if (socketConnectState != 1) {
			Log.i("后台:", TAG + "reConnect(): TCP重新连接");
			// Sets state 0 and drops the old session and connector before initSocket builds new
			// ones.
			stopSocketClient();
			initSocket();
		}
	}

	/**
	* <p>Description:通过TCP往服务器发送内容</p>
	* 
	* @param content
	*            内容
	* @return true表示成功，false表示失败
	*/
	final boolean write(String content) {
		boolean res = false;
		if (session != null) {
			WriteFuture writeFuture = session.write(content);
			Log.i("后台:", TAG + "write(): " + "请求为: " + content);
			// Blocks the calling thread until the write finishes or fails; isWritten is then false
			// on failure.
			writeFuture.awaitUninterruptibly();
			if (null != writeFuture.getException()) {
				Log.i("后台:", writeFuture.getException().getMessage());
			}

			res = writeFuture.isWritten();
		} else {
			Log.i("后台:", TAG + "write(): session为: " + session);
		}
		return res;
	}

	public IoSession createSession(String address, int port) {
		IoSession session = null;
		try {
			Log.i("后台:", TAG + "createSession():开始");
			// Marks the client as connecting, so reConnect does nothing while this call is blocked
			// in connect.
			socketConnectState = 1;
			connector = new NioSocketConnector();
			connector.setConnectTimeoutMillis(15000);
			connector.getFilterChain().addLast(
					"codec",
					new ProtocolCodecFilter(new TerminalMessageCodecFactory()));
			SocketMinaClient$ClientHandler clientHandler = new SocketMinaClient$ClientHandler(this, handler);
			connector.setHandler(clientHandler);
			connector.getSessionConfig().setUseReadOperation(true);
			ConnectFuture connFuture = connector
					.connect(new InetSocketAddress(address, port));
			connFuture.awaitUninterruptibly();
			// getSession throws when the connect attempt failed or timed out after 15 s, which
			// lands in the catch and sets state 3.
			this.session = connFuture.getSession();
			session = this.session;
		} catch (Exception e) {
			setSocketState(3);
			socketConnectState = 3;
			Log.e("后台:", TAG + "createSession():创建TCP连接失败 : ");
			this.session = null;
		}
		return session;
	}

	public synchronized int getSocketState() {
		return socketState;
	}

	/**
	* <p>Description:心跳发送数据</p>
	* 
	* @param parameter
	*/
	public void hearBeatSendCmd(String parameter) {
		try {
			// Skipped when offline or not in state 2, but HearBeatThread still counts the beat, so
			// a long outage ends in heartbeat loss and state 3.
			if (netUtils.isNetworkAvailable() && getSocketState() == 2) {
				boolean res = write(parameter);
				if (!res) {
					Log.i("后台:", TAG + "hearBeatSendCmd ():心跳请求发送失败");
				}
			}
		} catch (Exception e) {
			Log.e("后台:", TAG + "hearBeatSendCmd ():发生TCP请求失败 ");
		}
	}

	/**
	* <p>
	* Description:Socket客户端初始化
	* </p>
	* 
	* @param aHandler
	*            用来接受此类的消息
	* @param aContext
	*            上下文
	*/
	public void initClient(Handler aHandler, Context aContext) {
		Log.i("后台:", TAG + "initClient()");
		this.handler = aHandler;
		context = aContext;
		netUtils = new NetworkUtils(context);
	}

	/**
	* <p>
	* Description:停止所有与TCP相关业务
	* </p>
	* 
	*/
	public void stopSocketClientOperation() {
		// Cleared first so that no state change during teardown can start a new reconnect thread.
		IS_RECONNECT = false;
		stopHeartbeat();
		stopReconnectThread();
		stopSocketClient();
		stopUploadGpsThread();
		setSocketState(0);
		Log.i("后台:", TAG + "stopSocketClientOperation()");
	}

	/**
	* <p>
	* Description:关闭TCP连接
	* </p>
	* 
	*/
	public void stopSocketClient() {
		try {
			// State is set before closing. The session is dropped here, so its later
			// ClientHandler.sessionClosed does not set 4 over this state.
			setSocketState(0);
			socketConnectState = 0;

			Log.i("后台:", TAG + "stopSocketClient():关闭所有TCP连接资源");
			if (null != session) {
				session.close(false);
				session = null;
			}

			if (null != connector) {
				connector.dispose();
				connector = null;
			}
		} catch (Exception e) {
			Log.e("后台:", TAG + "stopSocketClient failed");
		}
	}

	/**
	* <p>
	* Description:监听连接状态
	* </p>
	*/
	public synchronized void setSocketState(int state) {
		// Start methods create a thread only when none is alive, so repeated calls with 2 or 3 do
		// not duplicate threads. Values 0 and 4 only store the state.
		socketState = state;
		if(socketState == 2) {
			hearBeatCount.set(0);
			startHeartbeat();
			startUploadGpsThread();
		} else if (socketState == 3) {
			startReconnectThread();
		}
	}

	/**
	* <p>
	* Description:启动心跳
	* </p>
	* 
	*/
	public void startHeartbeat() {
		// After stopHeartbeat the field is null, so a fresh thread starts even while the old one
		// finishes its last sleep.
		if(null == hearBeatThread || (null != hearBeatThread && !hearBeatThread.isAlive())) {
			hearBeatThread = new SocketMinaClient$HearBeatThread(this);
			hearBeatThread.start();
			
		}
	}

	/**
	 * <p>
	 * Description:停止心跳
	 * </p>
	 * 
	 */
	public void stopHeartbeat() {
		if (null != hearBeatThread) {
			// stopThread only clears the loop flag; the thread ends when it next checks the flag.
			hearBeatThread.stopThread();
			hearBeatThread = null;
		}
	}

	/**
	 * <p>
	 * Description:启动上传GPS进程
	 * </p>
	 * 
	 */
	public void startUploadGpsThread() {
		if(null == uploadGpsThread || (null != uploadGpsThread && !uploadGpsThread.isAlive())) {
			uploadGpsThread = new SocketMinaClient$UploadGpsThread(this);
			uploadGpsThread.start();
		}
	}

	/**
	 * <p>
	 * Description:停止上传GPS进程
	 * </p>
	 * 
	 */
	public void stopUploadGpsThread() {
		if (null != uploadGpsThread) {
			uploadGpsThread.stopUploadGpsThread();
			uploadGpsThread = null;
			Log.i("后台:", TAG + "UploadGpsThread 停止");
		}
	}

	/**
	 * <p>
	 * Description:启动重连进程
	 * </p>
	 * 
	 */
	public void startReconnectThread() {
		// 判断是否允许重连再进行重连
		if (IS_RECONNECT) {
			if (null == reconnectThread
					|| (null != reconnectThread && !reconnectThread
							.isAlive())) {
				reconnectThread = new SocketMinaClient$ReconnectThread(this);
				reconnectThread.start();
			}
		}
	}

	/**
	 * <p>
	 * Description:停止重连进程
	 * </p>
	 * 
	 */
	public void stopReconnectThread() {
		if (null != reconnectThread) {
			reconnectThread.stopThread();
			reconnectThread = null;
		}
	}

	@Override
	public void run() {
		// Runnable entry so the blocking connect, up to 15 s, can run off the calling thread.
		initSocket();
	}
}
