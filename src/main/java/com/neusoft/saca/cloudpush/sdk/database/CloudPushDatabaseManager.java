/*
 * Provides process-wide access to the cloudpush database through one lazily built instance that
 * owns a CloudPushDatabaseHelper. It offers insert, delete, query and update calls over the table
 * classes. Each call opens the database through the helper and skips its work when the helper
 * returns null. Rows become table objects through their setValues, and objects are written back
 * through getValues. The constructor forces the database open, so creation or upgrade happens on
 * the first getInstance call rather than at the first real query.
 */
package com.neusoft.saca.cloudpush.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.neusoft.saca.cloudpush.sdk.SacaCloudPush;
import com.neusoft.saca.cloudpush.sdk.log.CPLog;
import com.neusoft.saca.cloudpush.sdk.util.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * DBの管理クラス
 * 
 * 
 */
public class CloudPushDatabaseManager {

    private static final String      TAG            = "CloudPushDatabaseManager";

    /**
     * Declared volatile so that a thread reading the field outside the lock in getInstance sees a
     * fully built instance.
     */
    private static volatile CloudPushDatabaseManager cpDbMgr = null;

    private Context                  mContext       = null;
    
    private CloudPushDatabaseHelper            mDBOpenHelper;

    /**
     * Constructor
     * 
     * @param context
     *            コンテキスト
     */
    private CloudPushDatabaseManager(Context context) {
        this.mContext = context;
        try {
            // When CommonUtil.isSdcardDB reports false, the prefix is cleared and the helper
            // receives only the file name.
            String dbPath = SacaCloudPush.CLOUDPUSH_PATH;
            if (!CommonUtil.isSdcardDB(this.mContext)) {
                dbPath = "";
            }
            CPLog.d(TAG, "dbPath = " + dbPath);
            this.mDBOpenHelper = new CloudPushDatabaseHelper(this.mContext,dbPath);

            SQLiteDatabase db = mDBOpenHelper
                    .getWritableDatabase();
            if (db != null) {
                // A trivial query makes the helper actually open the file, which runs onCreate or
                // onUpgrade at this point.
                db.rawQuery(" select 1 ", null).close();
            }

        } catch (SQLiteException ex) {
            CPLog.d(TAG, "db open error.");
        }
    }
    
    
    /**
     * Uses double-checked locking. The context from the first call is kept for the life of the
     * process, and later calls return the same instance whatever context they pass.
     */
    public static CloudPushDatabaseManager getInstance(Context context) {
        if (cpDbMgr == null) {
            synchronized (CloudPushDatabaseManager.class) {
                if (cpDbMgr == null) {
                    cpDbMgr = new CloudPushDatabaseManager(context);
                }
            }
        }
        return cpDbMgr;
    }

    /**
     * DB削除
     * 
     * @param table
     *            削除対象
     * @param id
     *            ID
     */
    public void delete(CloudPushBaseTable table, int id) {

        CPLog.d(TAG, "delete " + table.getTableName() + ", id= " + id);
        SQLiteDatabase db = this.mDBOpenHelper.getWritableDatabase();

        if (db != null) {
            // An id above zero deletes only that row. Zero or a negative id deletes every row in
            // the table; for example, delete(new UniqueIdTable(), 0) empties uniqueId.
            if (id > 0) {
                String[] whereArgs = { Integer.toString(id) };
                db.delete(table.getTableName(), CloudPushBaseTable.ID
                        + " = ?", whereArgs);
            }
            else {
                db.delete(table.getTableName(), null, null);
            }
        }
    }

    /**
     * メッセージテーブルの削除処理
     * 
     * 
     */
    public void deleteMessage() {
        
        MessageTable table = new MessageTable();
        // Selects acknowledged messages whose ack time is more than one calendar day old.
        String where =  MessageTable.MSG_ACK + " = 1";
        where += " AND " + MessageTable.MSG_ACK_TIME + " < ? ";
        String [] args = new String[1];
        Calendar calendar = Calendar.getInstance();
        // The cutoff is the current time minus one day, in milliseconds. If it is 10:00 now, rows
        // acknowledged before 10:00 yesterday match.
        calendar.add(Calendar.DATE, -1);
        long timeline = calendar.getTimeInMillis();
        
        CPLog.d(TAG, "delete data : 1 days before.");
        
        SQLiteDatabase db = this.mDBOpenHelper.getWritableDatabase();

        if (db != null) {
            args[0] = Long.toString(timeline);
             db.delete(table.getTableName(), where, args);
        }
       
        
    }

    /**
     * DB検索
     * 
     * @param table
     *            検索対象
     * @param where
     *            条件
     * @param args
     *            可変値
     * @return List&lt;CloudPushBaseTable&gt;
     */
    public List<CloudPushBaseTable> find(CloudPushBaseTable table, String where,
            String[] args) {
        CPLog.d(TAG, "find " + table.getTableName() + ", where = " + where);

        // Returns an empty list, never null, when the database cannot be opened or no row matches.
        SQLiteDatabase db = this.mDBOpenHelper.getReadableDatabase();

        List<CloudPushBaseTable> tables = new ArrayList<CloudPushBaseTable>();

        if (db != null) {
            Cursor cur = db.query(table.getTableName(), null, where, args, null,
                    null, null);
            while (cur.moveToNext()) {

                try {
                    // Each row gets a new object of the caller's concrete class, so every table
                    // subclass needs an accessible no-argument constructor. A row whose object
                    // cannot be built is logged and skipped.
                    CloudPushBaseTable dbTable = table.getClass().newInstance();
                    dbTable.setValues(cur);
                    tables.add(dbTable);
                } catch (InstantiationException ex) {
                    CPLog.e(TAG, "find error", ex);
                } catch (IllegalAccessException ex) {
                    CPLog.e(TAG, "find error", ex);
                }
            }
            cur.close();
        }

        return tables;
    }

