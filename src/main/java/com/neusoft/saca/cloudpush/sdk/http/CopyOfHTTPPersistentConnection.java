/*
 * Keeps a long-lived push connection open to a server and forwards what arrives to a
 * ConnectionListener. It works in one of two modes: an Apache HttpClient GET whose response body
 * is read chunk by chunk, or a socket (TLS when the URL scheme is https) on which an HTTP GET is
 * written by hand and the reply is read line by line. Registration and unregistration are separate
 * JSON POSTs, each on its own background thread. The volatile stoped flag is shared state: it
 * gates start(), ends the read loops, and is set by logout and by the heartbeat check.
 * heartbeatTime is refreshed on each read, and heartbeat() compares against it.
 */
package com.neusoft.saca.cloudpush.sdk.http;

import com.google.gson.Gson;
import com.neusoft.saca.cloudpush.sdk.Exception.BaseException;
import com.neusoft.saca.cloudpush.sdk.Exception.ConnectionException;
import com.neusoft.saca.cloudpush.sdk.Exception.InitHttpException;
import com.neusoft.saca.cloudpush.sdk.Exception.LoginException;
import com.neusoft.saca.cloudpush.sdk.Exception.LogoutException;
import com.neusoft.saca.cloudpush.sdk.Exception.UnRegisterException;
import com.neusoft.saca.cloudpush.sdk.code.ConnectionType;
import com.neusoft.saca.cloudpush.sdk.log.CPLog;
import com.neusoft.saca.cloudpush.sdk.message.AckMessage;
import com.neusoft.saca.cloudpush.sdk.message.CloudPushMessage;
import com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo;
import com.neusoft.saca.cloudpush.sdk.util.JsonUtil;
import com.neusoft.saca.cloudpush.sdk.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Only start() is synchronized. The connection fields are otherwise read and written from the
 * worker thread, the logout thread and the caller's thread.
 */
public final class CopyOfHTTPPersistentConnection {

	private static final String TAG = "HTTPPersistentConnection";

	/**
	 * Set as the HttpClient user agent and also written by hand into the socket request headers.
	 */
	private static final String userAgent = "SacaCloudPushSDK/1.0";

	/**
	 * socket read/write buffer: 20k
	 */
	private static final int SOCKET_BUFFER_SIZE = 20 * 1024;

	/**
	 * receiver whole message buffer: 500k
	 */
	private static final int MESSAGE_BUFFER_SIZE = (SOCKET_BUFFER_SIZE * 25);

	/**
	 * One character written back and flushed after each heartbeat line and each message line in
	 * socket mode.
	 */
	private static final String ACK_MSG = "O";

	/**
	 * CRLF ends each line of the hand-written request header, and in HTTP mode it marks the end of
	 * a message in the stream.
	 */
	private static final String END_MSG = "\r\n";
	/**
	 * Used only by connectSocketServer_old. A chunk exactly equal to it ends a buffered message
	 * there.
	 */
	private static final String END_MSG_SO = "2\r\n\r\n\r\n";

	/**
	 * The CRLF form is matched against whole raw chunks in connectServer. Both socket modes also
	 * pass it to the listener as their heartbeat text.
	 */
	public static final String HEATBEAT_MSG = "{ok:1}\r\n";
	/**
	 * The payload written by writeHeartBeat.
	 */
	private static final String HB_MSG = "HB";
	/**
	 * The _SO variants carry no CRLF because readLine strips the terminator before the comparison.
	 */
	private static final String HEATBEAT_MSG_SO = "{ok:1}";
	/**
	 * In socket mode, only lines containing this text (or the heartbeat) are acknowledged and
	 * forwarded. Any other line just refreshes heartbeatTime.
	 */
	private static final String MSG_HEADER = "{\"MsgId\":";
	/**
	 * Marks the handshake line that carries the server's result code.
	 */
	private static final String CONNECT_MSG_FLG = "{\"COD\":";
	/**
	 * The first line read in connectSocketServer must equal this exactly, or the connection fails.
	 */
	private static final String CONNECTION_OK_FLG = "HTTP/1.1 200 OK";
	/**
	 * Passed to the listener on a socket-mode connect. connectServer takes a chunk that equals it
	 * as a whole message.
	 */
	private static final String CONNECT_MSG = "{\"COD\":2000}\r\n";
	private static final String CONNECT_MSG_SO = "{\"COD\":2000}";

	/**
	 * The default length of time to wait in milliseconds, to establish a
	 * connection
	 */
	private static final int CONNECTION_TIME_OUT = 1000 * 30;

	/**
	 * Read timeout for raw sockets: when three minutes pass with no data, readLine throws and the
	 * connection ends through a ConnectionException. HTTP mode uses Integer.MAX_VALUE instead.
	 */
	private static final int SOCKET_TIME_OUT = 1000 * 60 * 3;

	/**
	 * Charset name used by writeAck2 to encode the acknowledgment.
	 */
	private static final String CHARSET_NAME = "utf8";

	/**
	 * The CPPush connection string
	 */
	String url;
	/**
	 * The device token string
	 */
	String deviceToken;

	/**
	 * The verify code string
	 */
	private String verifyCode;

	/**
	 * Add Http client parameter than socket, this is for http request persistent connection
	 */
	private HttpParams httpParams = new BasicHttpParams();

