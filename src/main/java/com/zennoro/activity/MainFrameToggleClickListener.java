/*
 * On tap, calls toggle on the fragment's host activity when that is a MainFrameActivity; with any
 * other host, or none, nothing happens.
 */
package com.zennoro.activity;

import android.view.View;

class MainFrameToggleClickListener implements View.OnClickListener {

	private final BaseFragment fragment;

	MainFrameToggleClickListener(final BaseFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		if (fragment.getActivity() instanceof MainFrameActivity) {
			((MainFrameActivity) fragment.getActivity()).toggle();
		}
	}
}
