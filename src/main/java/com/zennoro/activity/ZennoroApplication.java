/*
 * Keeps a process-wide stack of activities that register themselves through addActivity. Any code
 * can then finish one activity by class, look up the most recently added one, or finish them all
 * on exit. onCreate starts logcat capture, publishes the instance that getInstance returns,
 * restores a saved session into SessionManager when none is loaded, and then broadcasts
 * com.zennoro.APPSTARTED. getInstance returns null until onCreate has run.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zennoro.log.LogHelper;

import java.util.Stack;

import org.litepal.LitePalApplication;

public class ZennoroApplication extends LitePalApplication {
    private static ZennoroApplication instance;
    private static Stack<Activity> activityStack;
    private SharedPreferences preferences;

    public static ZennoroApplication getInstance(){  
        return instance;  
    }
 
    public void addActivity(Activity activity){  
        // The stack is created lazily on the first registration, so the lookup methods guard
        // against it being null.
        if(activityStack == null){  
        	activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);  
    }  

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
    	Log.d("ZennoroApplication","finishActivity");
    	if (activityStack == null){
    		return;
    	}
    	if (activityStack.size() == 0) {
			return;
		}
        // Searches from the top down and stops at the first exact class match, so only the most
        // recently added instance is finished. Subclasses of cls do not match.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                removeActivity(activity);
                return;
            }
        } 
    }
    
	 /**
     * 获取当前Activity（堆栈中最后一个压入的）
     * @return Activity
     */
    public Activity getCurrentActivity() {
    	if(activityStack == null || activityStack.size() == 0) {
    		return null;
    	}
        return activityStack.lastElement();
    }

    
    /**
     * 移除Activity并finish
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            // The reference is removed from the stack before finish is called, so
            // getCurrentActivity no longer returns it.
            activityStack.remove(activity);
            activity.finish();
        }
    }
    
    /**
     * 结束所有的Activity
     */
    public void finishAllActivities() {
        if (activityStack != null) {
            int size = activityStack.size();
            // Finishes activities from the bottom of the stack to the top, then empties the stack
            // in one step.
            for (int i = 0; i < size; i++) {
                if (activityStack.get(i)!=null) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }
    
	/**
     * 结束所有的Activity并退出应用
     */
    
    public void exitApp() {
        // An exception from either step is printed and swallowed. If finishing activities throws,
        // logcat capture is not stopped.
        try {
           finishAllActivities();
           LogHelper.getInstance(this).stopLogcat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.getInstance(this).startLogcat();
        instance = this;
        // The session is restored only when SessionManager has no token. A missing or empty saved
        // token leaves the session untouched.
        if (SessionManager.getInstance()==null||SessionManager.getInstance().getToken()==null) {
        		preferences = getSharedPreferences("token", MODE_PRIVATE);
		    	String token = preferences.getString("token", "");
		    	if(token == null || token.equals("")){
		    		Log.i("ZennoroApplication", "token from preferrence is null ");
		    	} else {
		    	String userId = preferences.getString("userid", "");
		    	String userName = preferences.getString("username", "");
		    	String password = preferences.getString("password", "");
		    	String customId = preferences.getString("customid", "");
		    	Log.i("ZennoroApplication","LoginController==null:" + "userId::" + userId + "userName::" +userName + "customId::" + customId);
		    	// The saved keys map onto session fields as this code sets them: "username"
		    	// becomes the nickname and "customid" becomes the username.
		    	SessionManager.getInstance().setToken(token);
		    	SessionManager.getInstance().setUserId(userId);
		    	SessionManager.getInstance().setNickname(userName);
		    	SessionManager.getInstance().setUsername(customId);
		    	// The auto-sync setting is kept per user under the nickname the settings screen writes:
		    	// nickname "abc" reads the file "abcautomode". It defaults to true when unset.
		    	SharedPreferences autoPref = getSharedPreferences(userName+"automode",MODE_PRIVATE);
		    	boolean autoSync = autoPref.getBoolean("automode", true);
		    	SessionManager.getInstance().setAutoSync(autoSync);
		    	}
        	 } else {
	        	 Log.i("ZennoroApplication","OK,token from LoginController is NOT null ");
	     }
        // Sent on every start, after any session restore, so receivers of this broadcast see the
        // restored token.
        sendBroadcast(new Intent("com.zennoro.APPSTARTED"));
    }
}
