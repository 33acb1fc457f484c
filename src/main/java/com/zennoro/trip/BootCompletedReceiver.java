package com.zennoro.trip;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

/**
 * listen boot completed event
 * <ul>
 * <li>handle com.zennoro.APPSTARTED</li>
 * <li>handle android.intent.action.BOOT_COMPLETED</li>
 * </ul>
 */
public class BootCompletedReceiver extends BroadcastReceiver{

    /**
     * resolve the implicit service intent into an explicit one, or null if
     * there is not exactly one match
     */
    public static Intent resolveService(Context context, Intent implicitIntent){
        // Exactly one matching service is required. Zero or several matches, or a null list,
        // return null.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentServices(implicitIntent, 0);
        // Make sure only one match was found
        if (list == null || list.size() != 1) {
            return null;
        }
        // Get component info and create ComponentName
        ResolveInfo serviceInfo = list.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Create a new intent. Use the old one for extras and such reuse
        Intent explicitIntent = new Intent(implicitIntent);
        // Set the component to be explicit
        explicitIntent.setComponent(component);
        return explicitIntent;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only boot completed and the app's own "com.zennoro.APPSTARTED" action start the
        // service.
        if (context== null || intent == null || !(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)||intent.getAction().equals("com.zennoro.APPSTARTED")))
            return;
        Log.i("BootCompletedReceiver", intent.getAction());
        // The intent already names AutoModeService, so the query in resolveService can match only
        // that component.
        Intent serIntent = new Intent(context, AutoModeService.class);
        serIntent.setAction("com.zennoro.tripmanagement.AutoModeService");        
        Intent  eintent=new Intent(resolveService(context, serIntent));
        context.startService(eintent);
    }

}