	/**
	 * Replaced by every initHttpClient call. The start and register threads take it into a local
	 * right after init and shut down that client's connection manager in their finally blocks.
	 */
	HttpClient httpClient;

	/**
	 * The live socket in socket mode. logout closes it from another thread, and the finally block
	 * of connectSocketServer clears it.
	 */
	Socket anSocket = null;

	/** The request of the HTTP-mode stream, aborted by logout. */
	private volatile HttpGet streamRequest = null;

	/**
	 * May be null, and most callbacks are null-checked. The offline-message loop in loginServer
	 * calls it without a check, so it must be set before a login that can return offline messages.
	 */
	ConnectionListener onConnectionListener;

	/**
	 * Set only while a socket connection is up, so writeHeartBeat writes nothing at other times.
	 */
	private BufferedWriter mOutput = null;

	/**
	 * Starts true so the first start() proceeds. start() and the connect methods set it false, and
	 * the read loops check it only between reads.
	 */
	volatile boolean stoped = true;

	/** the heart beat time(last connection time) */
	private Calendar heartbeatTime = Calendar.getInstance();

	/**
	 * deviceToken and verifyCode stay null here, and string concatenation in getPushServerURL
	 * renders them as the text null.
	 */
	public CopyOfHTTPPersistentConnection(String url) {
		this.url = url;
	}

	public CopyOfHTTPPersistentConnection(String url, String deviceToken) {
		this.url = url;
		this.deviceToken = deviceToken;
	}

	public CopyOfHTTPPersistentConnection(String url, String deviceToken, String verifyCode) {
		this.url = url;
		this.deviceToken = deviceToken;
		this.verifyCode = verifyCode;
	}

