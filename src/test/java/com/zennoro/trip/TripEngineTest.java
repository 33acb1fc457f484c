/*
 * Runs the trip pipeline end to end under Robolectric. Simulated fixes from the shadow
 * LocationManager reach TripScheduler, which starts and stops trips in TripManager. Rows are
 * stored in GpsTable and uploaded by the socket client to the replacement server. Tests either
 * start AutoModeService the app's way, through the APPSTARTED broadcast, or drive TripScheduler
 * and TripManager directly. Commands reach the service as AutoModeOperation broadcasts carrying an
 * OperationType. Both managers come from getInstance and outlive a test, so tearDown clears the
 * handler, stops the scheduler and destroys any service before the next test runs.
 */
package com.zennoro.trip;

import static com.zennoro.socket.SocketMinaClientTest.login;
import static com.zennoro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennoro.bean.GpsTable;
import com.zennoro.bean.RunningUiInfo;
import com.zennoro.bean.TripTrack;
import com.zennoro.socket.SocketMinaClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import stubserver.ReplacementServer;

/** The trip engine fed with GPS fixes, uploading to the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TripEngineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's LocationManager. simulateLocation feeds fixes, setProviderEnabled
     * toggles GPS, and its list of GPS requests tells whether anything is collecting.
     */
    private final ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
    /**
     * Holds copies of the messages TripManager posts to a test's handler. Message.obtain(m) copies
     * them because the looper recycles the original after dispatch.
     */
    private final List<Message> ui = new ArrayList<>();
    /**
     * Set by startService; tearDown destroys it unless the test already did so and set it to null.
     */
    private ServiceController<AutoModeService> service;
    private String user;

    /**
     * Builds a fix with 5 m accuracy and the current time. Speed is in m/s, and stored rows are
     * checked against km/h: 12 m/s gives 12 × 3.6.
     */
    static Location fix(double lon, double lat, float mps, float bearing) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setSpeed(mps);
        l.setBearing(bearing);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** A short drive, one fix per collector poll: start, speed up, brake hard, turn, stop. */
    private void drive() throws InterruptedException {
        // Pairs of speed in m/s and bearing. A bearing of 0 moves the position east and 90 moves
        // it north.
        float[][] d = {{0, 0}, {8, 0}, {14, 0}, {20, 0}, {25, 0}, {5, 0}, {12, 90}, {0, 90}};
        double lon = 121.60, lat = 38.90;
        for (float[] f : d) {
            // Each step moves speed × 2 metres, using about 87 km per degree of longitude at
            // 38.9°N and 111 km per degree of latitude. For example, 8 m/s adds 16 m, which is
            // 16/87000 ≈ 0.000184°.
            lon += f[1] == 0 ? f[0] * 2 / 87000.0 : 0;
            lat += f[1] == 90 ? f[0] * 2 / 111000.0 : 0;
            gps.simulateLocation(fix(lon, lat, f[0], f[1]));
            Thread.sleep(2500);
        }
    }

    private boolean collecting() {
        // Collection counts as on while any GPS request is registered with the shadow manager.
        return !gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty();
    }

    private void send(OperationType op) {
        // The service registers a receiver for this action (the destroy check in the first test
        // relies on it), and the command travels in the Operation extra.
        app.sendBroadcast(new Intent("AutoModeOperation").putExtra("Operation", op));
    }

    @Before
    public void setUp() throws Exception {
        user = login();
        // GPS must be enabled, or detection stops, as the switch test shows.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Clears rows from earlier tests so trip queries and the isup check see only this test's
        // rows.
        DataSupport.deleteAll(GpsTable.class);
    }

    @After
    public void tearDown() {
        TripManager.getInstance().setHandler(null);
        TripScheduler.getInstance().stop();
        if (service != null) service.destroy();
    }

    private void startService() throws InterruptedException {
        // the app's start broadcast reaches BootCompletedReceiver, which starts AutoModeService
        app.sendBroadcast(new Intent("com.zennoro.APPSTARTED"));
        // Idling delivers the broadcast, so the receiver's service start is recorded in the shadow
        // application.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoModeService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start, so the service is built from the captured intent and
        // created by hand.
        service = Robolectric.buildService(AutoModeService.class, started).create();
        // The service connects the shared socket client; state 2 is the connected state.
        waitFor(() -> SocketMinaClient.getInstance().getSocketState() == 2);
    }

    @Test
    public void bootStartsDetectionThatRecordsAndUploadsADrive() throws Exception {
        startService();
        assertTrue(collecting());
        drive();
        // the judge found the drive; the samples after it are stored in km/h and uploaded
        TripManager tm = TripManager.getInstance();
        assertTrue(tm.isTripping());
        List<GpsTable> rows = DataSupport.where("tripId = ?", "" + tm.getTripId()).find(GpsTable.class);
        assertTrue(rows.size() >= 3);
        // The drive ends with a 0 m/s fix.
        assertEquals(0, rows.get(rows.size() - 1).getSpeed(), 0);
        // The 12 m/s northward fix must be stored with bearing 90 and speed 12 × 3.6 km/h.
        assertTrue(rows.stream().anyMatch(r -> r.getBearing() == 90 && r.getSpeed() == 12 * 3.6));
        // without a screen: a long stop ends the trip and posts the notification
        Location parked = fix(121.61, 38.91, 0, 90);
        // Feeds the same parked fix straight into the scheduler until the trip ends, at most 200
        // times, so a judge that never ends it fails the test instead of looping forever.
        for (int k = 0; k < 200 && tm.isTripping(); k++) TripScheduler.getInstance().onLocation(parked);
        assertFalse(tm.isTripping());
        // No handler is set, so the end of the trip is announced by notification 0.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0));
        String trip = "" + rows.get(0).getTripId();
        // Every row becomes isup 1 once it is uploaded.
        waitFor(() -> DataSupport.where("isup != ?", "1").find(GpsTable.class).isEmpty());
        assertTrue(ReplacementServer.start().gpsPoints(user, trip).size() >= 3);
        waitFor(() -> !ReplacementServer.start().trips(user).isEmpty());
        service.destroy();
        service = null;
        assertEquals(0, SocketMinaClient.getInstance().getSocketState());
        // Destroying the service also unregisters its operation receiver.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("AutoModeOperation")).isEmpty());
    }

    @Test
    public void tripStartedByHandSumsTheDistanceAndEndsOnTheUsersWord() throws Exception {
        startService();
        TripManager tm = TripManager.getInstance();
        // Stands in for RunningActivity's handler and collects the UI updates.
        tm.setHandler(new Handler(Looper.getMainLooper(), m -> ui.add(Message.obtain(m))));
        // what RunningActivity does: start the trip, tell the service
        tm.startTrip();
        send(OperationType.USERSTARTTRIP);
        shadowOf(Looper.getMainLooper()).idle();
        TripScheduler.getInstance().startSleep(600);
        drive();
        // Waits for at least six updates; the last one carries the final distance and speed.
        waitFor(() -> ui.size() >= 6);
        RunningUiInfo last = (RunningUiInfo) ui.get(ui.size() - 1).obj;
        // The first message after startTrip must be 1003.
        assertEquals(1003, ui.get(0).what);
        // The drive covers (8+14+20+25+5) × 2 = 144 m east plus 12 × 2 = 24 m north, so about
        // 0.168 km, inside 0.1–0.4.
        assertTrue(last.distance > 0.1 && last.distance < 0.4);
        assertEquals(0, last.speed, 0);
        // the user ends it as RunningActivity.endTrip does; auto mode goes on
        String trip = "" + tm.getTripId();
        tm.stopTrip();
        send(OperationType.USERENDTRIP);
        shadowOf(Looper.getMainLooper()).idle();
        // Ending a trip by hand leaves auto detection collecting.
        assertTrue(collecting());
        waitFor(() -> !ReplacementServer.start().trips(user).isEmpty());
        assertFalse(ReplacementServer.start().gpsPoints(user, trip).isEmpty());
    }

    @Test
    public void aTripNearThePrimeMeridianSumsItsDistance() {
        TripManager tm = TripManager.getInstance();
        tm.setHandler(new Handler(Looper.getMainLooper(), m -> ui.add(Message.obtain(m))));
        tm.startTrip();
        for (int k = 0; k < 3; k++) {
            TripTrack tt = new TripTrack();
            tt.setTripTrack(1, "2024-05-01 08:00:0" + k, -0.12, 51.50 + k * 0.001, 15);
            tm.onTrack(tt, fix(-0.12, 51.50 + k * 0.001, 15, 0));
        }
        // Runs the queued UI messages before the trip is stopped and the last one is read.
        shadowOf(Looper.getMainLooper()).idle();
        tm.stopTrip();
        // Two steps of 0.001° latitude are about 2 × 111 m = 0.222 km, so the check is 0.22 within
        // 0.01.
        assertEquals(0.22, ((RunningUiInfo) ui.get(ui.size() - 1).obj).distance, 0.01);
    }

    @Test
    public void judgedStopGoesToTheScreenFirstAndEndsTheTripWithoutOne() throws Exception {
        TripScheduler ts = TripScheduler.getInstance();
        TripManager tm = TripManager.getInstance();
        // The manager listens to the scheduler directly, with no service running.
        ts.setListener(tm);
        // the collector polls too: it reads the same fixes as the test feeds
        gps.simulateLocation(fix(121.6, 38.9, 15, 0));
        ts.start(app, true);
        // driving fixes start the trip (the collector's own polls may interleave with these)
        for (int k = 0; k < 10 && !tm.isTripping(); k++) ts.onLocation(fix(121.6 + k * 0.001, 38.9, 15, 0));
        assertTrue(tm.isTripping());
        // The handler is attached only after the start, so ui holds just the messages about the
        // stop.
        tm.setHandler(new Handler(Looper.getMainLooper(), m -> ui.add(Message.obtain(m))));
        Location parked = fix(121.61, 38.9, 0, 0);
        // The shadow now reports the parked fix, so collector polls stop supplying driving fixes
        // between the test's own.
        gps.simulateLocation(parked);
        // Idles after each parked fix so a 1004 message is seen as soon as it is posted, for at
        // most 200 fixes.
        for (int k = 0; k < 200 && ui.stream().noneMatch(m -> m.what == 1004); k++) {
            ts.onLocation(parked);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // with RunningActivity attached: it is asked (message 1004) and the trip goes on
        assertTrue(ui.stream().anyMatch(m -> m.what == 1004));
        assertTrue(tm.isTripping());
        // With the handler gone, one more parked fix must end the trip and post notification 0.
        tm.setHandler(null);
        ts.onLocation(parked);
        assertFalse(tm.isTripping());
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0));
    }

    @Test
    public void autoModeAndGpsSwitchesStopAndRestartDetection() throws Exception {
        startService();
        // the settings switch turns auto mode off and on
        com.zennoro.activity.SessionManager.getInstance().setAutoSync(false);
        send(OperationType.AUTOMODECLOSE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(collecting());
        com.zennoro.activity.SessionManager.getInstance().setAutoSync(true);
        send(OperationType.AUTOMODEOPEN);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(collecting());
        // GPS switched off in the system settings, then on again
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // No broadcast is sent here; idling lets the provider change reach the running detection.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(collecting());
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(collecting());
    }

    @Test
    public void appStartRestoresTheAutoModeTheSettingsStored() {
        // The nickname from login names the per-user automode preferences file.
        String nick = com.zennoro.activity.SessionManager.getInstance().getNickname();
        app.getSharedPreferences("token", 0).edit().putString("token", "t1").putString("userid", user)
                .putString("username", nick).commit();
        // Auto mode is off in the per-user file; the application's onCreate must load that into
        // the session.
        app.getSharedPreferences(nick + "automode", 0).edit().putBoolean("automode", false).commit();
        // Clears the in-memory token before the app start is run again.
        com.zennoro.activity.SessionManager.getInstance().setToken(null);
        app.onCreate();
        assertFalse(com.zennoro.activity.SessionManager.getInstance().isAutoSync());
    }
}
