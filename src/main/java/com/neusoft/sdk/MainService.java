/*
 * Tracks page visits, page durations and custom events, and turns each completed call, or pair of
 * calls, into a small JSON record handed to DataCore.putRecordInfo. Resume/pause pairs for
 * activities and fragments, and start/end pairs for named views and timed events, are matched
 * through singleton beans that hold flags, a name and a start time; a closing call whose flags or
 * name don't fit is only logged. lastPageName and lastPageTime, written by every pause and
 * page-end path, hold the last page closed and the wall-clock second it closed. Each resume call
 * and onPageStart compare against them to decide whether NeuDispatcher should begin a new session.
 * One instance is created eagerly and reached through getInstance.
 */
package com.neusoft.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.neusoft.sdk.bean.ActivityBean;
import com.neusoft.sdk.bean.EventBean;
import com.neusoft.sdk.bean.FragmentBean;
import com.neusoft.sdk.bean.ViewBean;
import com.neusoft.sdk.util.Utils;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class MainService {
    /**
     * Built once when the class loads, so getInstance needs no locking and always returns this
     * same object.
     */
    private static MainService service = new MainService();

    /**
     * Cached bean references; each method reassigns its field from getInstance() inside its lock
     * before reading the flags.
     */
    private ActivityBean activityBean;
    private FragmentBean fragmentBean;
    private ViewBean viewBean;
    private EventBean eventBean;

    /**
     * Record buffers reused across calls rather than built per record, one per record kind; each
     * is filled under its own lock, and every key it carries is rewritten on each use.
     */
    private JSONObject activityTemp = new JSONObject();
    private JSONObject fragmentTemp = new JSONObject();
    private JSONObject pageTemp = new JSONObject();
    private JSONObject eventTemp = new JSONObject();
    private JSONObject eventTemp2 = new JSONObject();

    //记录上一个页面名称，记录上一个页面的时间
    private String lastPageName = "";
    /**
     * Stored in wall-clock seconds; 0 together with an empty lastPageName means no page has been
     * seen yet, and the opening paths then seed both values instead of running the session check.
     */
    private long lastPageTime = 0;
    /**
     * The account id last passed to setAccount; when it is non-empty, it is saved again right
     * after each new session starts.
     */
    public String username = "";

    private MainService() {
        activityBean = ActivityBean.getInstance();
        fragmentBean = FragmentBean.getInstance();
        viewBean = ViewBean.getInstance();
        eventBean = EventBean.getInstance();

    }

    /**
     * 通过反射调用对象的getActivity()获取其Context，失败时返回null
     */
    static Context getContext(Object object) {
        // Calls a public no-argument getActivity() by reflection, so fragment types other than the
        // support Fragment can be passed. Any failure, such as a null object, a missing method or
        // a result that is not a Context, is swallowed and yields null.
        try {
            Method getActivityMethod = object.getClass().getMethod("getActivity");
            return (Context) getActivityMethod.invoke(object);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 获取实例
     */
    public static MainService getInstance() {
        return service;
    }

    /**
     * clear temp data
     */
    private void clearTemp(JSONObject jsonObject) {

    }


    /**
     * onEvent
     */
    public void onEvent(Context context, String eventId, String label, long du, int nu) {
        // Locks on its own buffer so that concurrent onEvent calls cannot interleave their puts;
        // no bean state is checked, so every call writes one record straight away with the
        // caller's nu.
        synchronized (eventTemp2) {
            try {
                clearTemp(eventTemp2);
                eventTemp2.put("ty", "E");
                eventTemp2.put("cl", "E");
                eventTemp2.put("nu", nu);
                eventTemp2.put("na", eventId);
                eventTemp2.put("du", 0);
                eventTemp2.put("ti", du);
                eventTemp2.put("la", label);
                eventTemp2.put("va", "0");

                Utils.logger("e", "onEvent out : " + eventTemp2.toString());
                DataCore.getInstance().putRecordInfo(context, eventTemp2);
            } catch (Exception e) {
                Utils.logger("e", "onEvent error", e);
            }
        }
    }

    /**
     * onPause with Activity.class and fragment.class
     *
     * @param fragment
     */
    public void onPause(Object fragment, long time, String pageName) {
        // The host Context comes from getContext, and a null result ends the call with only a log
        // line and no record.
        Context context =  getContext(fragment);
        if (context == null){
            Utils.logger("e", "onResume parameter is not legitimate!");
        }else{
            // A bean already paused means there was no matching resume. A non-empty pageName that
            // differs from the resumed name is rejected, while an empty or null pageName skips the
            // name check entirely.
            synchronized (fragmentBean) {
                fragmentBean = FragmentBean.getInstance();
                if (fragmentBean.isPauseFlag()) {
                    Utils.logger("e", "missing  NeuService.onResume()");
                } else if (!TextUtils.isEmpty(pageName) && !pageName.equals(fragmentBean.getName())) {
                    Utils.logger("e", "onPause:与对应onResume的pageName不匹配。");
                } else {
                    synchronized (fragmentTemp) {
                        // Flags and end time are set before the try, so the bean counts as paused
                        // even if building or storing the record then fails.
                        fragmentBean.setResumeFlag(false);
                        fragmentBean.setPauseFlag(true);
                        fragmentBean.setEndTime(time);
                        try {
                            clearTemp(fragmentTemp);
                            fragmentTemp.put("ty", "P");
                            fragmentTemp.put("cl", "F");
                            fragmentTemp.put("nu", 1);
                            // An empty stored name falls back to the host activity's short class
                            // name after its last dot, e.g. .ui.MainActivity gives MainActivity;
                            // the Context is cast, so it must be an Activity on this path.
                            if ("".equals(fragmentBean.getName())) {
                                StringBuilder shortClassName = new StringBuilder(((Activity) context)
                                        .getComponentName().getShortClassName());
                                if (shortClassName.indexOf(".") != -1) {
                                    fragmentTemp.put("na",
                                            shortClassName.substring(shortClassName.lastIndexOf(".") + 1));
                                } else {
                                    fragmentTemp.put("na", shortClassName.toString());
                                }
                            } else {
                                fragmentTemp.put("na", fragmentBean.getName());
                            }
                            // du is this end time minus the time given to the matching resume, in
                            // whatever unit the caller uses, e.g. 5000 - 2000 gives 3000.
                            long du = time - fragmentBean.getStartTime();
                            fragmentTemp.put("du", du);
                            fragmentTemp.put("ti", time);

                            Utils.logger("e", "onPause out : " + fragmentTemp.toString());
                            DataCore.getInstance().putRecordInfo(context, fragmentTemp);
                            // The shared last-page fields move only after putRecordInfo returns,
                            // so a failed store keeps the earlier page as the reference for the
                            // next session check; the time stored is the wall clock in seconds,
                            // not the time argument.
                            lastPageTime = System.currentTimeMillis() / 1000;
                            lastPageName = fragmentTemp.getString("na");
                        } catch (Exception e) {
                            Utils.logger("e", "onPause error", e);
                        }
                    }
                }
            }
        }

    }

    /**
     * onPause with Activity
     *
     */
    public void onPause(Context context, long time, String pageName) {
        // Same flow as the fragment pause paths, but on the activity bean and activityTemp with cl
        // "A". Like every closing path here, it takes the bean lock first and the buffer lock
        // second.
        synchronized (activityBean) {
            activityBean = ActivityBean.getInstance();
            if (activityBean.isPauseFlag()) {
                Utils.logger("e", "missing NeuService.onResume()");
            } else if (!TextUtils.isEmpty(pageName) && !pageName.equals(activityBean.getName())) {
                Utils.logger("e", "onPause:与对应onResume的pageName不匹配。");
            } else {
                synchronized (activityTemp) {
                    activityBean.setResumeFlag(false);
                    activityBean.setPauseFlag(true);
                    activityBean.setEndTime(time);
                    try {
                        clearTemp(activityTemp);
                        activityTemp.put("ty", "P");
                        activityTemp.put("cl", "A");
                        activityTemp.put("nu", 1);
                        if ("".equals(activityBean.getName())) {
                            StringBuilder shortClassName = new StringBuilder(((Activity) context)
                                    .getComponentName().getShortClassName());
                            if (shortClassName.indexOf(".") != -1) {
                                activityTemp
                                        .put("na",
                                                shortClassName.substring(shortClassName.lastIndexOf(".") + 1));
                            } else {
                                activityTemp.put("na", shortClassName.toString());
                            }
                        } else {
                            activityTemp.put("na", activityBean.getName());
                        }
                        // For example, a resume at time 1000 and a pause at time 4500 record du
                        // 3500 and ti 4500.
                        long du = time - activityBean.getStartTime();
                        activityTemp.put("du", du);
                        activityTemp.put("ti", time);

                        Utils.logger("e", "onPause out : " + activityTemp.toString());
                        DataCore.getInstance().putRecordInfo(context, activityTemp);
                        lastPageTime = System.currentTimeMillis() / 1000;
                        lastPageName = activityTemp.getString("na");
                        // 完善pause后记录该页面的结束时间
                    } catch (Exception e) {
                        Utils.logger("e", "onPause error", e);
                    }
                }
            }
        }

    }

    /**
     * onPause with fragment
     *
     * @param fragment
     */
    public void onPause(Fragment fragment, long time, String pageName) {
        // Support-fragment variant, identical to onPause(Object) except that the host activity is
        // taken from fragment.getActivity(), both for the name fallback and for storing the
        // record.
        synchronized (fragmentBean) {
            fragmentBean = FragmentBean.getInstance();
            if (fragmentBean.isPauseFlag()) {
                Utils.logger("e", "missing NeuService.onResume()");
            } else if (!TextUtils.isEmpty(pageName) && !pageName.equals(fragmentBean.getName())) {
                Utils.logger("e", "onPause:与对应onResume的pageName不匹配。");
            } else {
                synchronized (fragmentTemp) {
                    fragmentBean.setResumeFlag(false);
                    fragmentBean.setPauseFlag(true);
                    fragmentBean.setEndTime(time);
                    try {
                        clearTemp(fragmentTemp);
                        fragmentTemp.put("ty", "P");
                        fragmentTemp.put("cl", "F");
                        fragmentTemp.put("nu", 1);
                        if ("".equals(fragmentBean.getName())) {
                            StringBuilder shortClassName = new StringBuilder(fragment.getActivity()
                                    .getComponentName().getShortClassName());
                            if (shortClassName.indexOf(".") != -1) {
                                fragmentTemp.put("na",
                                        shortClassName.substring(shortClassName.lastIndexOf(".") + 1));
                            } else {
                                fragmentTemp.put("na", shortClassName.toString());
                            }
                        } else {
                            fragmentTemp.put("na", fragmentBean.getName());
                        }
                        long du = time - fragmentBean.getStartTime();
                        fragmentTemp.put("du", du);
                        fragmentTemp.put("ti", time);

                        Utils.logger("e", "onPause out : " + fragmentTemp.toString());
                        DataCore.getInstance().putRecordInfo(fragment.getActivity(), fragmentTemp);
                        lastPageTime = System.currentTimeMillis() / 1000;
                        lastPageName = fragmentTemp.getString("na");
                    } catch (Exception e) {
                        Utils.logger("e", "onPause error", e);
                    }
                }
            }
        }

    }

    /**
     * onResume with Activity
     *
     * @param context
     * @param pageName
     */
    public void onResume(Context context, long time, String pageName) {
        // Opens an activity visit. A second resume with no pause between is logged and ignored;
        // otherwise it stores the name and start time on the bean and then runs the session check.
        synchronized (activityBean) {
            activityBean = ActivityBean.getInstance();
            if (activityBean.isResumeFlag()) {
                Utils.logger("e", "missing NeuService.onPause()");
            } else {
                activityBean.setResumeFlag(true);
                activityBean.setPauseFlag(false);
                // With no pageName, the name is the activity's short class name after its last
                // dot, e.g. .Main gives Main; a name without a dot is used whole.
                if (pageName == null || "".equals(pageName)) {
                    StringBuilder shortClassName = new StringBuilder((((Activity) context).getComponentName()
                            .getShortClassName()));
                    String name = "";
                    if (shortClassName.indexOf(".") != -1) {
                        name = shortClassName.substring(shortClassName.lastIndexOf(".") + 1);
                    } else {
                        name = shortClassName.toString();
                    }
                    activityBean.setName(name);
                } else {
                    activityBean.setName(pageName);
                }
                // onPause later subtracts this caller-supplied time, while the session logic below
                // uses the wall clock instead.
                activityBean.setStartTime(time);

                // sessionId
                long nvlTime = System.currentTimeMillis() / 1000;
                // Only for the very first page seen: the shared fields are seeded with this page
                // and now, and no session check is made.
                if (TextUtils.isEmpty(lastPageName) && lastPageTime == 0) {
                    lastPageName = activityBean.getName();
                    lastPageTime = nvlTime;
                } else {
                    // The timeout in seconds and the send strategy are read from the
                    // Neusoft_Stat_SDK_SendRem preferences, falling back to 30 and APP_START when
                    // nothing has been saved.
                    SharedPreferences prefs_send_rem = context.getSharedPreferences("Neusoft_Stat_SDK_SendRem",
                            Context.MODE_PRIVATE);
                    long sessionTimeout = prefs_send_rem.getInt("sessionTimeout", 30);
                    // A new session starts only when the gap exceeds the timeout and the page
                    // equals lastPageName, the page last paused or ended. Example: last pause at
                    // 1000, resume at 1031 renews; 1030 does not.
                    if (((nvlTime - lastPageTime) > sessionTimeout) && lastPageName.equals(activityBean.getName())) {
                        Utils.logger("e", "MainService:onResume(Context) nvlTime "
                                + (nvlTime - lastPageTime) + " sessionTimeout " + sessionTimeout);
                        Utils.logger("e", "reLoad sessionID and indexID.");
                        // Order matters: the index id is reset and the new session begun before
                        // lastPageTime moves forward and the account is re-saved, so the re-save
                        // happens inside the new session.
                        NeuDispatcher.getInstance().setIndexID();
                        NeuDispatcher.getInstance().onNewSesssion(context);
                        lastPageTime = nvlTime;
                        if(!"".equals(username)){
                            setAccount(context, username);
                        }
                        // Only SESSIONID_CHANG causes an upload here; with any other value,
                        // uploading is left to other paths such as the connectivity receiver.
                        String sendStrategy = prefs_send_rem.getString("sendStrategy", "APP_START");
                        if("SESSIONID_CHANG".equals(sendStrategy)){
                            NeuDispatcher.getInstance().onUpload(context);// 发送策略为SESSIONID_CHANG时，新建session之后立即发送。
                        }
                    }
                }

            }
        }
    }

    /**
     * onResume with fragment
     *
     * @param fragment
     * @param pageName
     */
    public void onResume(Fragment fragment, long time, String pageName) {
        // Fragment counterpart of onResume(Context), working on the fragment bean; the
        // preferences, the new session and the account re-save all go through the host activity.
        synchronized (fragmentBean) {
            fragmentBean = FragmentBean.getInstance();
            if (fragmentBean.isResumeFlag()) {
                Utils.logger("e", "missing NeuService.onPause()");
            } else {
                fragmentBean.setResumeFlag(true);
                fragmentBean.setPauseFlag(false);
                if (pageName == null || "".equals(pageName)) {
                    String name = fragment.getClass().getName().toString();
                    // With no dot, lastIndexOf returns -1, so substring(0) keeps the whole name;
                    // otherwise com.app.HomeFragment gives HomeFragment, and a nested class keeps
                    // its Outer$Inner form.
                    name = name.substring(name.lastIndexOf(".") + 1);
                    fragmentBean.setName(name);
                } else {
                    fragmentBean.setName(pageName);
                }
                fragmentBean.setStartTime(time);

                long nvlTime = System.currentTimeMillis() / 1000;
                if (TextUtils.isEmpty(lastPageName) && lastPageTime == 0) {
                    lastPageName = fragmentBean.getName();
                    lastPageTime = nvlTime;
                } else {
                    SharedPreferences prefs_send_rem = fragment.getActivity().getSharedPreferences("Neusoft_Stat_SDK_SendRem",
                            Context.MODE_PRIVATE);
                    // The same timeout rule as for activities: a renewal needs a gap over
                    // sessionTimeout seconds and a fragment name equal to the page last closed.
                    long sessionTimeout = prefs_send_rem.getInt("sessionTimeout", 30);
                    if (((nvlTime - lastPageTime) > sessionTimeout) && lastPageName.equals(fragmentBean.getName())) {
                        Utils.logger("e", "MainService:onResume(Fragment) nvlTime "
                                + (nvlTime - lastPageTime) + " sessionTimeout " + sessionTimeout);
                        Utils.logger("e", "reLoad sessionID and indexID.");
                        NeuDispatcher.getInstance().setIndexID();
                        NeuDispatcher.getInstance().onNewSesssion(fragment.getActivity());
                        lastPageTime = nvlTime;
                        if(!"".equals(username)){
                            setAccount(fragment.getActivity(), username);
                        }
                        String sendStrategy = prefs_send_rem.getString("sendStrategy", "APP_START");
                        if("SESSIONID_CHANG".equals(sendStrategy)){
                            // The upload receives the application context, while onNewSesssion
                            // above receives the activity itself.
                            NeuDispatcher.getInstance().onUpload(fragment.getActivity().getApplicationContext());// 发送策略为SESSIONID_CHANG时，新建session之后立即发送。
                        }
                    }
                }

            }
        }

    }

    /**
     * onResume with fragment
     *
     * @param fragment
     * @param pageName
     */
    public void onResume(Object fragment, long time, String pageName) {
        // Reflection-based variant for fragment types other than the support Fragment: the Context
        // found through getActivity() stands in for fragment.getActivity() throughout, and a null
        // Context ends the call after one log line.
        Context context =  getContext(fragment);
        if (context == null){
            Utils.logger("e", "onResume parameter is not legitimate!");
        }else{
            synchronized (fragmentBean) {
                fragmentBean = FragmentBean.getInstance();
                if (fragmentBean.isResumeFlag()) {
                    Utils.logger("e", "missing NeuService.onPause()");
                } else {
                    fragmentBean.setResumeFlag(true);
                    fragmentBean.setPauseFlag(false);
                    if (pageName == null || "".equals(pageName)) {
                        String name = fragment.getClass().getName().toString();
                        name = name.substring(name.lastIndexOf(".") + 1);
                        fragmentBean.setName(name);
                    } else {
                        fragmentBean.setName(pageName);
                    }
                    fragmentBean.setStartTime(time);

                    long nvlTime = System.currentTimeMillis() / 1000;
                    if (TextUtils.isEmpty(lastPageName) && lastPageTime == 0) {
                        lastPageName = fragmentBean.getName();
                        lastPageTime = nvlTime;
                    } else {
                        SharedPreferences prefs_send_rem = context.getSharedPreferences("Neusoft_Stat_SDK_SendRem",
                                Context.MODE_PRIVATE);
                        long sessionTimeout = prefs_send_rem.getInt("sessionTimeout", 30);
                        if (((nvlTime - lastPageTime) > sessionTimeout) && lastPageName.equals(fragmentBean.getName())) {
                            Utils.logger("e", "MainService:onResume(Object) nvlTime "
                                    + (nvlTime - lastPageTime) + " sessionTimeout " + sessionTimeout);
                            Utils.logger("e", "reLoad sessionID and indexID.");
                            NeuDispatcher.getInstance().setIndexID();
                            NeuDispatcher.getInstance().onNewSesssion(context);
                            lastPageTime = nvlTime;
                            if(!"".equals(username)){
                                setAccount(context, username);
                            }
                            String sendStrategy = prefs_send_rem.getString("sendStrategy", "APP_START");
                            if("SESSIONID_CHANG".equals(sendStrategy)){
                                NeuDispatcher.getInstance().onUpload(context);// 发送策略为SESSIONID_CHANG时，新建session之后立即发送。
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * set account
     */
    public void setAccount(Context context, String uid) {
        // Keeps the id in memory for re-saving on later session changes and persists it through
        // DataCore; an empty string turns off the re-save in the opening paths.
        this.username = uid;
        DataCore.getInstance().saveUsername(context, uid);
        Utils.logger("e", "setAccount out : " + uid);
    }

    /**
     * onPageStart
     *
     * @param context
     * @param pageName
     */
    public void onPageStart(Context context, String pageName, long time) {
        // Unlike the resume methods, a page already started is only logged and the call carries
        // on, so the open page's name and start time are overwritten.
        synchronized (viewBean) {
            viewBean = ViewBean.getInstance();
            if (viewBean.isResumeFlag()) {
                Utils.logger("e", "missing NeuService.onPageEnd()");
            }

            // sessionId
            long nvlTime = System.currentTimeMillis() / 1000;
            if (TextUtils.isEmpty(lastPageName) && lastPageTime == 0) {
                lastPageName = pageName;
                lastPageTime = nvlTime;
            } else {
                SharedPreferences prefs_send_rem = context.getSharedPreferences("Neusoft_Stat_SDK_SendRem",
                        Context.MODE_PRIVATE);
                // The session rule matches the resume paths, but a renewal here never triggers an
                // upload, whatever the send strategy is.
                long sessionTimeout = prefs_send_rem.getInt("sessionTimeout", 30);
                if (((nvlTime - lastPageTime) > sessionTimeout) && lastPageName.equals(pageName)) {
                    Utils.logger("e", "MainService:onPageStart() nvlTime "
                            + (nvlTime - lastPageTime) + " sessionTimeout " + sessionTimeout);
                    Utils.logger("e", "reLoad sessionID and indexID.");
                    NeuDispatcher.getInstance().setIndexID();
                    NeuDispatcher.getInstance().onNewSesssion(context);
                    lastPageTime = nvlTime;
                    if(!"".equals(username)){
                        setAccount(context, username);
                    }
                }
            }

            // The NeuService.PauseFlag marker restarts the page stored last instead of naming a
            // new one: it resets only the flags and start time, and it does nothing while the
            // stored name is empty.
            if ("NeuService.PauseFlag".equals(pageName)) {
                if(!"".equals(viewBean.getName())){
                    viewBean.setResumeFlag(true);
                    viewBean.setPauseFlag(false);
                    viewBean.setStartTime(time);
                }
            } else {
                viewBean.setResumeFlag(true);
                viewBean.setPauseFlag(false);
                viewBean.setName(pageName);
                viewBean.setStartTime(time);
            }


        }
    }

    /**
     * onPageEnd
     *
     * @param context
     * @param pageName
     */
    public void onPageEnd(Context context, String pageName, long time) {
        // A pageName of NeuService.PauseFlag skips the name match and records under the stored
        // name. Any other pageName must equal the stored name exactly, and TextUtils.equals makes
        // a null pageName match only a null name.
        synchronized (viewBean) {
            viewBean = ViewBean.getInstance();
            if (viewBean.isPauseFlag()) {
                Utils.logger("e", "missing NeuService.onPageStart()");
            } else if (!("NeuService.PauseFlag").equals(pageName) && !TextUtils.equals(pageName, viewBean.getName())) {
                Utils.logger("e", "onPageEnd:与对应onPageStart的pageName不匹配。");
            } else {
                synchronized (pageTemp) {
                    // An empty stored name writes no record and leaves the flags as they were.
                    if(!"".equals(viewBean.getName())){
                        viewBean.setResumeFlag(false);
                        viewBean.setPauseFlag(true);
                        viewBean.setEndTime(time);
                        try {
                            clearTemp(pageTemp);
                            if (("NeuService.PauseFlag").equals(pageName)) {
                                pageTemp.put("na", viewBean.getName());
                            } else {
                                pageTemp.put("na", pageName);
                            }
                            pageTemp.put("ty", "P");
                            pageTemp.put("cl", "V");
                            pageTemp.put("nu", 1);
                            // du is this end time less the start time from onPageStart, e.g. 8000
                            // - 6500 gives 1500.
                            long du = time - viewBean.getStartTime();
                            pageTemp.put("du", du);
                            pageTemp.put("ti", time);

                            Utils.logger("e", "onPause out : " + pageTemp.toString());
                            DataCore.getInstance().putRecordInfo(context, pageTemp);
                            // Ending a view page updates the same last-page fields as the pause
                            // paths, so views, activities and fragments all share one session
                            // clock.
                            lastPageTime = System.currentTimeMillis() / 1000;
                            lastPageName = pageTemp.getString("na");
                            // 完善pause后记录该页面的结束时间
                        } catch (Exception e) {
                            Utils.logger("e", "onPageEnd error", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * to start a event
     *
     * @param context
     * @param eventId
     * @param label
     */
    public void onEventStart(Context context, String eventId, String label, long time) {
        // Only one timed event can be open at a time: a second start before its end is logged and
        // ignored, keeping the first event's id, label and time.
        synchronized (eventBean) {
            eventBean = EventBean.getInstance();
            if (eventBean.isStartFlag()) {
                Utils.logger("e", "missing NeuService.onEventEnd()");
            } else {
                eventBean.setStartFlag(true);
                eventBean.setEndFlag(false);
                eventBean.setEvent_id(eventId);
                eventBean.setLable(label);
                eventBean.setStartTime(time);
            }
        }
    }

    /**
     * to end a event
     *
     * @param context
     * @param eventId
     * @param label
     */
    public void onEventEnd(Context context, String eventId, String label, long time) {
        // The end must match the open event on both id and label; eventId and label must be
        // non-null, because equals is called on them.
        synchronized (eventBean) {
            eventBean = EventBean.getInstance();
            if (eventBean.isEndFlag()) {
                Utils.logger("e", "missing NeuService.onPageStart()");
            } else if (!eventId.equals(eventBean.getEvent_id())|| !label.equals(eventBean.getLable())) {
                Utils.logger("e", "onEventEnd:与对应onEventStart的event_id和lable不匹配。");
            } else {
                synchronized (eventTemp) {
                    eventBean.setStartFlag(false);
                    eventBean.setEndFlag(true);
                    eventBean.setEndTime(time);
                    try {
                        clearTemp(eventTemp);
                        eventTemp.put("ty", "E");
                        eventTemp.put("cl", "E");
                        // nu is fixed at 0 here; du is the end time minus the start time, e.g.
                        // 9000 - 4000 gives 5000.
                        eventTemp.put("nu", 0);
                        eventTemp.put("na", eventId);
                        long du = time - eventBean.getStartTime();
                        eventTemp.put("du", du);
                        eventTemp.put("ti", time);
                        eventTemp.put("la", label);
                        eventTemp.put("va", "0");

                        Utils.logger("e", "onEventEnd out : " + eventTemp.toString());
                        DataCore.getInstance().putRecordInfo(context, eventTemp);
                    } catch (Exception e) {
                        Utils.logger("e", "onEventEnd error", e);
                    }
                }
            }
        }
    }
}
