/*
 * Parses a JSON rule string with fastjson into DriveScoreRuleItem bands and looks values up in
 * them.
 */
package com.zennoro.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class DriveRule implements Serializable {
	private List<DriveScoreRuleItem> list;

	public DriveRule(String scoreRule) {
		list = JSON.parseArray(scoreRule, DriveScoreRuleItem.class);
	}

	public int getSpeedLevel(double v) {
		if (list != null) {
			int i = 0;
			for (; i < list.size(); i++) {
				// The first band with min < v <= max wins. For example, with bands (0,60] and
				// (60,120], v=60 picks the first and v=0 matches none, giving 0. The int cast
				// drops any fraction, so 4.7 becomes 4.
				if (v > list.get(i).getMin() && v <= list.get(i).getMax()) {
					return (int) list.get(i).getValue();
				}
			}
		}
		return 0;
	}

	public double getStar(double v) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (v > list.get(i).getMin() && v <= list.get(i).getMax()) {
					return list.get(i).getValue();
				}
			}
		}
		return 0;
	}
}
