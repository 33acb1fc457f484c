/*
 * Callback pair reporting a changed primary value and a changed secondary value.
 */
package com.zennoro.widget;

public interface ValuePickListener {
	public void onPrimaryChanged(int value);
	public void onSecondaryChanged(int value);
}
