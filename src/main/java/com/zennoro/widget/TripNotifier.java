/*
 * Posts a trip-finished notification as soon as it is constructed; tapping it opens
 * MainFrameActivity with extras naming the fragment and menu index to show.
 */
package com.zennoro.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zennoro.R;
import com.zennoro.activity.MainFrameActivity;

public class TripNotifier
{
  public TripNotifier(final Context context)
  {
    super();
    this.showNotification(context);
  }

  private void showNotification(final Context context)
  {
    Log.i("CommonNotification", "showNotification2");
    Intent resultIntent = new Intent(context, MainFrameActivity.class);
    // CLEAR_TOP with SINGLE_TOP brings back an existing MainFrameActivity and delivers the intent
    // to it, instead of stacking a new instance.
    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
        Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // A data Uri made from the current time makes each intent differ under Intent.filterEquals.
    // With request code 0 and FLAG_UPDATE_CURRENT, a matching PendingIntent would otherwise be
    // reused with only its extras replaced.
    resultIntent.setData(
        Uri.parse("custom://" + System.currentTimeMillis()));
    resultIntent.putExtra("fragmentName",
        "com.zennoro.activity.MyTripFragment");
    resultIntent.putExtra("fragmentMenuNum", 0);
    PendingIntent contentIntent = PendingIntent.getActivity(
        context, 0,
        resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(
        context)
        .setSmallIcon(R.drawable.notification_icon)
        .setContentTitle("行程结束")
        .setContentText("您有一个新行程，快来看看吧！");
    builder.setContentIntent(contentIntent);

    Notification n = builder.getNotification();
    // FLAG_AUTO_CANCEL removes the notification once the user taps it.
    n.flags |= Notification.FLAG_AUTO_CANCEL;
    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // The fixed id 0 makes each new notification from here replace the one before.
    notificationManager.notify(0, n);
  }
}
