// Part of the replacement server standing in for the app's backend, which can't be had.
// This file: accounts and sessions, profile, friends and invites, recommendations, chat.
package stubserver;

import static stubserver.ReplacementServer.intParam;
import static stubserver.ReplacementServer.need;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import stubserver.ReplacementServer.Api;
import stubserver.ReplacementServer.Fail;

final class Accounts {
    static final class User {
        final int id;
        String account, pw, token, customid, nickName, phone = "", imei, oilstyle;
        int sex, driveage, bgType, shares;
        Integer avatar, bgFile, vehicleModelId;
        final TreeSet<Integer> friends = new TreeSet<>();

        User(int id) {
            this.id = id;
        }

        Map<String, Object> snapshot() {
            return Json.obj("id", id, "account", account, "pw", pw, "token", token, "customid", customid,
                    "nickName", nickName, "phone", phone, "imei", imei, "sex", sex, "driveage", driveage,
                    "bgType", bgType, "avatar", avatar, "bgFile", bgFile, "vehicleModelId", vehicleModelId,
                    "oilstyle", oilstyle, "shares", shares, "friends", new ArrayList<>(friends));
        }
    }

    private final ReplacementServer s;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> byAccount = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    final List<Map<String, Object>> invites = new ArrayList<>();
    final List<Map<String, Object>> chats = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    private long lastInviteMs;

    Accounts(ReplacementServer s) {
        this.s = s;
    }

