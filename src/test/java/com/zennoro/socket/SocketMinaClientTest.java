/*
 * Runs the socket client against the in-process replacement server. Each test registers a fresh
 * user, stores it in the session, seeds GPS rows in the LitePal table, connects, and then polls
 * until the server holds the expected points or trips. The batch test checks that the already-sent
 * row is not resent and that the ended trip is reported through the handler. The heartbeat test
 * checks that a reply clears the miss count and that three misses bring a new session. The service
 * test checks that UploadGpsService uploads the same way and closes the socket when destroyed.
 */
package com.zennoro.socket;

import static com.zennoro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zennoro.R;
import com.zennoro.activity.MainFrameActivity;
import com.zennoro.activity.SessionManager;
import com.zennoro.bean.GpsTable;
import com.zennoro.bean.LoginReturn;
import com.zennoro.net.ApiRequest;
import com.zennoro.service.UploadGpsService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServer;

/** The GPS socket's batch upload (isup 0/1/2), heartbeat reply and reconnect. */
@RunWith(RobolectricTestRunner.class)
public class SocketMinaClientTest {
    /**
     * Comes from getInstance, the same call TripEngineTest uses, so tearDown stops its socket
     * after every test.
     */
    private final SocketMinaClient client = SocketMinaClient.getInstance();
    /**
     * Holds the obj of each message the client posts to the handler built in connect; the batch
     * test reads the ended-trip list from it.
     */
    private final List<Object> finished = new ArrayList<>();

    /** Registers a new user on the replacement server and puts it in the session, as a login does. */
    public static String login() {
        // The same start() call is made again later in the tests to read what the server stored.
        ReplacementServer.start();
        ApiRequest r = new ApiRequest(null, "/sensteerappserver/oauth/register");
        // A nanoTime-based account makes every registration a new user, so points and trips left
        // by earlier tests do not mix in.
        r.addParam("account", "d" + System.nanoTime() + "@t.cn");
        r.addParam("pw", "pw123456");
        LoginReturn u = r.getObject(LoginReturn.class);
        SessionManager s = SessionManager.getInstance();
        s.setToken(u.getToken());
        s.setUserId(u.getUserid());
        s.setUsername(u.getCustomid());
        s.setNickname(u.getNickName());
        s.setAutoSync(true);
        // The returned user id is the key the server's gpsPoints and trips lookups use.
        return u.getUserid();
    }

    /**
     * Saves one row for the user and trip. Only longitude and isup differ between calls, and the
     * longitude lets a test tell which rows reached the server.
     */
    static GpsTable row(String user, int trip, double lon, int isup) {
        GpsTable g = new GpsTable();
        g.setTripId(trip);
        g.setAccountname(user);
        g.setLon(lon);
        g.setLat(38.9);
        g.setSpeed(36);
        g.setTimestamp("1714550400");
        g.setIsup(isup);
        g.save();
        return g;
    }

    private void connect() throws InterruptedException {
        // The handler runs on the main looper and records each message's obj in finished.
        client.initClient(new Handler(Looper.getMainLooper(), m -> finished.add(m.obj)), RuntimeEnvironment.getApplication());
        client.IS_RECONNECT = true;
        // The client runs its connect loop on its own thread; state 2 is what every test here
        // waits for as connected.
        new Thread(client).start();
        waitFor(() -> client.getSocketState() == 2);
    }

    @After
    public void tearDown() {
        client.stopSocketClientOperation();
    }

    @Test
    public void batchSendsNewRowsOnceAndReportsEndedTrips() throws Exception {
        String user = login();
        row(user, 700001, 121.1, 1);
        row(user, 700001, 121.2, 0);
        row(user, 700001, 121.3, 0);
        row(user, 700001, 121.4, 2);
        connect();
        // Done when no row has an isup other than 1 and at least one ended-trip message has
        // arrived.
        waitFor(() -> DataSupport.where("isup != ?", "1").find(GpsTable.class).isEmpty() && !finished.isEmpty());
        // The message carries the ended trip ids as a list string; only trip 700001 was seeded.
        assertEquals("[700001]", finished.get(0));
        // Two points are expected, the first at longitude 121.2. So the isup 1 row at 121.1 was
        // not sent again.
        waitFor(() -> ReplacementServer.start().gpsPoints(user, "700001").size() == 2
                && ReplacementServer.start().trips(user).size() == 1);
        List<java.util.Map<String, Object>> got = ReplacementServer.start().gpsPoints(user, "700001");
        assertEquals(121.2, ((Number) got.get(0).get("lon")).doubleValue(), 1e-9);
    }

    @Test
    public void heartbeatReplyResetsTheCountAndThreeMissedReconnect() throws Exception {
        login();
        connect();
        // Stopping the periodic beat means only this test's steps change the count.
        client.stopHeartbeat();
        Thread.sleep(500); // the first beat's reply is in
        // Two misses are recorded first; the server's reply to the manual beat must bring the
        // count back to 0.
        client.hearBeatCount.set(2);
        client.hearBeatSendCmd("{\"CMD\":\"1000\"}\r\n");
        waitFor(() -> client.hearBeatCount.get() == 0);

        // The private session is read by reflection to see whether a reconnect replaced it.
        Object before = ReflectionHelpers.getField(client, "session");
        // Three misses and a restarted heartbeat must end in a different, non-null session object.
        client.hearBeatCount.set(3);
        client.startHeartbeat();
        waitFor(() -> ReflectionHelpers.getField(client, "session") != null
                && ReflectionHelpers.getField(client, "session") != before);
    }

    @Test
    public void uploadGpsServiceRunsTheSameUploadAndRefreshesTheOpenTripList() throws Exception {
        String user = login();
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // The view is captured now; it must become visible once the upload has given the server a
        // finished trip.
        View lastTrip = main.findViewById(R.id.mytrip_hisinfo_layout);
        waitFor(() -> main.findViewById(R.id.mytrip_new_start_layout).isShown());
        row(user, 700002, 121.5, 0);
        row(user, 700002, 121.6, 2);
        // Creating the service alone must start the upload; of the two rows, only one point is
        // expected on the server.
        ServiceController<UploadGpsService> service = Robolectric.buildService(UploadGpsService.class).create();
        waitFor(() -> ReplacementServer.start().gpsPoints(user, "700002").size() == 1);
        waitFor(lastTrip::isShown);
        service.destroy();
        // Destroying the service must also close the socket, which is state 0.
        assertEquals(0, client.getSocketState());
    }
}