    /**
     * appKeyの検索処理
     * 
     * @param appKey
     *            appKey
     * @return AppInfoTable
     */
    public AppInfoTable findAppInfo(String appKey) {
        // Null is returned only when appKey is null.
        AppInfoTable table = null;

        CPLog.d(TAG, "find " + AppInfoTable.APP_KEY + " = " + appKey); // 追加ログ
        
        if (appKey != null) {
            SQLiteDatabase db = this.mDBOpenHelper.getReadableDatabase();
            // Once appKey is non-null, an object is returned even when no row matches or the
            // database is unavailable; its fields then stay at their defaults. Only the first
            // matching row is read.
            table = new AppInfoTable();

            if (db != null) {
                String where = AppInfoTable.APP_KEY + " = ? ";
                String[] args = new String[1];
                args[0] = appKey;
                Cursor cur = db.query(table.getTableName(), null, where, args, null,
                        null, null);
                if (cur.moveToNext()) {
                    table.setValues(cur);
                }
                cur.close();
            }
        }
        return table;
    }

    /**
     * メッセージ検索
     * 
     * @param id
     *            ID
     * @return MessageTable
     */
    public MessageTable findMessage(long id) {
        MessageTable table = new MessageTable();
        table.setId(id);

        // The message is looked up by its id through find; null is returned when no row has this
        // id.
        List<CloudPushBaseTable> tables = this.find(table,
                CloudPushBaseTable.ID + " = ? ", new String[] { Long.toString(id) });
        if ((tables != null) && (tables.size() > 0)) {
            table = (MessageTable) tables.get(0);
        }
        else {
            table = null;
        }
        return table;
    }

    /**
     * serverUrlを取得する。
     * 
     * @return serverUrl
     */
    public String getServerUrl() {
        
        SQLiteDatabase db = this.mDBOpenHelper.getReadableDatabase();
        ServerUrlTable table = new ServerUrlTable();
        if (db != null) {
            // Only the first row is read. With an empty table or no database, the url stays null.
            Cursor cur = db.query(table.getTableName(), null, null, null, null,
                    null, null );
            if (cur.moveToNext()) {
                table.setValues(cur);
            }
            cur.close();
        }
        return table.getUrl();
    }

    /**
     * udidを取得する。
     * 
     * @return udid
     */
    public String getUniqueId() {
        
        SQLiteDatabase db = this.mDBOpenHelper.getReadableDatabase();
        UniqueIdTable table = new UniqueIdTable();
        if (db != null) {
            // Only the first row is read. With an empty table or no database, the udid stays null.
            Cursor cur = db.query(table.getTableName(), null, null, null, null,
                    null, null);
            if (cur.moveToNext()) {
                table.setValues(cur);
            }
            cur.close();
        }
        return table.getUdid();
    }
    /**
     * SQLiteDatabase
     * データ登録
     * 
     * @param table
     *            登録対象テーブル
     * @return long(ID)
     */
    public long insert(CloudPushBaseTable table) {
        CPLog.d(TAG, "insert " + table.getTableName());
        
        // -1 is returned when the database cannot be opened, the same value SQLiteDatabase.insert
        // returns for a failed insert.
        long id = -1;

        SQLiteDatabase db = this.mDBOpenHelper.getWritableDatabase();
        if (db != null) {
            id = db.insert(table.getTableName(), null, table.getValues());
        }
        return id;
    }

    /**
     * appKeyテーブルを更新する。
     * 
     * @param appKey appKey
     * 
     * @param token token
     */
    public void updateAppInfoToken(String appKey,String token) {
        CPLog.d(TAG, "updateAppInfo token = " + token);
        // Because findAppInfo returns an object for any non-null appKey, the update still runs
        // when no row has this key and then changes nothing.
        AppInfoTable table = this.findAppInfo(appKey);
        SQLiteDatabase db = this.mDBOpenHelper.getWritableDatabase();
        if ((db != null) && (table != null)) {
            table.setToken(token);
            String where = AppInfoTable.APP_KEY + " = ? ";
            String[] whereArgs = { appKey };
            // The row that was read back is written again in full with the new token, to every row
            // that carries this app key.
            db.update(table.getTableName(), table.getValues(), where, whereArgs);
        }
    }

    /**
     * messageテーブルを更新する。
     * 
     * @param id
     *            ID
     */
    public void updateMessageAck(long id) {
        MessageTable table = this.findMessage(id);
        SQLiteDatabase db = this.mDBOpenHelper.getWritableDatabase();
        if ((db != null) && (table != null)) {
            // Marks the message acknowledged and stamps it with the current time. A day later,
            // that time makes the row eligible for removal by deleteMessage.
            table.setAck(1);
            table.setAckTime(Calendar.getInstance().getTimeInMillis());
            String where = CloudPushBaseTable.ID + " = ? ";
            String[] whereArgs = { Long.toString(id) };
            db.update(table.getTableName(), table.getValues(), where, whereArgs);
        }
    }
}
