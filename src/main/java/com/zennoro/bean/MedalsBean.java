/*
 * Groups medal items under one category from the nested MedalType enum, with a description, an
 * image resource id and two counts.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.util.List;

public class MedalsBean implements Serializable {
	public static enum MedalType {
		DISTANCE, SKILL, REWARD
	};

	/**
	 * Package-private like MedalItem's fields, so same-package code can set them directly.
	 */
	String medalTypeDes;

	List<MedalItem> items;

	MedalType medalType;
	int typeImgResID;
	/**
	 * Set independently of items. Nothing here derives totalCount or medalCount from the list, so
	 * callers must keep them in step.
	 */
	int totalCount;
	int medalCount;

	public List<MedalItem> getItems() {
		return items;
	}

	public int getMedalCount() {
		return medalCount;
	}

	public MedalType getMedalType() {
		return medalType;
	}

	public String getMedalTypeDes() {
		return medalTypeDes;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTypeImgResID() {
		return typeImgResID;
	}

	public void setItems(List<MedalItem> items) {
		this.items = items;
	}

	public void setMedalCount(int medalCount) {
		this.medalCount = medalCount;
	}

	public void setMedalType(MedalType medalType) {
		this.medalType = medalType;
	}

	public void setMedalTypeDes(String medalTypeDes) {
		this.medalTypeDes = medalTypeDes;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setTypeImgResID(int typeImgResID) {
		this.typeImgResID = typeImgResID;
	}
}
