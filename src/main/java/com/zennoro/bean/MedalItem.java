/*
 * Holds one medal entry's description, resource id and count.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class MedalItem implements Serializable {
	public Integer getItemCount() {
		return itemCount;
	}

	public String getItemDes() {
		return itemDes;
	}

	public int getItemResourceID() {
		return itemResourceID;
	}

	public void setItemCount(Integer itemCount) {
		this.itemCount = itemCount;
	}

	public void setItemDes(String itemDes) {
		this.itemDes = itemDes;
	}

	public void setItemResourceID(int itemResourceID) {
		this.itemResourceID = itemResourceID;
	}

	/**
	 * These fields are package-private, so code in com.zennoro.bean can bypass the accessors.
	 */
	String itemDes;
	int itemResourceID;
	/**
	 * Starting at null matches the default, and getItemCount can return null, so unboxing it needs
	 * a check.
	 */
	Integer itemCount = null;
}
