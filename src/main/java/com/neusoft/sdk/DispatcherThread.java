/*
 * Carries one analytics call (a lifecycle change, a page, an event or an account name) with its
 * timestamps, and forwards it to MainService when run. The context, fragment and object are held
 * through weak references, so a queued task does not keep them from being collected; if all three
 * are gone, run does nothing. flag chooses which MainService method is called, and isStartMethod
 * picks the start or end variant.
 */
package com.neusoft.sdk;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * @ClassName: DispatcherThread
 * @Description: 事件触发线程类
 */
public class DispatcherThread implements Runnable
{
	private long					startTime			= -1;
	private long					endTime				= -1;
	/**
	 * Each reference may be cleared by the collector before run; even null arguments are wrapped,
	 * so get() then returns null.
	 */
	private WeakReference<Context>	contextRef			= null;
	private WeakReference<Fragment>	fragmentRef			= null;
	private WeakReference<Object>	objectRef			= null;
	private int						flag				= -1;
	private boolean 				isStartMethod		= true;
	private String					name;
	/**
	 * Event count; flag 6 events with num of 0 or less are dropped.
	 */
	private int						num					= -1;
	private String 					lable;

	public DispatcherThread(long startTime, long endTime, Context context,
			Fragment fragment, Object object, int flag,
			boolean isStartMethod, String name, int num, String lable)
	{
		this.startTime = startTime;
		this.endTime = endTime;
		this.contextRef = new WeakReference<Context>(context);
		this.fragmentRef = new WeakReference<Fragment>(fragment);
		this.objectRef = new WeakReference<Object>(object);
		this.flag = flag;
		this.isStartMethod = isStartMethod;
		this.name = name;
		this.num = num;
		this.lable = lable;
	}

	/**
	 * Flags 1 to 6 need a positive startTime or endTime; start variants pass startTime and end
	 * variants endTime, while flag 6 always passes endTime. Flag 7 is handled only in the second
	 * branch, so setAccount runs only when both times are 0 or less. For example, flag 7 with
	 * startTime -1 and endTime -1 sets the account, but with startTime 100 it enters the first
	 * branch, matches no flag there and does nothing.
	 */
	@Override
	public void run()
	{
		// flag: 1 context, 2 fragment, 3 object, 4 page, 5 timed event, 6 event, 7 account
		if ((contextRef.get() != null || fragmentRef.get() != null
				|| objectRef.get() != null)
				&& (startTime > 0 || endTime > 0) && flag > 0)
		{
			if (flag == 1)
			{
				if (isStartMethod)
				{
					MainService.getInstance().onResume(contextRef.get(),
							startTime, name);
				}
				else
				{
					MainService.getInstance().onPause(contextRef.get(),
							endTime, name);
				}

			}
			else if (flag == 2)
			{

				if (isStartMethod)
				{
					MainService.getInstance().onResume(fragmentRef.get(),
							startTime, name);
				}
				else
				{
					MainService.getInstance().onPause(fragmentRef.get(),
							endTime, name);
				}

			}
			else if (flag == 3)
			{

				if (isStartMethod)
				{
					MainService.getInstance().onResume(objectRef.get(),
							startTime, name);
				}
				else
				{
					MainService.getInstance().onPause(objectRef.get(),
							endTime, name);
				}

			}
			else if (flag == 4)
			{
				if (isStartMethod)
				{
					MainService.getInstance().onPageStart(contextRef.get(),
							name, startTime);
				}
				else
				{
					MainService.getInstance().onPageEnd(contextRef.get(), name,
							endTime);
				}
			}
			else if (flag == 5)
			{
				if (isStartMethod)
				{
					MainService.getInstance().onEventStart(contextRef.get(),
							name, lable, startTime);
				}
				else
				{
					MainService.getInstance().onEventEnd(contextRef.get(),
							name, lable, endTime);
				}
			}
			else if (flag == 6)
			{
				if (num > 0)
				{
					MainService.getInstance().onEvent(contextRef.get(), name,
							lable, endTime, num);
				}
			}
		}
		else if (contextRef.get() != null || fragmentRef.get() != null
				|| objectRef.get() != null)
		{
			if (flag == 7)
			{
				MainService.getInstance().setAccount(contextRef.get(), name);
			}
		}
	}
}
