/*
 * A singleton front for DBOperate that runs every database call while holding the lock on its temp
 * list, so calls from different threads never overlap on DBOperate's shared static state. For
 * single-object saves, temp is cleared and refilled with that one object, which is the list form
 * DBOperate expects.
 */
package com.neusoft.sdk;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

public class DataCore
{
	private static DataCore			dc		= new DataCore();

	/**
	 * Scratch list reused by every call and also the lock object, so it must stay the same list
	 * for the locking to hold.
	 */
	private ArrayList<JSONObject>	temp	= new ArrayList<JSONObject>();

	private DataCore()
	{
	}

	public static DataCore getInstance()
	{
		return dc;
	}

	public void deleteOldCache(Context context)
	{
		synchronized (temp)
		{
			DBOperate.deleteOldCache(context, temp);
		}
	}

	public JSONObject getAllCache(Context context)
	{
		synchronized (temp)
		{
			temp.clear();
			// DBOperate.getAllCache returns the list it was given, so this assignment leaves the
			// lock object unchanged.
			temp = DBOperate.getAllCache(context, temp);
			// DBOperate.getAllCache always adds one element after the clear, so index 0 exists. It
			// is read under the lock, before another call can clear or refill temp.
			return temp.get(0);
		}
	}

	public void putRecordInfo(Context context, JSONObject jsonObject)
	{
		synchronized (temp)
		{
			temp.clear();
			temp.add(jsonObject);
			DBOperate.saveJsonData(context, temp, "D");
		}
	}

	public void putUserInfo(Context context, JSONObject jsonObject)
	{
		synchronized (temp)
		{
			temp.clear();
			temp.add(jsonObject);
			DBOperate.saveJsonData(context, temp, "S");
		}
	}

	public void saveErrorInfo(Context context, JSONObject errorinfo)
	{
		synchronized (temp)
		{
			temp.clear();
			temp.add(errorinfo);
			DBOperate.saveErrorInfo(context, temp);
		}
	}

	public void saveLocationInfo(Context context, JSONObject locationInfo)
	{
		synchronized (temp)
		{
			temp.clear();
			temp.add(locationInfo);
			DBOperate.saveLocationInfo(context, temp);
		}
	}

	public void saveUsername(Context context, String username)
	{
		synchronized (temp)
		{
			DBOperate.saveUsername(context, username);
		}
	}
}
