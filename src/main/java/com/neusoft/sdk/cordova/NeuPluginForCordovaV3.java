/*
 * Bridges JavaScript calls from Cordova to static NeuPlugin methods, using the hosting activity as
 * context. execute keeps the latest callback context, matches the action against seven constants,
 * and reads positional string arguments. It returns false only when an exception is caught and
 * true otherwise, including for actions that match nothing. The forwarding methods declare their
 * parameters final, so their bodies cannot reassign them.
 */
package com.neusoft.sdk.cordova;

import org.json.JSONArray;

import com.neusoft.sdk.NeuService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

/**
 * This class capture user define event stat.
 */
public class NeuPluginForCordovaV3 extends CordovaPlugin {

    private static final String START_PAGE = "startPage";
    private static final String END_PAGE = "endPage";
    private static final String START_EVENT = "startEvent";
    private static final String END_EVENT = "endEvent";
    private static final String SET_ACCOUNT = "setAccount";
    private static final String EXIT = "exit";
    private static final String SET_EVENT_TIME = "setEventTime";

    public NeuPluginForCordovaV3() {
    }

    /**
     * Overwritten by every execute call with that call's callback context.
     */
    CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        // Stays true unless the catch runs, so unknown actions also return true.
        boolean result = true;
        String viewName = "";
        String eventName = "";
        String eventLabel = "";

        this.callbackContext = callbackContext;

        try {
            if (START_PAGE.equals(action)) {
                // An empty args array makes get(0) throw JSONException. A non-string value makes
                // the cast throw ClassCastException. Both lead to a false return.
                viewName = (String)args.get(0);
                this.startPage(viewName);
            } else if (END_PAGE.equals(action)) {
                viewName = (String)args.get(0);
                this.endPage(viewName);
            } else if (START_EVENT.equals(action)) {
                eventName = (String)args.get(0);
                // The label comes from the second argument only when exactly two arrive. With one,
                // or with three or more, it stays empty.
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
                // Both arguments are required. The second must be a JSON string holding a decimal
                // number, for example "3000", which setEventTime turns into 3000L. A JSON number
                // fails this cast, and a string such as "3s" fails Long.parseLong, so execute
                // returns false.
                time = (String)args.get(1);
                this.setEventTime(eventName, time);
            } else if (SET_ACCOUNT.equals(action)) {
                String account = (String)args.get(0);
                this.setAccount(account);
            } else if (EXIT.equals(action)) {
                this.doExit();
            }
        } catch (Exception ex) {
            result = false;
        }

        return result;
    }

    public void startPage(final String viewName) {
        // The context is the activity from cordova.getActivity().
        NeuPlugin.startPage(this.cordova.getActivity(), viewName);
    }

    public void endPage(final String viewName) {
        NeuPlugin.stopPage(this.cordova.getActivity(), viewName);
    }

    public void startEvent(final String eventName, final String label) {
        NeuPlugin.startEvent(this.cordova.getActivity(), eventName, label);
    }

    public void endEvent(final String eventName, final String label) {
        NeuPlugin.stopEvent(this.cordova.getActivity(), eventName, label);
    }

    public void setEventTime(final String eventName, final String time) {
        NeuPlugin.setEventTime(this.cordova.getActivity(), eventName, Long.parseLong(time));
    }

    public void setAccount(final String account) {
        NeuPlugin.setAccount(this.cordova.getActivity(), account);
    }

    public void doExit() {
        // Static call with no context, so it does not depend on the plugin's Cordova interface.
        NeuService.onExit();
    }
}
