package com.neusoft.saca.cloudpush.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * CloudPush SDKのDBテーブル定義
 * 
 * 
 */

public abstract class CloudPushBaseTable {
    /**
     * databaseファイル名
     */
    public static final String DATEBASE_NANE    = "cloudpush.db";
    /**
     * database Version
     */
    public static final int    DATEBASE_VERSION = 4;                         // Version
    /**
     * _ID
     */
    public static final String ID               = "_ID";                      // 主キー
    /**
     * 使用フラグ
     */
    public static final int    USED_FLG         = 1;

    /**
     * ID－Long
     */
    protected long             id;

    /**
     * @param usingIntId
     *            INTEGERのautoincrement主キーを使うかどうか
     * @return String
     */
    protected String createTableHeader(boolean usingIntId) {
        // With LONG, _ID is not an alias of the rowid and is never generated, so the caller must
        // supply it.
        String intStr = "LONG";
        if (usingIntId) {
            intStr = "INTEGER";
        }
        // For "messages" with false this yields "CREATE TABLE messages (_ID LONG primary key , ".
        String build = "CREATE TABLE " + this.getTableName() + " (" + ID + " " + intStr + " primary key ";
        if (usingIntId) {
            build = build + " autoincrement ";
        }
        // The trailing comma means every subclass must append at least one column before ");".
        build = build + ", ";
        return build;
    }

    /**
     * ID-getter メソッド
     * 
     * @return id–ID
     */
    public long getId() {
        return id;
    }

    /**
     * テーブル名を取得する
     * 
     * @return String
     */
    abstract public String getTableName();

    /**
     * データを取得する。
     * 
     * @return values
     */
    abstract public ContentValues getValues();

    /**
     * ID-setterメソッド
     * 
     * @param id–ID
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 値を設定する。
     * 
     * @param cursor
     *            カーソル
     */
    abstract public void setValues(Cursor cursor);

    /**
     * CreateのSQLを生成する。
     * 
     * @return String
     */
    abstract public String toCreateSql();

    /**
     * Drop のSQLを取する。
     * 
     * @return String
     */
    public String toDropSql() {
        String result = "";
        // IF EXISTS lets onUpgrade drop tables that were never created without failing.
        result += "DROP TABLE IF EXISTS " + this.getTableName();
        return result;
    }
}
