/*
 * A chat message record that LitePal can persist through DataSupport and that can also be
 * serialized. It carries sender and target ids, a message type, text or a file reference, a
 * timestamp string and a status.
 */
package com.zennoro.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ChatMsg extends DataSupport implements Serializable {
	private static final long serialVersionUID = 7292114234256671408L;
	/**
	 * Kept separate from msgid below. All the int ids default to 0, so 0 cannot mark an id as
	 * unset.
	 */
	private int id;
	private int msgid;// 数据库的id
	private int senderid;
	private int targetid;
	/**
	 * Holds one of TEXT, PICTURE, SOUND or POSITION, or null when never set.
	 */
	private ChatMsgTypeEnum type;
	private int fileid;
	private String msg;
	private String fileUrl;
	private String timestamp;
	private int status;

	public String getFileUrl() {
		return fileUrl;
	}

	public int getFileid() {
		return fileid;
	}

	public int getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public int getMsgid() {
		return msgid;
	}

	public int getSenderid() {
		return senderid;
	}

	public int getStatus() {
		return status;
	}

	public int getTargetid() {
		return targetid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public ChatMsgTypeEnum getType() {
		return type;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFileid(int fileid) {
		this.fileid = fileid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
	}

	public void setSenderid(int senderid) {
		this.senderid = senderid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTargetid(int targetid) {
		this.targetid = targetid;
	}

	/**
	 * The parameter name differs from the field, but the value goes straight into timestamp.
	 */
	public void setTimestamp(String enttime) {
		this.timestamp = enttime;
	}

	public void setType(ChatMsgTypeEnum type) {
		this.type = type;
	}
}
