/*
 * Draws a bar chart straight onto the Canvas: setData stores the x labels, y labels and values,
 * onSizeChanged works out the plot geometry, and onDraw paints the row bands, labels, grid, bars
 * and axes. onSizeChanged divides by the column and row counts that setData sets, so the data
 * should be in place before the view is laid out. setData neither recomputes the geometry nor
 * calls invalidate. The values map is keyed by x label text, and each bar's height is scaled
 * against the last y label, which is parsed as the maximum.
 */
package com.zennoro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.zennoro.R;
import com.zennoro.activity.SortEntry;

import java.util.HashMap;
import java.util.List;

public class BarChartView extends View
{
  private int width;
  private int height;

  private float originX;
  private float originY;

  /**
   * Taken from the sizes of the label lists in setData; onSizeChanged uses them to split the plot
   * area.
   */
  private int rowCount, columnCount;
  private float columnWidth;
  private float rowSpacing;
  /**
   * The last y label parsed as an int; every value is clamped to it and bar heights are scaled by
   * it.
   */
  private float maxValue;
  private List<String> xLabels;
  private List<String> yLabels;
  /**
   * Maps each x label string to its value, clamped to maxValue.
   */
  private HashMap<String, Double> values;
  private RectF[] bars;

  private Paint textPaint, barPaint;
  /**
   * The starting 32 is replaced by the resource integer in initPaints, which the constructor
   * calls.
   */
  private int textSize = 32;
  private int unitMode;

  public BarChartView(Context context)
  {
    super(context);
    initPaints(context);
  }

  private void initPaints(Context context)
  {
    this.barPaint = new Paint();
    this.barPaint.setAntiAlias(true);
    this.barPaint.setColor(Color.GREEN);

    this.textPaint = new Paint();
    this.textPaint.setAntiAlias(true);
    this.textPaint.setColor(Color.BLUE);
    this.textSize = getContext().getResources().getInteger(
        R.integer.tripanls_tech_bar_textsize);
  }

  /**
   * A label counts as having a value only if its key is present and greater than 0.00001, so zero,
   * negative and missing values draw no bar. The key is Integer.toString of the parsed label, so a
   * label such as "07" looks up "7".
   */
  private boolean hasValue(int value)
  {
    Double dvalue = this.values.get(Integer.toString(value));
    return dvalue != null && dvalue > 0.00001;
  }

