/*
 * Supplies MaskedImageView with a mask bitmap the size of the view, opaque inside the inscribed
 * oval and transparent outside it.
 */
package com.zennoro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round avatar: a MaskedImageView whose mask is the circle inscribed in the view.
 */
public class CircularImage extends MaskedImageView {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		int width = getWidth();
		int height = getHeight();
		// Built from the current width and height, so it depends on layout having happened; a zero
		// size makes createBitmap throw.
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// In a non-square view the oval is an ellipse rather than a circle.
		new Canvas(mask).drawOval(0, 0, width, height, paint);
		return mask;
	}
}
