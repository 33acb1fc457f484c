/*
 * Opens the cloudpush SQLite database through SQLiteOpenHelper and keeps the list of table
 * definitions that drives its schema. Creation runs each table's CREATE statement in list order.
 * Any version change drops every listed table and then recreates them, so stored rows are lost.
 * Both database getters swallow SQLiteException and return null, so callers must null-check the
 * database they get.
 */
package com.neusoft.saca.cloudpush.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.neusoft.saca.cloudpush.sdk.log.CPLog;

import java.util.ArrayList;
import java.util.List;

/**
 * DBを操作するクラス
 * 
 * 
 */
public class CloudPushDatabaseHelper extends SQLiteOpenHelper {

    private static final String      TAG = "CloudPushDatabaseHelper";

    /**
     * Every table added to this list is created in onCreate and dropped in onUpgrade; a table left
     * out is neither created nor dropped.
     */
    private List<CloudPushBaseTable> tables;

    /**
     * コンストラクタ
     * 
     * @param context
     *            コンテキスト
     * @param path
     *            DBの場所
     */
    public CloudPushDatabaseHelper(Context context, String path) {
        // The path is joined to the file name with no separator added, so a directory prefix must
        // end in one. An empty path passes just the file name, which SQLiteOpenHelper resolves in
        // the app's own database directory.
        super(context, path + CloudPushBaseTable.DATEBASE_NANE, null,
                CloudPushBaseTable.DATEBASE_VERSION);
        this.tables = new ArrayList<CloudPushBaseTable>();
        this.tables.add(new AppInfoTable());
        this.tables.add(new MessageTable());
        this.tables.add(new ServerUrlTable());
        this.tables.add(new UniqueIdTable());
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        try {
            // If the open fails, the exception is logged and null is returned instead of being
            // thrown.
            db = super.getReadableDatabase();
        } catch (SQLiteException ex) {
            CPLog.e(TAG, "getReadableDatabase", ex);
        }
        return db;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        try {
            db = super.getWritableDatabase();
        } catch (SQLiteException ex) {
            CPLog.e(TAG, "getWritableDatabase", ex);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CPLog.d(TAG, "onCreate begin");
        // テーブル作成
        for (CloudPushBaseTable table : tables) {
            CPLog.d(TAG, "create table:" + table.getTableName());
            db.execSQL(table.toCreateSql());
        }
        CPLog.d(TAG, "onCreate end.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        CPLog.d(TAG, "onUpgrade begin drop table.");
        for (CloudPushBaseTable table : tables) {
            CPLog.d(TAG, "drop table:" + table.getTableName());
            db.execSQL(table.toDropSql());
        }
        CPLog.d(TAG, "onUpgrade end drop table.");
        // Recreation runs only after every drop in the loop above has executed; oldVersion and
        // newVersion are never consulted.
        this.onCreate(db);
    }
}
