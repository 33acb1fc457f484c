/*
 * Bridges JavaScript calls from the PhoneGap plugin host to static NeuPlugin methods. execute
 * matches the action string against seven constants, reads positional string arguments from the
 * JSONArray, and forwards them with the application context. It maps any exception to an ERROR
 * result and every other outcome to OK. doExit calls NeuService.onExit with no context.
 */
package com.neusoft.sdk.cordova;

import org.json.JSONArray;

import com.neusoft.sdk.NeuService;

import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;

/**
 * This class capture user define event stat.
 */
public class NeuPluginForCordovaV1 extends Plugin {

    private static final String START_PAGE = "startPage";
    private static final String END_PAGE = "endPage";
    private static final String START_EVENT = "startEvent";
    private static final String END_EVENT = "endEvent";
    private static final String SET_ACCOUNT = "setAccount";
    private static final String EXIT = "exit";
    private static final String SET_EVENT_TIME = "setEventTime";

    public NeuPluginForCordovaV1() {
    }


    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        PluginResult result = null;
        String viewName = "";
        String eventName = "";
        String eventLabel = "";

        try {
            if (START_PAGE.equals(action)) {
                // On an empty array, args.get(0) throws JSONException. If the value is not a JSON
                // string, the cast throws ClassCastException. Both end in the catch and give
                // ERROR.
                viewName = (String)args.get(0);
                this.startPage(viewName);
            } else if (END_PAGE.equals(action)) {
                viewName = (String)args.get(0);
                this.endPage(viewName);
            } else if (START_EVENT.equals(action)) {
                eventName = (String)args.get(0);
                // The label is read only when exactly two arguments arrive. With three or more, it
                // stays the empty string.
                if (args.length() == 2) {
                    eventLabel = (String)args.get(1);
                }
                this.startEvent(eventName, eventLabel);
            } else if (END_EVENT.equals(action)) {
                eventName = (String)args.get(0);
                if (args.length() == 2) {
                    eventLabel = (String)args.get(1);
                }
                this.endEvent(eventName, eventLabel);
            } else if (SET_EVENT_TIME.equals(action)) {
            	String time = "";
                eventName = (String)args.get(0);
                // Time must arrive as a JSON string, because a JSON number fails this cast. It
                // must also hold decimal digits, because setEventTime parses it with
                // Long.parseLong: "1500" gives 1500L, while "abc" throws NumberFormatException.
                time = (String)args.get(1);
                this.setEventTime(eventName, time);
            } else if (SET_ACCOUNT.equals(action)) {
            	String account = (String)args.get(0);
                this.setAccount(account);
            } else if (EXIT.equals(action)) {
                this.doExit();
            }

            // Reached for an action that matches no constant as well, so unknown actions report OK
            // and do nothing.
            result = new PluginResult(PluginResult.Status.OK);
            
        } catch (Exception ex) {
            result = new PluginResult(PluginResult.Status.ERROR);
        }

        return result;
    }

    public void startPage(String viewName) {
        // Passes the application context from ctx, not the calling activity.
        NeuPlugin.startPage(this.ctx.getApplicationContext(), viewName);
    }

    public void endPage(String viewName) {
        NeuPlugin.stopPage(this.ctx.getApplicationContext(), viewName);
    }

    public void startEvent(String eventName, String label) {
        NeuPlugin.startEvent(this.ctx.getApplicationContext(), eventName, label);
    }

    public void endEvent(String eventName, String label) {
        NeuPlugin.stopEvent(this.ctx.getApplicationContext(), eventName, label);
    }

    public void setEventTime(String eventName, String time) {
        NeuPlugin.setEventTime(this.ctx.getApplicationContext(), eventName, Long.parseLong(time));
    }

    public void setAccount(String account) {
        NeuPlugin.setAccount(this.ctx.getApplicationContext(), account);
    }

    public void doExit() {
        // NeuService.onExit is static and takes no context or arguments.
        NeuService.onExit();
    }
}