	final String changeToGetUrl(String url, Map<String, String> queries) {
		if (StringUtil.isEmpty(url))
			return url;
		// A null or empty map is replaced by a new one, so only a non-empty caller map gets the
		// timestamp entry added to it.
		if (null == queries || queries.size() <= 0)
			queries = new HashMap<String, String>();

		queries.put("_current_time_", new Date().getTime() + "");
		String _newUrl = url;
		int index = _newUrl.indexOf("?");
		StringBuilder sb = new StringBuilder(100);
		for (Map.Entry<String, String> entry : queries.entrySet()) {
			String key = entry.getKey();
			if (StringUtil.isEmpty(key))
				continue;
			String value = entry.getValue();
			// A null or empty value is sent as an empty string, giving "key=".
			if (StringUtil.isEmpty(value))
				value = "";
			try {
				sb.append(key).append("=")
						.append(URLEncoder.encode(value, "UTF-8"))
						.append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Drops the trailing &. The timestamp entry has a non-empty key, so at least one pair is
		// always present.
		sb.deleteCharAt(sb.length() - 1);
		if (index == -1)
			_newUrl += "?" + sb.toString();
		else
			_newUrl += "&" + sb.toString();
		return _newUrl;
	}

	/**
	 * Blocks the calling thread while the response stays open. A non-200 status reports onError
	 * and calls stop(). An IOException is thrown before the closing steps at the end, so in that
	 * case stoped is set true and onConnectionClosed is not sent.
	 */
	final void connectServer() throws ConnectionException {
		this.stoped = false;
		CPLog.v(TAG, "start connect server " + url);

		Map<String, String> queries = new HashMap<String, String>();
		queries.put("username", this.deviceToken);

		// The request path is url/deviceToken/verifyCode, built by getPushServerURL.
		HttpGet httpGet = new HttpGet(getPushServerURL(this.url));
		// Stored before execute so a logout thread can abort it, which makes the blocked execute
		// or body read throw an IOException.
		this.streamRequest = httpGet;
		httpGet.setHeader(HTTP.CONN_DIRECTIVE, HTTP.CONN_KEEP_ALIVE);

		try {
			HttpResponse response = httpClient.execute(httpGet);

			int status_code = response.getStatusLine().getStatusCode();
			if (status_code == HttpStatus.SC_OK) {
				// Success is reported as soon as the status is 200. The server's code is checked
				// later, on the first complete message.
				onSuccessful(onConnectionListener, ConnectionType.CONNECTION);

				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();

				// is read buffer, is no support high performance bytebuffer
				byte[] isbuffer = new byte[SOCKET_BUFFER_SIZE];
				ByteBuffer whole_msg_buffer = ByteBuffer
						.allocate(MESSAGE_BUFFER_SIZE);

				ByteBuffer socket_buffer = ByteBuffer
						.allocate(SOCKET_BUFFER_SIZE);

				int index = 0;
				int i = -1;
				boolean first = true;
				// Each read() result is classified as a whole against the constants. A heartbeat
				// only matches if it arrives alone in one read; a read ending with the terminator
				// completes a message.
				while ((i = is.read(isbuffer)) != -1) {
					// The flag is checked only after read returns, so a stop takes effect when the
					// next chunk arrives or the request is aborted.
					if (this.stoped) {
						CPLog.v(TAG, "persistent connection stoped");
						break;
					}

					// Every chunk, heartbeats included, counts as proof of life for doHeartbeat.
					this.heartbeatTime = Calendar.getInstance();

					socket_buffer.clear();
					socket_buffer.put(isbuffer, 0, i);

					// Decodes with the platform default charset, one chunk at a time.
					String _newMsg = new String(socket_buffer.array(), 0, i);
					CPLog.d(TAG, "current msg: " + _newMsg);

					String msg = null;
					boolean hasEndFlg = false;

					// 如果是完整的消息结束标识实例
					if (_newMsg != null && _newMsg.length() >= END_MSG.length()
							&& !CONNECT_MSG.equals(_newMsg)
							&& !HEATBEAT_MSG.equals(_newMsg)) {
						String endFlg = _newMsg.substring(_newMsg.length() - 2,
								_newMsg.length());
						hasEndFlg = END_MSG.equals(endFlg);
					}
					// Anything that is not a connect or heartbeat chunk and does not end with the
					// terminator is appended.
					// index counts accumulated bytes, and more than 500 KB before a terminator
					// overflows the buffer.
					if (!END_MSG.equals(_newMsg)
							&& !CONNECT_MSG.equals(_newMsg)
							&& !HEATBEAT_MSG.equals(_newMsg) && !hasEndFlg) {
						whole_msg_buffer.put(isbuffer, 0, i);
						index += i;
						whole_msg_buffer.position(index);
					} else if (!END_MSG.equals(_newMsg) && !hasEndFlg) {
						msg = _newMsg;
						index = 0;
					} else {
						// 为读取的空行或者消息的结束标识，表示已经读取到一条完整的消息
						whole_msg_buffer.put(isbuffer, 0, i - END_MSG.length());
						index += i - END_MSG.length();
						msg = new String(whole_msg_buffer.array(), 0, index);
					}

					// msg is null after a partial chunk was buffered, and these continue silently.
					// Exact heartbeats and zero-length reads raise the EXTRA_HEART_BEAT callback
					// instead.
					if (StringUtil.isEmpty(_newMsg) && msg == null
							|| HEATBEAT_MSG.equals(_newMsg) || msg == null) {
						if (null != onConnectionListener
								&& (HEATBEAT_MSG.equals(_newMsg) || StringUtil
										.isEmpty(_newMsg))) {
							onConnectionListener
									.onMessage("EXTRA_HEART_BEAT");
						}
						continue;
					}

					// Resets the buffer position to 0 for the next message. index is reset further
					// down.
					whole_msg_buffer.clear();
					if ("logout".equals(msg)) {// logout, stop
						break;
					}
					if (null != onConnectionListener) {
						CloudPushMessage cloudPushMessage = JsonUtil
								.fromJson(msg, CloudPushMessage.class);
						// The first complete message must parse with code 2000. Otherwise onError
						// fires and the loop ends, although onSuccessful was already sent at
						// status 200.
						if (first) {
							first = false;
							if (cloudPushMessage != null
									&& cloudPushMessage.getCode() == 2000) {
								onConnectionListener.onMessage(msg);
							} else {
								onConnectionListener
										.onError(new ConnectionException(
												msg));
								break;
							}
						} else {
							onConnectionListener.onMessage(msg);
						}
					}

					CPLog.d(TAG, msg);
					index = 0;
				}
				is.close();
			} else {
				// A non-200 body is reported as the error text. errorResponse then calls stop,
				// whose logout thread finds streamRequest and aborts it. The closing steps below
				// still run.
				String _err = EntityUtils.toString(response.getEntity());
				if (null != this.onConnectionListener)
					this.onConnectionListener.onError(new ConnectionException(
							_err));
				errorResponse(_err);
			}

		} catch (IOException e) {
			this.stoped = true;
			CPLog.e(TAG, "Exception", e);
			throw new ConnectionException(e.getMessage());
		}
		// Reached after the stream ends, a break, or a non-200 reply.
		this.stoped = true;
		if (null != this.onConnectionListener)
			this.onConnectionListener.onConnectionClosed();
		CPLog.v(TAG, "persistent connection closed.");
	}

	final void connectSocketServer() throws ConnectionException,
			InitHttpException {

		// Unlike connectServer, the finally block below runs the closing steps and the
		// onConnectionClosed callback on every exit, thrown exceptions included.
		this.stoped = false;
		CPLog.d(TAG, "start socket connect server " + this.url);

		Map<String, String> queries = new HashMap<String, String>();
		queries.put("username", this.deviceToken);
		try {
			// Closes a socket left over from an earlier attempt before a new one replaces it.
			if (this.anSocket != null) {
				this.anSocket.close();
				this.anSocket = null;
			}
			// createSocket picks TLS from the URL scheme and sets the three-minute read timeout.
			this.anSocket = createSocket();
			URL _url = new URL(this.url);
			String _ip = _url.getHost();
			// URL.getPort() gives -1 when the URL names no port, so the protocol's default port is
			// used then.
			int _port = _url.getPort() != -1 ? _url.getPort() : _url.getDefaultPort();
			String _requestUrl = getPushServerURL(_url.getPath());
			InetSocketAddress _socketAddress = new InetSocketAddress(_ip, _port);
			this.anSocket.connect(_socketAddress, CONNECTION_TIME_OUT);

			if (!this.anSocket.isConnected()) {
				String connectErrorMessage = "socket connect to server: " + _ip
						+ ", port:" + _port + " error.";
				CPLog.e(TAG, connectErrorMessage);
				this.stoped = false;
				this.anSocket.close();
				if (null != this.onConnectionListener) {
					this.onConnectionListener.onError(new ConnectionException(
							connectErrorMessage));
				}
				return;
			}

			// The handshake and hostname check finish before anything is written. Plain sockets
			// skip both.
			this.verifyServerHost(this.anSocket, _ip);
			this.mOutput = this.writeSocket(this.anSocket, _ip, _requestUrl);

			// The reader uses the platform default charset, while the writer in writeSocket does
			// the same.
			InputStream is = this.anSocket.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String _newMsg = null;
			int line = 0;
			while (line < 20) {
				_newMsg = reader.readLine();
				if (_newMsg != null) {
					CPLog.d(TAG, "current receiver msg is : " + _newMsg);
					if (line > 0) {
						if (_newMsg.contains(CONNECT_MSG_FLG)) {
							if (CONNECT_MSG_SO.equals(_newMsg)) {
								this.heartbeatTime = Calendar.getInstance();
								onSuccessful(this.onConnectionListener,
										ConnectionType.CONNECTION);

								CPLog.v(TAG,
										"socket persistent connection ok");

								if (null != this.onConnectionListener) {
									// Forwards the CRLF-terminated CONNECT_MSG rather than the
									// line as read.
									this.onConnectionListener.onMessage(CONNECT_MSG);
								}
							} else {
								CPLog.v(TAG,
										"socket persistent connection error");
								throw new ConnectionException(_newMsg);
							}
							break;
						} else {
							if (line == 19) {
								CPLog.v(TAG,
										"socket persistent connection error");
								throw new ConnectionException(_newMsg);
							}
						}
					} else {
						if (!CONNECTION_OK_FLG.equals(_newMsg)) { // 链接状态码不是OK,抛出异常
							CPLog.v(TAG, "socket persistent connection error");
							throw new ConnectionException(_newMsg);
						}
					}
				}

				line++;
			}

			// Each line is one frame. The loop ends when readLine returns null because the server
			// closed, and a logout that closes the socket makes readLine throw instead.
			while ((_newMsg = reader.readLine()) != null) {
				if (this.stoped) {
					CPLog.v(TAG, "socket persistent connection stoped");
					break;
				}
				CPLog.d(TAG, "current receiver msg is : " + _newMsg);

				this.heartbeatTime = Calendar.getInstance();
				if (HEATBEAT_MSG_SO.equals(_newMsg)) {
					// The acknowledgment is sent before the listener runs, so a listener failure
					// cannot hold it back.
					this.writeAck(reader, this.mOutput);
					CPLog.d(TAG, "socket persistent heartbeat ok");

					if (null != this.onConnectionListener) {
						this.onConnectionListener.onMessage(HEATBEAT_MSG);
					}
					continue;
				} else if (_newMsg.contains(MSG_HEADER)) {
					this.writeAck(reader, this.mOutput);

					if (null != this.onConnectionListener) {
						this.onConnectionListener.onMessage(_newMsg);
					}
				}
			}
			// Orderly close after the server ends the stream. The finally block repeats the socket
			// close and clears the fields.
			reader.close();
			this.stoped = true;
			is.close();
			this.mOutput.close();
			if (this.anSocket != null) {
				this.anSocket.close();
				this.anSocket = null;
			}
		} catch (MalformedURLException e) {
			// MalformedURLException is an IOException, so this more specific catch has to come
			// first.
			throw new ConnectionException(e.getMessage());
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		} finally {
			// Clears the writer and the socket field before closing, so a concurrent logout sees
			// null. When an exception is leaving this method, onConnectionClosed fires here before
			// start()'s catch reports onError.
			this.mOutput = null;
			this.stoped = true;
			Socket socket = this.anSocket;
			this.anSocket = null;
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					CPLog.e(TAG, "finnaly: socket close error.", e);
				}
			}
			if (null != this.onConnectionListener)
				this.onConnectionListener.onConnectionClosed();
			CPLog.v(TAG, "persistent connection closed.");
		}
	}

