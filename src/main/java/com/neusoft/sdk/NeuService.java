/*
 * Static, synchronized entry points for the host app. Each checks its arguments, logs an error and
 * drops the call on null or empty input; otherwise it stamps the current time in whole seconds and
 * forwards to the NeuDispatcher singleton. The onPause and onResume calls also require a method of
 * the same name on the call stack outside this class, so they record only when called from inside
 * such a method. onExit just resets the first-load flag, so the next start or resume opens a new
 * session.
 */
package com.neusoft.sdk;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.neusoft.sdk.util.Utils;

public class NeuService {

	/*
	 ** Member Function: checkCalledMethod()
	 ** Summary: 检查调用栈中是否存在指定方法
	 ** Paramenters: methodName
	 ** Return: boolean
	 */
	static boolean checkCalledMethod(String methodName){
		int i = 2;
		StackTraceElement[] element = (new Throwable()).getStackTrace();
		if(element.length>=2){
			for(; i<element.length; i++) {
				if(!element[i].getClassName().equals(NeuService.class.getName())
						&& element[i].getMethodName().equals(methodName)){
					return true;
				}
			}
		}
		return false;
	}

	/*
	 ** Member Function: onEvent()
	 ** Summary: 页面内widget事件记录
	 ** Paramenters: context，eventID，eventLabel
	 ** Return: void
	 */
	public static synchronized void onEvent(Context context, String eventID, String eventLabel){
		// The event ID must be non-empty, but an empty label is accepted.
		if(context == null || eventID == null || "".equals(eventID) || eventLabel == null){
			Utils.logger("e", "onEvent parame is null");
        }else {
        	// Milliseconds are divided down to whole seconds, so 12345 ms becomes 12.
        	NeuDispatcher.getInstance().onEvent(context.getApplicationContext(), eventID, eventLabel, System.currentTimeMillis()/1000);
        }
    }
	/*
	 ** Member Function: onEventEnd()
	 ** Summary: 页面内widget事件记录
	 ** Paramenters: context，eventID，eventLabel
	 ** Return: void
	 */
	public static synchronized void onEventEnd(Context context, String eventID, String eventLabel){
		
		if(context == null || eventID == null || "".equals(eventID) || eventLabel == null){
			Utils.logger("e", "onPageEnd parame is null");
        }else {
        	NeuDispatcher.getInstance().onEventEnd(context.getApplicationContext(), eventID, eventLabel, System.currentTimeMillis()/1000);
        }
    }
	
	/*
	 ** Member Function: onEventStart()
	 ** Summary: 页面内widget事件记录
	 ** Paramenters: context，eventID，eventLabel
	 ** Return: void
	 */
	public static synchronized void onEventStart(Context context, String eventID, String eventLabel){
		if(context == null || eventID == null || "".equals(eventID) || eventLabel == null){
			Utils.logger("e", "onPageStart parame is null");
        }else {
        	NeuDispatcher.getInstance().onEventStart(context.getApplicationContext(), eventID, eventLabel, System.currentTimeMillis()/1000);
        }
    }
	
	/*
	 ** Member Function: onExit()
	 ** Summary: 在应用程序退出之前调用
	 */	
	public static synchronized void onExit(){
		// Posts nothing and leaves the session ID alone; it only makes the next start or resume
		// call open a new session.
		NeuDispatcher.firstLoadFlag=true;
	}
	
	/*
	 ** Member Function: onPageEnd()
	 ** Summary: 记录页面结束
	 ** Paramenters: context，name
	 ** Return: void
	 */	
	public static synchronized void onPageEnd(Context context, String name){
		// The page name must be non-empty, while the pause and resume page IDs below may be empty.
		if(context == null || name == null || "".equals(name)){
			Utils.logger("e", "onPageEnd parame is null");
        }else {
        	NeuDispatcher.getInstance().onPageEnd(context.getApplicationContext(), name, System.currentTimeMillis()/1000);
        }
    }
	
	/*
	 ** Member Function: onPageStart()
	 ** Summary: 记录页面开始
	 ** Paramenters: context，name
	 ** Return: void
	 */	
	public static synchronized void onPageStart(Context context, String name){
		if(context == null || name == null || "".equals(name)){
			Utils.logger("e", "onPageStart parame is null");
        }else {
        	NeuDispatcher.getInstance().onPageStart(context.getApplicationContext(), name, System.currentTimeMillis()/1000);
        }
    }
	
