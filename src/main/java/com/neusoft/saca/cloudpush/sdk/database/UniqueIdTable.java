/*
 * Maps the uniqueId table, which stores a device identifier string that the manager's getUniqueId
 * reads from the first row. Its shape matches ServerUrlTable: an autoincrement id plus one text
 * column. getValues and setValues move them between the object and a row.
 */
package com.neusoft.saca.cloudpush.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 機器識別情報:uniqueId
 * 
 * 
 */
public class UniqueIdTable extends CloudPushBaseTable {

    public static final String UDID_NAME = "udid";
    
    private String             udid;

    @Override
    public String getTableName() {
        return "uniqueId";
    }

    /**
     * udid
     * @return udid
     */
    public String getUdid() {
        return udid;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // The id is always written, including zero, while a null udid is left out.
        values.put(ID, this.id);

        if (this.udid != null) {
            values.put(UDID_NAME, this.udid);
        }

        return values;
    }

    /**
     * udid
     * @param udid
     *            udid
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

    @Override
    public void setValues(Cursor cursor) {
        // The id is read with getInt and widened to the long field.
        this.id = cursor.getInt(cursor.getColumnIndex(ID));
        this.udid = cursor.getString(cursor.getColumnIndex(UDID_NAME));
    }

    @Override
    public String toCreateSql() {
        // Produces "CREATE TABLE uniqueId (_ID INTEGER primary key  autoincrement , udid TEXT );".
        StringBuilder builder = new StringBuilder(this.createTableHeader(true));
        builder.append(UDID_NAME).append(" TEXT ");
        builder.append(");");
        return builder.toString();
    }
}