	/**
	 * Reads character chunks instead of lines. A chunk holding both the status line and
	 * CONNECT_MSG marks the login. Any other non-heartbeat chunk before login reports an error and
	 * stops. After login, chunks are buffered until a chunk equals END_MSG_SO.
	 */
	private void connectSocketServer_old() throws ConnectionException {
		this.stoped = false;
		CPLog.v(TAG, "start socket connect server " + this.url);

		Map<String, String> queries = new HashMap<String, String>();
		queries.put("username", this.deviceToken);

		try {
			this.anSocket = SSLSocketFactory.getDefault().createSocket();
			this.anSocket.setKeepAlive(true);
			this.anSocket
					.setReceiveBufferSize(CopyOfHTTPPersistentConnection.SOCKET_BUFFER_SIZE);
			this.anSocket
					.setSendBufferSize(CopyOfHTTPPersistentConnection.SOCKET_BUFFER_SIZE);
			this.anSocket
					.setSoTimeout(CopyOfHTTPPersistentConnection.SOCKET_TIME_OUT);
			URL _url = new URL(this.url);
			String _ip = _url.getHost();
			int _port = _url.getPort();
			String _requestUrl = _url.getPath();
			InetSocketAddress _socketAddress = new InetSocketAddress(_ip, _port);
			this.anSocket.connect(_socketAddress,
					CopyOfHTTPPersistentConnection.CONNECTION_TIME_OUT);

			if (!this.anSocket.isConnected()) {
				String connectErrorMessage = "socket connect to server: " + _ip
						+ ", port:" + _port + " error.";
				CPLog.e(TAG, connectErrorMessage);
				this.stoped = false;
				this.anSocket.close();
				if (null != this.onConnectionListener) {
					this.onConnectionListener.onError(new ConnectionException(
							connectErrorMessage));
				}
				return;
			}

			this.verifyServerHost(this.anSocket, _ip);
			OutputStream os = this.writeSocket2(this.anSocket, _ip, _requestUrl);

			InputStream is = this.anSocket.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			CPLog.d(TAG, String.valueOf(bis.available()));
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					bis, "utf-8"));

