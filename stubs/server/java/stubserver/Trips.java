// Part of the replacement server standing in for the app's backend, which can't be had.
// This file: the GPS TCP socket (CRLF lines, {"CMD":"1000"} heartbeats, '|'-joined GPS
// records), building trips from the stored points, and the trip/* endpoints.
package stubserver;

import static stubserver.ReplacementServer.fmt;
import static stubserver.ReplacementServer.intParam;
import static stubserver.ReplacementServer.need;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import stubserver.ReplacementServer.Api;
import stubserver.ReplacementServer.Fail;

final class Trips {
    /** One GPS record as received. */
    static final class Point {
        String key, ts;
        long t;
        double lon, lat, bearing, speed, accuracy;
    }

    /** A trip built from its points; bean is the TripListTrips object sent in trip/list. */
    static final class Trip {
        int id;
        String user, tripId;
        long start, end;
        int seconds;
        double distance, goal, drivepoint, smooth, anticipation, safety, sLat, sLon, eLat, eLon;
        Map<String, Object> bean, reward;
        List<Map<String, Object>> bad = new ArrayList<>(), track = new ArrayList<>();
    }

    private final ReplacementServer s;
    /** user id (AccountName) -> TripID -> points in arrival order. */
    private final Map<String, Map<String, List<Point>>> points = new HashMap<>();
    private final Set<String> seen = new HashSet<>();
    /** "user|TripID" of the trips the app said are finished; points that come later rebuild them. */
    private final Set<String> finished = new HashSet<>();
    /** user id -> TripID -> built trip. */
    private final Map<String, Map<String, Trip>> trips = new HashMap<>();
    private int tripSeq, badSeq;
    private ServerSocket server;

    Trips(ReplacementServer s) {
        this.s = s;
    }

    // ---- GPS socket ---------------------------------------------------------------------------

