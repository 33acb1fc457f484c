/*
 * Builds a shared static list of sixteen achievements: twelve distance medals followed by four
 * driving-style medals. Titles and icons come from parallel arrays. getAchievements runs the
 * private constructor only while the static list is empty, and the constructor appends straight
 * into that list.
 */
package com.zennoro.activity;

import com.zennoro.R;

import java.util.ArrayList;
import java.util.List;

public class AchievementList {
	private static List<Achievement2> achievements = new ArrayList<Achievement2>();
	
	/**
	 * Icons and titles are indexed together. The first distanceThresholds.length entries belong to
	 * distance medals and the rest to style medals, so both arrays need at least thresholds plus
	 * style names entries.
	 */
	private int[] medalIcons = new int[] {
			R.drawable.medal_1a,R.drawable.medal_1b,R.drawable.medal_1c,
			R.drawable.medal_1d,R.drawable.medal_1e,R.drawable.medal_1f,
			R.drawable.medal_1g,R.drawable.medal_1h,R.drawable.medal_1i,
			R.drawable.medal_1j,R.drawable.medal_1k,R.drawable.medal_1l,
			R.drawable.medal_2a,R.drawable.medal_2b,R.drawable.medal_2c,
			R.drawable.medal_2d};
	private String[] medalTitles = new String[] {
			"0的开始","行驶20公里","行驶50公里","突破100公里",
			"突破200公里","突破500公里","突破1000公里","超越2500公里",
			"超越5000公里","超越10000公里","不可思议的50000公里","神话传说",
			"五星车手","预判先知","安全驶者","平稳能手"};
	private int[] distanceThresholds = new int[] { 0,20,50,100,200,500,1000,2500,5000,10000,50000,100000};
	private String[] styleNames = new String[] {"大神","预判性","安全性","平稳性"};
	
	private AchievementList() {
		for (int i = 0; i < distanceThresholds.length; ++i) {
			Achievement2 achievement = new Achievement2(this);
			achievement.id = i + 1;
			if (i == 0) {
				achievement.description = "好的开始是成功的一半，获得";
			} else if (i == distanceThresholds.length - 1){
				achievement.description = "您已到达神的境界，获得";
			} else {
				// Middle thresholds embed their distance, e.g. i = 3 puts 100 in the text and gets
				// id 4, title index 3 and the medal_1d icon.
				achievement.description = "您已经行驶了" + distanceThresholds[i] + "公里，获得";
			}
			achievement.title = medalTitles[i];
			achievement.iconRes = medalIcons[i];
			
			achievements.add(achievement);
		}
		
		for (int i = 0; i < styleNames.length; ++i) {
			Achievement2 achievement = new Achievement2(this);
			// Style ids continue after the distance ids, e.g. i = 0 gives id 13, title index 12
			// and the medal_2a icon.
			achievement.id = i + distanceThresholds.length + 1;
			achievement.description = "您本次行驶" + styleNames[i] + "很好，获得";
			achievement.title = medalTitles[i + distanceThresholds.length];
			achievement.iconRes = medalIcons[i + distanceThresholds.length];
			
			achievements.add(achievement);
		}
	}
	
	public static List<Achievement2> getAchievements() {
		// the list is static, so fill it only once
		if (achievements.isEmpty()) {
			new AchievementList();
		}
		// Returns the shared list itself, so changes made by one caller are seen by every later
		// caller.
		return achievements;		
	}
}
