/*
 * Draws a circular progress ring: a full base circle, an arc from the top that grows clockwise
 * with progress, and optionally a centre number that falls from 15 to 0 as progress goes from 0 to
 * max. Colours, widths, text size, max and text visibility come from styled attributes read once
 * in the constructor. setProgress checks its input and asks for a redraw, while the other setters
 * only store values for the next draw.
 */
package com.zennoro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zennoro.StyleableAttrs;

public class RoundProgressBar extends View
{
	/**
	 * 画笔
	 */
	private Paint paint = new Paint();
	/**
	 * 圆环的颜色
	 */
	private int circleColor;
	/**
	 * 圆环进度的颜色
	 */
	private int circleProgressColor;
	/**
	 * 中间进度百分比的字符串的颜色
	 */
	private int textColor;
	/**
	 * 中间进度百分比的字符串的字体
	 */
	private float textSize;
	/**
	 * 圆环的宽度
	 */
	private float roundWidth;
	/**
	 * 圆环进度的宽度
	 */
	private float roundProgressWidth;
	/**
	 * 总进度
	 */
	private int max;
	/**
	 * 当前进度
	 */
	private int progress;
	/**
	 * 是否显示中间的进度
	 */
	private boolean showText;

	public RoundProgressBar(Context context)
	{
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		paint.setAntiAlias(true); // 消除锯齿

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				StyleableAttrs.RoundProgressBar);

		// Attributes are read by position in StyleableAttrs.RoundProgressBar, so indexes 0 to 7
		// must follow that array's order; a missing attribute takes the default beside it.
		this.circleColor = attributes.getColor(0, 0xFFFF0000);
		this.circleProgressColor = attributes.getColor(1, 0xFF00FF00);
		this.textColor = attributes.getColor(4, 0xFF00FF00);
		this.textSize = attributes.getDimension(5, 15);
		this.roundWidth = attributes.getDimension(2, 6);
		this.roundProgressWidth = attributes.getDimension(3, 4);
		this.max = attributes.getInteger(6, 100);
		this.showText = attributes.getBoolean(7, true);
		attributes.recycle();
	}

	public int getCricleColor()
	{
		return circleColor;
	}

	public int getCricleProgressColor()
	{
		return circleProgressColor;
	}

	public synchronized int getMax()
	{
		return max;
	}

	public synchronized int getProgress()
	{
		return progress;
	}

	public float getRoundProgressWidth()
	{
		return roundProgressWidth;
	}

	public float getRoundWidth()
	{
		return roundWidth;
	}

	public int getTextColor()
	{
		return textColor;
	}

	public float getTextSize()
	{
		return textSize;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Half the width serves as both centre coordinates, so the ring fits a square whose side
		// is the view width. The radius is pulled in by half the stroke so the stroke stays inside
		// that square.
		int centre = getWidth() / 2; // 获取圆心的x坐标
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(circleColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		// Example: progress 50 of 100 gives 50, divided by 6.6 is 7.57, truncated to 7, so 8 is
		// shown; progress 0 shows 15 and progress equal to max shows 0. With max 0 the float
		// division is NaN, which the int cast turns into 0, so 15 is shown.
		String tempString = "" + (15 - (int) ((float) progress / max * 100.0F / 6.6));
		float textWidth = paint.measureText(tempString); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
		if (showText)
		{
			// 画出中间的文字
			canvas.drawText(tempString, centre - textWidth / 2, centre
					+ textSize / 3, paint);
		}
		// The progress sweep is painted twice on the same oval: first in light grey one pixel
		// wider than the base ring, covering it, then in the progress colour at roundProgressWidth
		// on top.
		paint.setStrokeWidth(roundWidth + 1); // 设置圆环的宽度
		paint.setColor(Color.rgb(242, 242, 242));
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		// 根据进度画圆弧
		canvas.drawArc(oval, -90, max == 0 ? 0 : 360 * progress / max, false, paint);
		paint.setAntiAlias(true); // 消除锯齿
		paint.setStrokeWidth(roundProgressWidth); // 设置圆环进度的宽度
		paint.setColor(circleProgressColor); // 设置进度的颜色
		RectF oval2 = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		// 根据进度画圆弧
		canvas.drawArc(oval2, -90, max == 0 ? 0 : 360 * progress / max, false, paint);
	}

	public void setCricleColor(int cricleColor)
	{
		this.circleColor = cricleColor;
	}

	public void setCricleProgressColor(int cricleProgressColor)
	{
		this.circleProgressColor = cricleProgressColor;
	}

	public synchronized void setMax(int max)
	{
		// Only negative values are rejected; the current progress is not clamped to the new max
		// and no redraw is requested.
		if (max < 0)
		{
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized void setProgress(int progress)
	{
		// Values above max are clamped, so progress never exceeds max. postInvalidate allows calls
		// from threads other than the UI thread.
		if (progress < 0)
		{
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max)
		{
			progress = max;
		}
		if (progress <= max)
		{
			this.progress = progress;
			postInvalidate();
		}

	}

	public void setRoundProgressWidth(float roundProgressWidth)
	{
		this.roundProgressWidth = roundProgressWidth;
	}

	public void setRoundWidth(float roundWidth)
	{
		this.roundWidth = roundWidth;
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}

	public void setTextSize(float textSize)
	{
		this.textSize = textSize;
	}

}