	/*
	 ** Member Function: onPause()
	 ** Summary: 记录页面暂停，须在onPause()中调用
	 */
	public static synchronized void onPause(Context context){
        // Delegates with an empty page ID, which the two-argument form accepts.
        onPause(context, "");
    }
	public static synchronized void onPause(Context context, String pageID){
		if (context == null || pageID == null) {
			Utils.logger("e", "Context onPause parame is null");
		} else if (!checkCalledMethod("onPause")) {
			Utils.logger("e", "onPause(Context context)不在Activity.onPause()中被调用");
		} else {
			// Passes the caller's context unchanged, not the application context that the event
			// and page methods pass.
			NeuDispatcher.getInstance().onPause(context, pageID, System.currentTimeMillis()/1000);
		}
    }
	public static synchronized void onPause(Fragment fragment){
        onPause(fragment, "");
    }
	public static synchronized void onPause(Fragment fragment, String pageID){
		if (fragment == null || pageID == null) {
			Utils.logger("e", "Fragment onPause parame is null");
		} else if(!checkCalledMethod("onPause")) {
			Utils.logger("e", "onPause(Fragment fragment)不在Fragment.onPause()中被调用");
		} else {
			NeuDispatcher.getInstance().onPause(fragment, pageID, System.currentTimeMillis()/1000);
		}
    }
	/**
	 * Overloads are chosen at compile time by static type, so an Activity or Fragment reaches this
	 * version only when it is typed as Object.
	 */
	public static synchronized void onPause(Object ob){
        onPause(ob, "");
    }
	public static synchronized void onPause(Object ob, String pageID){
		if (ob == null || pageID == null) {
			Utils.logger("e", "Object onPause parame is null");
		} else if(!checkCalledMethod("onPause")) {
			Utils.logger("e", "onPause(Object ob)不在Activity.onPause()中被调用");
		} else {
			NeuDispatcher.getInstance().onPause(ob, pageID, System.currentTimeMillis()/1000);
		}
    }
	
	/*
	 ** Member Function: onResume()
	 ** Summary: 记录页面恢复，须在onResume()中调用
	 */
	public static synchronized void onResume(Context context){
        onResume(context, "");
    }
	public static synchronized void onResume(Context context, String pageID){
		if (context == null || pageID == null) {
			Utils.logger("e", "Context onResume parame is null");
        }else if(!checkCalledMethod("onResume")) {
        	Utils.logger("e", "onResume(Context context)不在Activity.onResume()中被调用");
        }else {
        	NeuDispatcher.getInstance().onResume(context, pageID, System.currentTimeMillis()/1000);
        }
    }
	public static synchronized void onResume(Fragment fragment){
        onResume(fragment, "");
    }
	public static synchronized void onResume(Fragment fragment, String pageID){
		if (fragment == null || pageID == null) {
			Utils.logger("e", "Fragment onResume parame is null");
		}else if(!checkCalledMethod("onResume")) {
        	Utils.logger("e", "onResume(Fragment fragment)不在Fragment.onResume()中被调用");
        }else {
        	NeuDispatcher.getInstance().onResume(fragment, pageID, System.currentTimeMillis()/1000);
        }
    }
	public static synchronized void onResume(Object ob){
        onResume(ob, "");
    }
	public static synchronized void onResume(Object ob, String pageID){
		if (ob == null || pageID == null) {
			Utils.logger("e", "Object onResume parame is null");
		}else if(!checkCalledMethod("onResume")) {
        	Utils.logger("e", "onResume(Object ob)不在Activity.onResume()中被调用");
        }else {
        	NeuDispatcher.getInstance().onResume(ob, pageID, System.currentTimeMillis()/1000);
        }
    }
   
	/*
	 ** Member Function: setAccount()
	 ** Summary: 添加账号
	 ** Paramenters: context，account，sha
	 ** Return: void
	 ** 是否转换MD5
	 */
	public static synchronized void setAccount(Context context, String account, boolean sha){
		// The sha flag is passed straight through; when true, the dispatcher stores the account's
		// MD5 hex instead of the plain value.
		if(context == null || account == null || "".equals(account)){
			Utils.logger("e", "setAccount parame is null");
        }else {
        	NeuDispatcher.getInstance().setAccount(context, account, sha);
        }
    }


}
