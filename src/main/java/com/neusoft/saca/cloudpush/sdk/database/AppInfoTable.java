/*
 * Maps one row of the appinfo table to an object holding an app key, a package name, a token and a
 * flag. It builds on the shared id and table-building code of CloudPushBaseTable. getValues turns
 * the fields into ContentValues for an insert or an update, and setValues fills them from a Cursor
 * row. toCreateSql emits the CREATE TABLE statement that the database helper runs when it creates
 * the schema.
 */
package com.neusoft.saca.cloudpush.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * AppKey、auth等信息表：appinfo
 * 
 * 
 */
public class AppInfoTable extends CloudPushBaseTable {

    public static final String APP_KEY = "appkey";

    public static final String PACKAGE_NAME = "packageName";

    public static final String TOKEN = "token";

    public static final String FLG = "flg";

    private String appKey;

    private String packageName;

    private String token;

    /**
     * New objects start with the flag set to USED_FLG, which is 1, so a row inserted without
     * calling setFlg stores 1.
     */
    private int    flg = USED_FLG;

    /**
     * appKey
     * @return appKey
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * flg
     * @return flg
     */
    public int getFlg() {
        return flg;
    }

    /**
     * packageName
     * @return packageName
     */
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getTableName() {
        return "appinfo";
    }

    /**
     * token
     * @return token
     */
    public String getToken() {
        return token;
    }

    /**
     * The id is only written when it is positive, so a fresh object lets the autoincrement key
     * choose the id. Null strings are left out rather than written as NULL, while flg is always
     * written.
     */
    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        if (this.id > 0) {
            values.put(ID, this.id);
        }
        if (this.appKey != null) {
            values.put(APP_KEY, this.appKey);
        }
        if (this.packageName != null) {
            values.put(PACKAGE_NAME, this.packageName);
        }
        if (this.token != null) {
            values.put(TOKEN, this.token);
        }
        values.put(FLG, this.flg);
        return values;
    }

    /**
     * appKey
     * @param appKey
     *            appKey
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * flg
     * @param flg
     *            flg
     */
    public void setFlg(int flg) {
        this.flg = flg;
    }

    /**
     * packageName
     * @param packageName
     *            packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * token
     * @param token
     *            token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Token is not read here, so after this call it keeps whatever value the object held before.
     */
    @Override
    public void setValues(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(ID));
        this.appKey = cursor.getString(cursor.getColumnIndex(APP_KEY));
        this.packageName = cursor.getString(cursor.getColumnIndex(PACKAGE_NAME));
        this.flg = cursor.getInt(cursor.getColumnIndex(FLG));
    }

    /**
     * With the header from createTableHeader(true), this yields "CREATE TABLE appinfo (_ID INTEGER
     * primary key  autoincrement , appkey TEXT NOT NULL,packageName TEXT  NOT NULL,flg INTEGER
     * );".
     */
    @Override
    public String toCreateSql() {
        StringBuilder builder = new StringBuilder(this.createTableHeader(true));
        builder.append(APP_KEY).append(" TEXT NOT NULL,");
        builder.append(PACKAGE_NAME).append(" TEXT  NOT NULL,");
        builder.append(FLG).append(" INTEGER ");
        builder.append(");");
        return builder.toString();
    }

}
