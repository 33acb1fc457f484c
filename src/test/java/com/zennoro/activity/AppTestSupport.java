package com.zennoro.activity;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.zennoro.TestSupport;

import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

/** Helpers of the settings, personal-home and vehicle tests: a signed-in user, dialogs closed between tests. */
final class AppTestSupport {
    private static int n;

    static ReplacementServer server() {
        return ReplacementServer.start();
    }

    /** Registers a fresh account (password abc123) and signs it in; returns the account. */
    static String login() {
        String acc = "s" + System.nanoTime() + (n++) + "@t.cn";
        try {
            server();
            JSONObject r = JSONObject.parseObject(TestSupport.call("oauth/register?pw=abc123&account=" + acc));
            SessionManager.getInstance().setToken(r.getString("token"));
            SessionManager.getInstance().setUserId(r.getString("userid"));
            SessionManager.getInstance().setNickname(acc);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return acc;
    }

    /** Closes the dialogs still shown, so MessageDialog's timed dismiss finds nothing left to do. */
    static void closeDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.dismiss();
        }
    }
}