    void open() throws IOException {
        server = new ServerSocket(s.gpsPort, 50, ReplacementServer.LOOPBACK);
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket c = server.accept();
                    Thread r = new Thread(() -> session(c), "gps-" + c.getPort());
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                    // closed or failed accept
                }
            }
        }, "gps-accept");
        t.setDaemon(true);
        t.start();
    }

    void close() {
        try {
            server.close();
        } catch (IOException e) {
            // ignored
        }
    }

    private void session(Socket c) {
        try (c) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = c.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) continue;
                Map<String, Object> m = Json.object(line);
                if (m != null && m.containsKey("CMD")) {
                    if ("1000".equals(String.valueOf(m.get("CMD")))) {
                        out.write("{\"CMD\":\"1000\"}\r\n".getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                    continue;
                }
                synchronized (ReplacementServer.LOCK) {
                    for (String rec : splitTop(line)) record(Json.object(rec));
                }
            }
        } catch (IOException e) {
            // connection ended
        }
    }

    /** Splits "{..}|{..}" at the '|' characters outside objects and strings. */
    private static List<String> splitTop(String line) {
        List<String> out = new ArrayList<>();
        int depth = 0, from = 0;
        boolean str = false;
        for (int k = 0; k < line.length(); k++) {
            char ch = line.charAt(k);
            if (str) {
                if (ch == '\\') k++;
                else if (ch == '"') str = false;
            } else if (ch == '"') {
                str = true;
            } else if (ch == '{') {
                depth++;
            } else if (ch == '}') {
                depth--;
            } else if (ch == '|' && depth == 0) {
                out.add(line.substring(from, k));
                from = k + 1;
            }
        }
        out.add(line.substring(from));
        return out;
    }

    @SuppressWarnings("unchecked")
    private void record(Map<String, Object> m) {
        if (m == null || !(m.get("GPS") instanceof Map)) return;
        Map<String, Object> g = (Map<String, Object>) m.get("GPS");
        String user = String.valueOf(m.get("AccountName")), trip = String.valueOf(m.get("TripID"));
        Point p = new Point();
        p.key = String.valueOf(m.get("KEY"));
        p.ts = String.valueOf(m.get("TimeStamp"));
        p.t = ReplacementServer.parseTime(p.ts);
        if (p.t < 0) p.t = System.currentTimeMillis();
        try {
            p.lon = num(g.get("lon"));
            p.lat = num(g.get("lat"));
            p.bearing = num(g.get("bearing"));
            p.speed = num(g.get("speed"));
            p.accuracy = num(g.get("Accuracy"));
        } catch (RuntimeException e) {
            return;
        }
        if (!seen.add(user + "|" + trip + "|" + p.ts + "|" + p.lon + "|" + p.lat)) return;
        points.computeIfAbsent(user, k -> new HashMap<>()).computeIfAbsent(trip, k -> new ArrayList<>()).add(p);
        if (finished.contains(user + "|" + trip)) build(user, trip);
    }

    private static double num(Object o) {
        return o == null ? 0 : Double.parseDouble(o.toString());
    }

    List<Map<String, Object>> points(String user, String trip) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Point p : points.getOrDefault(user, Map.of()).getOrDefault(trip, List.of())) {
            out.add(Json.obj("KEY", p.key, "TimeStamp", p.ts, "lon", p.lon, "lat", p.lat, "bearing", p.bearing,
                    "speed", p.speed, "Accuracy", p.accuracy));
        }
        return out;
    }

    List<Map<String, Object>> built(String user) {
        List<Trip> l = new ArrayList<>(trips.getOrDefault(user, Map.of()).values());
        l.sort(Comparator.comparingLong((Trip t) -> t.start).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Trip t : l) out.add(new LinkedHashMap<>(t.bean));
        return out;
    }

    // ---- building a trip ----------------------------------------------------------------------

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double clamp(double v) {
        return Math.round(Math.max(0, Math.min(100, v)) * 10) / 10.0;
    }

    private Map<String, Object> bad(Trip t, Point q, String type, String name, double acc) {
        return Json.obj("id", ++badSeq, "customID", q.key, "driverID", t.user, "tripID", t.tripId,
                "date", fmt(q.t, "yyyy-MM-dd"), "timeStamp", fmt(q.t, "yyyy-MM-dd HH:mm:ss"),
                "longitude", String.valueOf(q.lon), "latitude", String.valueOf(q.lat), "type", type, "name", name,
                "speed", String.valueOf(q.speed), "accelerate", String.format(Locale.ROOT, "%.2f", acc),
                "fuelused", "0", "staticTime", "0");
    }

    /** A 0..100 score as 1..5 stars; 5 where the trip's reward counts a medal (>= 90). */
    private static int stars(double score) {
        return score >= 90 ? 5 : score >= 75 ? 4 : score >= 50 ? 3 : score >= 30 ? 2 : 1;
    }

    /** Speed level of a route segment: 1 congested, 2 slow, 3 flowing. */
    private static int level(double kmh) {
        return kmh < 20 ? 1 : kmh < 50 ? 2 : 3;
    }

    /**
     * (Re)builds a trip from its points; null when no point arrived for it. Events between
     * consecutive points at most 10 s apart: acceleration >= 2.5 m/s², deceleration <= -3 m/s²,
     * a turn of >= 30°/s above 15 km/h (high-speed turn above 60 km/h); speeding above 120 km/h.
     * Bad behaviours go out in the app's types: 1 acceleration, 2 deceleration, 3 high-speed turn,
     * 4 turn; speeding, which the app has no type for, is only counted.
     * Scores (0..100) fall with the events per 10 km; the trip score is their mean.
     */
    Trip build(String user, String tripId) {
        List<Point> pts = new ArrayList<>(points.getOrDefault(user, Map.of()).getOrDefault(tripId, List.of()));
        if (pts.isEmpty()) return null;
        pts.sort(Comparator.comparingLong(q -> q.t));
        Map<String, Trip> mine = trips.computeIfAbsent(user, k -> new HashMap<>());
        Trip t = mine.containsKey(tripId) ? mine.get(tripId) : new Trip();
        if (t.id == 0) t.id = ++tripSeq;
        t.user = user;
        t.tripId = tripId;
        t.bad.clear();
        t.track.clear();
        Point first = pts.get(0), last = pts.get(pts.size() - 1);
        int acc = 0, dec = 0, turn = 0, hsTurn = 0, over = 0, lastJudge = 0;
        double dist = 0, high = 0, low = 0, maxSpeed = 0;
        boolean wasOver = false;
        List<Map<String, Object>> tracks = new ArrayList<>();
        for (int k = 0; k < pts.size(); k++) {
            Point q = pts.get(k);
            int judge = 0;
            double a = 0;
            maxSpeed = Math.max(maxSpeed, q.speed);
            if (k > 0) {
                Point o = pts.get(k - 1);
                double d = km(o.lat, o.lon, q.lat, q.lon);
                dist += d;
                if (q.speed >= 80) high += d;
                else if (q.speed < 30) low += d;
                double dt = (q.t - o.t) / 1000.0;
                if (dt > 0 && dt <= 10) {
                    a = (q.speed - o.speed) / 3.6 / dt;
                    double turnDeg = Math.abs(((q.bearing - o.bearing) % 360 + 540) % 360 - 180);
                    boolean turning = q.speed >= 15 && o.speed >= 15 && turnDeg / dt >= 30;
                    judge = a >= 2.5 ? 1 : a <= -3.0 ? 2 : turning ? 3 : 0;
                }
            }
            if (judge != 0 && judge != lastJudge) {
                if (judge == 1) { acc++; t.bad.add(bad(t, q, "1", "急加速", a)); }
                if (judge == 2) { dec++; t.bad.add(bad(t, q, "2", "急减速", a)); }
                if (judge == 3) {
                    turn++;
                    if (q.speed >= 60) hsTurn++;
                    t.bad.add(q.speed >= 60 ? bad(t, q, "3", "高速转弯", a) : bad(t, q, "4", "急转弯", a));
                }
            }
            lastJudge = judge;
            if (q.speed > 120 && !wasOver) over++;
            wasOver = q.speed > 120;
            t.track.add(Json.obj("longitude", q.lon, "latitude", q.lat, "time", fmt(q.t, "yyyy-MM-dd HH:mm:ss"),
                    "speed", q.speed, "judge", judge));
            String hms = fmt(q.t, "HH:mm:ss");
            Map<String, Object> seg = tracks.isEmpty() ? null : tracks.get(tracks.size() - 1);
            if (seg != null && seg.get("flag").equals(level(q.speed))) seg.put("endpoint", hms);
            else tracks.add(Json.obj("flag", level(q.speed), "startpoint", hms, "endpoint", hms));
        }
        t.start = first.t;
        t.end = last.t;
        t.seconds = (int) ((last.t - first.t) / 1000);
        t.distance = Math.round(dist * 1000) / 1000.0;
        t.sLat = first.lat;
        t.sLon = first.lon;
        t.eLat = last.lat;
        t.eLon = last.lon;
        double per = Math.max(1, dist / 10);
        t.smooth = clamp(100 - (10 * acc + 5 * turn) / per);
        t.anticipation = clamp(100 - 10 * dec / per);
        t.safety = clamp(100 - (12 * over + 6 * turn + 4 * hsTurn + 2 * (acc + dec)) / per);
        t.goal = clamp((t.smooth + t.anticipation + t.safety) / 3);
        double avgSpeed = t.seconds > 0 ? dist / t.seconds * 3600 : 0;
        double fuelUsed = dist * (0.065 + 0.004 * (acc + dec) / per);
        t.drivepoint = Math.round(dist * t.goal) / 100.0;
        int lower = 0, others = 0;
        for (Map<String, Trip> m : trips.values()) {
            for (Trip o : m.values()) {
                if (o == t) continue;
                others++;
                if (o.goal < t.goal) lower++;
            }
        }
        t.reward = Json.obj("tripid", tripId, "userid", user, "distance", dist >= 100 ? 1 : 0,
                "fivestars", t.goal >= 90 ? 1 : 0, "fourstars", t.goal >= 80 && t.goal < 90 ? 1 : 0,
                "prejudgment", t.anticipation >= 90 ? 1 : 0, "safety", t.safety >= 90 ? 1 : 0, "smooth", t.smooth >= 90 ? 1 : 0,
                "drivescore", t.goal, "drivepoint", t.drivepoint, "beyondpercent", others == 0 ? 100.0 : 100.0 * lower / others);
        int medals = 0;
        for (String k : new String[] {"distance", "fivestars", "fourstars", "prejudgment", "safety", "smooth"}) {
            medals += (Integer) t.reward.get(k);
        }
        String from = String.format(Locale.ROOT, "%.4f,%.4f", first.lat, first.lon);
        String to = String.format(Locale.ROOT, "%.4f,%.4f", last.lat, last.lon);
        t.bean = Json.obj("id", t.id, "customid", first.key, "driverid", user, "tripid", tripId,
                "date", fmt(t.start, "yyyy-MM-dd"), "starttime", fmt(t.start, "HH:mm:ss"), "endtime", fmt(t.end, "HH:mm:ss"),
                "triptime", t.seconds, "startlatiude", String.valueOf(first.lat), "startlongitude", String.valueOf(first.lon),
                "endlatiude", String.valueOf(last.lat), "endlongitude", String.valueOf(last.lon), "from", from, "to", to,
                "distance", t.distance, "averagespeed", Math.round(avgSpeed * 10) / 10.0, "maxspeed", maxSpeed,
                "acceleratenum", acc, "deceleratenum", dec, "hardturnnum", turn, "highspeedturnnum", hsTurn,
                "overspeednum", over, "highrevolvelowgradenum", 0, "highspeedlowgradenum", 0, "lowspeedhighgradenum", 0,
                "fuelused", Math.round(fuelUsed * 1000) / 1000.0, "fuel", dist > 0 ? Math.round(fuelUsed / dist * 1000) / 10.0 : 0.0,
                "co2", Math.round(fuelUsed * 2320) / 1000.0, "totalintense", Math.round((acc + dec + turn) / per * 10) / 10.0,
                "goal", t.goal, "drivingstyle", t.safety, "drivingintense", t.smooth, "predictquota", t.anticipation,
                "economic", clamp(100 - 8 * (acc + dec) / per - (dist > 0 ? 20 * high / dist : 0)),
                "acperf", clamp(100 - 12 * acc / per), "deperf", clamp(100 - 12 * dec / per),
                "highspeeddis", Math.round(high * 1000) / 1000.0, "lowspeeddis", Math.round(low * 1000) / 1000.0,
                "tireddis", Math.max(0, dist * (t.seconds - 7200) / Math.max(1, t.seconds)),
                "badbehaviordis", t.bad.isEmpty() ? dist : dist / t.bad.size(),
                "drivingrank", stars(t.goal),
                "achnum", medals, "reward", t.reward, "tracks", tracks);
        mine.put(tripId, t);
        return t;
    }

    // ---- queries used by the other areas ------------------------------------------------------

    /** A user's trips, newest first. */
    List<Trip> of(int userId) {
        List<Trip> l = new ArrayList<>(trips.getOrDefault(String.valueOf(userId), Map.of()).values());
        l.sort(Comparator.comparingLong((Trip t) -> t.start).reversed());
        return l;
    }

    double averageGoal(int userId, long from) {
        return averageGoal(userId, from, Long.MAX_VALUE);
    }

    private double averageGoal(int userId, long from, long to) {
        double sum = 0;
        int n = 0;
        for (Trip t : of(userId)) {
            if (t.start >= from && t.start < to) {
                sum += t.goal;
                n++;
            }
        }
        return n == 0 ? 0.0 : Math.round(sum / n * 10) / 10.0;
    }

    /** Whether two users fit a friend_recommend kind: similar style, or a start/end/route within 2 km. */
    boolean alike(String kind, int a, int b) {
        if (kind.equals("driving_style_similar")) return !of(b).isEmpty() || of(a).isEmpty();
        for (Trip x : of(a)) {
            for (Trip y : of(b)) {
                boolean st = km(x.sLat, x.sLon, y.sLat, y.sLon) < 2, en = km(x.eLat, x.eLon, y.eLat, y.eLon) < 2;
                if (kind.equals("same_start") ? st : kind.equals("same_end") ? en : st && en) return true;
            }
        }
        return false;
    }

    private Trip trip(Accounts.User me, String tripId) throws Fail {
        Trip t = trips.getOrDefault(String.valueOf(me.id), Map.of()).get(tripId);
        if (t == null) {
            for (Map<String, Trip> m : trips.values()) if (m.containsKey(tripId)) t = m.get(tripId);
        }
        if (t == null) throw new Fail(400);
        return t;
    }

    private static long weekStart(int weeksBack) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() > System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, -7);
        c.add(Calendar.DAY_OF_MONTH, -7 * weeksBack);
        return c.getTimeInMillis();
    }

    /** Rank of the user among self and friends by average score in a week (1 = best). */
    private int weekRank(Accounts.User me, long from, long to) {
        double mine = averageGoal(me.id, from, to);
        int rank = 1;
        for (int f : me.friends) if (averageGoal(f, from, to) > mine) rank++;
        return rank;
    }

    private static Map<String, Object> envelope(Object data) {
        return Json.obj("success", true, "Success", true, "errcode", "200", "Errcode", "200", "msg", "200", "Msg", "200",
                "data", data, "Data", data);
    }

    static Map<String, Object> envelopeFail(int code) {
        String c = String.valueOf(code);
        return Json.obj("success", "false", "Success", "false", "errcode", "200", "Errcode", "200", "msg", c, "Msg", c);
    }

    /** An envelope endpoint (trip/days, challenge lists): failures travel in the body, not the header. */
    static Api enveloped(Api api) {
        return p -> {
            try {
                return envelope(api.call(p));
            } catch (Fail f) {
                return envelopeFail(f.code);
            }
        };
    }

    // ---- endpoints ----------------------------------------------------------------------------

    void routes(Map<String, Api> r) {
        Accounts a = s.accounts;
        r.put("trip/cache_finished", p -> {
            Accounts.User me = a.me(p);
            Object list = Json.parse(need(p, "tripList"));
            int n = 0;
            for (Object id : list instanceof List ? (List<?>) list : List.of(list)) {
                finished.add(me.id + "|" + id);
                if (build(String.valueOf(me.id), String.valueOf(id)) != null) n++;
            }
            return n;
        });
        r.put("trip/list", p -> {
            Accounts.User me = a.me(p);
            List<Map<String, Object>> l = new ArrayList<>();
            for (Trip t : of(me.id)) l.add(t.bean);
            int now = weekRank(me, weekStart(0), Long.MAX_VALUE), before = weekRank(me, weekStart(1), weekStart(0));
            return Json.obj("trips", ReplacementServer.page(l, intParam(p, "pageNo", 1), intParam(p, "pageSize", 5)),
                    "weekrank", Json.obj("rank", now, "trend", now < before ? "UP" : now > before ? "DOWN" : "STABLE"));
        });
        r.put("trip/track_rawdata", p -> {
            Trip t = trip(a.me(p), need(p, "tripid"));
            int step = Math.max(1, intParam(p, "step", 1));
            List<Map<String, Object>> out = new ArrayList<>();
            for (int k = 0; k < t.track.size(); k += step) out.add(t.track.get(k));
            return out;
        });
        r.put("trip/badbehavior", p -> trip(a.me(p), need(p, "tripid")).bad);
        r.put("trip/share_mark", p -> {
            a.me(p).shares++;
            return 1;
        });
        r.put("trip/appraise", p -> {
            Accounts.User me = a.me(p);
            Trip t = trip(me, need(p, "tripid"));
            Trip prev = null;
            for (Trip x : of(Integer.parseInt(t.user))) if (x.start < t.start && (prev == null || x.start > prev.start)) prev = x;
            double diff = prev == null ? 0 : t.goal - prev.goal;
            return Json.obj("tripid", t.tripId, "timeStamp", fmt(t.end, "yyyy-MM-dd HH:mm:ss"), "driveScore", t.goal,
                    "preDriveScore", prev == null ? 0.0 : prev.goal, "smoothScore", stars(t.smooth),
                    "prejudgmentScore", stars(t.anticipation), "safetyScore", stars(t.safety), "beyondPercent", t.reward.get("beyondpercent"),
                    "appraiseDescription", t.goal >= 90 ? "驾驶非常平稳" : t.goal >= 60 ? "驾驶较平稳" : "驾驶需改进",
                    "difScoreDescription", prev == null ? "首次行程"
                            : String.format(Locale.ROOT, "比上次%s%.1f分", diff >= 0 ? "提高" : "降低", Math.abs(diff)),
                    "rankingList", List.of());
        });
        r.put("trip/days", enveloped(p -> {
            Accounts.User me = a.me(p);
            long start = ReplacementServer.parseTime(need(p, "startdate"));
            if (start < 0) throw new Fail(400);
            int days = Math.max(1, intParam(p, "days", 1));
            Set<String> dates = new HashSet<>();
            for (int k = 0; k < days; k++) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(start);
                c.add(Calendar.DAY_OF_MONTH, "back".equals(p.get("direction")) ? k : -k);
                dates.add(fmt(c.getTimeInMillis(), "yyyy-MM-dd"));
            }
            Map<String, Map<String, Object>> byDay = new LinkedHashMap<>();
            for (Trip t : of(me.id)) {
                String d = (String) t.bean.get("date");
                if (!dates.contains(d)) continue;
                Map<String, Object> day = byDay.computeIfAbsent(d, k -> Json.obj("date", k, "mileage", 0.0,
                        "driveTime", 0.0, "drivePoint", 0.0, "fuel", 0.0, "cost", 0.0, "averageSpeed", 0.0, "trips", new ArrayList<>()));
                Map<String, Object> st = new LinkedHashMap<>(t.bean);
                st.put("drivescore", t.goal);
                st.put("drivepoint", t.drivepoint);
                st.put("beyondpercent", t.reward.get("beyondpercent"));
                st.put("medaltype", t.bean.get("achnum"));
                @SuppressWarnings("unchecked")
                List<Object> l = (List<Object>) day.get("trips");
                l.add(st);
                day.put("mileage", (Double) day.get("mileage") + t.distance);
                day.put("driveTime", (Double) day.get("driveTime") + t.seconds);
                day.put("drivePoint", (Double) day.get("drivePoint") + t.drivepoint);
                day.put("fuel", (Double) day.get("fuel") + (Double) t.bean.get("fuelused"));
                day.put("cost", Math.round((Double) day.get("fuel") * 7.5 * 100) / 100.0);
                double secs = (Double) day.get("driveTime");
                day.put("averageSpeed", secs > 0 ? Math.round((Double) day.get("mileage") / secs * 36000) / 10.0 : 0.0);
            }
            return new ArrayList<>(byDay.values());
        }));
    }
}
