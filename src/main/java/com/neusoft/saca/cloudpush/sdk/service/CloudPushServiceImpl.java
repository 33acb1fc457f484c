/*
 * AIDL binder for the push connection, and listener for every HTTPPersistentConnection it creates.
 * register and unregister open a separate connection. A LOGIN success carries the access-node URL,
 * device token and verification code, which connect uses to open the persistent connection.
 * Callbacks post coded messages to the service handler and start runnables on new threads. Success
 * stops reconnecting and, for a connection, starts the heartbeat; an error or close stops the
 * heartbeat and starts reconnecting. connect, disconnect and register are synchronized, while the
 * callbacks write isConnecting and isConnected directly.
 */
package com.neusoft.saca.cloudpush.sdk.service;

import android.os.Message;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.neusoft.saca.cloudpush.sdk.Exception.BaseException;
import com.neusoft.saca.cloudpush.sdk.code.ConnectionType;
import com.neusoft.saca.cloudpush.sdk.database.AppInfoTable;
import com.neusoft.saca.cloudpush.sdk.http.ConnectionListener;
import com.neusoft.saca.cloudpush.sdk.http.HTTPPersistentConnection;
import com.neusoft.saca.cloudpush.sdk.log.CPLog;
import com.neusoft.saca.cloudpush.sdk.message.AckMessage;
import com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService;
import com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo;
import com.neusoft.saca.cloudpush.sdk.util.CommonUtil;
import com.neusoft.saca.cloudpush.sdk.util.StringUtil;

class CloudPushServiceImpl extends ICloudPushService.Stub implements ConnectionListener
{
    final CloudPushService cloudPushService;
    public CloudPushServiceImpl(final CloudPushService cloudPushService)
    {
        this.cloudPushService = cloudPushService;
    }
    /**
     * True only from a CONNECTION or RECONNECTION success until the next disconnect, error or
     * close.
     */
    private boolean isConnected = false;

    /**
     * 与接入节点服务器建立连接
     * @param url
     * @param deviceToken
     * @param verificationCode
     * @param isReConnection
     * @return 0成功
     */
    @Override
    public synchronized int connect(String url, String deviceToken, String verificationCode, boolean isReConnection) throws RemoteException
    {
        // A live connection turns repeat calls into no-ops. Every path returns 0, so the result
        // does not tell a started attempt from a skipped one.
        if (connection != null && ! connection.isStoped())
        {
            CPLog.i("CloudPushService","connection is null or IS NOT STOP.");
            return 0;
        }

        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(deviceToken))
        {
            CPLog.i("CloudPushService", "connect url/deviceToken is empty");
            return 0;
        }

