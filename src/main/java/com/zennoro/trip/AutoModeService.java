/*
 * Keeps trip detection running in the background. On creation it links the TripScheduler and
 * TripManager singletons, starts the socket client thread, and starts automatic GPS collection
 * when isGpsReady allows it. Changes to the location-providers setting reach GpsObserver, which
 * broadcasts an "AutoModeOperation" intent. That broadcast, like the AUTOENDTRIP one TripScheduler
 * sends, arrives through AutoModeReceiver at onOperation, which picks a handler by OperationType.
 * The handlers drive the scheduler through start, startTrack or stop, and some consult
 * TripManager.isTripping so that an active trip is not cut off.
 */
package com.zennoro.trip;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.zennoro.activity.SessionManager;
import com.zennoro.socket.SocketMinaClient;

/**
 * Auto mode service
 * 
 * （1）启动时启动GpsObserver
 * （1）响应Operation
 */
public class AutoModeService extends Service{

    /**
     * android locationManager object
     */
    LocationManager locationManager;

    /**
     * Singleton socket client; ServiceHandler reaches it through this field to stop it on a
     * connection-close message.
     */
    SocketMinaClient socketClient;
    /*
     * Auto mode manager
     */
    private TripScheduler manager;
    /*
     * Trip Manager
     */
    private TripManager tripManager;
    /**
     * Both are created with the instance but only take effect once onCreate registers them, and
     * stop when onDestroy unregisters them.
     */
    private BroadcastReceiver operationReceiver = new AutoModeReceiver(this);
    private final ContentObserver gpsObserver = new GpsObserver(this, null);
    

    /**
     * operation on intent, and adjust trip manager's action
     */
    final void onOperation(Context context, Intent intent) {
        // Other actions and broadcasts without an OperationType extra are ignored; the switch has
        // no default, so an unlisted constant does nothing.
        if (context == null || intent == null || !intent.getAction().equals("AutoModeOperation"))
            return;
        Log.i("AutoModeService", "operationAutoMode");
        Object l_extra = intent.getSerializableExtra("Operation");
        if (!(l_extra instanceof OperationType)) 
            return;
        OperationType l_operation = (OperationType) l_extra;
        switch (l_operation) {
        // （1）gps is opened
        case GPSOPEN:
            onGpsOpen();
            break;
        // （2）gps is closed
        case GPSCLOSE:
            onGpsClose();
            break;
        case AUTOMODEOPEN:
            onAutoModeOpen();
            break;
        case AUTOMODECLOSE:
            onAutoModeClose();
            break;
        // （3）user login
        case USERLOGIN:
            onUserLogin();
            break;
        case USERLOGINOUT:
            onUserLogout();
            break;
        // （4）trip is started
        case USERSTARTTRIP:
            onUserStartTrip();
            break;
        // （5）trip is stopped
        case USERENDTRIP:
            onUserEndTrip();
            break;
        case AUTOENDTRIP:
            onAutoEndTrip();
            break;
        }
    }

    private void onGpsOpen(){
        if (isGpsReady()) {
            manager.start(this,true);
        }
    }

    private void onGpsClose(){
        // Losing GPS or auto mode does not end a trip in progress; collection stops only when
        // TripManager reports no trip.
        if (!tripManager.isTripping()) {
            manager.stop();
            
        }        
    }
    
    private void onAutoModeOpen(){
        if (isGpsReady()) {
            manager.start(this,true);
        }
    }

    private void onAutoModeClose(){
        if (!tripManager.isTripping()) {
            manager.stop();
            
        }        
    }
    
    private void onUserLogin(){
        if (isGpsReady()) {
            // startTrack restarts the native module and a fresh collector even when already
            // running, unlike start, which leaves a running scheduler alone.
            manager.startTrack(this);
        }
    }

    private void onUserLogout(){
        // Stops unconditionally; TripScheduler.stop also calls the listener's onStop, so a trip in
        // progress is ended.
        manager.stop();
    }

    private void onUserStartTrip(){
            // Runs regardless of isGpsReady: with isAutoStart false the scheduler calls onDrive
            // and enters DRIVE, whether or not collection was already running.
            manager.start(this,false);
    }

    private void onUserEndTrip(){
        // Stop first so the user's trip is ended, then restart in auto mode so detection resumes;
        // the restart is skipped when GPS, login or auto sync is missing.
        manager.stop();
        if (isGpsReady()) {
            manager.start(this,true);
        }
    }

    private void onAutoEndTrip(){
        // Sent by TripScheduler after it ended a trip itself; collection keeps running for the
        // next trip unless the preconditions no longer hold.
        if (!isGpsReady()) {
            manager.stop();
        }
    }
    
    private void startSocketClient() {
        ServiceHandler handler = new ServiceHandler(AutoModeService.this);
        socketClient.initClient(handler, getApplicationContext());
        socketClient.IS_RECONNECT = true;
        // The client's run method executes on a new thread, so onCreate returns without waiting on
        // the connection.
        new Thread(socketClient).start();
    }
    
    private boolean isGpsReady() {
        boolean isGpsServiceOpen = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Login means a non-null, non-empty user id; all three checks must hold, so GPS on but
        // auto sync off returns false.
        boolean isUserLogin = SessionManager.getInstance().getUserId() != null && !SessionManager.getInstance().getUserId().isEmpty();
        boolean isAutoSync = SessionManager.getInstance().isAutoSync();
        return isGpsServiceOpen && isUserLogin && isAutoSync;
    }
    

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("AutoModeService", "onCreate");
        manager = TripScheduler.getInstance();
        tripManager = TripManager.getInstance();
        socketClient=SocketMinaClient.getInstance();
        // The listener must be set before any start call, because start and onLocation call it
        // directly.
        manager.setListener(tripManager);
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        
        startSocketClient();
        
        //start gps collection if it can
        if (isGpsReady()) {
            manager.start(this,true);
        }
        // Observes the location-providers setting; notifyForDescendants false limits it to that
        // exact URI.
        this.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false, 
                this.gpsObserver);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("AutoModeOperation");
        // From API 33 a dynamic receiver must declare its export state; registering it not
        // exported keeps other apps from delivering to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(operationReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(operationReceiver, iFilter);
        }
    }
    
    @Override
    public void onDestroy() {
        // Unregisters what onCreate registered so no operation reaches a destroyed service; the
        // scheduler itself is not stopped here.
        getContentResolver().unregisterContentObserver(gpsObserver);
        unregisterReceiver(operationReceiver);
        // stop socket client
        SocketMinaClient.getInstance().stopSocketClientOperation();
        super.onDestroy();
        Log.i("AutoModeService", "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("AutoModeService", "onStartCommand");
        // Returns the framework's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

}