    static List<Map<String, Object>> copy(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : l) out.add(new LinkedHashMap<>(m));
        return out;
    }

    /** The user owning the token; resultCode 104 for a token replaced by a newer login or unknown. */
    User me(Map<String, String> p) throws Fail {
        User u = byToken.get(p.get("token"));
        if (u == null || !p.get("token").equals(u.token)) throw new Fail(104);
        return u;
    }

    User user(String id) throws Fail {
        try {
            User u = users.get(Integer.parseInt(id.trim()));
            if (u != null) return u;
        } catch (RuntimeException e) {
            // fall through
        }
        throw new Fail(400);
    }

    private User create(String account, String pw) {
        User u = new User(1001 + users.size());
        u.account = account;
        u.pw = pw;
        u.customid = "C" + u.id;
        int at = account.indexOf('@');
        u.nickName = at > 0 ? account.substring(0, at) : account;
        users.put(u.id, u);
        byAccount.put(account, u);
        newToken(u);
        return u;
    }

    private void newToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
    }

    private User checkPassword(Map<String, String> p) throws Fail {
        User u = byAccount.get(need(p, "account"));
        if (u == null) throw new Fail(6);
        if (!u.pw.equals(p.get("pw"))) throw new Fail(3);
        return u;
    }

    String avatarUrl(User u) {
        return s.fileUrl(u.avatar);
    }

    Map<String, Object> loginReturn(User u) {
        return Json.obj("userid", String.valueOf(u.id), "token", u.token, "account", u.account, "customid", u.customid,
                "nickName", u.nickName, "phone", u.phone, "avatarUrl", avatarUrl(u), "avatar", u.avatar,
                "sex", u.sex, "age", 0, "driveage", u.driveage);
    }

    /** Sender block of a push payload (NotificationContent.sender). */
    Map<String, Object> person(User u) {
        return Json.obj("id", String.valueOf(u.id), "account", u.account, "nickName", u.nickName, "avatarUrl", avatarUrl(u));
    }

    private Map<String, Object> friendish(User u, User viewer, boolean withIndex) {
        Map<String, Object> m = Json.obj("id", u.id, "account", u.account, "nickName", u.nickName, "phone", u.phone,
                "avatarUrl", avatarUrl(u), "invited", openInvite(viewer.id, u.id) != null,
                "friend", viewer.friends.contains(u.id));
        if (withIndex) m.put("index", index(u.nickName));
        return m;
    }

    /** Grouping initial: the first letter for Latin names, "#" otherwise. */
    static String index(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private Map<String, Object> openInvite(int sponsor, int invitee) {
        for (Map<String, Object> i : invites) {
            if (i.get("sponsorid").equals(sponsor) && i.get("inviteeid").equals(invitee) && i.get("status").equals(0)) return i;
        }
        return null;
    }

    /** Pushes an app payload (NotificationContent) to a user. */
    void notify(User to, String type, boolean needNotification, String title, String content, Object msg, User sender) {
        Map<String, Object> c = Json.obj("type", type, "needNotification", needNotification, "title", title, "content", content);
        if (msg != null) c.put("msg", Json.write(msg));
        if (sender != null) c.put("sender", person(sender));
        s.push.send(String.valueOf(to.id), title, Json.write(c));
    }

    void routes(Map<String, Api> r) {
        r.put("oauth/register", p -> {
            String account = need(p, "account"), pw = need(p, "pw");
            if (!account.matches("[^@\\s]+@[^@\\s]+") || account.length() > 50) throw new Fail(400);
            if (byAccount.containsKey(account)) throw new Fail(5);
            User u = create(account, pw);
            if (p.get("nickName") != null) u.nickName = p.get("nickName");
            if (p.get("phone") != null) u.phone = p.get("phone");
            return loginReturn(u);
        });
        r.put("oauth/login", p -> loginReturn(checkPassword(p)));
        r.put("oauth/login_refresh_token", p -> {
            User u = checkPassword(p);
            newToken(u);
            return loginReturn(u);
        });
        r.put("oauth/imei_login", p -> {
            String imei = need(p, "imei");
            User u = null;
            for (User x : users.values()) if (imei.equals(x.imei)) u = x;
            if (u == null) {
                u = create(imei + "@device", UUID.randomUUID().toString());
                u.imei = imei;
                u.nickName = "游客" + u.id;
            }
            return loginReturn(u);
        });
        r.put("user/find_pw", p -> {
            if (!byAccount.containsKey(need(p, "account"))) throw new Fail(3);
            return 0;
        });
        r.put("user/info", p -> {
            User u = me(p);
            return Json.obj("id", String.valueOf(u.id), "account", u.account, "nickName", u.nickName, "phone", u.phone,
                    "avatarUrl", avatarUrl(u), "sex", u.sex, "driveage", u.driveage, "bgType", u.bgType,
                    "bgUrl", s.fileUrl(u.bgFile));
        });
        r.put("user/modify", p -> {
            User u = me(p);
            if (p.containsKey("avatar")) {
                int f = intParam(p, "avatar", -1);
                if (f < 0) return 0;
                u.avatar = f;
            }
            if (p.containsKey("nickName")) u.nickName = need(p, "nickName");
            if (p.containsKey("phone")) u.phone = p.get("phone");
            if (p.containsKey("sex")) u.sex = intParam(p, "sex", 0);
            if (p.containsKey("driveage")) u.driveage = intParam(p, "driveage", 0);
            if (p.containsKey("pw")) u.pw = need(p, "pw");
            return 1;
        });
        r.put("user/modify_bgimage", p -> {
            User u = me(p);
            int type = intParam(p, "type", -1);
            if (type == 2) {
                u.bgFile = intParam(p, "fileid", -1);
                if (u.bgFile < 0) throw new Fail(400);
            } else if (type == 1) {
                u.bgFile = s.mapPicture(ReplacementServer.dblParam(p, "lng"), ReplacementServer.dblParam(p, "lat"));
            } else {
                throw new Fail(400);
            }
            u.bgType = type;
            return Json.obj("bgUrl", s.fileUrl(u.bgFile));
        });
        r.put("user/home", p -> {
            User me = me(p);
            User u = p.containsKey("id") ? user(p.get("id")) : me;
            List<Trips.Trip> t = s.trips.of(u.id);
            double sum = 0, best = 0, km = 0, secs = 0, points = 0;
            for (Trips.Trip x : t) {
                sum += x.goal;
                best = Math.max(best, x.goal);
                km += x.distance;
                secs += x.seconds;
                points += x.drivepoint;
            }
            double avg = t.isEmpty() ? 0 : sum / t.size();
            return Json.obj("averageGoul", avg / 100, "goulRanking", best, "totalGoul", sum, "totalDriveDistance", km,
                    "totalDriveTime", secs, "bgType", u.bgType, "bgUrl", s.fileUrl(u.bgFile), "averageDriveScore", avg,
                    "highestDrvieScore", best, "totalDrivePoint", points);
        });
        r.put("user/achievement", p -> {
            User me = me(p);
            User u = p.containsKey("id") ? user(p.get("id")) : me;
            int five = 0, smooth = 0, pre = 0, safe = 0;
            double km = 0;
            for (Trips.Trip x : s.trips.of(u.id)) {
                five += x.reward.get("fivestars").equals(1) ? 1 : 0;
                smooth += x.reward.get("smooth").equals(1) ? 1 : 0;
                pre += x.reward.get("prejudgment").equals(1) ? 1 : 0;
                safe += x.reward.get("safety").equals(1) ? 1 : 0;
                km += x.distance;
            }
            int[] ch = s.challenges.results(u.id);
            return Json.obj("userid", u.id, "famouspeople", u.shares, "sharecount", u.shares, "fivestars", five,
                    "smooth", smooth, "prejudgment", pre, "safety", safe, "tataldistance", km,
                    "challengechampion", ch[0], "challengecomplete", ch[1], "timestamp", System.currentTimeMillis());
        });
        r.put("user/feedback", p -> {
            User u = me(p);
            feedback.add(Json.obj("userid", u.id, "type", p.get("type"), "text", need(p, "text")));
            return 1;
        });

        r.put("friend/list", p -> {
            User me = me(p);
            User u = p.containsKey("id") ? user(p.get("id")) : me;
            List<Map<String, Object>> out = new ArrayList<>();
            for (int f : u.friends) out.add(friendish(users.get(f), me, true));
            out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("index"))
                    .thenComparing(m -> (String) m.get("nickName")));
            return out;
        });
        r.put("friend/ranking", p -> {
            User me = me(p);
            List<User> group = new ArrayList<>();
            group.add(me);
            for (int f : me.friends) group.add(users.get(f));
            List<Map<String, Object>> out = new ArrayList<>();
            for (User u : group) out.add(Json.obj("id", u.id, "account", u.account, "nickName", u.nickName,
                    "avatarUrl", avatarUrl(u), "drivescore", s.trips.averageGoal(u.id, 0)));
            out.sort(Comparator.comparing(m -> -(Double) m.get("drivescore")));
            for (int k = 0; k < out.size(); k++) out.get(k).put("rank", k + 1);
            return out;
        });
        r.put("friend/delete", p -> {
            User me = me(p);
            User f = user(need(p, "friendid"));
            if (!me.friends.remove(f.id)) return 0;
            f.friends.remove(me.id);
            notify(f, "FRIEND_DELETE", false, "好友", me.nickName, null, me);
            return 1;
        });
        r.put("friend/invite", p -> {
            User me = me(p);
            User f = user(need(p, "inviteeid"));
            if (f == me || me.friends.contains(f.id)) return 0;
            Map<String, Object> inv = openInvite(me.id, f.id);
            if (inv == null) {
                inv = Json.obj("id", invites.size() + 1, "sponsorid", me.id, "inviteeid", f.id, "type", 4, "status", 0);
                invites.add(inv);
            }
            lastInviteMs = Math.max(System.currentTimeMillis(), lastInviteMs + 1);
            inv.put("timestamp", ReplacementServer.fmt(lastInviteMs, "yyyy-MM-dd HH:mm:ss.SSS"));
            notify(f, "FRIEND_INVITE", false, "好友邀请", me.nickName + "请求加您为好友", null, me);
            return 1;
        });
        r.put("friend/invite_list", p -> {
            User me = me(p);
            String after = p.get("timestamp");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : invites) {
                String ts = (String) i.get("timestamp");
                if (!i.get("inviteeid").equals(me.id) || !i.get("status").equals(0)) continue;
                if (after != null && ts.compareTo(after) <= 0) continue;
                User from = users.get((Integer) i.get("sponsorid"));
                out.add(Json.obj("id", i.get("id"), "inviteeid", me.id, "sponsorid", from.id, "type", i.get("type"),
                        "account", from.account, "nickName", from.nickName, "avatarUrl", avatarUrl(from), "timestamp", ts));
            }
            out.sort(Comparator.comparing(m -> (String) m.get("timestamp"), Comparator.reverseOrder()));
            return out;
        });
        r.put("friend/reply", p -> {
            User me = me(p);
            int id = intParam(p, "id", -1);
            int result = intParam(p, "inviteResult", -1);
            if (id < 1 || id > invites.size() || (result != 1 && result != 2)) throw new Fail(400);
            Map<String, Object> inv = invites.get(id - 1);
            if (!inv.get("inviteeid").equals(me.id) || !inv.get("status").equals(0)) throw new Fail(400);
            User from = users.get((Integer) inv.get("sponsorid"));
            inv.put("status", result);
            if (p.containsKey("refuseReason")) inv.put("refuseReason", p.get("refuseReason"));
            if (result == 1) {
                me.friends.add(from.id);
                from.friends.add(me.id);
                notify(from, "FRIEND_INVITE_AGREE", true, "好友邀请", me.nickName + "已同意您的好友请求",
                        Json.obj("id", me.id, "account", me.account, "nickName", me.nickName, "avatarUrl", avatarUrl(me)), me);
            } else {
                notify(from, "FRIEND_INVITE_NONE", false, "好友邀请", me.nickName + "拒绝了您的好友请求", null, me);
            }
            return result;
        });
        r.put("friend/is_friend_relation", p -> {
            User me = me(p);
            User u = user(need(p, "id"));
            return u == me || me.friends.contains(u.id);
        });
        r.put("friend/search", p -> {
            User me = me(p);
            String k = need(p, "keyword").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> out = new ArrayList<>();
            for (User u : users.values()) {
                String hay = (u.account + " " + u.nickName + " " + u.phone).toLowerCase(Locale.ROOT);
                if (u != me && hay.contains(k)) out.add(friendish(u, me, false));
            }
            return ReplacementServer.page(out, intParam(p, "pageNo", 1), intParam(p, "pageSize", 100));
        });
        for (String kind : new String[] {"driving_style_similar", "same_lane", "same_start", "same_end"}) {
            r.put("friend_recommend/" + kind, p -> {
                User me = me(p);
                List<User> cands = new ArrayList<>();
                for (User u : users.values()) {
                    if (u != me && !me.friends.contains(u.id) && s.trips.alike(kind, me.id, u.id)) cands.add(u);
                }
                double mine = s.trips.averageGoal(me.id, 0);
                cands.sort(Comparator.comparing(u -> Math.abs(s.trips.averageGoal(u.id, 0) - mine)));
                List<Map<String, Object>> out = new ArrayList<>();
                for (User u : cands) out.add(friendish(u, me, false));
                return ReplacementServer.page(out, intParam(p, "pageNo", 1), intParam(p, "pageSize", 8));
            });
        }
        r.put("cloudpush/pull", p -> {
            s.push.flush(String.valueOf(me(p).id));
            return 1;
        });

        r.put("chat/send", p -> {
            User me = me(p);
            User to = user(need(p, "targetid"));
            String text = need(p, "msg");
            if (!me.friends.contains(to.id)) return -1;
            String type = new String[] {"TEXT", "PICTURE", "SOUND", "POSITION"}[Math.floorMod(intParam(p, "msgType", 0), 4)];
            String ts = p.getOrDefault("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            int id = chats.size() + 1;
            chats.add(Json.obj("id", id, "senderid", me.id, "targetid", to.id, "type", type, "msg", text,
                    "timestamp", ts, "status", 0));
            Map<String, Object> cm = Json.obj("id", id, "msgid", id, "senderid", me.id, "targetid", to.id,
                    "type", type, "msg", text, "timestamp", ts, "fileid", 0, "fileUrl", "", "status", 0);
            notify(to, "FRIEND_CHAT_MSG", true, me.nickName, text, cm, me);
            return id;
        });
        r.put("chat/receipt", p -> {
            User me = me(p);
            String ids = p.containsKey("msgIdList") ? p.get("msgIdList") : need(p, "msgId");
            for (String id : ids.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                try {
                    Map<String, Object> c = chats.get(Integer.parseInt(id) - 1);
                    if (c.get("targetid").equals(me.id)) c.put("status", 1);
                } catch (RuntimeException e) {
                    // unknown id: ignored
                }
            }
            return 1;
        });
    }
}
