// Part of the replacement server standing in for the app's backend, which can't be had.
// This file: distance challenges between friends, with each member's progress taken from
// the trips they drove inside the challenge's time window.
package stubserver;

import static stubserver.ReplacementServer.fmt;
import static stubserver.ReplacementServer.intParam;
import static stubserver.ReplacementServer.need;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.ReplacementServer.Api;
import stubserver.ReplacementServer.Fail;

final class Challenges {
    private static final class Challenge {
        int id, sponsor, type;
        String name;
        double distance;
        long start, end, created;
        /** member id -> 0 invited, 1 joined, -1 refused. */
        final Map<Integer, Integer> members = new LinkedHashMap<>();
    }

    private final ReplacementServer s;
    private final List<Challenge> all = new ArrayList<>();

    Challenges(ReplacementServer s) {
        this.s = s;
    }

    /** [km driven inside the window, time the goal was reached or -1, mean trip score]. */
    private double[] progress(Challenge c, int user) {
        List<Trips.Trip> l = new ArrayList<>(s.trips.of(user));
        l.sort(Comparator.comparingLong(t -> t.start));
        double km = 0, goals = 0, finished = -1;
        int n = 0;
        for (Trips.Trip t : l) {
            if (t.start < c.start || t.start > c.end) continue;
            km += t.distance;
            goals += t.goal;
            n++;
            if (finished < 0 && km >= c.distance) finished = t.end;
        }
        return new double[] {Math.round(km * 1000) / 1000.0, finished, n == 0 ? 0 : Math.round(goals / n * 10) / 10.0};
    }

    private Map<String, Object> bean(Challenge c, int viewer) {
        return Json.obj("id", c.id, "sponsorid", c.sponsor, "type", c.type, "name", c.name,
                "starttime", fmt(c.start, "yyyy-MM-dd HH:mm:ss"), "endtime", fmt(c.end, "yyyy-MM-dd HH:mm:ss"),
                "createtime", fmt(c.created, "yyyy-MM-dd HH:mm:ss"), "distance", c.distance,
                "currnetDriveDistance", progress(c, viewer)[0]);
    }

