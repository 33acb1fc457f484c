/*
 * Push message entity parsed from JSON with short keys (MsgId, COD, FLG, ACK, TI, CNTT, TP, AID),
 * plus the inherited DT and TS. Apart from getSendDate, which turns the inherited timestamp into a
 * Date, the accessors only read and write fields.
 */
package com.neusoft.saca.cloudpush.sdk.message;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

/**
 * 云产品使用的消息实体
 */
public class CloudPushMessage extends BaseMessage {
    
    /*
     * 消息编号
     */
    @SerializedName("MsgId")
    private String messageId;
    
    @SerializedName("COD")
    private int code;
    
    @SerializedName("FLG")
    private int actionFlg;
    
    
    @SerializedName("ACK")
    private int ack;
    
    /*
     * 消息标题
     */
    @SerializedName("TI")
    private String title;
    
    /*
     * 消息内容
     */
    @SerializedName("CNTT")
    private String content;
    
    /**
     * Raw type number; MessageType.valueOf maps 1 to 4 to constants and falls back to NOTIFICATION
     * for any other value.
     */
    @SerializedName("TP")
    private int type;
    
    
    @SerializedName("AID")
    private String appKey;
    
    
    public int getAck() {
        return ack;
    }
    
    public int getActionFlg() {
        return actionFlg;
    }
    
    public String getAppKey() {
        return appKey;
    }
    
    public int getCode() {
        return code;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getMessageId() {
        return messageId;
    }
    
    /**
     * Returns null when timeStamp is zero or negative, so callers must handle a missing send time.
     * A positive value is treated as epoch milliseconds: for example, 1000 yields a Date one
     * second after the epoch.
     */
    public Date getSendDate() {
        if (timeStamp > 0l) {
        	// The Calendar round trip yields the same instant as the raw milliseconds; the default
        	// time zone only affects calendar fields, which are not read here.
        	Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp);
            return cal.getTime();
        }
        return null;
    }
    
    public String getTitle() {
        return title;
    }
    
    public int getType() {
        return type;
    }
    
    public void setAck(int ack) {
        this.ack = ack;
    }
    
    public void setActionFlg(int actionFlg) {
        this.actionFlg = actionFlg;
    }
    
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setType(int type) {
        this.type = type;
    }
}
