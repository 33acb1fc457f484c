/*
 * Plain serializable bean holding one band's two bounds and its score. It stores the three doubles
 * with no check that min is below max.
 */
package com.zennoro.bean;

import java.io.Serializable;

/**
 * One range of a DriveRule: min < v <= max gives value.
 */
public class DriveScoreRuleItem implements Serializable {
	private double min;
	private double max;
	private double value;

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
