/*
 * Keeps auto mode in step across three places when the switch toggles: the SessionManager
 * auto-sync flag, an "AutoModeOperation" broadcast carrying AUTOMODEOPEN or AUTOMODECLOSE under
 * "Operation", and the "automode" boolean in the given preferences. Both branches run the same
 * steps in the same order and differ only in the value.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.zennoro.trip.OperationType;

class AutoModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MySettingtFragment fragment;
    private final SharedPreferences preferences;

    AutoModeCheckedListener(MySettingtFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("MySettingtFragment", "onCheckedChanged");
        if (isChecked == true) {
            SessionManager.getInstance().setAutoSync(true);
            Intent intent = new Intent("AutoModeOperation");
            intent.putExtra("Operation", OperationType.AUTOMODEOPEN);
            fragment.parentContext.sendBroadcast(intent);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("automode", true);
            // commit() writes to disk synchronously, so a later read of "automode" sees the new
            // value.
            editor.commit();
        } else {
            SessionManager.getInstance().setAutoSync(false);
            Intent intent = new Intent("AutoModeOperation");
            intent.putExtra("Operation", OperationType.AUTOMODECLOSE);
            fragment.parentContext.sendBroadcast(intent);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("automode", false);
            editor.commit();
        }
    }
}
