/*
 * Plain holder for one achievement's icon resource, title, description and numeric id.
 */
package com.zennoro.activity;

class Achievement2 {
	int iconRes;
	String title;
	String description;
	int id;
	
	final AchievementList host;
	
	Achievement2(AchievementList host) {
		this.host = host;
	}
}
