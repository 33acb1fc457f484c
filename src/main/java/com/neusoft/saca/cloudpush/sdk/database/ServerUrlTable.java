/*
 * Maps the serverUrl table, an id plus one text column that the manager's getServerUrl reads,
 * using only the first row. getValues and setValues move the id and the url between the object and
 * a database row.
 */
package com.neusoft.saca.cloudpush.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * インスタンス情報:serverUrl
 * 
 * 
 */
public class ServerUrlTable extends CloudPushBaseTable {

    public static final String SERVER_URL = "url";

    private String             url;

    @Override
    public String getTableName() {
        return "serverUrl";
    }

    /**
     * url
     * @return url
     */
    public String getUrl() {
        return url;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // The id is always written, including zero, while a null url is left out.
        values.put(ID, this.id);

        if (this.url != null) {
            values.put(SERVER_URL, this.url);
        }

        return values;
    }

    /**
     * url
     * @param url
     *            url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setValues(Cursor cursor) {
        // The id is read with getInt and widened to the long field.
        this.id = cursor.getInt(cursor.getColumnIndex(ID));
        this.url = cursor.getString(cursor.getColumnIndex(SERVER_URL));
    }

    @Override
    public String toCreateSql() {
        // Produces "CREATE TABLE serverUrl (_ID INTEGER primary key  autoincrement , url TEXT );".
        StringBuilder builder = new StringBuilder(this.createTableHeader(true));
        builder.append(SERVER_URL).append(" TEXT ");

        builder.append(");");
        return builder.toString();
    }

}
