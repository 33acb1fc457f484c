/*
 * Wraps a single background image URL string in a Serializable bean.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class BgModify implements Serializable {
	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	private String bgUrl;

}
