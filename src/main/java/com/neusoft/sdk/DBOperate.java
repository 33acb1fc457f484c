/*
 * Stores and reads analytics data in a local SQLite database through DBHelper, tagging each row
 * with NeuDispatcher.getInstance().indexID. Every method creates a new DBHelper, opens the
 * database into the shared static fields, logs and swallows any exception, and closes the database
 * and helper in finally. The save methods insert one row per JSONObject in the list. getAllCache
 * turns the rows of every other ID into one JSON object, and deleteOldCache removes the userInfo
 * and recordInfo rows of other IDs. Because dbHelper, db and the cursors are static, DataCore runs
 * these calls under a single lock.
 */
package com.neusoft.sdk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.neusoft.sdk.util.DBHelper;
import com.neusoft.sdk.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: DBOperate
 * @Description: 从数据库取、存数据
 */
public class DBOperate
{

	/**
	 * Shared by all methods and replaced on each call, so it is valid only while one call runs.
	 */
	private static DBHelper		dbHelper	= null;
	private static SQLiteDatabase db		= null;
	private static Cursor		cur			= null;
	private static Cursor		cur2		= null;

	/**
	 * Keeps only the current indexID's rows in userInfo and recordInfo; errorInfo, accountList and
	 * locationInfo are left as they are.
	 */
	public static void deleteOldCache(Context context,
			ArrayList<JSONObject> result)
	{
		dbHelper = new DBHelper(context);
		try
		{
			db = dbHelper.getWritableDatabase();
			db.execSQL("delete from userInfo where ID !=?", new String[]
			{ NeuDispatcher.getInstance().indexID + "" });
			db.execSQL("delete from recordInfo where PID !=?", new String[]
			{ NeuDispatcher.getInstance().indexID + "" });
		}
		catch (Exception e)
		{
			Utils.logger("e", "save deleteOldCache error !", e);
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}
	}

	/**
	 * Adds exactly one JSONObject to result, shaped {"Data":[...]}, with one entry per userInfo
	 * row whose ID is not the current indexID. With IDs 1 and 5 stored and indexID 5, only ID 1 is
	 * reported. If an exception stops the loop, the object is still added, possibly without
	 * "Data".
	 */
	public static ArrayList<JSONObject> getAllCache(Context context,
			ArrayList<JSONObject> result)
	{
		JSONObject allData = new JSONObject();
		JSONArray users = new JSONArray();
		JSONArray users2 = new JSONArray();
		dbHelper = new DBHelper(context);
		Cursor cur3 = null;
		String usersvalue = "";
		String loc = "";
		String Country = "";
		String Province = "";
		String City = "";
		try
		{
			db = dbHelper.getReadableDatabase();
			cur = db.rawQuery("select * from userInfo ", new String[] {});
			while (cur.moveToNext())
			{
				// The first column of userInfo is taken as the row's ID.
				int id = cur.getInt(0);
				users2 = new JSONArray();
				if (id != NeuDispatcher.getInstance().indexID)
				{
					JSONObject user = new JSONObject(cur.getString(cur
							.getColumnIndex("msg")));
					if (cur2 != null)
					{
						cur2.close();
					}
					cur2 = db.rawQuery(
							"select name,reason from errorInfo where ID=?",
							new String[] { id + "" });
					// A session with an errorInfo row gets the exception name and reason from the
					// first such row instead of its records; without one, all its recordInfo
					// messages go into "Operate".
					if (!cur2.moveToNext())
					{
						cur2.close();
						cur2 = db.rawQuery(
								"select * from recordInfo where PID=?",
								new String[] { id + "" });
						while (cur2.moveToNext())
						{
							JSONObject dynamicJson = new JSONObject(
									cur2.getString(cur2.getColumnIndex("msg")));
							users2.put(dynamicJson);
						}
						user.put("Operate", users2);
					}
					else
					{
						user.put("exception_name",
								cur2.getString(cur2.getColumnIndex("name")));
						user.put("exception_reason",
								cur2.getString(cur2.getColumnIndex("reason")));
					}
					if (cur3 != null)
					{
						cur3.close();
					}
					usersvalue = "";
					cur3 = db.rawQuery("select name from accountList where ID=?",
							new String[] { id + "" });
					// If accountList holds several rows for the ID, the last one wins; with none,
					// username is an empty string.
					while (cur3.moveToNext())
					{
						usersvalue = cur3.getString(cur3.getColumnIndex("name"));
					}
					user.put("username", usersvalue);
					if (cur3 != null)
					{
						cur3.close();
					}
					loc = "";
					Country = "";
					Province = "";
					City = "";
					cur3 = db.rawQuery(
							"select Loc,Country,Province,City from locationInfo where ID=?",
							new String[]
							{ id + "" });
					// As with the user name, the last row wins, and a missing row gives empty
					// strings.
					while (cur3.moveToNext())
					{
						loc = cur3.getString(cur3.getColumnIndex("Loc"));
						Country = cur3.getString(cur3.getColumnIndex("Country"));
						Province = cur3.getString(cur3
								.getColumnIndex("Province"));
						City = cur3.getString(cur3.getColumnIndex("City"));
					}
					user.put("Loc", loc);
					user.put("Country", Country);
					user.put("Province", Province);
					user.put("City", City);
					users.put(user);
				}
			}
			// Set only when the loop finishes without an exception.
			allData.put("Data", users);
		}
		catch (Exception e)
		{
			Utils.logger("e", "save getAllCache error !", e);
		}
		finally
		{
			if (cur3 != null)
			{
				cur3.close();
			}
			if (cur2 != null)
			{
				cur2.close();
			}
			if (cur != null)
			{
				cur.close();
			}
			if (db != null)
			{
				db.close();
			}
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}
		result.add(allData);
		return result;
	}

