/*
 * Robolectric tests that drive the analytics SDK the way the app does: through a screen that
 * reports its resume and pause, and through the three Cordova plug-in versions. Each test checks
 * what the SDK stored in its SQLite tables, the session ID held by the NeuDispatcher singleton,
 * and the POSTs that reached the collector. Before each test the clock is set to T0, the collector
 * address is written into the app's metadata and any session is ended. After each test the open
 * screen is paused and the metadata is restored. Because the SDK works on the main looper and on
 * its own thread, every step is followed by drain() before anything is read back.
 */
package com.neusoft.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.neusoft.sdk.cordova.NeuPluginForCordovaV1;
import com.neusoft.sdk.cordova.NeuPluginForCordovaV2;
import com.neusoft.sdk.cordova.NeuPluginForCordovaV3;
import com.neusoft.sdk.util.DBHelper;
import com.phonegap.api.PluginResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServer;

/** The analytics SDK as screens and Cordova plug-ins call it, against the replacement collector. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.neusoft.sdk") // the SDK then reads the clock the tests set
public class NeuServiceTest {
    /** This class's own sandbox loads its own server, so it listens on other ports than the other tests' one. */
    private static final String COLLECTOR = "127.0.0.1:8090";
    /** A screen as the app's screens call the SDK. */
    public static class Screen extends Activity {
        /**
         * NeuService is called after super in both callbacks, so the SDK sees each lifecycle step.
         * The class name NeuServiceTest$Screen becomes the page name "na" in the stored records.
         */
        @Override protected void onResume() { super.onResume(); NeuService.onResume(this); }
        @Override protected void onPause() { super.onPause(); NeuService.onPause(this); }
    }

    /**
     * T0 is a base time in seconds. at(n) sets the clock to (T0 + n) * 1000 ms, so a record
     * stamped after at(5) carries "ti" T0+5 and a span from at(0) to at(5) has "du" 5.
     */
    private static final long T0 = 1_700_000_000L;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Started once for the whole class and shared by every test. Tests therefore compare post
     * counts against a baseline taken mid-test rather than against absolute numbers.
     */
    private static ReplacementServer server;
    /**
     * This is the live metaData bundle of the package info Robolectric serves. Keys put here
     * (SERVICE_URL, SEND_STRATEGY, ONLY_WIFI) are the configuration the tests below rely on the
     * SDK to see.
     */
    private Bundle meta;
    /**
     * A copy taken before the test changes anything, so tearDown can restore the bundle.
     */
    private Bundle saved;
    /**
     * Null until open() runs; tearDown only pauses a screen that was opened.
     */
    private ActivityController<Screen> screen;

    @BeforeClass
    public static void startCollector() {
        // Property name and value pairs; each loop below steps by 2 to take one pair.
        String[] ports = {"stubserver.httpPort", "8090", "stubserver.gpsPort", "8095", "stubserver.pushPort", "8096"};
        for (int i = 0; i < 6; i += 2) System.setProperty(ports[i], ports[i + 1]);
        server = ReplacementServer.start();
        // The properties are set only for the span of start(), so nothing later in the JVM
        // inherits them.
        for (int i = 0; i < 6; i += 2) System.clearProperty(ports[i]);
    }

    @AfterClass
    public static void stopCollector() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // The clock is reset before anything else, so every timestamp a test sees starts from T0.
        at(0);
        meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        saved = new Bundle(meta);
        meta.putString("NeuSoftSDK_SERVICE_URL", COLLECTOR);
        // Ending any session here makes the first resume in each test begin a fresh session, as
        // the exit-then-resume tests show happens after onExit.
        NeuService.onExit();
    }

    @After
    public void tearDown() {
        // The SDK gets its onPause while the test's metadata is still in place.
        if (screen != null) pause();
        // The bundle is cleared before the copy is put back, so keys a test added, such as
        // SEND_STRATEGY or ONLY_WIFI, are removed.
        meta.clear();
        meta.putAll(saved);
    }

    @Test
    public void screenResumedAndPausedStoresItsPageAndTheDevice() throws Exception {
        open();
        at(5);
        pause();
        // An activity record ("cl" A) with count 1. Its "du" of 5 is the span from resume at T0 to
        // pause at T0+5, and "ti" is the pause time.
        assertEquals(List.of("{\"ty\":\"P\",\"cl\":\"A\",\"nu\":1,\"na\":\"NeuServiceTest$Screen\",\"du\":5,\"ti\":" + (T0 + 5) + "}"),
                rows("select msg from recordInfo"));
        // get(0) throws if the device row is missing, so an absent row fails the test as well.
        String device = rows("select msg from userInfo").get(0);
        assertTrue(device, device.contains("\"APPID\":\"zennoro\",\"Mac\":") && device.contains("\"Channel\":\"default\""));
        assertEquals(1, rows("select City from locationInfo").size());
    }

    @Test
    public void pageStartAndEndStoreAView() throws Exception {
        open();
        NeuService.onPageStart(screen.get(), "MyTripFragment");
        at(3);
        NeuService.onPageEnd(screen.get(), "MyTripFragment");
        drain();
        // A view record ("cl" V) from onPageStart/onPageEnd: "du" 3 is T0 to T0+3. Its key order
        // differs from the activity record, so the string is compared as a whole.
        assertEquals("{\"na\":\"MyTripFragment\",\"ty\":\"P\",\"cl\":\"V\",\"nu\":1,\"du\":3,\"ti\":" + (T0 + 3) + "}", last());
    }

    @Test
    public void eventsAreStoredCountedOrTimed() throws Exception {
        open();
        NeuService.onEvent(screen.get(), "newtrip", "");
        NeuService.onEventStart(screen.get(), "trip", "auto");
        at(7);
        NeuService.onEventEnd(screen.get(), "trip", "auto");
        drain();
        // The counted event has "nu" 1, "du" 0 and "ti" T0. The timed event has "nu" 0 and "du" 7
        // from its start at T0 to its end at T0+7, and it carries its label in "la".
        assertEquals(List.of("{\"ty\":\"E\",\"cl\":\"E\",\"nu\":1,\"na\":\"newtrip\",\"du\":0,\"ti\":" + T0 + ",\"la\":\"\",\"va\":\"0\"}",
                "{\"ty\":\"E\",\"cl\":\"E\",\"nu\":0,\"na\":\"trip\",\"du\":7,\"ti\":" + (T0 + 7) + ",\"la\":\"auto\",\"va\":\"0\"}"),
                rows("select msg from recordInfo"));
    }

    @Test
    public void accountIsStoredAsGivenOrAsMd5() throws Exception {
        open();
        NeuService.setAccount(screen.get(), "1001", false);
        drain();
        // The plain account is stored exactly as given.
        assertEquals(List.of("1001"), rows("select name from accountList"));
        NeuService.setAccount(screen.get(), "1001", true);
        drain();
        // After the second call there is still one row, now holding the hex digest. The hashed
        // call replaced the plain name rather than adding a row.
        assertEquals(List.of("b8c37e33defde51cf91e1e03e51657da"), rows("select name from accountList"));
    }

    @Test
    public void exitThenStartUploadsTheEarlierSessionAndEmptiesTheCache() throws Exception {
        open();
        NeuService.setAccount(screen.get(), "1001", false);
        pause();
        // The session ID is read directly off the dispatcher's field, before the exit.
        String first = NeuDispatcher.getInstance().sessionID;
        int posts = server.analyticsPosts().size();
        NeuService.onExit();
        screen.resume();
        drain();
        assertNotEquals(first, NeuDispatcher.getInstance().sessionID);
        List<String> got = server.analyticsPosts();
        // Exactly one new POST, a JSON array whose first element carries the ended session's ID,
        // its account and its "Operate" list with the screen's page.
        assertEquals(posts + 1, got.size());
        JSONArray sent = new JSONArray(got.get(posts));
        assertEquals(first, sent.getJSONObject(0).getString("SessionID"));
        assertEquals("1001", sent.getJSONObject(0).getString("username"));
        assertEquals("NeuServiceTest$Screen", sent.getJSONObject(0).getJSONArray("Operate").getJSONObject(0).getString("na"));
        // A successful upload leaves no cached session behind.
        assertEquals(0, pending());
    }

    @Test
    public void aCachedSessionWithoutAnAccountIsNotGivenTheEarlierOnesName() throws Exception {
        meta.putString("NeuSoftSDK_SERVICE_URL", "127.0.0.1:1"); // the collector is down, so both sessions stay cached
        open();
        NeuService.setAccount(screen.get(), "1001", false);
        pause();
        NeuService.onExit();
        screen.resume();
        drain();
        pause();
        NeuService.onExit();
        screen.resume();
        drain();
        JSONArray cached = DataCore.getInstance().getAllCache(app).getJSONArray("Data");
        // Both sessions stay cached. Only the first keeps "1001": onExit does not carry the
        // account into the next session.
        assertEquals(2, cached.length());
        assertEquals("1001", cached.getJSONObject(0).getString("username"));
        assertEquals("", cached.getJSONObject(1).getString("username"));
    }

    @Test
    public void sessionTimesOutOnlyAfterTheGapOnTheLastPageAndKeepsTheAccount() throws Exception {
        open();
        NeuService.setAccount(screen.get(), "1001", false);
        String first = NeuDispatcher.getInstance().sessionID;
        int posts = server.analyticsPosts().size();
        pause();
        // Resuming at T0+30 after a pause at T0 is a 30-second gap, and the session survives it.
        at(30);
        screen.resume();
        NeuService.onPageStart(screen.get(), "MyTripFragment");
        NeuService.onPageEnd(screen.get(), "MyTripFragment");
        drain();
        assertEquals(first, NeuDispatcher.getInstance().sessionID);
        // The last activity was at T0+30, so this page comes after a 31-second gap and starts a
        // new session. Together with at(31) in the next test, 30 s keeps a session and 31 s ends
        // it.
        at(61);
        NeuService.onPageStart(screen.get(), "MyTripFragment");
        NeuService.onPageEnd(screen.get(), "MyTripFragment");
        drain();
        assertNotEquals(first, NeuDispatcher.getInstance().sessionID);
        // The new session stored the account again, so a timeout keeps the account, unlike onExit.
        assertEquals(List.of("1001", "1001"), rows("select name from accountList"));
        assertEquals(posts, server.analyticsPosts().size()); // APP_START: no upload on a session change
    }

    @Test
    public void sessionidChangStrategyUploadsOnASessionChange() throws Exception {
        // With this strategy, a session change triggers an upload of the session that ended.
        meta.putString("NeuSoftSDK_SEND_STRATEGY", "SESSIONID_CHANG");
        open();
        String first = NeuDispatcher.getInstance().sessionID;
        int posts = server.analyticsPosts().size();
        pause();
        // A 31-second gap after the pause at T0, enough to end the session, as above.
        at(31);
        screen.resume();
        drain();
        List<String> got = server.analyticsPosts();
        assertEquals(posts + 1, got.size());
        assertEquals(first, new JSONArray(got.get(posts)).getJSONObject(0).getString("SessionID"));
        assertEquals(0, pending());
    }

    @Test
    public void uploadWaitsForWifiAndKeepsTheCacheWhenTheCollectorFails() throws Exception {
        // Mobile is connected and Wi-Fi is not, while ONLY_WIFI is on, so the exit and resume
        // below leave the ended session cached.
        network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true);
        network(ConnectivityManager.TYPE_WIFI, "WIFI", false);
        meta.putBoolean("NeuSoftSDK_ONLY_WIFI", true);
        open();
        pause();
        NeuService.onExit();
        screen.resume();
        drain();
        // The baseline is taken after the first drain, so the later +1 counts only the upload
        // triggered by the second broadcast.
        int posts = server.analyticsPosts().size();
        assertEquals(1, pending());
        network(ConnectivityManager.TYPE_WIFI, "WIFI", true);
        meta.putString("NeuSoftSDK_SERVICE_URL", "127.0.0.1:1");
        // Wi-Fi is up but the collector is unreachable; the broadcast makes the SDK try, and the
        // failed upload keeps the cache.
        connectivityChanged();
        assertEquals(1, pending());
        meta.putString("NeuSoftSDK_SERVICE_URL", COLLECTOR);
        // With the collector restored, the same broadcast now uploads and empties the cache.
        connectivityChanged();
        assertEquals(posts + 1, server.analyticsPosts().size());
        assertEquals(0, pending());
    }

    @Test
    public void pluginV1StoresAPageAndExitEndsTheSession() throws Exception {
        open();
        NeuPluginForCordovaV1 plugin = new NeuPluginForCordovaV1();
        // V1 works with a ctx field and returns a PluginResult per callback id.
        plugin.ctx = screen.get();
        assertEquals(PluginResult.Status.OK, plugin.execute("startPage", new JSONArray("[\"index.html\"]"), "1").getStatus());
        at(2);
        assertEquals(PluginResult.Status.OK, plugin.execute("endPage", new JSONArray("[\"index.html\"]"), "2").getStatus());
        drain();
        assertEquals("{\"na\":\"index.html\",\"ty\":\"P\",\"cl\":\"V\",\"nu\":1,\"du\":2,\"ti\":" + (T0 + 2) + "}", last());
        String first = NeuDispatcher.getInstance().sessionID;
        // The "exit" action ends the session, so the next startPage runs under a new session ID.
        assertEquals(PluginResult.Status.OK, plugin.execute("exit", new JSONArray(), "3").getStatus());
        plugin.execute("startPage", new JSONArray("[\"next.html\"]"), "4");
        drain();
        assertNotEquals(first, NeuDispatcher.getInstance().sessionID);
    }

    @Test
    public void pluginV2StoresATimedEvent() throws Exception {
        open();
        NeuPluginForCordovaV2 plugin = new NeuPluginForCordovaV2();
        // V2 takes its activity through a cordova field, set here to a method reference, and
        // reports success as a boolean.
        plugin.cordova = screen::get;
        assertTrue(plugin.execute("startEvent", new JSONArray("[\"pay\",\"card\"]"), null));
        at(4);
        assertTrue(plugin.execute("endEvent", new JSONArray("[\"pay\",\"card\"]"), null));
        drain();
        assertEquals("{\"ty\":\"E\",\"cl\":\"E\",\"nu\":0,\"na\":\"pay\",\"du\":4,\"ti\":" + (T0 + 4) + ",\"la\":\"card\",\"va\":\"0\"}", last());
    }

    @Test
    public void pluginV3StoresAnEventTimeAndAnAccount() throws Exception {
        open();
        NeuPluginForCordovaV3 plugin = new NeuPluginForCordovaV3();
        plugin.cordova = screen::get;
        at(10);
        // The duration is passed as a string of 3500 and is stored as "du" 3. "ti" is the current
        // clock, T0+10, not a start time.
        assertTrue(plugin.execute("setEventTime", new JSONArray("[\"load\",\"3500\"]"), null));
        assertTrue(plugin.execute("setAccount", new JSONArray("[\"1001\"]"), null));
        drain();
        assertEquals("{\"ty\":\"E\",\"cl\":\"E\",\"nu\":0,\"na\":\"load\",\"du\":3,\"ti\":" + (T0 + 10) + ",\"la\":\"\",\"va\":\"0\"}", last());
        assertEquals(List.of("1001"), rows("select name from accountList"));
    }

    @Test
    public void pluginsAcceptUnknownActionsAndRejectBadArguments() throws Exception {
        open();
        NeuPluginForCordovaV1 v1 = new NeuPluginForCordovaV1();
        v1.ctx = screen.get();
        NeuPluginForCordovaV2 v2 = new NeuPluginForCordovaV2();
        v2.cordova = screen::get;
        // An unknown action such as "share" is reported as success by both versions.
        assertEquals(PluginResult.Status.OK, v1.execute("share", new JSONArray(), "1").getStatus());
        assertTrue(v2.execute("share", new JSONArray(), null));
        // startPage with no argument gives ERROR in V1, and V2 returns false for a numeric
        // duration where a string is expected.
        assertEquals(PluginResult.Status.ERROR, v1.execute("startPage", new JSONArray(), "2").getStatus());
        assertFalse(v2.execute("setEventTime", new JSONArray("[\"load\",3500]"), null));
        drain();
        // Neither the accepted unknown action nor the rejected calls store a record.
        assertEquals(List.of(), rows("select msg from recordInfo"));
    }

    private void pause() {
        screen.pause();
        drain();
    }

    private void open() {
        // setup() runs create, start and resume, so the SDK's onResume has fired before the drain.
        screen = Robolectric.buildActivity(Screen.class).setup();
        drain();
    }

    /** Sets the clock to T0 plus the given seconds. */
    private static void at(int seconds) {
        SystemClock.setCurrentTimeMillis((T0 + seconds) * 1000);
    }

    private void network(int type, String name, boolean connected) {
        // The network info is registered under its type in the shadow ConnectivityManager,
        // replacing any earlier info for that type.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", name); // as a device names its networks
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, info);
    }

    private void connectivityChanged() {
        // The connectivity broadcast reaches the SDK's receiver, and the drain runs what that
        // receiver posts.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        drain();
    }

    /** Runs what the main looper and the SDK's thread hold. */
    private static void drain() {
        // The main looper runs first, because work it runs may post to the SDK thread. The SDK
        // thread is found by name, and if it does not exist yet nothing else is idled.
        ShadowLooper.idleMainLooper();
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if ("SessionAnalysisThread".equals(l.getThread().getName())) shadowOf(l).idle();
        }
    }

    private int pending() throws Exception {
        // The number of sessions still cached, read from the "Data" array DataCore returns.
        return DataCore.getInstance().getAllCache(app).getJSONArray("Data").length();
    }

    private String last() {
        List<String> r = rows("select msg from recordInfo");
        // Throws on an empty table, so callers use it only after something was stored.
        return r.get(r.size() - 1);
    }

    private List<String> rows(String sql) {
        List<String> out = new ArrayList<>();
        // A new DBHelper opens the SDK's database on each call; try-with-resources closes the
        // cursor. Only the first column is read, as a string.
        try (Cursor c = new DBHelper(app).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }
}
