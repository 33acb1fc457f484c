// Part of the replacement server standing in for the app's backend, which can't be had.
// This file: the cloud push service: register/deregister (HTTP, answered through
// ReplacementServer) and the long-lived push socket (raw ServerSocket) that carries
// {"COD":2000}, {ok:1} heartbeats and message lines, and reads the client's 'O' acks.
// The register body's class is not in the app; the user id is taken from the first of the
// fields "uniqueId", "imei", "deviceId", "udid" (names matched without case) found in it.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Push {
    static final String APP_KEY = "YOUR_PUSH_APP_KEY";
    static final String[] ID_FIELDS = {"uniqueId", "imei", "deviceId", "udid"};
    private static final String HEARTBEAT = "{ok:1}";

    /** One open push socket. */
    private static final class Conn {
        final Socket socket;
        final String user;
        /** Lines written and not yet acknowledged, oldest first (acks come in order). */
        final Deque<String> unacked = new ArrayDeque<>();

        Conn(Socket socket, String user) {
            this.socket = socket;
            this.user = user;
        }
    }

    private final ReplacementServer s;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Conn> conns = new HashMap<>();
    private final Map<String, Deque<String>> queue = new HashMap<>();
    private final Map<String, List<String>> sent = new HashMap<>();
    private final List<String> registrations = new ArrayList<>();
    /** Message ids start from the clock so that a restarted server never reuses one. */
    private long msgId = System.currentTimeMillis();
    private ServerSocket server;
    private ScheduledExecutorService beat;

    Push(ReplacementServer s) {
        this.s = s;
    }

    void open() throws IOException {
        server = new ServerSocket(s.pushPort, 50, ReplacementServer.LOOPBACK);
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket c = server.accept();
                    Thread r = new Thread(() -> session(c), "push-" + c.getPort());
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                    // closed or failed accept
                }
            }
        }, "push-accept");
        t.setDaemon(true);
        t.start();
        beat = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread d = new Thread(r, "push-heartbeat");
            d.setDaemon(true);
            return d;
        });
        long every = Long.getLong("stubserver.pushHeartbeatSeconds", 30);
        beat.scheduleAtFixedRate(this::heartbeat, every, every, TimeUnit.SECONDS);
    }

    void close() {
        beat.shutdownNow();
        try {
            server.close();
        } catch (IOException e) {
            // ignored
        }
        synchronized (this) {
            for (Conn c : new ArrayList<>(conns.values())) drop(c);
        }
    }

    // ---- register -----------------------------------------------------------------------------

    /** rest/anc/login: answers the device token (the user id found in the body) and the socket URL. */
    synchronized String register(String body, String host) {
        registrations.add(body);
        Map<String, Object> m = Json.object(body);
        String id = m == null ? null : idOf(m);
        if (id == null) return "{\"COD\":4000}";
        String vc = UUID.randomUUID().toString().replace("-", "");
        codes.put(id, vc);
        return Json.write(Json.obj("COD", 2000, "DT", id, "VC", vc,
                "ANE", "http://" + host + ":" + s.pushPort + "/push/", "TS", System.currentTimeMillis()));
    }

    synchronized String deregister(String body) {
        registrations.add(body);
        Map<String, Object> m = Json.object(body);
        String id = m == null ? null : idOf(m);
        if (id != null) {
            codes.remove(id);
            Conn c = conns.get(id);
            if (c != null) drop(c);
        }
        return "{\"COD\":2000}";
    }

    private static String idOf(Map<String, Object> m) {
        for (String f : ID_FIELDS) {
            for (Map.Entry<String, Object> e : m.entrySet()) {
                if (e.getKey().equalsIgnoreCase(f) && e.getValue() != null && !e.getValue().toString().isEmpty()) {
                    return e.getValue().toString();
                }
            }
        }
        return null;
    }

    // ---- socket -------------------------------------------------------------------------------

    private void session(Socket sock) {
        Conn c = null;
        try {
            sock.setKeepAlive(true);
            InputStream in = sock.getInputStream();
            String request = line(in);
            while (true) {
                String h = line(in);
                if (h == null || h.isEmpty()) break;
            }
            // expected: GET /push/<DT>/<VC> HTTP/1.1
            String[] parts = request == null ? new String[0] : request.split(" ");
            String[] path = parts.length > 1 ? parts[1].split("/") : new String[0];
            String user = path.length >= 4 ? path[path.length - 2] : null, vc = path.length >= 4 ? path[path.length - 1] : null;
            OutputStream out = sock.getOutputStream();
            synchronized (this) {
                boolean ok = user != null && vc.equals(codes.get(user));
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=utf-8\r\nConnection: keep-alive\r\n\r\n"
                        + (ok ? "{\"COD\":2000}" : "{\"COD\":4001}") + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                if (!ok) {
                    sock.close();
                    return;
                }
                Conn old = conns.get(user);
                if (old != null) drop(old);
                c = new Conn(sock, user);
                conns.put(user, c);
                flush(user);
            }
            for (int b; (b = in.read()) != -1; ) {
                if (b == 'O') {
                    synchronized (this) {
                        c.unacked.pollFirst();
                    }
                }
            }
        } catch (IOException e) {
            // connection ended
        } finally {
            synchronized (this) {
                if (c != null) drop(c);
                else try { sock.close(); } catch (IOException e) { /* ignored */ }
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != -1; ) {
            if (ch == '\n') return b.toString(StandardCharsets.UTF_8).replaceAll("\r$", "");
            b.write(ch);
        }
        return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    /** Closes a connection; messages it did not acknowledge go back to the front of the queue. */
    private void drop(Conn c) {
        if (conns.get(c.user) == c) conns.remove(c.user);
        Deque<String> q = queue.computeIfAbsent(c.user, k -> new ArrayDeque<>());
        for (Iterator<String> it = c.unacked.descendingIterator(); it.hasNext(); ) {
            String l = it.next();
            if (!l.equals(HEARTBEAT)) q.addFirst(l);
        }
        c.unacked.clear();
        try {
            c.socket.close();
        } catch (IOException e) {
            // ignored
        }
    }

    private boolean write(Conn c, String line) {
        c.unacked.addLast(line);
        try {
            OutputStream out = c.socket.getOutputStream();
            out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            drop(c);
            return false;
        }
    }

    private synchronized void heartbeat() {
        for (Conn c : new ArrayList<>(conns.values())) write(c, HEARTBEAT);
    }

    // ---- messages -----------------------------------------------------------------------------

    /** Sends a USERDEF message whose CNTT is the given JSON text; queued while the user is offline. */
    synchronized void send(String user, String title, String content) {
        String line = Json.write(Json.obj("MsgId", String.valueOf(++msgId), "COD", 0, "FLG", 0, "ACK", 0, "TI", title,
                "CNTT", content, "TP", 3, "AID", APP_KEY, "DT", user, "TS", System.currentTimeMillis()));
        queue.computeIfAbsent(user, k -> new ArrayDeque<>()).addLast(line);
        flush(user);
    }

    /** Writes the queued messages of a user if the device is connected. */
    synchronized void flush(String user) {
        Conn c = conns.get(user);
        Deque<String> q = queue.get(user);
        while (c != null && q != null && !q.isEmpty()) {
            String line = q.pollFirst();
            if (!write(c, line)) break;
            sent.computeIfAbsent(user, k -> new ArrayList<>()).add(line);
        }
    }

    synchronized List<String> registrations() {
        return new ArrayList<>(registrations);
    }

    synchronized boolean connected(String user) {
        return conns.containsKey(user);
    }

    synchronized List<String> sent(String user) {
        return new ArrayList<>(sent.getOrDefault(user, List.of()));
    }

    synchronized List<String> queued(String user) {
        return new ArrayList<>(queue.getOrDefault(user, new ArrayDeque<>()));
    }
}
