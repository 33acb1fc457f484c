/*
 * Turns the coded messages posted by the connection callbacks into app broadcasts and status-bar
 * notifications, running on the thread whose looper this handler uses. For codes 1, 4 and 5 the
 * payload is parsed as a push message. A message with content is stored by id, so a repeated id is
 * dropped, and is then broadcast with an action chosen by its type. A register or unregister reply
 * without content is broadcast as REGISTRATION or UNREGISTRATION instead. A notification is posted
 * for notification-type messages, and for every code when debug mode is on.
 */
package com.neusoft.saca.cloudpush.sdk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.neusoft.saca.cloudpush.sdk.database.MessageTable;
import com.neusoft.saca.cloudpush.sdk.log.CPLog;
import com.neusoft.saca.cloudpush.sdk.message.CloudPushMessage;
import com.neusoft.saca.cloudpush.sdk.message.MessageType;
import com.neusoft.saca.cloudpush.sdk.util.CommonUtil;
import com.neusoft.saca.cloudpush.sdk.util.JsonUtil;
import com.neusoft.saca.cloudpush.sdk.util.StringUtil;

import java.util.Calendar;

/**
 * 处理连接回调发来的消息，转为广播和通知栏通知
 */
class CloudPushHandler extends Handler
{
    /**
     * Owning service; supplies the database manager, default title, context, icon and
     * launch-intent lookups, and the static notification counter.
     */
    final CloudPushService cloudPushService;

