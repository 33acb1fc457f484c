/*
 * Turns analytics calls into Runnable tasks and queues them all on one background HandlerThread,
 * so recording, config, location and upload work runs one task at a time, off the caller's thread.
 * A single eagerly created instance holds the session ID, a random index ID, an upload counter and
 * an address. The static firstLoadFlag, which NeuService.onExit resets, marks whether the next
 * page start, event start or resume must open a new session. Each recording call builds a
 * DispatcherThread with a numeric type code and either a start time or an end time, then posts it
 * to the shared handler. Opening a session posts the config, static-data and location tasks ahead
 * of that first record.
 */
package com.neusoft.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;

import com.neusoft.sdk.util.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class NeuDispatcher {
	//线程
	private static HandlerThread analysisThread = new HandlerThread("SessionAnalysisThread");
	//是否第一次统计标识(每个session)
	static boolean firstLoadFlag = true;
	//业务统计单列
	private static NeuDispatcher instance = new NeuDispatcher();
	//线程处理对象
	private static Handler handler;
	//会话ID
	public String sessionID = "";
	//会话序号
	public int indexID = 1;
	//数据上传标识
	public int uploadTimes = 1;
	//发送地址
	public String address = "";

	/**
	 * getLooper blocks until the started thread has prepared its looper, so the thread must be
	 * started before the handler is created.
	 */
	private NeuDispatcher(){
		// 创建线程
		analysisThread.start();
		// 设置线程优先权
		analysisThread.setPriority(Thread.MAX_PRIORITY);
		// 创建线程处理对象
		handler = new Handler(analysisThread.getLooper());
	}

	/**
	 * Hashes the bytes of s, using the platform default charset, into 32 lowercase hex characters;
	 * if MD5 is unavailable the error is logged and the empty string is returned.
	 */
	private String Md5(String s) {
		String s1 = "";
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.update(s.getBytes());
			byte[] md = m.digest();
			System.out.println(md.length);
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < md.length; i++) {
				int n = md[i];
				// Java bytes are signed, so -1 is shifted to 255 and prints as "ff"; values below
				// 16 get a leading zero, so 10 prints as "0a" and every byte takes two characters.
				if (n < 0)
					n += 256;
				if (n < 16)
					sb.append("0");
				sb.append(Integer.toHexString(n));
			}
			s1 = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			Utils.logger("E", "Md5 error :", e);
		}
		return s1;
	}

	/*
	 ** Member Function: NeuDispatcher.getInstance()
	 ** Summary: 取得业务统计初始化
	 ** Return: NeuDispatcher
	 */
	public static NeuDispatcher getInstance(){
		return instance;
	}

	/**
	 * Single event: type 6, a start time, end time 0, start flag false and a count of 1.
	 */
	public void onEvent(Context context, String eventID, String eventLabel, long onEventStartTime){
		Utils.logger("d", "NeuDispatcher:onEvent()");
		// 数据记录线程
		DispatcherThread dataThread = new DispatcherThread(0, onEventStartTime, context, null, null, 6, false, eventID, 1, eventLabel);
		handler.post(dataThread);
	}

	/**
	 * Same as the four-argument form, except the caller supplies the count.
	 */
	public void onEvent(Context context, String eventID, String eventLabel, long onEventStartTime,int eventNum){
		Utils.logger("d", "NeuDispatcher:onEvent() param:num");
		//数据记录线程
		DispatcherThread dataThread = new DispatcherThread(0, onEventStartTime, context, null, null, 6, false, eventID, eventNum, eventLabel);
		handler.post(dataThread);
	}

	/**
	 * Uses the same type code 5 as onEventStart, with the time in the end slot and the start flag
	 * false.
	 */
	public void onEventEnd(Context context, String eventID, String eventLabel, long onEventEndTime){
		Utils.logger("d", "NeuDispatcher:onEventEnd()");
		//数据记录线程
		DispatcherThread	dataThread = new DispatcherThread(0, onEventEndTime, context, null, null, 5, false, eventID, 0, eventLabel);
		handler.post(dataThread);
	}

	public void onEventStart(Context context, String eventID, String eventLabel, long onEventStartTime){
		Utils.logger("d", "NeuDispatcher:onEventStart()");
		//第一次进入用户程序时操作
		if(firstLoadFlag){
			setIndexID();
			firstLoadFlag=false;
			onOpen(context);
		}
		//数据记录线程
		DispatcherThread dataThread = new DispatcherThread(onEventStartTime, 0, context, null, null, 5, true, eventID, 0, eventLabel);
		handler.post(dataThread);
	}

	/*
	 ** Member Function: NeuDispatcher.onNewSesssion()
	 ** Summary: 初始化一个新的session标识
	 ** Paramenters: context
	 ** Return: void
	 */
	void onNewSesssion(Context context){
		// A fresh random UUID replaces the previous session ID each time a session opens.
		sessionID = UUID.randomUUID().toString();
		Utils.logger("d", "NeuDispatcher:onNewSesssion() sessionID: " + sessionID);
		//取得静态数据
		GetStaticDateThread staticThread = new GetStaticDateThread(context);
		handler.post(staticThread);
		//定位数据线程
		SaveLocationInfo locationThread = new SaveLocationInfo(context);
		handler.post(locationThread);
	}

	/*
	 ** Member Function: NeuDispatcher.onOpen()
	 ** Summary:第一次进入用户程序时操作
	 ** Paramenters: context
	 ** Return: void
	 */
	void onOpen(Context context){
		//保存配置信息
		SaveConfigThread configThread = new SaveConfigThread(context);
		// The config task is queued before the session tasks. Any upload it triggers is posted
		// from inside it, so it lands behind the static-data, location and first-record tasks that
		// are already queued.
		handler.post(configThread);
		//新的session初始化标识
		onNewSesssion(context);
	}

	/**
	 * Page records use type 4, with the name as the identifier and an empty label.
	 */
	public void onPageEnd(Context context, String name, long onPageEndTime){
		Utils.logger("d", "NeuDispatcher:onPageEnd()");
		//数据记录线程
		DispatcherThread	dataThread = new DispatcherThread(0, onPageEndTime, context, null, null,4, false, name,0, "");
		handler.post(dataThread);
	}

	public void onPageStart(Context context, String name, long onPageStartTime){
		Utils.logger("d", "NeuDispatcher:onPageStart()");
		//第一次进入用户程序时操作
		if(firstLoadFlag){
			setIndexID();
			firstLoadFlag=false;
			onOpen(context);
		}
		//数据记录线程
		DispatcherThread dataThread = new DispatcherThread(onPageStartTime, 0, context, null, null, 4, true, name, 0, "");
		handler.post(dataThread);
	}

	/**
	 * Activity records use type 1 and fill the Context slot; the Fragment and Object overloads use
	 * types 2 and 3 and fill their own slots instead.
	 */
	public void onPause(Context context, String pageID, long onPauseTime){
		Utils.logger("d", "NeuDispatcher:Activity onPause()");
		//数据记录线程
		DispatcherThread	dataThread = new DispatcherThread(0, onPauseTime, context, null, null, 1, false, pageID, 0, "");
		handler.post(dataThread);
	}

	public void onPause(Fragment fragment, String pageID, long onPauseTime){
		Utils.logger("d", "NeuDispatcher:Fragment onPause()");
		//数据记录线程
		DispatcherThread	dataThread = new DispatcherThread(0, onPauseTime, null, fragment, null, 2, false, pageID, 0, "");
		handler.post(dataThread);
	}

	public void onPause(Object context, String pageID, long onPauseTime){
		Utils.logger("d", "NeuDispatcher:Object onPause()");
		//数据记录线程
		DispatcherThread	dataThread = new DispatcherThread(0, onPauseTime, null, null, context, 3, false, pageID, 0, "");
		handler.post(dataThread);
	}

	public void onResume(Context context, String pageID, long onResumeTime){
		Utils.logger("d", "NeuDispatcher:Activity onResume()");
		//第一次进入用户程序时操作
		if(firstLoadFlag){
			firstLoadFlag=false;
			setIndexID();
			onOpen(context);
		}
		//数据记录线程
		DispatcherThread dataThread = new DispatcherThread(onResumeTime, 0, context, null, null, 1, true, pageID, 0, "");
		handler.post(dataThread);
	}

	public void onResume(Fragment fragment, String pageID, long onResumeTime){
		Utils.logger("d", "NeuDispatcher:Fragment onResume()");
		//第一次进入用户程序时操作
		if(firstLoadFlag){
			firstLoadFlag=false;
			setIndexID();
			// A Fragment has no Context of its own, so its Activity is used to open the session.
			onOpen(fragment.getActivity());
		}
		//数据记录线程
		DispatcherThread	dataThread = new DispatcherThread(onResumeTime, 0, null, fragment, null, 2, true, pageID, 0, "");
		handler.post(dataThread);
	}

	public void onResume(Object context, String pageID, long onResumeTime){
		Utils.logger("d", "NeuDispatcher:Object onResume()");
		//第一次进入用户程序时操作
		if(firstLoadFlag){
			firstLoadFlag=false;
			setIndexID();
			// The untyped object is turned into a Context by MainService.getContext before the
			// session is opened.
			onOpen(MainService.getContext(context));
		}
		//数据记录线程
		DispatcherThread dataThread = new DispatcherThread(onResumeTime, 0, null, null, context, 3, true, pageID, 0, "");
		handler.post(dataThread);
	}

	/*
	 ** Member Function: NeuDispatcher.onUpload()
	 ** Summary: 数据上传线程
	 ** Paramenters: context
	 ** Return: void
	 */
	void onUpload(Context context){
		// 发送数据线程
		UploadDataThread uploadThread = new UploadDataThread(context);
		// Goes through the same queue as the recording tasks, so an upload runs only after the
		// records posted before it.
		handler.post(uploadThread);
	}

	/*
	 ** Member Function: setAccount()
	 ** Summary: 设置用户账号
	 ** Paramenters: context，account,flag
	 ** Return: void
	 ** 转换为MD5
	 */
	public void setAccount(Context context, String account, boolean flag){
		// When flag is true, the account is replaced by its MD5 hex before it is recorded as a
		// type-7 entry with both times set to 0.
		if(flag){
			account = Md5(account);
		}
		//数据记录线程
		DispatcherThread dataThread = new DispatcherThread(0, 0, context, null, null, 7, false, account, 0, "");
		handler.post(dataThread);
	}

	void setIndexID(){
		// Math.random() is in [0,1), so the index falls in 0..999999.
		indexID = (int) (Math.random()*1000000);
		Utils.logger("d", "NeuDispatcher:setIndexID() indexID: " + indexID);
	}
}
