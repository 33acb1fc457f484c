/*
 * Robolectric tests drive the push SDK end to end. The app's PushServices hosts the service
 * binder, ReplacementServer provides account, invite and push endpoints, and a receiver registered
 * in setUp records every SDK broadcast into seen. Job tests go through SacaCloudPush calls and the
 * alarm manager's scheduled intents. Rule tests talk to HTTPPersistentConnection or to the
 * binder's listener directly, often against a one-shot socket server from fake. Waiting is done by
 * polling: await runs the service, drains the main looper and sleeps until a condition holds.
 */
package com.neusoft.saca.cloudpush.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.neusoft.saca.cloudpush.sdk.Exception.BaseException;
import com.neusoft.saca.cloudpush.sdk.code.ConnectionType;
import com.neusoft.saca.cloudpush.sdk.http.ConnectionListener;
import com.neusoft.saca.cloudpush.sdk.http.HTTPPersistentConnection;
import com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService;
import com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo;
import com.zennoro.activity.SessionManager;
import com.zennoro.activity.ZennoroPushReceiver;

import org.json.JSONObject;
import com.zennoro.PushServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/** The push SDK as the app calls it, against the replacement push server. */
@RunWith(RobolectricTestRunner.class)
public class SacaCloudPushTest {
    /**
     * Each test starts a fresh server. A test that stops it starts another one and stores it here.
     */
    private ReplacementServer server;
    private Application app;
    private PushServices services;
    /**
     * Every broadcast caught since setUp, in arrival order; only initAskingToUnregisterUnregisters
     * clears it.
     */
    private final List<Intent> seen = new ArrayList<>();

