/*
 * Keeps a long-lived push connection to a server and performs registration calls against it.
 * start() runs one of two readers on a background thread: connectSocketServer opens a plain or TLS
 * socket, writes its own HTTP GET and reads one line per message, answering heartbeats and
 * messages with "O"; connectServer streams the GET through Apache HttpClient and rebuilds messages
 * from reads ending in "\r\n". register(), login() and unregister() POST the RegInfo as JSON on
 * their own thread and pass the reply, plus any offline messages, to the ConnectionListener. The
 * volatile stoped flag, anSocket and streamRequest are shared between the reader thread and
 * stop(), whose logout closes the socket or aborts the request so a blocked read returns.
 * heartbeat() compares the clock with heartbeatTime, which the readers refresh as data arrives.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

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
import org.apache.http.util.EntityUtils;

/**
 * HTTP 长连接.
 * 
 */
public final class HTTPPersistentConnection {


    // HTTP长连接工作日志TAG
    private static final String TAG = "HTTPPersistentConnection";

    // 消息切割标信息
    private static final String END_MSG = "\r\n";

    // 消息切割标信息
    private static final String END_MSG_SO = "2\r\n\r\n\r\n";

    // 连接标识消息
    private static final String CONNECT_MSG = "{\"COD\":2000}\r\n";

    // 连接标识消息
    private static final String CONNECT_MSG_FLG = "{\"COD\":";

    // 连接标识消息
    private static final String CONNECT_MSG_SO = "{\"COD\":2000}";

    // 心跳信息
    public static final String HEATBEAT_MSG = "{ok:1}\r\n";

    // 心跳信息
    private static final String HEATBEAT_MSG_SO = "{ok:1}";

    /**
     * Status line the socket handshake requires as its first line; the match is exact, so another
     * version or reason text fails the connection.
     */
    private static final String CONNECTION_OK_FLG = "HTTP/1.1 200 OK";

    // 消息标识头
    private static final String MSG_HEADER = "{\"MsgId\":";

    // ack信息
    private static final String ACK_MSG = "O";

    /**
     * Charset name used to encode the request head and acks in the stream-based writers
     * writeSocket2 and writeAck2.
     */
    private static final String CHARSET_NAME = "utf8";

    // HTTP连接请求超时时间
    private static final int CONNECTION_TIME_OUT = 15000 * 2;

    // HTTP Socket连接读取数据超时时间
    private static final int SOCKET_TIME_OUT = 30000 * 6;

    // HTTP Socket连接缓冲区大小
    private static final int SOCKET_BUFFER_SIZE = 20 * 1024;

    // HTTP连接读取数据缓冲区大小
    private static final int MESSAGE_BUFFER_SIZE = 500 * 1024;

    /**
     * Sent as User-Agent both by HttpClient (see initHttpClient) and in the hand-written socket
     * request.
     */
    private static final String userAgent = "SacaCloudPushSDK/1.0";

    /**
     * Endpoint URL. Socket mode parses host, port and path from it, both streaming modes add
     * "/deviceToken/verifyCode" to the path, and loginServer posts to it unchanged.
     */
    String url;

    /**
     * Receives connection events; set through setOnConnectionListener and may be null.
     */
    ConnectionListener onConnectionListener;

    /**
     * Device identifier, used as the first path segment added by getPushServerURL.
     */
    String deviceToken;

    /**
     * Second path segment added by getPushServerURL after the device token.
     */
    private String verifyCode;

    /**
     * Shared parameter set; every initHttpClient call writes the same values into it and hands it
     * to the new client.
     */
    private HttpParams httpParams = new BasicHttpParams();

    /**
     * Replaced by each initHttpClient call; the thread that created it shuts its connection
     * manager down when its work ends.
     */
    HttpClient httpClient;
    
    /**
     * Socket of the running socket-mode connection, or null. The reader thread sets and clears it,
     * and logout closes it from another thread to unblock readLine.
     */
    Socket anSocket = null;

    /**
     * The request of the HTTP-mode stream, aborted by logout().
     */
    volatile HttpGet streamRequest = null;

    /**
     * Shared run state, volatile so the reader thread sees changes made by stop(), heartbeat() or
     * start(). True until start() or a connect method sets it false; the read loops check it after
     * each read.
     */
    volatile boolean stoped = true;

    /**
     * Time data last arrived; the readers refresh it and doHeartbeat measures the gap from it.
     */
    private Calendar heartbeatTime = Calendar.getInstance();

    /**
     * Leaves deviceToken and verifyCode null, which suits register/login since loginServer posts
     * to url as is; the streaming modes append both values to the path.
     */
    public HTTPPersistentConnection(String url) {
        this.url = url;
    }

    public HTTPPersistentConnection(String url, String token) {
        this.url = url;
        this.deviceToken = token;
    }

    public HTTPPersistentConnection(String url, String token, String verifyCode) {
        this.url = url;
        this.deviceToken = token;
        this.verifyCode = verifyCode;
    }

