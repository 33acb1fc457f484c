/*
 * Per-row cache of the text view, kept as the row's tag.
 */
package com.zennoro.activity;

import android.widget.TextView;

class CarInitialHolder {
	CarInitialHolder(CarInitialAdapter2 a) {
		adapter = a;
	}
	
	TextView initialText;
	final CarInitialAdapter2 adapter;
	
}
