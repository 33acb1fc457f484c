package com.zennoro.activity;

/**
 * Which side the sliding menu's drawable is drawn for: 1 left, 3 right.
 */
public class MySlidDrawable {
	public static int LeftOrRight = 1;
}