    @Before
    public void setUp() {
        server = ReplacementServer.start();
        app = RuntimeEnvironment.getApplication();
        services = new PushServices(app);
        // The four SDK actions share one prefix. The receiver keeps every matching intent so tests
        // can look for any of them later.
        IntentFilter f = new IntentFilter();
        for (String a : new String[] {"REGISTRATION", "UNREGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED"}) {
            f.addAction("com.neusoft.saca.cloudpush.sdk." + a);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                seen.add(i);
            }
        }, f);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void initRegistersConnectsAndDeliversPushedMessage() throws Exception {
        // a sends the invite and b is the signed-in user who has to receive it.
        JSONObject a = account(), b = account();
        String me = signIn(b);
        SacaCloudPush.init(app, me);
        Intent reg = awaitBroadcast(SacaCloudPush.ACTION_REGISTER_ID);
        assertEquals(me, reg.getStringExtra("DEVICE_TOKEN"));
        assertEquals(app.getPackageName(), reg.getPackage());
        // Registration is finished at this point, but the push link opens separately, so its
        // presence on the server is polled.
        await(() -> server.pushConnected(me));
        assertTrue(alarms().contains(SacaCloudPush.ACTION_HEART_BEAT));
        // The last registration the server recorded has to carry the app key.
        assertTrue(server.pushRegistrations().get(server.pushRegistrations().size() - 1).contains("YOUR_PUSH_APP_KEY"));
        assertEquals(me, SacaCloudPush.getDeviceToken(app));
        assertEquals("YOUR_PUSH_APP_KEY", SacaCloudPush.getAppkey(app));
        assertEquals("http://127.0.0.1:8080/CloudPushANC/", SacaCloudPush.getLoginURL(app));
        assertEquals("http://127.0.0.1:8086/push/", SacaCloudPush.getConnectionURL(app));
        // register with a sender id has to answer the same udid that getUdid reports.
        assertEquals(SacaCloudPush.getUdid(app), SacaCloudPush.register(app, "sender-4711"));

        // The server turns a's invite into a push to me over the live link.
        post("friend/invite", "{\"token\":\"" + a.getString("token") + "\",\"inviteeid\":\"" + me + "\"}");
        Intent msg = awaitBroadcast(SacaCloudPush.ACTION_MESSAGE_RECEIVED);
        assertEquals("YOUR_PUSH_APP_KEY", msg.getStringExtra("APPKEY"));
        assertEquals(app.getPackageName(), msg.getPackage());
        // EXTRA_MESSAGE holds the whole pushed line as JSON, and its CNTT is itself a JSON string
        // that carries the message type.
        JSONObject line = new JSONObject(msg.getStringExtra("EXTRA_MESSAGE"));
        assertEquals("FRIEND_INVITE", new JSONObject(line.getString("CNTT")).getString("type"));
        assertEquals(line.getLong("MsgId"), msg.getLongExtra("EXTRA_NOTIFICATION_ID", 0));
        // The receivers registered for this intent have to include the app's ZennoroPushReceiver.
        assertTrue(shadowOf(app).getReceiversForIntent(msg).stream().anyMatch(r -> r instanceof ZennoroPushReceiver));
    }

    @Test
    public void serverGoneSetsReconnectAlarmThatReconnects() throws Exception {
        String me = connect();
        // With the server gone the link drops, and the SDK has to replace the heartbeat alarm with
        // a reconnect alarm.
        server.stop();
        await(() -> alarms().contains(SacaCloudPush.ACTION_RECONNECT));
        assertFalse(alarms().contains(SacaCloudPush.ACTION_HEART_BEAT));

        server = ReplacementServer.start();
        // Firing the pending reconnect alarm against the new server has to bring the same user
        // back online.
        fire(SacaCloudPush.ACTION_RECONNECT);
        await(() -> server.pushConnected(me));
    }

    @Test
    public void heartbeatKeepsLiveLinkAndReconnectsAfterServerTimeOut() throws Exception {
        String me = connect();
        // A heartbeat on a live link keeps the link and schedules no reconnect.
        fire(SacaCloudPush.ACTION_HEART_BEAT);
        assertTrue(server.pushConnected(me));
        assertFalse(alarms().contains(SacaCloudPush.ACTION_RECONNECT));

        // nothing heard from the server for three minutes
        Object connection = field(services.binder(), "connection");
        Calendar then = Calendar.getInstance();
        then.add(Calendar.MINUTE, -3);
        Field f = HTTPPersistentConnection.class.getDeclaredField("heartbeatTime");
        f.setAccessible(true);
        // Moving heartbeatTime back by three minutes makes the next heartbeat find the link silent
        // for too long.
        f.set(connection, then);
        fire(SacaCloudPush.ACTION_HEART_BEAT);
        await(() -> alarms().contains(SacaCloudPush.ACTION_RECONNECT) && !server.pushConnected(me));
    }

    @Test
    public void unRegisterBroadcastsUnregistrationAndStopPushDisconnects() throws Exception {
        String me = connect();
        // stopPush only drops the link. The unRegister that follows still has to reach the server
        // and broadcast.
        SacaCloudPush.stopPush(app);
        await(() -> !server.pushConnected(me));
        SacaCloudPush.unRegister(app);
        awaitBroadcast(SacaCloudPush.ACTION_UNREGISTER_ID);
        // The last registration record now names this user, from the unregister call.
        assertTrue(server.pushRegistrations().get(server.pushRegistrations().size() - 1).contains(me));
    }

    @Test
    public void initAskingToUnregisterUnregisters() throws Exception {
        String me = connect();
        // Cleared so that the register broadcast from connect is not counted in the check below.
        seen.clear();
        SacaCloudPush.init(app, me, false, true);
        awaitBroadcast(SacaCloudPush.ACTION_UNREGISTER_ID);
        // With the last flag true, init has to unregister and must not register again.
        assertFalse(seen.stream().anyMatch(i -> SacaCloudPush.ACTION_REGISTER_ID.equals(i.getAction())));
    }

    @Test
    public void serverClosingWhileConnectingLetsNextRegisterConnect() throws Exception {
        ICloudPushService service = ICloudPushService.Stub.asInterface(services.binder());
        // The one-shot server answers only a status line and then closes, so the link ends before
        // any push and the SDK has to fall back to a reconnect alarm.
        service.connect(fake("HTTP/1.1 200 OK") + "push/", "7", "v", false);
        await(() -> alarms().contains(SacaCloudPush.ACTION_RECONNECT));
        // A normal connect afterwards shows that the failed attempt left nothing blocking the next
        // one.
        connect();
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    public void sameMsgIdIsDeliveredOnceAndNotificationsShown() {
        // The binder also implements ConnectionListener, so lines can be fed to it as if they had
        // been read off the link.
        ConnectionListener service = (ConnectionListener) services.binder();
        // Example: a nanoTime ending in 123456 gives MsgId 5000123456. That is above the int
        // range, so the id has to be handled as a long, and the changing tail gives each run a new
        // id.
        String line = "{\"MsgId\":\"" + (5_000_000_000L + System.nanoTime() % 1_000_000) + "\",\"TP\":3,\"AID\":\"YOUR_PUSH_APP_KEY\",\"CNTT\":\"x\"}";
        service.onMessage(line);
        ShadowLooper.idleMainLooper(); // the SDK's receiver acks it
        // A second copy with the same MsgId must produce no broadcast, which leaves seen at one.
        service.onMessage(line);
        ShadowLooper.idleMainLooper();
        assertEquals(1, seen.size());
        // TP 1: a notification the system shows, and its own broadcast
        service.onMessage(line.replace("\"TP\":3", "\"TP\":1").replace("\"MsgId\":\"", "\"MsgId\":\"1"));
        ShadowLooper.idleMainLooper();
        // The prefixed 1 made a new id (15000123456 in the example), so this second entry is the
        // notification's own broadcast.
        assertEquals(SacaCloudPush.ACTION_NOTIFICATION_RECEIVED, seen.get(1).getAction());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void registerReplyMustBeOkWithCode2000() throws Exception {
        // Login has to fail for the first two replies (HTTP 500, then COD 4000) and succeed only
        // for the COD 2000 one. The expected text is chosen by whether the reply contains 2000.
        String[] replies = {"HTTP/1.1 500 Error", "HTTP/1.1 200 OK\r\n\r\n{\"COD\":4000}",
            "HTTP/1.1 200 OK\r\n\r\n{\"COD\":2000,\"DT\":\"other\",\"VC\":\"v\",\"ANE\":\"http://127.0.0.1:1/p/\"}"};
        for (String reply : replies) {
            Events ev = new Events();
            HTTPPersistentConnection c = new HTTPPersistentConnection(fake(reply) + "rest/anc/login", "", "");
            c.setOnConnectionListener(ev);
            c.login(new RegInfo("YOUR_PUSH_APP_KEY", "com.zennoro", "7", null));
            String got = ev.next();
            // Splitting at space-brace keeps only the event kind and drops the message or payload
            // after it.
            assertEquals(reply, reply.contains("2000") ? "ok LOGIN" : "error LoginException", got.split(" \\{")[0]);
        }
        // the device token is the one the server answers, not the id asked for
        ConnectionListener service = (ConnectionListener) services.binder();
        service.onSuccessful(ConnectionType.LOGIN, "{\"COD\":2000,\"DT\":\"other\",\"VC\":\"v\",\"ANE\":\"http://127.0.0.1:1/p/\"}");
        assertEquals("other", awaitBroadcast(SacaCloudPush.ACTION_REGISTER_ID).getStringExtra("DEVICE_TOKEN"));
    }

    @Test
    public void registerReplyWithManyOfflineMessagesIsOk() throws Exception {
        StringBuilder msgs = new StringBuilder("{\"MsgId\":\"0\",\"TP\":3,\"CNTT\":\"x\"}");
        // A thousand messages with ids 0 to 999 make a reply body of over 30 KB, which still has
        // to be accepted as one login.
        for (int i = 1; i < 1000; i++) msgs.append(",{\"MsgId\":\"").append(i).append("\",\"TP\":3,\"CNTT\":\"x\"}");
        Events ev = new Events();
        String reply = "HTTP/1.1 200 OK\r\n\r\n{\"COD\":2000,\"DT\":\"7\",\"VC\":\"v\",\"msgs\":[" + msgs + "]}";
        HTTPPersistentConnection c = new HTTPPersistentConnection(fake(reply) + "rest/anc/login", "", "");
        c.setOnConnectionListener(ev);
        c.login(new RegInfo("YOUR_PUSH_APP_KEY", "com.zennoro", "7", null));
        assertEquals("ok LOGIN", ev.next().split(" \\{")[0]);
    }

    @Test
    public void socketNeedsStatus200AndCode2000() throws Exception {
        // Only the third reply is a good handshake. 404 fails despite COD 2000, COD 4001 fails
        // despite status 200, and the third passes even with an extra header line.
        String[] replies = {"HTTP/1.1 404 Not Found\r\n\r\n{\"COD\":2000}", "HTTP/1.1 200 OK\r\n\r\n{\"COD\":4001}",
            "HTTP/1.1 200 OK\r\nX: y\r\n\r\n{\"COD\":2000}"};
        for (String reply : replies) {
            Events ev = new Events();
            HTTPPersistentConnection c = new HTTPPersistentConnection(fake(reply) + "push/", "7", "v");
            c.setOnConnectionListener(ev);
            c.start(true);
            // The expected result is chosen by the X header, which only the good reply has.
            assertEquals(reply, reply.contains("200 OK\r\nX") ? "ok CONNECTION" : "closed", ev.next().split(" \\{")[0]);
        }
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Registers and connects a new user's device; returns the user id. */
    private String connect() throws Exception {
        String me = signIn(account());
        SacaCloudPush.init(app, me);
        awaitBroadcast(SacaCloudPush.ACTION_REGISTER_ID);
        await(() -> server.pushConnected(me));
        // Waiting for the heartbeat alarm as well means callers start from a fully settled link.
        await(() -> alarms().contains(SacaCloudPush.ACTION_HEART_BEAT));
        return me;
    }

    /** The session the app's login leaves; the app's push receiver checks the token against it. */
    private static String signIn(JSONObject account) throws Exception {
        SessionManager.getInstance().setUserId(account.getString("userid"));
        SessionManager.getInstance().setToken(account.getString("token"));
        return account.getString("userid");
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds in all. Each round runs pending service
        // work and the main looper's queue so that SDK callbacks can happen.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            services.run();
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Fails the test if the condition still doesn't hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private Intent awaitBroadcast(String action) throws InterruptedException {
        await(() -> seen.stream().anyMatch(i -> action.equals(i.getAction())));
        // reduce keeps the last match, so a repeated action returns the newest intent.
        return seen.stream().filter(i -> action.equals(i.getAction())).reduce((x, y) -> y).get();
    }

    private List<String> alarms() {
        List<String> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            // Each alarm is named by the action of the intent saved in its pending intent.
            out.add(shadowOf(a.operation).getSavedIntent().getAction());
        }
        return out;
    }

    private void fire(String action) throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            // Sends every scheduled alarm with that action at once, instead of waiting for its
            // trigger time.
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) a.operation.send();
        }
        // Idle, run, idle: the broadcast is dispatched, the service acts on it, and then any
        // callbacks it posted run.
        ShadowLooper.idleMainLooper();
        services.run();
        ShadowLooper.idleMainLooper();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at o's own class, not at its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private JSONObject account() throws Exception {
        // nanoTime gives each account name a new value, so accounts from different tests differ.
        return new JSONObject(post("oauth/register", "{\"account\":\"p" + System.nanoTime() + "@t.cn\",\"pw\":\"pw\"}"));
    }

    private String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/sensteerappserver/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Every app-server call has to answer with a resultCode header of 200, and the check runs
        // before the body is read.
        assertEquals("200", c.getHeaderField("resultCode"));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A one-shot server that reads the request head and answers the given text; returns its base URL. */
    private static String fake(String reply) throws Exception {
        // Port 0 lets the system pick a free port, which is returned in the URL.
        ServerSocket ss = new ServerSocket(0);
        Thread t = new Thread(() -> {
            try (ServerSocket s = ss; Socket c = s.accept()) {
                InputStream in = c.getInputStream();
                byte[] buf = new byte[8192];
                String head = "";
                while (!head.contains("\r\n\r\n")) head += new String(buf, 0, in.read(buf), StandardCharsets.UTF_8);
                OutputStream out = c.getOutputStream();
                // The reply text is split at its blank line into the status-and-headers part and
                // the body. Without a blank line, the whole text is the head and the body is
                // empty.
                String body = reply.contains("\r\n\r\n") ? reply.substring(reply.indexOf("\r\n\r\n") + 4) : "";
                String top = reply.contains("\r\n\r\n") ? reply.substring(0, reply.indexOf("\r\n\r\n")) : reply;
                // Content-Length counts chars, which equals the byte count because the test bodies
                // are ASCII.
                out.write((top + "\r\nContent-Length: " + body.length() + "\r\n\r\n" + body + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                // The pause keeps the socket open briefly so the client reads the reply before the
                // close.
                Thread.sleep(300);
            } catch (Exception e) {
                // test server gone
            }
        });
        // A daemon thread, so a server that is never contacted cannot keep the test JVM alive.
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + ss.getLocalPort() + "/";
    }

    /** What a connection reports, in order. */
    private static final class Events extends LinkedBlockingQueue<String> implements ConnectionListener {
        @Override
        public void onError(BaseException e) {
            // Error entries carry the exception's simple class name, which the tests compare.
            add("error " + e.getClass().getSimpleName() + " {" + e.getMessage());
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onSuccessful(ConnectionType type, String req) {
            add("ok " + type + " {" + req);
        }

        @Override
        public void onConnectionClosed() {
            add("closed");
        }

        String next() throws InterruptedException {
            // Waits up to ten seconds. A timeout gives "nothing", so the assertion shows a
            // readable mismatch instead of a null.
            String s = poll(10, TimeUnit.SECONDS);
            return s == null ? "nothing" : s;
        }
    }
}