    CloudPushHandler(final CloudPushService cloudPushService){
        this.cloudPushService = cloudPushService;
    }
    /**
     * @param msg
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg)
    {
        boolean isMessage = false;
        boolean isRegister = false;
        boolean isUnRegister = false;
        String tickerText = "Default";
        // The codes match the WHAT_NOTIFICATION_* values in CloudPushService. Codes 2 and 3 only
        // set ticker text, so they reach the notification step with showNotification false and are
        // shown only in debug mode. Code 5 keeps "Default" unless a message title replaces it.
        switch (msg.what)
        {
            case 1:
                isMessage = true;
                tickerText = cloudPushService.mMessageTitle;
                break;
            case 2:
                tickerText = "Error";
                break;
            case 3:
                tickerText = "Success";
                break;
            case 4:
                tickerText = "UnRegister OK";
                isUnRegister = true;
                isMessage = true;
                break;
            case 5:
                isRegister = true;
                isMessage = true;
                break;
        }

        // String.valueOf turns a null obj into the text "null", so the log, the parse and the
        // notification text never get a null reference.
        String receverMsg = String.valueOf(msg.obj);
        CPLog.d("CloudPushService", "receverMsg=" + receverMsg);
        String contentText = receverMsg;
        boolean showNotification = false;
        String appKey = null;
        if (isMessage == true)
        {
            receverMsg = String.valueOf(msg.obj);
            // Register and unregister replies also pass through this parse; only a result with
            // non-empty content is handled as a push message below.
            CloudPushMessage message = JsonUtil.fromJson(receverMsg, CloudPushMessage.class);

            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.neusoft.saca.cloudpush.sdk.MESSAGE_RECEIVED");
            // Only this app's receivers get the message, its app key and the device token.
            broadcastIntent.setPackage(cloudPushService.getPackageName());

            if (message != null && !StringUtil.isEmpty(message.getContent()))
            {
                // A message id that is not a decimal number makes Long.valueOf throw here, before
                // anything is stored or broadcast.
                long messageId = Long.valueOf(message.getMessageId());
                // Duplicate check: the row is inserted before broadcasting, so a second delivery
                // of the same id (say 42) finds the stored row and returns without a broadcast or
                // notification.
                MessageTable tmpMsg = cloudPushService.mDbmanager.findMessage(messageId);
                if (tmpMsg != null)
                {
                    return;
                }

                tmpMsg = new MessageTable();
                tmpMsg.setId(messageId);
                tmpMsg.setContent(receverMsg);

                Calendar c = Calendar.getInstance();
                // Receive time is stored as epoch milliseconds.
                tmpMsg.setReceiveTime(c.getTimeInMillis());

                cloudPushService.mDbmanager.insert(tmpMsg);

                String title = message.getTitle();
                if (!StringUtil.isEmpty(title))
                {
                    tickerText = title;
                }


                // Only NOTIFICATION sets showNotification and swaps the notification text from the
                // raw JSON to the message body. COMMAND and USERDEF use the title as ticker as it
                // stands and keep the MESSAGE_RECEIVED action.
                switch (MessageType.valueOf(message.getType()))
                {
                    case NOTIFICATION:
                        showNotification = true;
                        contentText = message.getContent();
                        broadcastIntent.setAction("com.neusoft.saca.cloudpush.sdk.NOTIFICATION_RECEIVED");
                        break;
                    case COMMAND:
                    case USERDEF:
                        tickerText = message.getTitle();
                        broadcastIntent.setAction("com.neusoft.saca.cloudpush.sdk.MESSAGE_RECEIVED");
                        break;
                    default:
                        break;
                }
                // The extras carry the whole JSON text, not only the content, and the message id
                // doubles as the notification-id extra.
                appKey = message.getAppKey();
                broadcastIntent.putExtra("APPKEY", appKey);
                broadcastIntent.putExtra("EXTRA_MESSAGE", receverMsg);
                broadcastIntent.putExtra("EXTRA_NOTIFICATION_ID", messageId);
                cloudPushService.getApplicationContext().sendBroadcast(broadcastIntent);
            }
            else
            {
                // Reached for codes 4 and 5 when the reply has no content, and for code 1 when the
                // payload has none; code 1 then sends nothing. appKey is still null here, so the
                // APPKEY extra is null.
                if(isUnRegister == true || isRegister == true)
                {
                    broadcastIntent.putExtra("APPKEY", appKey);
                    broadcastIntent.putExtra("EXTRA_MESSAGE", receverMsg);
                    if(isUnRegister == true)
                    {
                        broadcastIntent.setAction("com.neusoft.saca.cloudpush.sdk.UNREGISTRATION");
                    }
                    else if(isRegister == true)
                    {
                        broadcastIntent.setAction("com.neusoft.saca.cloudpush.sdk.REGISTRATION");
                        // Reads the token that onSuccessful stored from the LOGIN reply just
                        // before posting code 5.
                        broadcastIntent.putExtra("DEVICE_TOKEN", CommonUtil.getDeviceToken(cloudPushService.mContext));
                    }

                    cloudPushService.getApplicationContext().sendBroadcast(broadcastIntent);
                }
            }
        }

        if (CommonUtil.debugMode() || (showNotification == true))
        {
            NotificationManager notificationManager = (NotificationManager) cloudPushService.getSystemService(Context.NOTIFICATION_SERVICE);
            // appKey is null unless a push message was parsed; in that case the icon and launch
            // intent come from the package registered for the key, otherwise from the service's
            // own package.
            Notification notification = new Notification(cloudPushService.getAppIcon(cloudPushService.mContext, appKey),
                                                         tickerText,
                                                         System.currentTimeMillis());
            notification.defaults = Notification.DEFAULT_SOUND;
            // Auto-cancel removes the notification when it is tapped; only the default sound is
            // used.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            Intent openintent = cloudPushService.getStartIntent(cloudPushService.mContext, appKey);
            // Request code 0 with flags 0: equal launch intents yield the same PendingIntent, so
            // taps on notifications for one app all open the same activity.
            PendingIntent pendingIntent = PendingIntent.getActivity(cloudPushService.getApplicationContext(),
                                                                    0,
                                                                    openintent, 0);

            notification.setLatestEventInfo(cloudPushService.getApplicationContext(), tickerText, contentText, pendingIntent);
            // Post-increment gives each notification a new id, so earlier ones are kept rather
            // than replaced; the counter is static and shared by every service instance.
            notificationManager.notify(CloudPushService.notifyId++, notification);
        }
    }

}