    /** ChallengeMember list, best first: finishers by finishing time, then by distance. */
    private List<Map<String, Object>> members(Challenge c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : c.members.entrySet()) {
            if (e.getValue() < 0) continue;
            Accounts.User u = s.accounts.users.get(e.getKey());
            double[] pr = progress(c, u.id);
            out.add(Json.obj("id", u.id, "nickName", u.nickName, "avatarUrl", s.accounts.avatarUrl(u), "distance", pr[0],
                    "score", pr[2], "status", e.getValue(), "finishedTime", pr[1] < 0 ? "" : fmt((long) pr[1], "yyyy-MM-dd HH:mm:ss"),
                    "finishedOrder", 0, "rank", 0));
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> ((String) m.get("finishedTime")).isEmpty() ? "~" : (String) m.get("finishedTime"))
                .thenComparing(m -> -(Double) m.get("distance")));
        int order = 0;
        for (int k = 0; k < out.size(); k++) {
            Map<String, Object> m = out.get(k);
            m.put("rank", k + 1);
            if (!((String) m.get("finishedTime")).isEmpty()) {
                m.put("finishedOrder", ++order);
                m.put("status", order == 1 ? 3 : 2);
            }
        }
        return out;
    }

    private Map<String, Object> mine(Challenge c, int user) {
        for (Map<String, Object> m : members(c)) if (m.get("id").equals(user)) return m;
        return null;
    }

    /** [challenges won, challenges completed] by a user. */
    int[] results(int user) {
        int[] r = new int[2];
        for (Challenge c : all) {
            Map<String, Object> m = c.members.getOrDefault(user, -1) >= 0 ? mine(c, user) : null;
            if (m == null) continue;
            if (m.get("status").equals(3)) r[0]++;
            if ((Integer) m.get("status") >= 2) r[1]++;
        }
        return r;
    }

    private Challenge find(Map<String, String> p) throws Fail {
        int id = intParam(p, "id", -1);
        if (id < 1 || id > all.size()) throw new Fail(400);
        return all.get(id - 1);
    }

    private static long time(String v) throws Fail {
        long t = ReplacementServer.parseTime(v);
        if (t < 0) throw new Fail(400);
        return t;
    }

    void routes(Map<String, Api> r) {
        Accounts a = s.accounts;
        r.put("challenge/create", p -> {
            Accounts.User me = a.me(p);
            Challenge c = new Challenge();
            c.name = need(p, "name");
            c.distance = ReplacementServer.dblParam(p, "distance");
            c.start = time(need(p, "starttime"));
            c.end = time(need(p, "endtime"));
            c.type = intParam(p, "type", 0);
            if (c.distance < 1 || c.distance > 5000 || c.end <= c.start) throw new Fail(400);
            c.sponsor = me.id;
            c.created = System.currentTimeMillis();
            c.members.put(me.id, 1);
            Object friends = Json.parse(p.getOrDefault("friends", "[]"));
            for (Object f : friends instanceof List ? (List<?>) friends : List.of(friends)) {
                c.members.putIfAbsent(a.user(String.valueOf(f)).id, 0);
            }
            all.add(c);
            c.id = all.size();
            for (int id : c.members.keySet()) {
                if (id == me.id) continue;
                a.notify(a.users.get(id), "CHALLENGE_INVITE_ON", false, "挑战邀请", me.nickName + "邀请你参加" + c.name,
                        Json.obj("userid", me.id, "avatarUrl", a.avatarUrl(me), "nickName", me.nickName, "challengeid", c.id,
                                "challengeName", c.name, "createtime", fmt(c.created, "yyyy-MM-dd HH:mm:ss")), me);
            }
            return c.id;
        });
        r.put("challenge/list", Trips.enveloped(p -> {
            Accounts.User me = a.me(p);
            List<Map<String, Object>> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Challenge c : all) if (c.end >= now && c.members.getOrDefault(me.id, -1) >= 0) out.add(bean(c, me.id));
            return out.isEmpty() ? null : out; // no list at all when empty: the app's empty state needs that
        }));
        r.put("challenge/record_list", Trips.enveloped(p -> {
            Accounts.User me = a.me(p);
            long now = System.currentTimeMillis();
            long before = Math.min(now, p.containsKey("timeLine") ? time(p.get("timeLine")) : now);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Challenge c : all) {
                if (c.end >= before || c.members.getOrDefault(me.id, -1) < 0) continue;
                Map<String, Object> m = bean(c, me.id), my = mine(c, me.id);
                m.put("status", my.get("status"));
                m.put("rank", my.get("rank"));
                m.put("score", my.get("score"));
                m.put("finishedTime", my.get("finishedTime"));
                out.add(m);
            }
            out.sort(Comparator.comparing(m -> (String) m.get("endtime"), Comparator.reverseOrder()));
            out = ReplacementServer.page(out, 1, intParam(p, "pageSize", 20));
            return out.isEmpty() ? null : out;
        }));
        r.put("challenge/reply", p -> {
            try {
                Accounts.User me = a.me(p);
                Challenge c = find(p);
                if (!c.members.containsKey(me.id)) throw new Fail(400);
                c.members.put(me.id, intParam(p, "inviteResult", 0) == 1 ? 1 : -1);
                return Json.obj("Success", true, "Errcode", "200", "Msg", "200");
            } catch (Fail f) {
                return Json.obj("Success", "false", "Errcode", "200", "Msg", String.valueOf(f.code));
            }
        });
        Api detail = p -> {
            Accounts.User me = a.me(p);
            Challenge c = find(p);
            return Json.obj("challenge", bean(c, me.id), "members", members(c));
        };
        r.put("challenge/detail", detail);
        r.put("challenge/record_detail", detail);
    }
}
