// Part of the replacement server standing in for the app's backend, which can't be had.
// This file: start/stop, the HTTP server on 127.0.0.1 (API under /sensteerappserver/,
// /demoappserver/ and /appserver/, photo upload and download, APK download, push register,
// analytics collector) and the accessors tests use to check what the app produced.
// Run: java -cp <classes> stubserver.ReplacementServer   (ports: -Dstubserver.httpPort=8080,
// -Dstubserver.gpsPort=8085, -Dstubserver.pushPort=8086; vehicle table: -Dstubserver.vehicles=FILE,
// default stubs/server/vehicles.csv under the working directory).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class ReplacementServer {
    /** Guards all API state; every HTTP call and every GPS batch runs under it. */
    static final Object LOCK = new Object();
    static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private static ReplacementServer running;

    /** An API call: params in, JSON-able result out, or a Fail carrying the resultCode. */
    interface Api {
        Object call(Map<String, String> p) throws Fail;
    }

    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code) {
            super("resultCode " + code, null, false, false);
            this.code = code;
        }
    }

    final int httpPort = Integer.getInteger("stubserver.httpPort", 8080);
    final int gpsPort = Integer.getInteger("stubserver.gpsPort", 8085);
    final int pushPort = Integer.getInteger("stubserver.pushPort", 8086);
    final Accounts accounts = new Accounts(this);
    final Trips trips = new Trips(this);
    final Push push = new Push(this);
    final Challenges challenges = new Challenges(this);
    final Vehicles vehicles = new Vehicles();
    private final Map<String, Api> routes = new HashMap<>();
    /** Stored uploads and generated pictures; the file id is the index (0 is never used). */
    private final List<byte[]> files = new ArrayList<>(java.util.Collections.singletonList(null));
    private final List<String> analytics = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    /** "host:port" the current request came to; used to build absolute URLs. */
    private String host;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("replacement server: http " + running.httpPort + ", gps " + running.gpsPort
                + ", push " + running.pushPort + " on 127.0.0.1");
    }

    /** Starts the server once per JVM and returns the running instance. */
    public static synchronized ReplacementServer start() {
        if (running == null) {
            ReplacementServer s = new ReplacementServer();
            try {
                s.open();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start replacement server", e);
            }
            running = s;
        }
        return running;
    }

    public void stop() {
        synchronized (ReplacementServer.class) {
            http.stop(0);
            pool.shutdownNow();
            trips.close();
            push.close();
            if (running == this) running = null;
        }
    }

    private void open() throws IOException {
        host = "127.0.0.1:" + httpPort;
        accounts.routes(routes);
        trips.routes(routes);
        challenges.routes(routes);
        vehicles.routes(routes, accounts);
        routes.put("version/latest", p -> {
            accounts.me(p);
            return Json.obj("id", 1, "version", System.getProperty("stubserver.version", "V0.0.0"),
                    "minCompatibleVersion", System.getProperty("stubserver.minVersion", "V0.0.0"), "size", (double) apk().length, "url", base() + "download/zennoro.apk",
                    "description", "", "flag", 0, "timestamp", System.currentTimeMillis());
        });
        http = HttpServer.create(new InetSocketAddress(LOOPBACK, httpPort), 50);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "http-worker");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                reply(ex, 500, "500", "text/plain", new byte[0]);
            } finally {
                ex.close();
            }
        });
        trips.open();
        push.open();
        http.start();
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        if (path.equals("/ubm/ubm/mbcollect.action")) {
            synchronized (LOCK) {
                analytics.add(text);
            }
            reply(ex, 200, null, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/CloudPushANC/rest/anc/")) {
            String h = hostHeader == null ? "127.0.0.1" : hostHeader.replaceAll(":\\d+$", "");
            String out = path.endsWith("/deregister") ? push.deregister(text) : push.register(text, h);
            reply(ex, 200, "200", "application/json;charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String rest = null;
        for (String pre : new String[] {"/sensteerappserver/", "/demoappserver/", "/appserver/"}) {
            if (path.startsWith(pre)) rest = path.substring(pre.length());
        }
        if (rest == null) {
            reply(ex, 404, null, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> p = new LinkedHashMap<>();
        query(ex.getRequestURI().getRawQuery(), p);
        synchronized (LOCK) {
            if (hostHeader != null) host = hostHeader;
            if (rest.equals("file/u")) {
                files.add(multipartFile(body, ex.getRequestHeaders().getFirst("Content-Type")));
                reply(ex, 200, "200", "text/plain", String.valueOf(files.size() - 1).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (rest.equals("file/d")) {
                byte[] f = file(p.get("id"));
                if (f == null) reply(ex, 404, null, "text/plain", new byte[0]);
                else reply(ex, 200, "200", f.length > 1 && f[0] == (byte) 0x89 ? "image/png" : "image/jpeg", f);
                return;
            }
            if (rest.equals("download/zennoro.apk")) {
                reply(ex, 200, "200", "application/vnd.android.package-archive", apk());
                return;
            }
            Api api = routes.get(rest);
            if (api == null) {
                reply(ex, 404, null, "text/plain", new byte[0]);
                return;
            }
            if (text.trim().startsWith("{")) {
                Map<String, Object> m = Json.object(text);
                if (m != null) m.forEach((k, v) -> { if (v != null) p.put(k, v.toString()); });
            } else if (text.contains("=")) {
                query(text.trim(), p);
            }
            String code = "200";
            byte[] out;
            try {
                out = Json.write(api.call(p)).getBytes(StandardCharsets.UTF_8);
            } catch (Fail f) {
                code = String.valueOf(f.code);
                out = new byte[0];
            }
            reply(ex, 200, code, "application/json;charset=UTF-8", out);
        }
    }

    private static void query(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, String resultCode, String type, byte[] body) throws IOException {
        if (resultCode != null) ex.getResponseHeaders().set("resultCode", resultCode);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** The bytes of the first part of a multipart body, or the whole body if it is not multipart. */
    private static byte[] multipartFile(byte[] body, String type) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return body;
        byte[] delim = ("\r\n--" + type.substring(b + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (start < 0) return body;
        start += 4;
        int end = indexOf(body, delim, start);
        return java.util.Arrays.copyOfRange(body, start, end < 0 ? body.length : end);
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = from; i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers shared by the areas ----------------------------------------------------------

    /** Base URL of the API as the current client reaches it, ending in '/'. */
    String base() {
        return "http://" + host + "/sensteerappserver/";
    }

    String fileUrl(Integer id) {
        return id == null ? "" : base() + "file/d?id=" + id;
    }

    private byte[] file(String id) {
        try {
            return files.get(Integer.parseInt(id));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stores a generated background picture for a map position and returns its file id. */
    int mapPicture(double lng, double lat) {
        BufferedImage img = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((float) ((lng + 180) / 360), 0.35f, 0.85f)));
        g.fillRect(0, 0, 480, 320);
        g.setColor(Color.WHITE);
        for (int k = 0; k < 480; k += 40) g.drawLine(k, 0, k, 320);
        for (int k = 0; k < 320; k += 40) g.drawLine(0, k, 480, k);
        g.setColor(Color.RED);
        g.fillOval(230, 150, 20, 20);
        g.drawString(String.format(java.util.Locale.ROOT, "%.4f, %.4f", lat, lng), 10, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.add(out.toByteArray());
        return files.size() - 1;
    }

    /** The update package: the file named by -Dstubserver.apk, or a small placeholder. */
    private static byte[] apk() {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Path.of(System.getProperty("stubserver.apk", "")));
        } catch (IOException | RuntimeException e) {
            return "replacement server: no update package configured\n".getBytes(StandardCharsets.UTF_8);
        }
    }

    static String need(Map<String, String> p, String k) throws Fail {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw new Fail(400);
        return v.trim();
    }

    static int intParam(Map<String, String> p, String k, int dflt) throws Fail {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) return dflt;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400);
        }
    }

    static double dblParam(Map<String, String> p, String k) throws Fail {
        try {
            return Double.parseDouble(need(p, k));
        } catch (NumberFormatException e) {
            throw new Fail(400);
        }
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** Parses "yyyy-MM-dd HH:mm:ss[.SSS]", "yyyy-MM-dd", epoch seconds or epoch ms; -1 if none fits. */
    static long parseTime(String v) {
        if (v == null) return -1;
        v = v.trim();
        if (v.matches("\\d{9,13}")) {
            long n = Long.parseLong(v);
            return n < 100000000000L ? n * 1000 : n;
        }
        for (String f : new String[] {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            SimpleDateFormat df = new SimpleDateFormat(f);
            df.setLenient(false);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = df.parse(v, pos);
            if (d != null && pos.getIndex() == v.length()) return d.getTime();
        }
        return -1;
    }

    /** Paging helper: page numbers start at 1. */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    // ---- accessors for tests (snapshots) -------------------------------------------------------

    public int httpPort() {
        return httpPort;
    }

    /** The user with this login e-mail as a map (id, account, pw, token, nickName, friends, ...), or null. */
    public Map<String, Object> user(String account) {
        synchronized (LOCK) {
            Accounts.User u = accounts.byAccount.get(account);
            return u == null ? null : u.snapshot();
        }
    }

    /** Login e-mails of the friends of the user with this login e-mail. */
    public List<String> friendAccounts(String account) {
        synchronized (LOCK) {
            List<String> out = new ArrayList<>();
            Accounts.User u = accounts.byAccount.get(account);
            if (u != null) for (int f : u.friends) out.add(accounts.users.get(f).account);
            return out;
        }
    }

    /** Friend invites: id, sponsorid, inviteeid, status (0 open, 1 accepted, 2 refused), timestamp. */
    public List<Map<String, Object>> invites() {
        synchronized (LOCK) {
            return Accounts.copy(accounts.invites);
        }
    }

    /** Chat messages stored: id, senderid, targetid, type, msg, timestamp, status (0 unread, 1 read). */
    public List<Map<String, Object>> chatMessages() {
        synchronized (LOCK) {
            return Accounts.copy(accounts.chats);
        }
    }

    /** Feedback posted: userid, type, text. */
    public List<Map<String, Object>> feedback() {
        synchronized (LOCK) {
            return Accounts.copy(accounts.feedback);
        }
    }

    /** GPS records received on the TCP socket for an AccountName (the user id) and TripID. */
    public List<Map<String, Object>> gpsPoints(String accountName, String tripId) {
        synchronized (LOCK) {
            return trips.points(accountName, tripId);
        }
    }

    /** Trips built for a user id, newest first, as sent in trip/list. */
    public List<Map<String, Object>> trips(String userId) {
        synchronized (LOCK) {
            return trips.built(userId);
        }
    }

    /** Bodies posted to the analytics collector. */
    public List<String> analyticsPosts() {
        synchronized (LOCK) {
            return new ArrayList<>(analytics);
        }
    }

    /** Bodies posted to the push register endpoint. */
    public List<String> pushRegistrations() {
        return push.registrations();
    }

    /** Whether the device registered for this user id holds the push socket open. */
    public boolean pushConnected(String userId) {
        return push.connected(userId);
    }

    /** Push message lines written to this user's device. */
    public List<String> pushSent(String userId) {
        return push.sent(userId);
    }

    /** Push message lines waiting for this user's device to connect. */
    public List<String> pushQueued(String userId) {
        return push.queued(userId);
    }
}