			char[] isbuffer = new char[MESSAGE_BUFFER_SIZE];
			CharBuffer whole_msg_buffer = CharBuffer
					.allocate(MESSAGE_BUFFER_SIZE);

			CharBuffer socket_buffer = CharBuffer.allocate(SOCKET_BUFFER_SIZE);

			int i = -1;

			// wait up to 10 * 500ms for the reader to become ready
			int temp = 0;
			while (!reader.ready()) {
				try {
					Thread.sleep(500);
					System.out.println("waiting... " + (++temp));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (temp >= 10) {
					break;
				}
			}
			boolean hasLogin = false;
			if (!reader.ready()) {
				int index = 0;
				while ((i = reader.read(isbuffer)) != -1) {
					if (this.stoped) {
						CPLog.v(TAG, "socket persistent connection stoped");
						break;
					}

					socket_buffer.clear();
					socket_buffer.put(isbuffer, 0, i);
					String _newMsg = new String(socket_buffer.array(), 0, i);
					CPLog.v(TAG, "current receiver msg is : " + _newMsg);

					if (_newMsg != null && HEATBEAT_MSG_SO.equals(_newMsg)) {
						CPLog.v(TAG, "socket persistent heartbeat ok");
						this.writeAck2(os);

						if (null != this.onConnectionListener) {
							this.onConnectionListener.onMessage(HEATBEAT_MSG);
						}
						continue;
					} else if (_newMsg.indexOf(CONNECTION_OK_FLG) >= 0
							&& _newMsg.indexOf(CONNECT_MSG) > 0) {
						// connect success return COD=2000
						hasLogin = true;

						onSuccessful(this.onConnectionListener,
								ConnectionType.CONNECTION);

						CPLog.v(TAG, "socket persistent connection ok");
						this.writeAck2(os);
						if (null != this.onConnectionListener) {
							this.onConnectionListener.onMessage(CONNECT_MSG);
						}

						continue;
					} else {
						if (!hasLogin) {
							if (null != this.onConnectionListener) {
								this.onConnectionListener
										.onError(new ConnectionException(
												_newMsg));
							}
							CPLog.v(TAG, "socket persistent connection error");

							break;
						}
					}

					String msg = null;

					if (END_MSG_SO.equals(_newMsg)) {
						String newMsg = new String(whole_msg_buffer.array(), 0,
								index);
						// The message is the buffered text after the first CRLF. Example: buffer
						// "xx\r\n{\"MsgId\":1}" gives {"MsgId":1}.
						msg = newMsg.substring(newMsg.indexOf(END_MSG) + 2);
					} else {
						whole_msg_buffer.put(isbuffer, 0, i);
						index += i;
						whole_msg_buffer.position(index);
					}

					if (msg == null) {
						continue;
					}

					if (StringUtil.isEmpty(_newMsg) && msg == null
							|| HEATBEAT_MSG.equals(_newMsg) || msg == null) {
						if (null != this.onConnectionListener) {
							this.onConnectionListener
									.onMessage("EXTRA_HEART_BEAT");
						}
						continue;
					}

					whole_msg_buffer.clear();
					if ("logout".equals(msg)) {// logout, stop
						break;
					}

					CPLog.v(TAG, "now msg:" + msg);

					if (null != msg) {
						CloudPushMessage cloudPushMessage = JsonUtil.fromJson(
								msg, CloudPushMessage.class);
						// Only text that parses as a CloudPushMessage is acknowledged, but the
						// listener receives it either way.
						if (cloudPushMessage != null) {
							this.writeAck2(os);
						}
					}

					if (null != this.onConnectionListener) {
						this.onConnectionListener.onMessage(msg);
					}

					CPLog.v(TAG, msg);

					index = 0;
				}
				reader.close();
			}
			this.stoped = true;
			is.close();
			os.close();
		} catch (MalformedURLException e) {
			throw new ConnectionException(e.getMessage());
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		} finally {
			// Sets stoped and sends onConnectionClosed whether the method ends normally or by an
			// exception.
			this.stoped = true;
			if (null != this.onConnectionListener)
				this.onConnectionListener.onConnectionClosed();
			CPLog.v(TAG, "persistent connection closed.");
		}
	}

	/**
	 * Returns an unconnected socket with keep-alive, 20 KB buffers and a three-minute read
	 * timeout. Any failure, including a malformed url, becomes an InitHttpException.
	 */
	private Socket createSocket() throws InitHttpException {
		try {
			Socket socket = null;
			String protocol = (new URL(this.url)).getProtocol();
			if ("https".equals(protocol)) {
				socket = SSLSocketFactory.getDefault().createSocket();
			} else {
				socket = SocketFactory.getDefault().createSocket();
			}

			socket.setKeepAlive(true);
			socket.setReceiveBufferSize(CopyOfHTTPPersistentConnection.SOCKET_BUFFER_SIZE);
			socket.setSendBufferSize(CopyOfHTTPPersistentConnection.SOCKET_BUFFER_SIZE);
			socket.setSoTimeout(CopyOfHTTPPersistentConnection.SOCKET_TIME_OUT);
			return socket;
		} catch (Exception ex) {
			CPLog.e(TAG, "set http client param error: ", ex);
			throw new InitHttpException(ex.getMessage());
		}

	}

	/**
	 * Runs the TLS handshake eagerly and checks the peer certificate against host with the
	 * platform default HostnameVerifier. The SSLPeerUnverifiedException it throws is an
	 * IOException, so the caller turns it into a ConnectionException.
	 */
	private void verifyServerHost(Socket socket, String host) throws IOException {
		if (socket instanceof SSLSocket) {
			SSLSocket sslSocket = (SSLSocket) socket;
			sslSocket.startHandshake();
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host,
					sslSocket.getSession())) {
				throw new SSLPeerUnverifiedException("Hostname " + host
						+ " not verified");
			}
		}
	}

	/**
	 * Minutes are whole numbers by integer division. Example: 2 min 59 s since the last data gives
	 * 2, so the connection counts as alive. 3 min 0 s gives 3, which sets stoped and returns
	 * false. Setting the flag does not close the stream, and the read loops notice it only when
	 * more data arrives.
	 */
	private boolean doHeartbeat() {
		Calendar cal = Calendar.getInstance();
		long intervalMilli = (cal.getTimeInMillis() - this.heartbeatTime
				.getTimeInMillis());
		long intervalSec = intervalMilli / (60 * 1000);
		if (intervalSec > 2) {
			this.stoped = true;
		} else {
			return true;
		}

		return false;
	}

	/**
	 * stop() runs logout on its own thread, so this returns before anything is closed.
	 */
	private void errorResponse(String errStr) {
		CPLog.e(TAG, errStr);
		stop();
	}

	private String getPushServerURL(String url) {
		if (!url.endsWith("/")) {
			url += "/";
		}
		return url + this.deviceToken + "/" + verifyCode;
	}

	/**
	 * Each call builds a new DefaultHttpClient over a thread-safe connection manager and the
	 * shared httpParams. The read timeout is Integer.MAX_VALUE, so a silent stream blocks until it
	 * is aborted or the server closes it.
	 */
	final void initHttpClient() throws InitHttpException {
		// socket connection time out
		HttpConnectionParams.setConnectionTimeout(httpParams,
				CONNECTION_TIME_OUT);
		// socket max block time
		HttpConnectionParams.setSoTimeout(httpParams, Integer.MAX_VALUE);
		HttpConnectionParams.setSocketBufferSize(httpParams,
				SOCKET_BUFFER_SIZE);
		HttpClientParams.setRedirecting(httpParams, true);

		// 设置用户代理
		HttpProtocolParams.setUserAgent(httpParams, userAgent);

		ThreadSafeClientConnManager mgr = null;

		try {
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https",
					org.apache.http.conn.ssl.SSLSocketFactory
							.getSocketFactory(), 443));
			mgr = new ThreadSafeClientConnManager(httpParams, registry);
			httpClient = new DefaultHttpClient(mgr, httpParams);
		} catch (Exception ex) {
			CPLog.e(TAG, "set http client param error: ", ex);
			throw new InitHttpException(ex.getMessage());
		}

	}

	/**
	 * POSTs the Gson JSON of regInfo to url itself, not to the push path, with Connection: close.
	 * A 200 reply parsed as an AckMessage with code 2000 counts as success. For a login, each
	 * offline message is re-serialized and delivered through onMessage before onSuccessful.
	 */
	final void loginServer(RegInfo regInfo, boolean isUnRegister)
			throws LoginException, UnRegisterException {
		CPLog.d(TAG, "start login server." + this.url);

		Map<String, String> queries = new HashMap<String, String>();
		queries.put("username", this.deviceToken);

		HttpPost httpPost = new HttpPost(this.url);
		httpPost.setHeader("Accept", "application/json");
		httpPost.setHeader("Content-type", "application/json");
		httpPost.setHeader(HTTP.CONN_DIRECTIVE, "close");

		Gson codec = new Gson();
		String datastr = null;
		try {
			datastr = codec.toJson(regInfo);
			httpPost.setEntity(new StringEntity(datastr, HTTP.UTF_8));
		} catch (UnsupportedEncodingException ex) {
			if (isUnRegister) {
				throw new UnRegisterException(ex.getMessage());
			} else {
				throw new LoginException(ex.getMessage());
			}
		}

		try {
			HttpResponse response = httpClient.execute(httpPost);

			int status_code = response.getStatusLine().getStatusCode();
			if (status_code == HttpStatus.SC_OK) {

				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();

				// is read buffer, is no support high performance bytebuffer
				byte[] isbuffer = new byte[MESSAGE_BUFFER_SIZE];
				ByteBuffer whole_msg_buffer = ByteBuffer
						.allocate(MESSAGE_BUFFER_SIZE);

				int i = -1;
				int total = 0;
				// The whole body is read and parsed, up to 500 KB. An empty body does not parse
				// as a reply and is reported as a failure.
				while ((i = is.read(isbuffer, total, isbuffer.length - total)) > 0) {
					total += i;
				}
				{
					whole_msg_buffer.clear();
					whole_msg_buffer.put(isbuffer, 0, total);

					// Decoded with the platform default charset.
					String msg = new String(whole_msg_buffer.array(), 0, total);
					ConnectionType connectType = ConnectionType.LOGIN;
					AckMessage ackMessage = JsonUtil.fromJson(msg,
							AckMessage.class);

					if (isUnRegister) {
						connectType = ConnectionType.UNREGISTER;
						if (ackMessage != null && ackMessage.getCode() == 2000) {
							onSuccessful(onConnectionListener, connectType, msg);
						} else {
							throw new UnRegisterException(msg);
						}
					} else {
						if (ackMessage != null && ackMessage.getCode() == 2000) {
							List<CloudPushMessage> msgJsonList = ackMessage
									.getOfflineMsgs();
							if (msgJsonList != null) {
								int size = msgJsonList.size();
								for (int j = 0; j < size; j++) {
									onConnectionListener.onMessage(JsonUtil
											.toJson(msgJsonList.get(j)));
								}
							}

							onSuccessful(onConnectionListener, connectType,
									msg);
						} else {
							throw new LoginException(msg);
						}
					}

					CPLog.d(TAG, "receiver msg : " + msg);
				}
				is.close();
			} else {
				// A non-200 status throws with the body text as the message.
				String errStr = EntityUtils.toString(response.getEntity());
				if (isUnRegister) {
					throw new UnRegisterException(errStr);
				} else {
					throw new LoginException(errStr);
				}
			}
		} catch (Exception ex) {
			// Also catches the Login and UnRegister exceptions thrown inside this try and
			// re-creates them from their message. The caller therefore gets one exception type per
			// mode.
			CPLog.e(TAG, "Exception", ex);
			if (isUnRegister) {
				throw new UnRegisterException(ex.getMessage());
			} else {
				throw new LoginException(ex.getMessage());
			}
		}

		CPLog.v(TAG, "login successed.");
	}

	/**
	 * Runs on its own thread and acts only when a socket is open or an HTTP stream request exists,
	 * which is then aborted. Closing the socket makes the
	 * reader thread's blocked readLine throw. That surfaces through start() as onError followed by
	 * onConnectionClosed.
	 */
	private void logout() {
		new Thread(new Runnable() {
			public void run() {
				CPLog.i(TAG, "device " + deviceToken + " logout");
				// Takes the fields into locals because the connection thread clears them
				// concurrently.
				Socket socket = anSocket;
				HttpGet request = streamRequest;
				if (socket != null) {
					stoped = true;
					try {
						socket.close();
						// Clears the field only if no newer connection has replaced this socket in
						// the meantime.
						if (anSocket == socket)
							anSocket = null;
						CPLog.v(TAG, "logout success.");
					} catch (IOException ioEx) {
						onError(onConnectionListener, new LogoutException(
								ioEx.getMessage()), "logout error.");
					}
				} else if (request != null) {
					stoped = true;
					request.abort();
				}
			}
		}).start();
	}

	@SuppressWarnings("unused")
	private void logout_old() {
		new Thread(new Runnable() {
			public void run() {
				CPLog.i(TAG, "device " + deviceToken + " logout");
				Map<String, String> queries = new HashMap<String, String>();
				queries.put("username", deviceToken);
				queries.put("action", "logout");
				String requestUrl = changeToGetUrl(url, queries);
				try {
					HttpGet httpGet = new HttpGet(requestUrl);
					httpClient.execute(httpGet);

					httpClient.getConnectionManager().shutdown();

					if (null != onConnectionListener) {
						onConnectionListener.onConnectionClosed();
					}
					stoped = true;
					CPLog.v(TAG, "logout success.");
				} catch (Exception ex) {
					onError(onConnectionListener, new LogoutException(
							ex.getMessage()), "logout error.");
				}
			}
		}).start();
	}

	/**
	 * Logs only when logStr is non-null, then forwards the exception when a listener is set.
	 */
	final void onError(ConnectionListener connectionListener,
			BaseException clientException, String logStr) {
		if (null != logStr) {
			CPLog.e(TAG, logStr, clientException);
		}

		if (null != connectionListener) {
			connectionListener.onError(clientException);
		}
	}

	/**
	 * connection successful
	 * 
	 * @param connectionListener
	 */
	private void onSuccessful(ConnectionListener connectionListener,
			ConnectionType connectType) {
		if (null != connectionListener) {
			connectionListener.onSuccessful(connectType, "");
		}
	}

	private void onSuccessful(ConnectionListener connectionListener,
			ConnectionType connectType, String msg) {
		if (null != connectionListener) {
			connectionListener.onSuccessful(connectType, msg);
		}
	}

	/**
	 * Flushes right away so the server gets the single byte without waiting for the writer's
	 * buffer to fill.
	 */
	private void writeAck(BufferedReader is, BufferedWriter os)
			throws IOException {
		os.write(ACK_MSG);
		os.flush();
	}

	/**
	 * Encodes the acknowledgment as UTF-8 bytes on the raw stream.
	 */
	private void writeAck2(OutputStream os) throws IOException {
		os.write(ACK_MSG.getBytes(CHARSET_NAME));
		os.flush();
	}

	/**
	 * Returns true when no socket writer exists. It returns false only when a write or flush
	 * fails.
	 */
	private boolean writeHeartBeat() {
		if (this.mOutput != null) {
			try {
				this.mOutput.write(HB_MSG);
				this.mOutput.flush();
			} catch (IOException e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Writes the request line and headers, each ending in CRLF, then a blank line to end the
	 * header. Host carries the host name without the port. The writer is returned for
	 * acknowledgments, and it encodes with the platform default charset.
	 */
	private BufferedWriter writeSocket(Socket client, String ip,
			String requestUrl) throws IOException {
		BufferedWriter os = new BufferedWriter(new OutputStreamWriter(client
				.getOutputStream()));
		StringBuilder sb = new StringBuilder();
		sb.append("GET " + requestUrl + " HTTP/1.1" + END_MSG);
		sb.append("Host:" + ip + END_MSG);
		sb
				.append("Content-Type: application/json;charset=utf-8"
						+ END_MSG);
		sb.append("Accept: application/json" + END_MSG);
		sb.append("Connection:" + HTTP.CONN_KEEP_ALIVE + END_MSG);
		sb.append("User-Agent:" + userAgent + END_MSG);
		sb.append(END_MSG);
		os.write(sb.toString());
		os.flush();
		return os;
	}

	/**
	 * Same request as writeSocket, but encoded as UTF-8 bytes on the raw stream, which is
	 * returned.
	 */
	private OutputStream writeSocket2(Socket client, String ip,
			String requestUrl) throws IOException {
		OutputStream os = client.getOutputStream();
		StringBuilder sb = new StringBuilder();
		sb.append("GET " + requestUrl + " HTTP/1.1" + END_MSG);
		sb.append("Host:" + ip + END_MSG);
		sb
				.append("Content-Type: application/json;charset=utf-8"
						+ END_MSG);
		sb.append("Accept: application/json" + END_MSG);
		sb.append("Connection:" + HTTP.CONN_KEEP_ALIVE + END_MSG);
		sb.append("User-Agent:" + userAgent + END_MSG);
		sb.append(END_MSG);
		os.write(sb.toString().getBytes("utf8"));
		os.flush();
		return os;
	}

	/**
	 * Returns false once stopped. Otherwise it applies the staleness check, which may itself set
	 * stoped.
	 */
	public boolean heartbeat() {
		if (!this.stoped)
			return this.doHeartbeat();
		return false;
	}

	public boolean isStoped() {
		return stoped;
	}

	public void login(final RegInfo regInfo) {
		register(regInfo, false);
	}

	/**
	 * Each call runs on a new thread with a fresh client, and the finally block shuts down that
	 * client's connection manager. Failures reach the listener through onError and are never
	 * thrown to the caller.
	 */
	public void register(final RegInfo regInfo, final boolean isUnRegister) {
		new Thread(new Runnable() {
			public void run() {
				HttpClient client = null;
				try {
					initHttpClient();
					client = httpClient;

					loginServer(regInfo, isUnRegister);
				} catch (InitHttpException connectionex) {
					onError(onConnectionListener, connectionex,
							"http client init error, url=" + url);
				} catch (LoginException connectionex) {
					onError(onConnectionListener, connectionex,
							"device login error, url=" + url);
				} catch (UnRegisterException connectionex) {
					onError(onConnectionListener, connectionex,
							"device login error, url=" + url);
				} catch (BaseException connectionex) {
					onError(onConnectionListener, connectionex,
							"device login error, url=" + url);
				} finally {
					if (client != null)
						client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	public int sendAck() {
		return 0;
	}

	/**
	 * Set this before start, login or register. Thread.start makes the value visible to the worker
	 * thread, but a later change has no such guarantee because the field is not volatile.
	 */
	public void setOnConnectionListener(ConnectionListener connectionListener) {
		this.onConnectionListener = connectionListener;
	}

	/**
	 * synchronized makes the check and set of stoped atomic between concurrent callers. A new
	 * start succeeds only after the worker thread, logout or the heartbeat check has set stoped
	 * back to true.
	 */
	public synchronized void start(final boolean useSocket) {
		if (!this.stoped) {
			CPLog.v(TAG,
					"persistent connection is started, no need create again.");
			return;
		}
		this.stoped = false;
		new Thread(new Runnable() {
			public void run() {
				HttpClient client = null;
				try {
					if (useSocket) {
						connectSocketServer();
					} else {
						initHttpClient();
						client = httpClient;
						connectServer();
					}
				} catch (InitHttpException connectionex) {
					// An InitHttpException from initHttpClient is raised before any connect method
					// runs, so the flag is reset here. ConnectionException paths reset it inside
					// the connect methods.
					stoped = true;
					onError(onConnectionListener, connectionex,
							"http client init error, url=" + url);
				} catch (ConnectionException connectionex) {
					onError(onConnectionListener, connectionex,
							"http connection error, url=" + url);
				} finally {
					// Only HTTP mode stores a client, so the socket path has nothing to shut down
					// here.
					if (client != null)
						client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Asynchronous: the connection ends on its own thread, after this returns.
	 */
	public void stop() {
		logout();
	}

	public void unregister(final RegInfo regInfo) {
		register(regInfo, true);
	}
}