  public void setData(final int unitMode,
      final List<String> xLabels,
      final List<String> yLabels,
      final List<SortEntry> values)
  {
    this.unitMode = unitMode;
    this.xLabels = xLabels;
    this.yLabels = yLabels;
    this.columnCount = this.xLabels.size();
    this.rowCount = this.yLabels.size();
    // Example: y labels "0","25","50","75","100" give maxValue 100 and rowCount 5.
    this.maxValue = Integer.parseInt(this.yLabels.get(this.rowCount - 1));

    this.values = new HashMap<String, Double>(this.columnCount);

    int size = values.size();

    // Values are paired with x labels by index, so the values list must not be longer than
    // xLabels.
    for (int i = 0; i < size; i++)
    {

      this.values.put(
          xLabels.get(i),
          Double
              .valueOf(Math
                  .min(this.maxValue, values.get(i).value)));
    }

    // One reusable RectF per column; onDraw fills these in rather than allocating new rectangles
    // on each frame.
    this.bars = new RectF[this.columnCount];
    for (int i = 0; i < this.columnCount; i++)
    {
      this.bars[i] = new RectF();
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {

    this.textPaint.setColor(0x883cbedf);
    Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
    int textH = (int) Math.ceil(metrics.descent - metrics.top);
    this.textPaint.setColor(Color.GRAY);
    this.textPaint.setTextAlign(Paint.Align.RIGHT);
    this.textPaint.setTextSize(this.textSize);
    this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.barPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    // Row i's band runs from originY - i*rowSpacing up to the next row. Label 0 sits on the x axis
    // baseline, and every other label is moved down by textH so it hangs just below its grid line.
    for (int i = 0; i < this.rowCount; i++)
    {
      if (i == 0)
      {
        canvas.drawText(this.yLabels.get(i), this.originX - 10, this.originY
            - i * this.rowSpacing, this.textPaint);
      }
      else
      {
        canvas.drawText(this.yLabels.get(i), this.originX - 10,
            this.originY - i * this.rowSpacing + textH, this.textPaint);
      }
      if (i < this.rowCount - 1)
      {
        // (i + 2) % 2 equals i % 2, so even rows get 0xfffafafa and odd rows white. Bands stop at
        // width - 60, leaving room for the unit text on the right.
        if ((i + 2) % 2 == 0)
        {
          this.barPaint.setColor(0xfffafafa);
        }
        else
        {
          this.barPaint.setColor(Color.WHITE);
        }
        canvas.drawRect(originX, originY - (i + 1) * this.rowSpacing, this.width
            - 60,
            originY - i * this.rowSpacing, this.barPaint);
      }
    }
    this.textPaint.setTextAlign(Paint.Align.CENTER);
    this.textPaint.setTextSize(this.textSize);
    for (int i = 0; i < this.columnCount; i++)
    {
      canvas.drawText(this.xLabels.get(i),
          this.originX + this.columnWidth / 2 + i * this.columnWidth,
          height - 40,
          this.textPaint);
    }
    this.barPaint.setColor(0xff49d6d8);
    this.textPaint.setColor(0xffe5e5e5);
    // Each bar takes the middle three fifths of its column. Example: columnWidth 100 gives padding
    // 20 and a bar from +20 to +80.
    float padding = this.columnWidth / 5;

    for (int i = 0; i < this.columnCount; i++)
    {
      // textPaint, now light grey, also serves as the line paint for the vertical grid line at
      // each column's left edge, running up to the top border at y = 40.
      canvas.drawLine(this.originX + i * this.columnWidth, this.originY,
          this.originX + i * this.columnWidth, 40, this.textPaint);
      if (hasValue(Integer.parseInt(this.xLabels.get(i))))
      {
        this.bars[i].left = this.originX + i * this.columnWidth + padding;
        this.bars[i].right = this.bars[i].left + 3 * padding;
        // The height is the value's share of the plot height (originY - 40). Example: originY 400,
        // value 50, max 100 gives top = 400 - 0.5*360 = 220.
        this.bars[i].top = this.originY - (float) (this.values.get(xLabels
            .get(i))
            / this.maxValue * (this.originY - 40));
        this.bars[i].bottom = this.originY;
        canvas.drawRoundRect(this.bars[i], 10, 10, this.barPaint);
      }
    }

    // The right border of the last column, which the per-column loop above does not draw.
    canvas.drawLine(this.originX + this.columnCount * this.columnWidth,
        this.originY, this.originX + this.columnCount * this.columnWidth,
        40,
        this.textPaint);
    canvas.drawLine(this.originX, 40, this.width - 60, 40, this.textPaint);

    this.textPaint.setColor(Color.GRAY);
    // The inclusive bound draws columnCount + 1 ticks, one per column edge, each 15 px below the
    // axis.
    for (int i = 0; i <= this.columnCount; i++)
    {
      canvas.drawLine(this.originX + i * this.columnWidth, this.originY,
          this.originX + i * this.columnWidth, 15 + this.originY, this.textPaint);
    }
    this.textPaint.setTextAlign(Paint.Align.CENTER);
    this.textPaint.setTextSize(this.textSize);
    canvas.drawText("次", this.width - 60 + 20, this.originY + 10, this.textPaint);
    // A unitMode of 0 labels the y axis "m"; any other value labels it "s".
    if (this.unitMode == 0)
    {
      canvas.drawText("m", this.originX, 32, this.textPaint);
    }
    else
    {
      canvas.drawText("s", this.originX, 32, this.textPaint);
    }
    // The stroke width stays set on textPaint, so later draws, including text in FILL_AND_STROKE
    // style, use width 3.
    this.textPaint.setStrokeWidth(3);
    canvas.drawLine(this.originX, this.originY, this.width - 60, this.originY,
        this.textPaint);
    canvas.drawLine(this.originX, this.originY, this.originX, 40, this.textPaint);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    this.width = w;
    this.height = h;
    this.originX = 60;
    // The plot keeps 60 px on the left and right, 80 px at the bottom for x labels, and 40 px at
    // the top.
    this.originY = this.height - 80;
    // Example: width 720 with 6 columns gives (720 - 120)/6 = 100.
    this.columnWidth = (this.width - 2 * this.originX) /
        (float) this.columnCount;
    // Example: originY 400 with 5 y labels gives 360/4 = 90 px per row.
    this.rowSpacing = (originY - 40) / (rowCount - 1);
  }

}
