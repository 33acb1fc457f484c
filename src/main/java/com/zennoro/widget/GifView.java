/*
 * A bare View subclass that adds only the context constructor.
 */
package com.zennoro.widget;

import android.content.Context;
import android.view.View;

public class GifView extends View {
	public GifView(Context context) {
		super(context);
	}
}
