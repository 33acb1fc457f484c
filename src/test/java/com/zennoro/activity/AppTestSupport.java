package com.zennoro.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennoro.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ReplacementServer;

/** Test helpers: the replacement server, a signed-in user, waiting for answers, the last message shown. */
final class AppTestSupport {
    private static final AtomicInteger N = new AtomicInteger();

    static ReplacementServer server() {
        return ReplacementServer.start();
    }

    /** Registers a fresh account (password abc123) and signs it in; returns the account. */
    static String login() {
        String acc = "u" + System.nanoTime() + N.incrementAndGet() + "@t.cn";
        try (InputStream in = new URL("http://127.0.0.1:" + server().httpPort()
                + "/sensteerappserver/oauth/register?pw=abc123&account=" + acc).openStream()) {
            JSONObject r = JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            SessionManager.getInstance().setToken(r.getString("token"));
            SessionManager.getInstance().setUserId(r.getString("userid"));
            SessionManager.getInstance().setNickname(acc);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return acc;
    }

    static void waitFor(BooleanSupplier c) {
        long end = System.currentTimeMillis() + 10000;
        while (!c.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest MessageDialog, or null. */
    static String lastMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d == null ? null : d.getWindow().getDecorView().findViewById(R.id.tx_sentence);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
