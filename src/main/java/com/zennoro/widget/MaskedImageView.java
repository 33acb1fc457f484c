/*
 * Draws the drawable into an offscreen layer, stretched to the whole view, then draws a mask
 * bitmap over it with DST_IN, so only pixels under the mask's opaque areas remain. Subclasses
 * supply the mask, which is built on the first draw and cached until it is recycled.
 */
package com.zennoro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
 * An ImageView which draws its content using a mask bitmap. Suitable for irregularly shaped View. The mask is created by implementing the createMask() method in subclass. 
 */
public abstract class MaskedImageView extends ImageView {

	public MaskedImageView(Context context) {
		super(context);
	}

	public MaskedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Paint paint;
	private Bitmap cachedBitmap;
	/**
	 * One mode object shared by all instances; DST_IN scales the drawn pixels by the mask's alpha.
	 */
	private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable!=null) {
			try {
				if (paint == null) {
					paint = new Paint();
					paint.setFilterBitmap(false);
					paint.setXfermode(maskXfermode);
				}
				// The layer isolates the drawable, so DST_IN masks only it and not what is already
				// beneath.
				int saveCnt = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
				drawable.setBounds(0, 0, getWidth(), getHeight());
				drawable.draw(canvas);
				// The cached mask is kept even if the view changes size, and it is drawn unscaled
				// at the origin.
				if (cachedBitmap == null || cachedBitmap.isRecycled()) {
					cachedBitmap = createMask();
				}
				canvas.drawBitmap(cachedBitmap, 0, 0, paint);
				canvas.restoreToCount(saveCnt);
			} catch (Exception e) {
				final StringBuilder localStringBuilder = new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");	
				System.out.println("localStringBuilder=="+localStringBuilder);
			}
		}
	}

	public abstract Bitmap createMask();

}
