/*
 * Callback that receives one selected index as an int.
 */
package com.zennoro.widget;

public interface IntSelectListener{
	public void onIntSelected(int index);
}