    /**
     * 改变一个URL地址为GET方式.
     * 
     * @param url
     *            URL地址
     * @param paramsMap
     *            参数
     * @return 改变后的URL地址
     */
    final String changeToGetUrl(String url,
            Map<String, String> paramsMap) {

        // When StringUtil reports the url empty, it is returned as given with no parameters added.
        if (!StringUtil.isEmpty(url)) {

            // A null or empty map is replaced so the timestamp below can be added; a non-empty map
            // from the caller is modified in place by that put.
            if (paramsMap == null || paramsMap.size() <= 0) {
                paramsMap = new HashMap<String, String>();
            }

            // Adds the current time in milliseconds; this entry also makes sure sb ends with "&",
            // which the deleteCharAt below removes.
            paramsMap.put("_current_time_", "" + (new Date()).getTime());

            // Picks the joiner: a URL that already has a query gets "&", otherwise "?".
            int index = url.indexOf("?");

            StringBuilder sb = new StringBuilder(100);
            Iterator<Entry<String, String>> iter = paramsMap.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Entry<String, String> entry = iter.next();
                // Entries with an empty key are dropped and an empty value is sent as "key="; only
                // values are URL-encoded. Example: {"a":"x y"} appends "a=x+y&".
                if (!StringUtil.isEmpty(entry.getKey())) {
                    String value = entry.getValue();
                    if (StringUtil.isEmpty(value)) {
                        value = "";
                    }

                    try {
                        sb.append(entry.getKey()).append("=")
                                .append(URLEncoder.encode(value, "UTF-8"))
                                .append("&");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Removes the final "&", e.g. "a=x+y&_current_time_=123&" becomes
            // "a=x+y&_current_time_=123"; pairs follow HashMap iteration order.
            sb.deleteCharAt(sb.length() - 1);

            if (index == -1) {
                return url + "?" + sb.toString();
            } else {
                return url + "&" + sb.toString();
            }
        }

        return url;
    }

    /**
     * 连接服务器.
     */
    final void connectServer() throws ConnectionException {
        // Marks the connection live before the blocking request so heartbeat() and the read loop
        // treat it as running.
        stoped = false;
        CPLog.v(TAG, "start connect server " + url);

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("username", deviceToken);

        // The request goes to url plus "/deviceToken/verifyCode" through getPushServerURL.
        HttpGet getMethod = new HttpGet(getPushServerURL(url));
        // Published so logout on another thread can abort this request, which makes the blocked
        // execute or read throw an IOException handled below.
        streamRequest = getMethod;
        getMethod.setHeader("Connection", "Keep-Alive");

        try {
            // Blocks until headers arrive; initHttpClient sets the read timeout to
            // Integer.MAX_VALUE ms, so silence alone does not end the stream.
            HttpResponse response = httpClient.execute(getMethod);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                onSuccessful(onConnectionListener, ConnectionType.CONNECTION);
                // Success is reported as soon as the status is 200, before the server's own
                // {"COD":2000} message is checked by the isFirst logic.
                InputStream input = response.getEntity().getContent();
                // onceMsgBytes takes one read of up to 204800 bytes; once_msg gathers pieces of a
                // message split across reads, up to MESSAGE_BUFFER_SIZE (512000) bytes in total.
                byte[] onceMsgBytes = new byte[204800];
                ByteBuffer once_msg = ByteBuffer.allocate(MESSAGE_BUFFER_SIZE);
                ByteBuffer now_once_msg = ByteBuffer.allocate(onceMsgBytes.length);
                String receiverMsg = null;
                int curReadSize = 0;
                int msgSize = 0;
                boolean isFirst = true;
                // Each read is handled as a unit, so framing depends on how reads split the
                // stream: a read ending in "\r\n" closes a message.
                while ((msgSize = input.read(onceMsgBytes)) != -1) {
                    // stop() or a stale heartbeat sets this; it is checked only after a read
                    // returns, so a stop is seen on the next data or when an abort breaks the
                    // read.
                    if (stoped) {
                        CPLog.v(TAG, "persistent connection stoped");
                        break;
                    }
                    // Any data, heartbeat or not, counts as life for heartbeat().
                    heartbeatTime = Calendar.getInstance();
                    now_once_msg.clear();
                    now_once_msg.put(onceMsgBytes, 0, msgSize);
                    // Decoded with the platform default charset, as is the assembled message
                    // below.
                    String now_once_msg_str = new String(now_once_msg.array(),0,msgSize);
                    CPLog.d(TAG, "current msg: " + now_once_msg_str);

                    // 获取到数据
                    boolean isEnd = false;
                    // For reads other than the exact connect or heartbeat messages, isEnd is true
                    // when the last two characters are "\r\n". Example: "{\"MsgId\":1}\r\n" gives
                    // isEnd true, "{\"MsgId\":1" gives false.
                    String flg = null;
                    if (now_once_msg_str != null
                            && now_once_msg_str.length() >= END_MSG.length()
                            && !CONNECT_MSG.equals(now_once_msg_str)
                            && !HEATBEAT_MSG.equals(now_once_msg_str)) {
                        flg = now_once_msg_str.substring(
                                now_once_msg_str.length() - 2,
                                now_once_msg_str.length());
                        isEnd = END_MSG.equals(flg);
                    }
                    // A chunk that ends with "\r\n" completes the message gathered in once_msg. A
                    // chunk that is exactly the connect or heartbeat message is taken as the
                    // message by itself and resets the gathered count.
                    if (END_MSG.equals(now_once_msg_str)
                            || CONNECT_MSG.equals(now_once_msg_str)
                            || HEATBEAT_MSG.equals(now_once_msg_str)
                            || isEnd) {

                        if (END_MSG.equals(now_once_msg_str) || isEnd) {
                            // Appends the read minus its "\r\n" and builds the message from all
                            // gathered bytes. Example: "abc" earlier (curReadSize 3), then
                            // "de\r\n" (4 bytes) adds 2, giving curReadSize 5 and receiverMsg
                            // "abcde".
                            once_msg.put(onceMsgBytes, 0, msgSize - END_MSG.length());
                            curReadSize += msgSize - END_MSG.length();
                            receiverMsg = new String(once_msg.array(), 0, curReadSize);
                        } else {
                            // The connect or heartbeat read is used whole, keeping its trailing
                            // "\r\n", and JSON parsing below receives it that way.
                            receiverMsg = now_once_msg_str;
                            curReadSize = 0;
                        }
                    } else {
                        // Incomplete piece: stored and counted, and receiverMsg stays null so the
                        // loop reads more.
                        once_msg.put(onceMsgBytes, 0, msgSize);
                        curReadSize += msgSize;
                        once_msg.position(curReadSize);
                        receiverMsg = null;// 未读完，调到下面消息再次读取
                    }

                    // Heartbeats and incomplete pieces stop here; a heartbeat read, or an empty
                    // one, is reported as "EXTRA_HEART_BEAT" rather than as HEATBEAT_MSG.
                    if ((StringUtil.isEmpty(now_once_msg_str) && receiverMsg == null)
                            || HEATBEAT_MSG.equals(now_once_msg_str)
                            || receiverMsg == null) {
                        // 静默
                        if (onConnectionListener != null
                                && (HEATBEAT_MSG.equals(now_once_msg_str) || StringUtil
                                        .isEmpty(now_once_msg_str))) {
                            onConnectionListener
                                    .onMessage("EXTRA_HEART_BEAT");
                        }
                        continue;
                    }

                    // Resets the gather buffer once a message is complete; curReadSize is reset at
                    // the end of this pass.
                    once_msg.clear();
                    // A bare "logout" message ends the stream normally, which leads to
                    // onConnectionClosed below.
                    if ("logout".equals(receiverMsg)) {
                        break;
                    }

                    if (onConnectionListener != null) {
                        CloudPushMessage msg = JsonUtil.fromJson(receiverMsg,
                                CloudPushMessage.class);
                        // The first complete message must parse as a CloudPushMessage with code
                        // 2000; anything else goes to onError and ends the loop. Later messages
                        // are forwarded as received.
                        if (isFirst) {
                            if (msg != null && msg.getCode() == 2000) {
                                onConnectionListener.onMessage(receiverMsg);
                                isFirst = false;
                            } else {
                                onConnectionListener
                                        .onError(new ConnectionException(receiverMsg));
                                break;
                            }
                        } else {
                            onConnectionListener.onMessage(receiverMsg);
                        }
                    }
                    curReadSize = 0;
                    CPLog.d(TAG, receiverMsg);
                }

                // Reached on end of stream, on stop, on a "logout" message or after a rejected
                // first message.
                input.close();
            } else {
                // Non-200: the body becomes the error text, and errorResponse then calls stop(),
                // whose background thread aborts this same request.
                String resultMsg = EntityUtils.toString(response.getEntity());
                if (onConnectionListener != null) {
                    onConnectionListener.onError(new ConnectionException(
                            resultMsg));
                }
                errorResponse(resultMsg);
            }
        } catch (IOException e) {
            // Abort releases the connection and stoped marks it down; onConnectionClosed is not
            // called on this path, and start() reports the ConnectionException through onError.
            getMethod.abort();
            stoped = true;
            CPLog.e(TAG, "Exception", e);
            throw new ConnectionException(e.getMessage());
        } catch (RuntimeException e) {
            // Runtime errors abort the request too but leave stoped unchanged.
            getMethod.abort();
            throw e;
        }

        // Normal exit: mark stopped and notify the listener once.
        stoped = true;

        if (onConnectionListener != null) {
            onConnectionListener.onConnectionClosed();
        }

        CPLog.v(TAG, "persistent connection closed.");
    }

    
    
    /**
     * Socket-mode reader. It connects, sends a hand-written GET for the device path, checks a
     * handshake of up to 20 lines, then reads one line per message until the stream ends or stoped
     * is set. The finally block sets stoped, closes the socket and calls onConnectionClosed on
     * every exit, including the early return and exceptions.
     */
    final void connectSocketServer() throws ConnectionException,
            InitHttpException {
        stoped = false;
        CPLog.d(TAG, "start socket connect server " + url);

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("username", deviceToken);


        try {
            // A socket left from an earlier run is closed before a new one replaces it.
            if(anSocket != null){
                anSocket.close();
                anSocket =null;
            }

            // Plain socket for http URLs, TLS socket with host name checking for https; creation
            // errors surface as InitHttpException.
            anSocket = createSocket();
            URL url2 = new URL(url);
            String host = url2.getHost();
            // URL.getPort() gives -1 when the URL has no explicit port, so the scheme's default
            // port is used then.
            int port = url2.getPort() != -1 ? url2.getPort() : url2.getDefaultPort();
            String path = url2.getPath();
            // Connect waits at most CONNECTION_TIME_OUT (30000 ms); a timeout or refusal throws an
            // IOException, turned into ConnectionException below.
            anSocket.connect(new InetSocketAddress(host, port),
                    CONNECTION_TIME_OUT);
            
            if (!anSocket.isConnected()) {
                String error = "socket connect to server: "+host+", port:"+port+" error.";
                CPLog.e(TAG, error);
                stoped = false;
                anSocket.close();

                if (onConnectionListener != null) {
                    onConnectionListener.onError(new ConnectionException(error));
                }
                return;
            }
            
            // The returned writer stays in use for acks, so the request and acks share one
            // buffered writer; its OutputStreamWriter uses the platform default charset.
            BufferedWriter writer = writeSocket(anSocket, host,
                    getPushServerURL(path));

            // The reader also uses the platform default charset; readLine strips the line end, so
            // lines are compared with the forms that lack "\r\n".
            InputStream inputStream = anSocket.getInputStream();
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader buffReader = new BufferedReader(reader);
            for(int index = 0; index < 20; index++){
                String recv = buffReader.readLine();
                if(recv != null){
                    CPLog.d(TAG, "current receiver msg is : "+recv);
                    if(index>0){
                        if(recv.contains(CONNECT_MSG_FLG)){
                            if(CONNECT_MSG_SO.equals(recv))
                            {
                                heartbeatTime = Calendar.getInstance();
                                // Success is reported, then the listener gets CONNECT_MSG with its
                                // "\r\n".
                                onSuccessful(onConnectionListener, ConnectionType.CONNECTION);
                                CPLog.v(TAG, "socket persistent connection ok");
                                if(onConnectionListener != null){
                                    onConnectionListener.onMessage(CONNECT_MSG);
                                }
                                break;
                            }else{
                                CPLog.v(TAG, "socket persistent connection error");
                                throw new ConnectionException(recv);
                            }
                        }else if(index == 19){
                            CPLog.v(TAG, "socket persistent connection error");
                            throw new ConnectionException(recv);
                        }
                    }else{
                        if(!CONNECTION_OK_FLG.equals(recv)){
                            CPLog.v(TAG, "socket persistent connection error");
                            throw new ConnectionException(recv);
                        }
                    }
                }
            }
            
            // One line per message. A gap of SOCKET_TIME_OUT (180000 ms) with no line throws
            // SocketTimeoutException, an IOException, which ends the connection as a
            // ConnectionException.
            while (true) {
                String recv = buffReader.readLine();
                if(recv == null){
                    break;
                }
                // Checked after readLine returns; a close by logout usually shows up instead as
                // readLine throwing.
                if (stoped) {
                    CPLog.v(TAG, "socket persistent connection stoped");
                    break;
                }
                
                CPLog.d(TAG, "current receiver msg is : "+recv);
                
                // Any line refreshes the heartbeat clock, including lines that are otherwise
                // ignored.
                heartbeatTime = Calendar.getInstance();
                // Heartbeats get the "O" ack before the listener is told, and the listener
                // receives HEATBEAT_MSG with "\r\n" added.
                if(HEATBEAT_MSG_SO.equals(recv)){
                    writeAck(buffReader, writer);
                    CPLog.d(TAG, "socket persistent heartbeat ok");
                    if(onConnectionListener != null){
                        onConnectionListener.onMessage(HEATBEAT_MSG);
                    }
                }else if(recv.contains(MSG_HEADER)){
                    
                    // A line containing {"MsgId": is acknowledged first, then passed on whole; if
                    // the ack write fails, the exception ends the loop before delivery.
                    writeAck(buffReader, writer);
                    
                    String msg = recv;
                    
                    if(onConnectionListener != null){
                        onConnectionListener.onMessage(msg);
                    }
                }else{
                    continue;
                }
            }
            
            // Normal end, when the stream ends or stoped is seen; the finally block repeats the
            // close and notifies the listener.
            buffReader.close();
            stoped = true;
            inputStream.close();
            writer.close();
            if(anSocket != null){
                anSocket.close();
                anSocket =null;
            }
        } catch (MalformedURLException e) {
            // URL parse errors and I/O failures, including the close done by logout, leave as
            // ConnectionException; start() reports them through onError.
            throw new ConnectionException(e.getMessage());
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        } finally {
            // The socket is moved into a local and the field cleared before it is closed.
            stoped = true;
            
            Socket socket = anSocket;
            anSocket = null;
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    CPLog.e(TAG, "finnaly: socket close error.", e);
                }
            }
            
            // Runs before the exception reaches start(), so on failure the listener hears
            // onConnectionClosed before onError.
            if (onConnectionListener != null) {
                onConnectionListener.onConnectionClosed();
            }

            CPLog.v(TAG, "persistent connection closed.");
        }
    }
    
    /**
     * Character-buffer socket reader: after up to ten 500 ms waits it reads raw chunks, treats a
     * chunk holding both the status line and CONNECT_MSG as the handshake, gathers other chunks
     * until one equals END_MSG_SO, drops the gathered text up to its first "\r\n", and sends "O"
     * through writeAck2 for heartbeats and for messages that parse.
     */
    private void connectSocketServer_old() throws ConnectionException {
        stoped = false;
        CPLog.v(TAG, "start socket connect server " + url);

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("username", deviceToken);


        try {
            
            anSocket = SSLSocketFactory.getDefault().createSocket();
            anSocket.setKeepAlive(true);
            anSocket.setReceiveBufferSize(SOCKET_BUFFER_SIZE);
            anSocket.setSendBufferSize(SOCKET_BUFFER_SIZE);
            anSocket.setSoTimeout(SOCKET_TIME_OUT);
            URL url2 = new URL(url);
            String host = url2.getHost();
            int port = url2.getPort();
            String path = url2.getPath();
            anSocket.connect(new InetSocketAddress(host, port),
                    CONNECTION_TIME_OUT);
            
            if (!anSocket.isConnected()) {
                String error = "socket connect to server: "+host+", port:"+port+" error.";
                CPLog.e(TAG, error);
                stoped = false;
                anSocket.close();

                if (onConnectionListener != null) {
                    onConnectionListener.onError(new ConnectionException(error));
                }
                return;
            }
            
            OutputStream outputStream = writeSocket2(
                    anSocket, host, path);

            InputStream inputStream = anSocket.getInputStream();
            BufferedInputStream buffInput = new BufferedInputStream(inputStream);
            CPLog.d(TAG, buffInput.available() + "");
            
            // 使用输入流读取类读入。如果没有读到数据，就会阻塞线程 直到读到需要的数据
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(buffInput,"utf-8"));
            char[] charbuffer = null;
            boolean isSuccessed = false;

            
            int sleepCount = 0;
            // 没有数据时等待，最多10次
            while(!buffReader.ready()){
                try {
                    Thread.sleep(500);
                    System.out.println("waiting... " + ++sleepCount);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
                if(sleepCount >= 10){
                    break;
                }
            }
            
            
            
            if(!buffReader.ready()){
                charbuffer = new char[MESSAGE_BUFFER_SIZE];
                String receiverMsg = null;
                int curReadSize = 0;
                int msgSize = 0;
                CharBuffer once_msg = CharBuffer.allocate(MESSAGE_BUFFER_SIZE);
                CharBuffer now_once_msg = CharBuffer.allocate(SOCKET_BUFFER_SIZE);
                 
                while(true){
                    msgSize = buffReader.read(charbuffer);
                    
                    if (msgSize != -1) {
                        if (stoped) {
                            CPLog.v(TAG, "socket persistent connection stoped");
                            break;
                        }else{
                            
                            now_once_msg.clear();
                            now_once_msg.put(charbuffer, 0, msgSize);
                            String now_once_msg_str = new String(now_once_msg.array(),0,msgSize);
                            CPLog.v(TAG, "current receiver msg is : "+now_once_msg_str);
                            
                        // 获取到数据
                        if (now_once_msg_str == null || HEATBEAT_MSG_SO.equals(now_once_msg_str)) {
                            CPLog.v(TAG, "socket persistent heartbeat ok");
                            writeAck2(outputStream);
                            if(onConnectionListener != null){
                                onConnectionListener.onMessage(HEATBEAT_MSG);
                            }
                            continue;
                        } else {
                            int success_log = now_once_msg_str.indexOf(CONNECTION_OK_FLG);
                            int connect_end_log = now_once_msg_str.indexOf(CONNECT_MSG);
                            if(success_log >= 0 && connect_end_log>0){
                                onSuccessful(onConnectionListener, ConnectionType.CONNECTION);
                                isSuccessed = true;
                                CPLog.v(TAG, "socket persistent connection ok");
                                writeAck2(outputStream);
                                if(onConnectionListener != null){
                                    onConnectionListener.onMessage(CONNECT_MSG);
                                }
                                continue;
                            }
                                
                            if (!isSuccessed) {
                                if (onConnectionListener != null) {
                                    onConnectionListener
                                            .onError(new ConnectionException(now_once_msg_str));
                                }
                                CPLog.v(TAG, "socket persistent connection error");
                                break;
                            }
                        }
                        
                        if(END_MSG_SO.equals(now_once_msg_str)) {
                            receiverMsg = new String(once_msg.array(), 0,
                                    curReadSize);
                            curReadSize = 0;
                            receiverMsg = receiverMsg.substring(receiverMsg.indexOf(END_MSG)+END_MSG.length());
                        }else{
                            once_msg.put(charbuffer, 0, msgSize);
                            curReadSize += msgSize;
                            once_msg.position(curReadSize);
                            receiverMsg = null;// 未读完，调到下面消息再次读取
                        }

                        if (receiverMsg == null) {
                            continue;
                        }
    
                        if ((StringUtil.isEmpty(now_once_msg_str) && receiverMsg == null)
                                || HEATBEAT_MSG.equals(now_once_msg_str)
                                || receiverMsg == null) {
                            // 静默
                            if (onConnectionListener != null) {
                                onConnectionListener
                                        .onMessage("EXTRA_HEART_BEAT");
                            }
                            continue;
                        }
    
                        once_msg.clear();
                        if ("logout".equals(receiverMsg)) {
                            break;
                        }
                        
                        CPLog.v(TAG, "now msg:"+receiverMsg);
    
                        // 确认接收
                        CloudPushMessage msg = JsonUtil.fromJson(receiverMsg,
                                CloudPushMessage.class);
                        if (msg != null) {
                            writeAck2(outputStream);
                        }
    
                        if (onConnectionListener != null) {
                            onConnectionListener.onMessage(receiverMsg);
                        }
    
                        curReadSize = 0;
                        CPLog.v(TAG, receiverMsg);
                    }
                    } else {
                        break;
                    }
                }
                buffReader.close();
            }

            stoped = true;
            inputStream.close();
            outputStream.close();
            
        } catch (MalformedURLException e) {
            throw new ConnectionException(e.getMessage());
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        } finally {
            stoped = true;

            if (onConnectionListener != null) {
                onConnectionListener.onConnectionClosed();
            }

            CPLog.v(TAG, "persistent connection closed.");
        }
    }
    
    private Socket createSocket() throws InitHttpException{
        try {
            Socket socket;
            URL url2 = new URL(url);
            String protocol = url2.getProtocol();
            if("https".equals(protocol)){
                // 创建SocketFactory
                javax.net.ssl.SSLSocketFactory sf = (javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory
                        .getDefault();
                // 创建Socket
                SSLSocket sslSocket = (SSLSocket) sf.createSocket();
                SSLParameters sslParams = sslSocket.getSSLParameters();
                // Endpoint identification "HTTPS" makes the TLS handshake check the server
                // certificate against the host name.
                sslParams.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(sslParams);
                socket = sslSocket;
            }else{
                socket = SocketFactory.getDefault().createSocket();
            }
            // Keep-alive probes, 20480-byte send and receive buffers and a 180000 ms read timeout
            // are applied to both socket kinds.
            socket.setKeepAlive(true);
            socket.setReceiveBufferSize(SOCKET_BUFFER_SIZE);
            socket.setSendBufferSize(SOCKET_BUFFER_SIZE);
            if (SOCKET_TIME_OUT != Integer.MAX_VALUE) {
                socket.setSoTimeout(SOCKET_TIME_OUT);
            }
            return socket;
        } catch (Exception e) {
            // Any failure, including a malformed url, becomes InitHttpException; start() then sets
            // stoped back to true and reports it.
            CPLog.e(TAG, "set http client param error: ", e);
            throw new InitHttpException(e.getMessage());
        }
    }
    
    
    private boolean doHeartbeat(){
        Calendar nowTime = Calendar.getInstance();
        // Whole minutes since the last data, rounded down: a gap of 179999 ms gives 2 and passes,
        // 180000 ms gives 3 and fails.
        long dis = (nowTime.getTimeInMillis() - heartbeatTime.getTimeInMillis())
                / (60 * 1000);
        if (dis <= 2) {
            return true;
        } else {
            // Marks the connection stopped; the reader notices after its next read, and this alone
            // does not close the socket or abort the request.
            stoped = true;
            return false;
        }
    }

    /**
     * Logs the server's error text and starts the background logout.
     */
    private void errorResponse(String error) {
        CPLog.e(TAG, error);

        // 停止连接
        stop();
    }

    private String getPushServerURL(String baseUrl) {
        String newBaseUrl = baseUrl;
        if(!newBaseUrl.endsWith("/"))
        {
            newBaseUrl += "/";
        }
        return newBaseUrl + deviceToken +  "/" + verifyCode;
    }

    /**
     * Builds a fresh HttpClient over a thread-safe connection manager. Connect timeout is 30000 ms
     * and the read timeout Integer.MAX_VALUE ms, so an abort, end of stream or I/O error is what
     * ends a quiet stream.
     */
    final void initHttpClient() throws InitHttpException {
        // HTTP请求连接超时时间
        HttpConnectionParams.setConnectionTimeout(httpParams,
                CONNECTION_TIME_OUT);
        // 等待从服务端获取数据超时的时间
        HttpConnectionParams.setSoTimeout(httpParams, Integer.MAX_VALUE);
        HttpConnectionParams.setSocketBufferSize(httpParams,
                SOCKET_BUFFER_SIZE);
        HttpClientParams.setRedirecting(httpParams, true);
        HttpProtocolParams.setUserAgent(httpParams, userAgent);
        try {
            org.apache.http.conn.ssl.SSLSocketFactory sf = org.apache.http.conn.ssl.SSLSocketFactory
                    .getSocketFactory();

            // http maps to port 80 with plain sockets and https to 443 with HttpClient's default
            // TLS socket factory.
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http",
                    PlainSocketFactory.getSocketFactory(), 80));

            schemeRegistry.register(new Scheme("https", sf, 443));

            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                    httpParams, schemeRegistry);
            // Overwrites httpClient; callers keep their own reference so they can shut this
            // instance down when done.
            httpClient = new DefaultHttpClient(manager, httpParams);
        } catch (Exception e) {
            CPLog.e(TAG, "set http client param error: ", e);
            throw new InitHttpException(e.getMessage());
        }
    }

    /**
     * 实现用户登录或解除注册.
     * 
     * @param regInfo
     *            注册信息
     * @param isUnregister
     *            是否解除注册
     */
    final void loginServer(RegInfo regInfo, boolean isUnregister)
            throws LoginException, UnRegisterException {
        CPLog.d(TAG, "start login server." + url);

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("username", deviceToken);

        // Posts to url as given; no token path is added here.
        HttpPost postMethod = new HttpPost(url);
        postMethod.setHeader("Accept", "application/json");
        postMethod.setHeader("Content-type", "application/json");
        postMethod.setHeader("Connection", "close");

        // RegInfo is serialized by Gson and sent as UTF-8 JSON; "Connection: close" asks the
        // server to end the connection after the reply.
        Gson gson = new Gson();
        StringEntity entity = null;
        try {
            entity = new StringEntity(gson.toJson(regInfo), "UTF-8");
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            // The exception type follows isUnregister, as in the other failure paths below.
            if (isUnregister) {
                throw new UnRegisterException(e.getMessage());
            } else {
                throw new LoginException(e.getMessage());
            }
        }

        postMethod.setEntity(entity);
        try {
            HttpResponse response = httpClient.execute(postMethod);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream input = response.getEntity().getContent();
                // Reads up to 512000 bytes; a longer body is cut at that size and the rest is left
                // unread.
                byte[] onceMsgBytes = new byte[MESSAGE_BUFFER_SIZE];
                ByteBuffer once_msg = ByteBuffer.allocate(MESSAGE_BUFFER_SIZE);
                String receiverMsg = null;
                int msgSize = 0;
                int readSize = 0;
                // The body is read to its end and parsed as the reply. If the body is empty,
                // nothing is reported to the listener and the method returns normally.
                while (msgSize < onceMsgBytes.length && (readSize = input.read(onceMsgBytes,
                        msgSize, onceMsgBytes.length - msgSize)) != -1) {
                    msgSize += readSize;
                }
                if (msgSize > 0) {
                    once_msg.clear();
                    once_msg.put(onceMsgBytes, 0, msgSize);
                    // Decoded with the platform default charset before JSON parsing.
                    receiverMsg = new String(once_msg.array(), 0, msgSize);
                    ConnectionType type = ConnectionType.LOGIN;
                    AckMessage ackMsg = JsonUtil.fromJson(receiverMsg,
                            AckMessage.class);
                    if (isUnregister) {
                        type = ConnectionType.UNREGISTER;
                        // Unregister succeeds only on a reply whose code is 2000, and the whole
                        // reply goes to onSuccessful as UNREGISTER.
                        if (ackMsg == null || ackMsg.getCode() != 2000) {
                            throw new UnRegisterException(receiverMsg);
                        } else {
                            onSuccessful(onConnectionListener, type,
                                    receiverMsg);
                        }
                    } else {
                        if (ackMsg != null && ackMsg.getCode() == 2000) {
                            // On code 2000, login first hands each offline message to onMessage,
                            // re-serialized to JSON, then reports LOGIN with the full reply; a
                            // listener must be set by then when offline messages are present.
                            List<CloudPushMessage> msgs = ackMsg
                                    .getOfflineMsgs();
                            if (msgs != null) {
                                int size = msgs.size();
                                for (int i = 0; i < size; i++) {
                                    CloudPushMessage msg = msgs.get(i);
                                    onConnectionListener.onMessage(JsonUtil
                                            .toJson(msg));
                                }
                            }
                            onSuccessful(onConnectionListener, type,
                                    receiverMsg);
                        } else {
                            throw new LoginException(receiverMsg);
                        }
                    }
                    CPLog.d(TAG, "receiver msg : " + receiverMsg);
                }

                input.close();
            } else {
                // Non-200 replies use the body as the exception message.
                String mgs = EntityUtils.toString(response.getEntity());
                if (isUnregister) {
                    throw new UnRegisterException(mgs);
                } else {
                    throw new LoginException(mgs);
                }
            }
        } catch (Exception e) {
            // Everything thrown inside the try, including the LoginException and
            // UnRegisterException raised above, is caught here and re-thrown as a new exception of
            // the matching kind that carries only the message.
            CPLog.e(TAG, "Exception", e);
            if (isUnregister) {
                throw new UnRegisterException(e.getMessage());
            } else {
                throw new LoginException(e.getMessage());
            }
        }

        CPLog.v(TAG, "login successed.");
    }

    /**
     * 注销.
     */
    private void logout() {
        // Runs in the background and closes the socket, or else aborts the HTTP-mode stream
        // request. When neither exists, as before connecting, nothing happens.
        new Thread(new Runnable() {

            @Override
            public void run() {
                CPLog.i(TAG, "device " + deviceToken + " logout");
                // The fields are read once into locals so the checks and the close act on the same
                // objects even if the reader thread clears the fields meanwhile.
                Socket socket = anSocket;
                HttpGet request = streamRequest;
                if (socket != null) {
                    // Set before the close so heartbeat(), isStoped() and start() see the
                    // connection as down at once.
                    stoped = true;
                    try {
                        socket.close();
                        // Clears the field only if it still holds the socket just closed, so a
                        // socket opened by a newer start() in the meantime is left alone.
                        if (anSocket == socket) {
                            anSocket = null;
                        }
                        CPLog.v(TAG, "logout success.");
                    } catch (IOException e) {
                        onError(onConnectionListener, new LogoutException(e.getMessage()),
                                "logout error.");
                    }
                } else if (request != null) {
                    stoped = true;
                    // Aborting makes the reader's blocked execute or read throw, which
                    // connectServer turns into a ConnectionException.
                    request.abort();
                }


            }
        }).start();
    }

    /**
     * 注销.
     */
    private void logout_old() {
        // Sends a GET carrying username and action=logout as query parameters built by
        // changeToGetUrl, then shuts down the client's connection manager, reports closure and
        // marks the connection stopped.
        new Thread(new Runnable() {

            @Override
            public void run() {
                CPLog.i(TAG, "device " + deviceToken + " logout");
                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("username", deviceToken);
                headerMap.put("action", "logout");

                try {
                    HttpGet getMethod = new HttpGet(changeToGetUrl(url, headerMap));
                    httpClient.execute(getMethod);
                    httpClient.getConnectionManager().shutdown();
                    if (onConnectionListener != null) {
                        onConnectionListener.onConnectionClosed();
                    }

                    stoped = true;
                    CPLog.v(TAG, "logout success.");
                } catch (Exception e) {
                    onError(onConnectionListener, new LogoutException(e.getMessage()),
                            "logout error.");
                }
            }
        }).start();

    }

    /**
     * Logs when a message is given and forwards the exception to the listener passed in, if it is
     * not null.
     */
    final void onError(ConnectionListener onConnectionListener2,
            BaseException e, String errorMsg) {
        if (errorMsg != null) {
            CPLog.e(TAG, errorMsg, e);
        }

        if (onConnectionListener2 != null) {
            onConnectionListener2.onError(e);
        }
    }

    /**
     * Two-argument form reports success with an empty message.
     */
    private void onSuccessful(ConnectionListener onConnectionListener2,
            ConnectionType type) {
        if (onConnectionListener2 != null) {
            onConnectionListener2.onSuccessful(type, "");
        }
    }

    private void onSuccessful(ConnectionListener onConnectionListener2,
            ConnectionType type, String msg) {
        if (onConnectionListener2 != null) {
            onConnectionListener2.onSuccessful(type, msg);
        }
    }

    private void writeAck(BufferedReader receiver, BufferedWriter sender)
            throws IOException {
        // Writes the single character "O" with no line end; the flush sends it at once instead of
        // waiting for the buffer to fill.
        sender.write( ACK_MSG);
        sender.flush();
    }
    
    private void writeAck2(OutputStream outputStream) throws IOException {
        outputStream.write((ACK_MSG.getBytes(CHARSET_NAME)));
        outputStream.flush();
    }
    
    private BufferedWriter writeSocket(Socket socket, String host, String path) throws IOException{
        BufferedWriter sender = new BufferedWriter(new OutputStreamWriter(
                socket.getOutputStream()));
        // The path is sent as given, e.g. "GET /push/T/V HTTP/1.1" then "Host:h"; the fixed
        // headers end with a blank line that closes the request head.
        String str1 =  "GET " + path + " HTTP/1.1\r\n";
        String str2 =  "Host:" + host + "\r\n" ;
        
        sender.write(str1
                + str2
                + "Content-Type: application/json;charset=utf-8\r\n"
                + "Accept: application/json\r\n" 
                + "Connection:Keep-Alive\r\n"
                + "User-Agent:" + userAgent + "\r\n\r\n");
        // Flushing sends the request before the caller starts reading the reply.
        sender.flush();
        return sender;
    }
    
    /**
     * Same request head as writeSocket, encoded as "utf8" bytes onto the raw stream, which is
     * returned for writeAck2.
     */
    private OutputStream writeSocket2(Socket socket, String host, String path) throws IOException{
        OutputStream outputStream = socket.getOutputStream();
        StringBuilder headBuilder = new StringBuilder("GET " + path + " HTTP/1.1\r\n");
        headBuilder.append("Host:").append(host).append("\r\n");
        headBuilder.append("Content-Type: application/json;charset=utf-8\r\n");
        headBuilder.append("Accept: application/json\r\n");
        headBuilder.append("Connection:Keep-Alive\r\n");
        headBuilder.append("User-Agent:"+userAgent+"\r\n\r\n");

        outputStream.write(headBuilder.toString().getBytes(CHARSET_NAME));
        outputStream.flush();
        return outputStream;
    }

    /**
     * Returns false once stopped; while running, doHeartbeat returns false and marks the
     * connection stopped when three minutes or more have passed without data.
     */
    public boolean heartbeat() {
        if (!stoped) {
            return doHeartbeat();
        } else {
          return false;  
        }
    }

    /**
     * True before start(), after a reader exits and once logout or a stale heartbeat has set it.
     */
    public boolean isStoped() {
        return stoped;
    }

    /**
     * 登录云推送服务
     * 
     * @param loginInfo
     *            登录信息
     */
    public void login(final RegInfo loginInfo) {
        // Same as register with isUnregister false; returns at once, and results reach the
        // listener from the background thread.
        register(loginInfo, false);
    }

    /**
     * 注册
     * 
     * @param info
     *            注册信息
     * @param isUnregister
     *            是否解除注册, true：解除注册，false：注册
     */
    public void register(final RegInfo info, final boolean isUnregister) {

        // Each call gets its own thread and its own HttpClient, shut down in finally so the
        // connection is released whether the call succeeds or fails.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpClient client = null;
                try {
                    // The httpClient field is shared with start(); the local keeps this thread's
                    // instance so the finally block shuts down the right one even if another call
                    // replaces the field.
                    initHttpClient();
                    client = httpClient;
                    // Failures reach the listener only through onError below; success is reported
                    // inside loginServer.
                    loginServer(info, isUnregister);
                } catch (InitHttpException e) {
                    onError(onConnectionListener, e, "http client init error, url="
                            +url);
                } catch (LoginException e) {
                    onError(onConnectionListener, e, "device login error, url="
                            +url);
                } catch (UnRegisterException e) {
                    onError(onConnectionListener, e, "device login error, url="
                            +url);
                } catch (BaseException e) {
                    onError(onConnectionListener, e, "device login error, url="
                            +url);
                } finally {
                    if (client != null) {
                        client.getConnectionManager().shutdown();
                    }
                }
            }
        }).start();

    }

    public int sendAck() {
        return 0;
    }

    public void setOnConnectionListener(
            ConnectionListener onConnectionListener) {
        // Events raised before this is set are dropped, since the call sites check the field for
        // null.
        this.onConnectionListener = onConnectionListener;
    }

    /**
     * 开始连接.
     * 
     * @param isocket
     *            true：启用socket连接，false：启用HTTP连接
     */
    public void start(final boolean isocket) {
        // A running connection is left alone; stoped is set false here, before the thread starts,
        // so a second start() in between also sees it running.
        if (!stoped) {
            CPLog.v(TAG, "persistent connection is started, no need create again.");
        } else {
            stoped = false;
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    HttpClient client = null;
                    try {
                        // Socket mode builds its own socket and uses no HttpClient, so client
                        // stays null and nothing is shut down.
                        if(isocket){
                            connectSocketServer();
                        }else{
                            initHttpClient();// init http client param and ssl cert
                            client = httpClient;
                            connectServer();
                        }
                    } catch (InitHttpException e) {
                        // Also reached when socket creation fails in socket mode; resetting stoped
                        // lets start() be called again.
                        stoped = true;
                        onError(onConnectionListener, e, "http client init error, url="
                                +url);
                    } catch (ConnectionException e) {
                        // By the time a ConnectionException arrives here, the connect method has
                        // already set stoped to true.
                        onError(onConnectionListener, e, "http connection error, url="
                                +url);
                    } finally {
                        // Shutting down the client closes the stream connection after
                        // connectServer returns or fails.
                        if (client != null) {
                            client.getConnectionManager().shutdown();
                        }
                    }
                    
                }
            }).start();
        }
    }

    /**
     * Returns before the close happens, so isStoped() may still report false right after the call.
     */
    public void stop() {
        // Closes the socket connection or aborts the HTTP-mode stream.
        logout();
    }

    /**
     * 注销取消注册
     * 
     * @param info
     *            注册信息
     */
    public void unregister(final RegInfo info) {
        // Posts the same RegInfo to url; success is reported as ConnectionType.UNREGISTER.
        register(info, true);
    }
}
