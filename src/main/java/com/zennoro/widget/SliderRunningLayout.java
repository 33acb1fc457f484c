/*
 * Runs a slide track: a block image is dragged between a left and a right ring child, and a middle
 * image follows the finger while the block is hidden. A down touch must land on the block for the
 * gesture to go on. Moves update touchX and redraw. On release, a finger past the right ring sends
 * message 1 to mainHandler; otherwise scrollRunnable is posted. Children are found in
 * onFinishInflate and mainHandler comes from setMainHandler, so both must be in place before the
 * first release.
 */
package com.zennoro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoro.R;

public class SliderRunningLayout extends RelativeLayout
{

	static float slideRatio = 0.9f;
	/**
	 * Delay in milliseconds before scrollRunnable runs after a release.
	 */
	static int clickDelay = 10;
	Runnable scrollRunnable = new SlideRunnable(this);
	Handler mainHandler;
	int touchX = 0;
	private Bitmap midBitmap;
	private ImageView blockView;
	private ImageView secondBlockView;
	private RelativeLayout leftRingLayout;
	private RelativeLayout rightRingLayout;
	private Context context;

	private void drawSlider(Canvas paramCanvas)
	{
		// Puts the middle image's right edge at touchX and its top at the block's top. Example:
		// touchX 300 and an 80-pixel image give a left of 220. If that left falls within the left
		// ring's width, the block is shown again instead.
		int i = this.touchX - this.midBitmap.getWidth();
		int j = this.blockView.getTop();
		if (i < this.leftRingLayout.getWidth())
		{
			blockView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Same edge test as checkAtRightEdge, without sending the message; only the release
			// sends it.
			if (this.touchX > getScreenWidth() - rightRingLayout.getWidth())
			{
				secondBlockView.setVisibility(View.VISIBLE);
			}
			else
			{
				blockView.setVisibility(View.GONE);
				int x;
				if (i < 0)
					x = 5;
				else
					x = i;
				paramCanvas.drawBitmap(this.midBitmap, x, j, null);
			}
		}
	}

	/**
	 * 划块
	 */
	private void startScroll(MotionEvent paramMotionEvent)
	{
		// Shifts the release x by the left ring's width; a release inside that ring gives a
		// negative value and schedules nothing.
		this.touchX = (int) paramMotionEvent.getX() - leftRingLayout.getWidth();
		if (this.touchX >= 0)
		{
			mainHandler.postDelayed(this.scrollRunnable, clickDelay);
		}
	}

	/**
	 * 判断按下的位置是否在滑块上，是则隐藏滑块
	 */
	private boolean hitBlock(MotionEvent paramMotionEvent)
	{
		boolean bool = false;
		Rect localRect = new Rect();
		// x is shifted by the left ring's width before the test against the block's hit rect; y is
		// used unshifted.
		this.blockView.getHitRect(localRect);
		bool = localRect.contains(
				(int) paramMotionEvent.getX() - leftRingLayout.getWidth(),
				(int) paramMotionEvent.getY());
		if (bool)
		{
			this.blockView.setVisibility(View.GONE);
		}
		return bool;
	}

	private void setup()
	{
		// A ViewGroup skips onDraw unless this flag is cleared, and the slider is drawn only from
		// onDraw.
		this.setWillNotDraw(false);
		if (this.midBitmap == null)
		{
			this.midBitmap = BitmapFactory.decodeResource(
					this.context.getResources(), R.drawable.sliding_mid_r);
		}
	}

	/**
	 * 到头
	 */
	private boolean checkAtRightEdge()
	{
		boolean bool = false;
		// touchX is compared with the screen width rather than the view width: a 1080-pixel screen
		// and a 200-pixel right ring put the threshold at 880.
		if (this.touchX > getScreenWidth() - rightRingLayout.getWidth())
		{
			mainHandler.obtainMessage(1).sendToTarget();
			bool = true;
		}
		else
		{
			bool = false;
		}
		return bool;
	}

	private int getScreenWidth()
	{
		return (((WindowManager) this.context.getSystemService("window"))
				.getDefaultDisplay().getWidth());
	}

	public SliderRunningLayout(Context context)
	{
		super(context);
		this.context = context;
		setup();
	}

	public SliderRunningLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
		this.context = context;
		setup();
	}

	public SliderRunningLayout(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		setup();
	}

	@Override
	protected void onDraw(Canvas paramCanvas)
	{
		super.onDraw(paramCanvas);
		if (paramCanvas != null)
		{
			drawSlider(paramCanvas);
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// These ids must exist among the inflated children; otherwise the fields stay null, and
		// drawSlider throws NullPointerException on its first call.
		this.blockView = ((ImageView) findViewById(R.id.sliding_block_r));
		this.secondBlockView = ((ImageView) findViewById(R.id.sliding_block_r_2));
		this.leftRingLayout = (RelativeLayout) findViewById(R.id.leftRing);
		this.rightRingLayout = (RelativeLayout) findViewById(R.id.rightRing);
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		boolean bool = true;
		int i = (int) paramMotionEvent.getX();
		switch (paramMotionEvent.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			touchX = (int) paramMotionEvent.getX();
			// Returning false when the block is missed means the rest of this gesture is not
			// delivered to this view.
			bool = hitBlock(paramMotionEvent);
			break;
		case MotionEvent.ACTION_UP:
			// Past the right edge, the message to mainHandler is the only action; otherwise the
			// slide is handed to scrollRunnable.
			if (!checkAtRightEdge())
			{
				startScroll(paramMotionEvent);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			this.touchX = i;
			invalidate();
			break;
		default:
			bool = super.onTouchEvent(paramMotionEvent);
		}
		return bool;
	}

	public void setMainHandler(Handler paramHandler)
	{
		this.mainHandler = paramHandler;
	}
}
