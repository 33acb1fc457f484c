/*
 * Hosts the push connection as a bound Android service. onCreate builds the binder implementation,
 * the start and stop heartbeat and reconnect runnables, and the database manager, and it clears
 * stored messages; onBind returns the binder to clients. Connection callbacks post to the handler
 * created with the instance, and that handler reads mDbmanager, mMessageTitle and mContext.
 * getAppIcon and getStartIntent resolve the package registered for an app key and fall back to
 * this service's package. onDestroy disconnects on a separate thread.
 */
package com.neusoft.saca.cloudpush.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.neusoft.saca.cloudpush.sdk.database.AppInfoTable;
import com.neusoft.saca.cloudpush.sdk.database.CloudPushDatabaseManager;
import com.neusoft.saca.cloudpush.sdk.heartbeat.HeartbeatService;
import com.neusoft.saca.cloudpush.sdk.log.CPLog;
import com.neusoft.saca.cloudpush.sdk.reconnect.ReconnectService;

/**
 * <p>CloudPush消息接收推送服务</p>
 * @ClassName: CloudPushService
 */
public class CloudPushService extends Service
{
    private static final String TAG = "CloudPushService";

    /**
     * The what codes that CloudPushHandler switches on; CloudPushServiceImpl posts the same values
     * as literals.
     */
    private final int WHAT_NOTIFICATION_MESSAGE = 1;
    private final int WHAT_NOTIFICATION_FAILURE = 2;
    private final int WHAT_NOTIFICATION_SUCCESS = 3;
    private final int WHAT_NOTIFICATION_UNREGISTER = 4;
    private final int WHAT_NOTIFICATION_REGISTER = 5;

    /**
     * Next notification id; incremented after each posted notification so that notifications
     * stack.
     */
    static int notifyId = 0;

    /**
     * Fetched from the context on the first icon or launch-intent lookup and reused after that.
     */
    private PackageManager mPackageManager = null;

    CloudPushDatabaseManager mDbmanager = null;

    String mMessageTitle = "New Message";

    CloudPushServiceImpl cloudPushImpl;

    /**
     * Built in onCreate with flag false for the start instance and true for the stop instance;
     * each is passed to a new Thread whenever the connection state changes.
     */
    HeartbeatService startHeartbeat, stopHeartbeat;

    ReconnectService startReconnect, stopReconnect;

    /**
     * Set true in onCreate and passed to HTTPPersistentConnection.start for every persistent
     * connection.
     */
    boolean isSocket;

    /**
     * The service itself, assigned in onCreate.
     */
    Context mContext;

    public CloudPushService()
    {
    }

    /**
     * 获取App应用图标的resourceID，
     * 表达式为R.drawable.xxxx
     * @param context
     * @param appKey
     * @return 图标的resourceID
     */
    final int getAppIcon(final Context context, final String appKey)
    {
        String packageName = getPkgNameByAppKey(context, appKey);

        if (mPackageManager == null)
        {
            mPackageManager = context.getPackageManager();
        }

        PackageInfo info = null;
        try
        {
            // A missing package is only logged; info stays null and the platform info icon is
            // returned.
            info = mPackageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            CPLog.e(TAG, "Could'nt retrieve package:" + packageName);
        }
        if (info != null)
        {
            return info.applicationInfo.icon;
        }

        return android.R.drawable.ic_dialog_info;
    }

    /**
     * 根据appkey获取其对应应用的包名
     * @param context
     * @param appKey
     * @return String
     */
    private String getPkgNameByAppKey(final Context context, final String appKey)
    {
        // A null key, an unknown key or a row without a package name falls back to this service's
        // own package. Debug notifications for codes 2 and 3 therefore use the service app's icon.
        if (appKey != null)
        {
            AppInfoTable appInfo = mDbmanager.findAppInfo(appKey);
            if (appInfo != null && appInfo.getPackageName() != null)
            {
                return appInfo.getPackageName();
            }
        }
        return context.getPackageName();
    }

    /**
     * 根据应用包名获取启动Activity
     * @return Intent
     */
    final Intent getStartIntent(final Context context, final String appKey)
    {
        String packageName = getPkgNameByAppKey(context, appKey);

        if (mPackageManager == null)
        {
            mPackageManager = context.getPackageManager();
        }

        Intent startActivity = mPackageManager.getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null for a package with no launcher activity; the
        // empty Intent keeps a non-null value for PendingIntent.getActivity.
        if (startActivity == null)
        {
            startActivity = new Intent();
        }
        return startActivity;
    }

    /**
     * <p>消息处理Handler</p>
     */
    Handler handler = new CloudPushHandler(this);

    /**
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        // Null before onCreate and after DestroyRunnable clears it.
        return cloudPushImpl;
    }

    /**
     * service创建时
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate()
    {
        cloudPushImpl = new CloudPushServiceImpl(this);
        startHeartbeat = new HeartbeatService(getApplicationContext(), false);
        stopHeartbeat = new HeartbeatService(getApplicationContext(), true);
        startReconnect = new ReconnectService(getApplicationContext(), false);
        stopReconnect = new ReconnectService(getApplicationContext(), true);
        mContext = this;
        isSocket = true;
        mDbmanager = CloudPushDatabaseManager.getInstance(getApplicationContext());
        // Stored messages are deleted at each service start, so the duplicate check only covers
        // ids received since this instance was created.
        mDbmanager.deleteMessage();
        // Replaces the "New Message" default; it is the ticker text for code 1 when the message
        // has no title.
        mMessageTitle = "CloudPush通知消息";
        super.onCreate();
    }

    /**
     * service关闭时
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        CPLog.i(TAG,"onDestroy");

        // Runs on a new thread, so onDestroy returns before the connection has been stopped.
        new Thread(new DestroyRunnable(this)).start();
    }

    /**
     * @see android.app.Service#onUnbind(android.content.Intent)
     */
    @Override
    public boolean onUnbind(Intent intent)
    {
       return super.onUnbind(intent);
    }
}
