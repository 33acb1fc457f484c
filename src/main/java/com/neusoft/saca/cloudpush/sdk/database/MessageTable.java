/*
 * Maps one row of the messages table, which holds a received push: its receive time, content, an
 * acknowledgment flag and the acknowledgment time. The manager writes instances with getValues and
 * reads them with setValues. deleteMessage selects rows on the ack and ack_time columns named
 * here. Unlike the other tables, its id column is not autoincrement, so the caller supplies the
 * id.
 */
package com.neusoft.saca.cloudpush.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * プッシュ受信時のメッセージ保存表：messages
 * 
 * 
 */
public class MessageTable extends CloudPushBaseTable {
    
    /**
     * MSG_RECV_TIME
     */
    public static final String MSG_RECV_TIME = "receive_time";
    /**
     * MSG_CONTENT
     */
    public static final String MSG_CONTENT   = "content";
    /**
     * MSG_ACK
     */
    public static final String MSG_ACK       = "ack";
    /**
     * MSG_ACK_TIME
     */
    public static final String MSG_ACK_TIME  = "ack_time";

    private Long               receiveTime;
    private String             content;
    /**
     * 0 means not acknowledged; updateMessageAck sets this to 1.
     */
    private int                ack           = 0;
    private Long               ackTime;

    /**
     * ack
     * @return ack
     */
    public int getAck() {
        return this.ack;
    }

    /**
     * ackTime
     * @return ackTime
     */
    public Long getAckTime() {
        return this.ackTime;
    }

    /**
     * content
     * @return content
     */
    public String getContent() {
        return this.content;
    }

    /**
     * receiveTime
     * @return receiveTime
     */
    public Long getReceiveTime() {
        return this.receiveTime;
    }

    @Override
    public String getTableName() {
        return "messages";

    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // The id is written even when it is zero, because this table's key column does not
        // generate one.
        values.put(ID, this.id);

        // A null receive time, content or ack time is left out of the values; ack is always
        // written.
        if (this.receiveTime != null) {
            values.put(MSG_RECV_TIME, this.receiveTime);
        }

        if (this.content != null) {
            values.put(MSG_CONTENT, this.content);
        }
        if (this.ackTime != null) {
            values.put(MSG_ACK_TIME, ackTime);
        }
        values.put(MSG_ACK, this.ack);

        return values;
    }

    /**
     * ack
     * @param ack
     *            ack
     */
    public void setAck(int ack) {
        this.ack = ack;
    }

    /**
     * ackTime
     * @param ackTime
     *            ackTime
     */
    public void setAckTime(Long ackTime) {
        this.ackTime = ackTime;
    }

    /**
     * content
     * @param content
     *            content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * receiveTime
     * @param receiveTime
     *            receiveTime
     */
    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    @Override
    public void setValues(Cursor cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex(ID));
        // getLong returns a primitive that is boxed here, so after reading, both time fields are
        // non-null even if the column held no value.
        this.receiveTime = cursor.getLong(cursor.getColumnIndex(MSG_RECV_TIME));
        this.content = cursor.getString(cursor.getColumnIndex(MSG_CONTENT));
        this.ackTime = cursor.getLong(cursor.getColumnIndex(MSG_ACK_TIME));
        this.ack = cursor.getInt(cursor.getColumnIndex(MSG_ACK));
    }

    @Override
    public String toCreateSql() {
        // createTableHeader(false) gives a LONG primary key without autoincrement. The statement
        // reads "CREATE TABLE messages (_ID LONG primary key , receive_time Long NOT NULL, content
        // TEXT, ack INTEGER, ack_time Long );".
        StringBuilder builder = new StringBuilder(this.createTableHeader(false));
        builder.append(MSG_RECV_TIME).append(" Long NOT NULL, ");
        builder.append(MSG_CONTENT).append(" TEXT, ");
        builder.append(MSG_ACK).append(" INTEGER, ");
        builder.append(MSG_ACK_TIME).append(" Long ");
        builder.append(");");
        return builder.toString();
    }
}
