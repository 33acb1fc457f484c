/*
 * Callback receiving the int that NumberPickDialog confirms.
 */
package com.zennoro.widget;

public interface NumberPickListener {
	public void onNumberPicked(int num);
}
