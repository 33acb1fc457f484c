/*
 * Listens for connectivity-change broadcasts and calls NeuDispatcher.onUpload whenever at least
 * one network reports itself connected.
 */
package com.neusoft.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver extends BroadcastReceiver {

    public NetworkReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            boolean isConnect = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Scans every network rather than only the active one and stops at the first in
                // CONNECTED state; a missing manager or a null array leaves isConnect false, so no
                // upload happens.
                NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
                if(networkInfo!=null){
                    for (int i = 0; i < networkInfo.length; i++) {
                        if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnect = true;
                            break;
                        }
                    }
                }
            }
            if (isConnect) {
                // The application context is passed on rather than the receiver's own context.
                NeuDispatcher.getInstance().onUpload(context.getApplicationContext());
            }
        }
    }
}