	private static void saveDynamicDate(Context context,
			ArrayList<JSONObject> result)
	{
		dbHelper = new DBHelper(context);
		try
		{
			db = dbHelper.getWritableDatabase();
			for (int i = 0; i < result.size(); i++)
			{
				JSONObject jsonObject = result.get(i);
				Utils.logger("e",
						"DBOperate:saveDynamicDate() indexID: "
								+ NeuDispatcher.getInstance().indexID);
				db.execSQL(
						"insert into recordInfo values(?,?)",
						new String[]
						{ NeuDispatcher.getInstance().indexID + "",
								Utils.nvl(jsonObject.toString()) });
			}
		}
		catch (Exception e)
		{
			Utils.logger("e", "save DynamicDate error !", e);
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}
	}

	public static void saveErrorInfo(Context context,
			ArrayList<JSONObject> result)
	{
		dbHelper = new DBHelper(context);
		try
		{
			db = dbHelper.getWritableDatabase();
			for (int i = 0; i < result.size(); i++)
			{
				JSONObject jsonObject = result.get(i);
				Utils.logger("d", "DBOperate:saveErrorInfo indexID: "
						+ NeuDispatcher.getInstance().indexID + "\n name:"
						+ jsonObject.getString("name") + "\n reason:"
						+ jsonObject.getString("reason"));
				// getString throws when "name" or "reason" is missing. The catch then ends the
				// loop, so the rows already inserted stay and the remaining objects are skipped.
				db.execSQL("insert into errorInfo values(?,?,?)", new String[]
				{ NeuDispatcher.getInstance().indexID + "",
						Utils.nvl(jsonObject.getString("name")),
						Utils.nvl(jsonObject.getString("reason")) });
			}
		}
		catch (Exception e)
		{
			Utils.logger("e", "save ErrorInfo error !", e);
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}
	}

	public static void saveJsonData(Context context,
			ArrayList<JSONObject> result, String flag)
	{
		// "S" stores the list in userInfo and "D" in recordInfo; any other flag, including null,
		// stores nothing.
		if ("S".equals(flag))
		{
			saveStaticDate(context, result);
		}
		if ("D".equals(flag))
		{
			saveDynamicDate(context, result);
		}
	}

	public static void saveLocationInfo(Context context,
			ArrayList<JSONObject> result)
	{
		dbHelper = new DBHelper(context);
		try
		{
			db = dbHelper.getWritableDatabase();
			for (int i = 0; i < result.size(); i++)
			{
				JSONObject jsonObject = result.get(i);
				Utils.logger("d", "DBOperate:saveLocationInfo indexID: "
						+ NeuDispatcher.getInstance().indexID);
				// Each object needs the Loc, Country, Province and City keys, or getString throws
				// and the remaining objects are skipped.
				db.execSQL(
						"insert into locationInfo values(?,?,?,?,?)",
						new String[]
						{ NeuDispatcher.getInstance().indexID + "",
								Utils.nvl(jsonObject.getString("Loc")),
								Utils.nvl(jsonObject.getString("Country")),
								Utils.nvl(jsonObject.getString("Province")),
								Utils.nvl(jsonObject.getString("City")) });
			}
		}
		catch (Exception e)
		{
			Utils.logger("e", "save saveLocationInfo error !", e);
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}
	}

	private static void saveStaticDate(Context context,
			ArrayList<JSONObject> result)
	{
		dbHelper = new DBHelper(context);
		try
		{
			db = dbHelper.getWritableDatabase();
			for (int i = 0; i < result.size(); i++)
			{
				JSONObject jsonObject = result.get(i);
				// An indexID of 1 is replaced by a random value from 0 to 99999 before the insert;
				// for example, Math.random() returning 0.42 gives 42000. Because the new value is
				// written back to NeuDispatcher, later records and deletes use it.
				if (NeuDispatcher.getInstance().indexID == 1)
				{
					NeuDispatcher.getInstance().indexID = (int) (Math.random() * 100000);
				}
				Utils.logger("e", "DBOperate:saveStaticDate() indexID: "
						+ NeuDispatcher.getInstance().indexID);
				db.execSQL("insert into userInfo values(?,?)", new String[]
				{ NeuDispatcher.getInstance().indexID + "",
						Utils.nvl(jsonObject.toString()) });
			}
		}
		catch (Exception e)
		{
			Utils.logger("e", "save StaticDate error !", e);
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}
	}

	public static void saveUsername(Context context, String username)
	{
		dbHelper = new DBHelper(context);
		try
		{
			db = dbHelper.getWritableDatabase();
			// Deleting first keeps at most one accountList row per ID, so a new name replaces the
			// old one.
			db.execSQL("delete from accountList where ID =?", new String[]
			{ NeuDispatcher.getInstance().indexID + "" });
			db.execSQL("insert into accountList values(?,?)", new String[]
			{ NeuDispatcher.getInstance().indexID + "", username });
		}
		catch (Exception e)
		{
			Utils.logger("e", "saveUsername error !", e);
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}
	}
}