        // A new attempt starts when none is in progress, or when already connected, which replaces
        // the old connection. A call made while connecting but not yet connected only logs.
        if (! isConnecting || isConnected)
        {
            CPLog.d("CloudPushService", "before connecting, disconnect old connection.");

            // 先断开之前的链接
            disconnect();

            // disconnect resets isConnecting to false, so the flag has to be set after it.
            isConnecting = true;

            connection = new HTTPPersistentConnection(url, deviceToken, verificationCode);
            connection.setOnConnectionListener(this);
            connection.start(cloudPushService.isSocket);
        }
        else
        {
            CPLog.i("CloudPushService","connecting...");
        }
        return 0;
    }


    /**
     * 取消注册
     * @param url
     * @param regInfo
     * @return 0成功
     */
    @Override
    public int unregister(String url,RegInfo  regInfo)
    {
        if (register != null)
        {
            register = null;
        }


        // The reply comes back through onSuccessful with type UNREGISTER, which clears the stored
        // device token and posts code 4.
        register = new HTTPPersistentConnection(url,"","");
        register.setOnConnectionListener(this);
        register.unregister(regInfo);

        return 0;
    }

    /**
     * 获取DeviceToken
     * @return
     */
    @Override
    public String getDeviceToken()
    {
        // Returns the token kept by CommonUtil, which a LOGIN reply sets and an UNREGISTER reply
        // clears.
        return CommonUtil.getDeviceToken(cloudPushService.mContext);
    }

    /**
     * 设置debug模式
     * @param bDebug
     */
    @Override
    public void setDebug(boolean bDebug)
    {
        CommonUtil.setDebugMode(bDebug);
    }

    private boolean isUnRegister = false;

    /**
     * Set when an attempt starts; cleared on connection success, error, close, unregister reply
     * and disconnect.
     */
    private boolean isConnecting = false;

    /**
     * 与平台断开连接
     */
    @Override
    public synchronized void disconnect() throws RemoteException
    {
        try
        {
            // register and sender are only dropped as references; only connection is stopped.
            if (register != null)
            {
                register = null;
            }
            if (sender != null)
            {
                sender = null;
            }
            if (connection != null)
            {
                connection.stop();
                connection = null;
            }
            CPLog.v("CloudPushService", "stop listen success!");
        }
        catch (Exception e)
        {
            // Even if stop throws, the reference is dropped, so the next connect builds a new
            // connection.
            connection = null;
            CPLog.e("CloudPushService", "stop listen error: ", e);
        }
        isConnecting = false;
        isConnected = false;
    }

    /**
     * 检查服务器心跳，超时或连接已停止时重新连接
     */
    @Override
    public void heartbeat() throws RemoteException
    {
        CPLog.d("CloudPushService", "heartbeat begin");
        // Copied to a local so that onConnectionClosed setting the field to null cannot take
        // effect between the check and the use.
        HTTPPersistentConnection current = connection;
        if (current != null && ! current.isStoped())
        {
            CPLog.d("CloudPushService", "check heartbeat from server.");
            // A false result is treated as a server timeout: the connection is torn down, the
            // heartbeat stops and reconnecting starts.
            if (! current.heartbeat())
            {
                CPLog.d("CloudPushService", "server is timeout...");
                disconnect();
                new Thread(cloudPushService.stopHeartbeat).start();
                new Thread(cloudPushService.startReconnect).start();
            }
        }
        else
        {
            // No connection, or a stopped one, takes the same reconnect path without calling
            // disconnect.
            new Thread(cloudPushService.stopHeartbeat).start();
            new Thread(cloudPushService.startReconnect).start();
            CPLog.d("CloudPushService", "connection is null or stoped. restart connect...");
        }
    }

    @Override
    public boolean isConnected()
    {
        return this.isConnected;
    }


    private HTTPPersistentConnection connection;

    private HTTPPersistentConnection register;

    private HTTPPersistentConnection sender;

    /**
     * @param e
     * @see com.neusoft.saca.cloudpush.sdk.http.ConnectionListener#onError(com.neusoft.saca.cloudpush.sdk.Exception.BaseException)
     */
    @Override
    public void onError(BaseException e)
    {
        Message msg = cloudPushService.handler.obtainMessage();
        // Posted as code 2, so the handler shows the error text only in debug mode.
        msg.obj = e.getMessage();
        msg.what = 2;
        cloudPushService.handler.sendMessage(msg);
        isConnecting = false;
        isConnected = false;

        new Thread(cloudPushService.stopHeartbeat).start();
        new Thread(cloudPushService.startReconnect).start();
    }

    /**
     * @param message
     * @see com.neusoft.saca.cloudpush.sdk.http.ConnectionListener#onMessage(java.lang.String)
     */
    @Override
    public void onMessage(String message)
    {
        Message msg = cloudPushService.handler.obtainMessage();
        // The heartbeat marker is swapped for a fixed acknowledgement text before it reaches the
        // handler as code 1; every received line, heartbeat or not, also starts the heartbeat
        // runnable.
        if (! "EXTRA_HEART_BEAT".equals(message))
        {
            msg.obj = message;
        }
        else
        {
            msg.obj = "{ok:1}\r\n";
        }
        msg.what = 1;
        cloudPushService.handler.sendMessage(msg);
        new Thread(cloudPushService.startHeartbeat).start();
    }

    /**
     * @param type
     * @param req
     * @see com.neusoft.saca.cloudpush.sdk.http.ConnectionListener#onSuccessful(com.neusoft.saca.cloudpush.sdk.code.ConnectionType, java.lang.String)
     */
    @Override
    public void onSuccessful(ConnectionType type, String req)
    {
        // Defaults to code 3. A LOGIN that opens a new connection becomes 5, and UNREGISTER
        // becomes 4.
        int what = 3;
        String contentText = "";
        if (ConnectionType.LOGIN.equals(type))
        {
            Gson gson = new Gson();
            AckMessage ack = gson.fromJson(req, AckMessage.class);
            if (ack != null)
            {
                // When a persistent connection is already live, the LOGIN reply is not used and
                // code 3 is posted with empty text.
                if (connection != null && ! connection.isStoped())
                {
                    CPLog.d("CloudPushService", "already connected the server : " + ack.getAccessNodeURL());
                    what = 3;
                }
                else
                {
                    try
                    {
                        String serverUrl = ack.getAccessNodeURL();
                        CPLog.d("CloudPushService","connect to access node server:" + ack.getAccessNodeURL());

                        // This text is replaced by the raw reply below, so the handler parses the
                        // full ack JSON for the REGISTRATION broadcast.
                        contentText = "register successed. url=" + serverUrl;

                        what = 5;

                        CommonUtil.getDeviceToken(cloudPushService.mContext);
                        String deviceToken = ack.getDeviceToken();

                        // Stored before the handler message is posted, so the REGISTRATION
                        // broadcast and getDeviceToken see the new token.
                        CommonUtil.setDeviceToken(ack.getDeviceToken());

                        // 注册应答原文交给Handler广播出去
                        contentText = req;
                        CommonUtil.setConnectionURL(serverUrl);

                        // Opens the persistent connection to the access node named in the reply,
                        // with isReConnection false; connect is re-entered here while this method
                        // is running.
                        this.connect(serverUrl, deviceToken, ack.getVerificationCode(), false);
                    }
                    catch (RemoteException e)
                    {
                        CPLog.e("CloudPushService", "error", e);
                    }
                }
            }
        }
        else if (ConnectionType.CONNECTION.equals(type) || ConnectionType.RECONNECTION.equals(type))
        {
            isConnecting = false;
            this.isConnected = true;
            contentText = "connection/reconnection server ok.";
            CPLog.d("CloudPushService", "connection/reconnection server ok.");
            // Only a connection or reconnection success starts the heartbeat checks.
            new Thread(cloudPushService.startHeartbeat).start();
        }
        else if (ConnectionType.UNREGISTER.equals(type))
        {
            isConnecting = false;
            // Clearing the token means getDeviceToken returns whatever CommonUtil yields for no
            // token until the next LOGIN.
            CommonUtil.setDeviceToken(null);
            what = 4;
            contentText = "unregister device ok";
            CPLog.d("CloudPushService", "unregister device ok");
        }

        // Every branch, including types not matched above, posts a message and then stops
        // reconnecting.
        Message msg = cloudPushService.handler.obtainMessage();
        msg.obj = contentText;
        msg.what = what;
        cloudPushService.handler.sendMessage(msg);

        new Thread(cloudPushService.stopReconnect).start();
    }

    /**
     * @see com.neusoft.saca.cloudpush.sdk.http.ConnectionListener#onConnectionClosed()
     */
    @Override
    public void onConnectionClosed()
    {
        // Nulling the field makes connect build a new connection and makes heartbeat take the
        // reconnect path.
        this.connection = null;
        isConnecting = false;
        isConnected = false;

        new Thread(cloudPushService.stopHeartbeat).start();
        new Thread(cloudPushService.startReconnect).start();
    }

    /**
     * 注册，并记录appKey对应的应用包名
     * @param url
     * @param regInfo
     */
    @Override
    public synchronized int register(String url, RegInfo regInfo)
    {
        if (register != null)
        {
            register = null;
        }

        register = new HTTPPersistentConnection(url, "", "");
        register.setOnConnectionListener(this);
        register.login(regInfo);

        // The key-to-package mapping is written only once; an existing row is kept even if the
        // package name differs, and getAppIcon and getStartIntent keep using it.
        AppInfoTable appInfo = cloudPushService.mDbmanager.findAppInfo(regInfo.getAppKey());
        if (appInfo == null || appInfo.getAppKey() == null)
        {
            appInfo = new AppInfoTable();
            appInfo.setAppKey(regInfo.getAppKey());
            appInfo.setPackageName(regInfo.getAppPackageName());
            cloudPushService.mDbmanager.insert(appInfo);
        }

        return 0;
    }

    /**
     * @param appKey
     * @param client
     * @see com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService#sendMessage(java.lang.String, com.neusoft.saca.cloudpush.sdk.service.aidl.Message)
     */
    @Override
    public int sendMessage(String appKey, com.neusoft.saca.cloudpush.sdk.service.aidl.Message client)
    {
        // appKey and client are not used; this only sends an ack on the current connection, if
        // there is one.
        if (connection != null)
        {
            connection.sendAck();
        }
        return 0;
    }
}
