/*
 * SQLiteOpenHelper for a version-1 database of five tables whose columns are all text.
 */
package com.neusoft.sdk.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 统计数据缓存库：userInfo、recordInfo、errorInfo、accountList、locationInfo（列序即DBOperate插入顺序）
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, "neusoft_stat_sdk.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not yet exist; the tables have no keys,
		// so duplicate rows are accepted.
		db.execSQL("create table userInfo(ID text, msg text)");
		db.execSQL("create table recordInfo(PID text, msg text)");
		db.execSQL("create table errorInfo(ID text, name text, reason text)");
		db.execSQL("create table accountList(ID text, name text)");
		db.execSQL("create table locationInfo(ID text, Loc text, Country text, Province text, City text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
