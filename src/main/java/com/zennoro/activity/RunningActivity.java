package com.zennoro.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.RunningUiInfo;
import com.zennoro.trip.OperationType;
import com.zennoro.trip.TripManager;
import com.zennoro.trip.TripScheduler;
import com.zennoro.widget.PushNotifier;
import com.zennoro.widget.SliderRunningLayout;
import com.zennoro.widget.StopTripDialog;
import com.zennoro.widget.TripNotifier;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * <p><b>Description:</b>
 *
 * <p>This class is main activity when user starts a trip.
 * It shows the information about the trip.
 * 
 * </p>
 */


public class RunningActivity extends Activity {
    private TextView speedText = null;//TextView to display the speed
    private Chronometer timer = null;//the timing control
    private TextView mileageText = null;//mileagetext to display the distance
    private ImageView signalImage = null;//the signal of GPS
    /**
     * Index 0 means no effective GPS signal and index 1 means a good signal, as selected in
     * updateRunningUi.
     */
    private Integer[] signalIcons = {R.drawable.signal_none, R.drawable.signal_big};//the icons of signal
    
    private TripManager tripManager;//the interface to manager the trip
    private Handler uiHandler;//handler the notify the event
    private EndTripHandler runningHandler;
    private SliderRunningLayout sliderLayout;
    StopTripDialog runningDialog;
    private NotificationManager notificationManager;//notify canceling
    
    /**
     * getTripId is in whole seconds. onResume compares this value to detect whether the running
     * trip is still the one this instance started or joined.
     */
    private int tripStartTime; // To check if the trip started by this instance is the running one. 
    boolean active = true; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("RunningActivity", "onCreate");
        ZennoroApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_running);
        
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        PushNotifier.cancelAllNotifications(notificationManager);
        
        speedText = (TextView) findViewById(R.id.text_speed_running);
        mileageText = (TextView)findViewById(R.id.text_mileage_running);
        applyFont(mileageText);
        signalImage = (ImageView)findViewById(R.id.signal_strength);
        signalImage.setImageResource(signalIcons[0]);
        timer = (Chronometer)findViewById(R.id.chro_time);
        tripManager = TripManager.getInstance();
        if (tripManager.isTripping()) {
            // Despite its name, pastSeconds holds milliseconds. A trip started 1000 s ago gives
            // 1,000,000, so the chronometer resumes at 16:40. Precision is limited to whole
            // seconds.
            long pastSeconds = (new Date().getTime() / 1000 - tripManager.getTripId()) * 1000;
            tripStartTime = tripManager.getTripId();
            timer.setBase(SystemClock.elapsedRealtime() - pastSeconds);
            // The broadcast is sent whether this instance starts the trip or joins one already
            // running.
            Intent intent = new Intent("AutoModeOperation");
            intent.putExtra("Operation", OperationType.USERSTARTTRIP);
            sendBroadcast(intent);
        } else {
            tripManager.startTrip();
            tripStartTime = tripManager.getTripId();
            Intent intent = new Intent("AutoModeOperation");
            intent.putExtra("Operation", OperationType.USERSTARTTRIP);
            sendBroadcast(intent);
            timer.setBase(SystemClock.elapsedRealtime()); 
        }
        timer.start();
        TripScheduler.getInstance().startSleep(600L);
        
        sliderLayout = (SliderRunningLayout) this.findViewById(R.id.sliderLayout);
        SlidingBarHandler handler = new SlidingBarHandler(this);
        sliderLayout.setMainHandler(handler);
        runningHandler = new EndTripHandler(this);
        
        uiHandler = new RunningHandler(this);
        tripManager.setHandler(uiHandler);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the first back press finishes the screen, and held-key repeats are ignored. The
        // trip itself keeps running because tripManager.stopTrip() is not called.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            ZennoroApplication.getInstance().finishActivity(RunningActivity.class);  
            ret = true;
        } 
        return ret; 
    }

    @Override
    protected void onPause() {
        NeuService.onPause(this);
        // Trip updates are detached while paused. onResume re-attaches them only if the same trip
        // is still running.
        tripManager.setHandler(null);
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        NeuService.onResume(this);
        // If the trip has stopped or a different trip started meanwhile, this screen is closed
        // instead of showing stale data.
        if (tripManager.isTripping() && tripStartTime == tripManager.getTripId()) {
            tripManager.setHandler(uiHandler);
        } else {
            ZennoroApplication.getInstance().finishActivity(RunningActivity.class);  
        }
        super.onResume();
    }
    
    final void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // This vibrates for 200 ms.
        vibrator.vibrate((long)100*2);   
    }
    
    private String formatDistance(double distance) {
        DecimalFormat decimalFormater; 
        if (100 - distance > 1e-6) {
            decimalFormater = new DecimalFormat("#0.0");
        } else {
            decimalFormater = new DecimalFormat("#0");
        }
        return decimalFormater.format(distance);
    }
    
    private void applyFont(TextView v) {
        Typeface font = Typeface.createFromAsset(getAssets(), APP_CONST.FONT_ADELE_LIGHT_WEBFONT);
        v.setTypeface(font);
    }
    
    /**
     * <method name="RunningActivity.updateRunningUi">
     * update the UI to display the information such as speed, distance and GPS signal <br>
     * 
     * </method>
     */
    public void updateRunningUi(RunningUiInfo runningInfo) {
        mileageText.setText(formatDistance(runningInfo.distance));
        // Speed uses the same rule as distance, so 45.26 is shown as "45.3km/h" and 120.4 as
        // "120km/h".
        speedText.setText(formatDistance(runningInfo.speed)+"km/h");
        
        if (runningInfo.isEffective) {
            signalImage.setImageResource(signalIcons[1]);
        } else {
            signalImage.setImageResource(signalIcons[0]);
        }
    }
    
    /**
     * <method name="RunningActivity.showRunningDialog">
     * show the pop window to hint the user to stop trip <br>
     * 
     * </method>
     */
    public void showRunningDialog(Context context) {
        // While runningDialog is non-null, further calls do nothing, so at most one stop dialog is
        // shown.
        if (runningDialog == null) {
            runningDialog = new StopTripDialog(this, runningHandler);
            runningDialog.show();
            runningDialog.setStopTripListener(new TripEndDialogListener(this));
            TripScheduler.getInstance().startSleep(300L);
        }
    }

    /**
     * <method name="RunningActivity.endTrip">
     * stop the trip and finish this activity with a result <br>
     * 
     * </method>
     */
    public void endTrip(boolean normal) {
        // The trip is stopped before the screen closes. Only a normal end creates a TripNotifier.
        tripManager.stopTrip();
        Intent backIntent = new Intent();
        if (normal) {
            new TripNotifier(getApplicationContext());//notify the message that the trip is stopped
        }
        // The result code 20 with an empty intent is set before the activity is finished so the
        // caller receives it.
        setResult(20, backIntent); 
    	    ZennoroApplication.getInstance().finishActivity(RunningActivity.class);   
    }
}
