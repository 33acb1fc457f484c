package com.zennoro.bean;

/**
 * Message kinds held in ChatMsg.type; renaming a constant changes its name() text.
 */
public enum ChatMsgTypeEnum {
	TEXT, PICTURE, SOUND, POSITION
}
