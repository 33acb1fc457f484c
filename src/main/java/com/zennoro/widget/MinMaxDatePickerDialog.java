/*
 * Date picker dialog that keeps the chosen date between a minimum and a maximum and recolors its
 * parts. The constructor sets the title, takes the starting bounds from the DatePicker's own min
 * and max, and tints the NumberPicker dividers through reflection. setMinDate and setMaxDate then
 * replace those bounds. Each onDateChanged sets the title again and moves an out-of-range date
 * back with updateDate, and show() colors the title divider and buttons once the dialog's views
 * exist.
 */
package com.zennoro.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zennoro.R;
import com.zennoro.util.DateUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MinMaxDatePickerDialog extends DatePickerDialog
{
  private Date minDate;
  private Date maxDate;
  /**
   * Field initializers run after the DatePickerDialog constructor returns, so getContext() works
   * here, and dividerColor is already set when the constructor body calls tintNumberPickers.
   */
  private int normalTextColor = getContext().getResources().getColor(
      R.color.zennoro_normal_black);
  private int dividerColor = getContext().getResources().getColor(
      R.color.zennoro_blue);

  private String title;

  public MinMaxDatePickerDialog(Context context, int theme,
      OnDateSetListener callBack,
      int year, int monthOfYear, int dayOfMonth, String title)
  {
    super(context, theme, callBack, year, monthOfYear, dayOfMonth);
    this.title = title;
    this.setTitle(this.title);
    this.minDate = new Date(getDatePicker().getMinDate());
    this.maxDate = new Date(getDatePicker().getMaxDate());
    tintNumberPickers(super.getDatePicker());
  }

  // Recolors the selection divider of every NumberPicker via reflection
  private void tintNumberPickers(DatePicker datePicker)
  {
    // Relies on a fixed hierarchy: the DatePicker's first child is a LinearLayout whose first
    // child holds only NumberPickers. Any other structure fails a cast with ClassCastException.
    LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
    LinearLayout llSecond = (LinearLayout) llFirst.getChildAt(0);

    for (int i = 0; i < llSecond.getChildCount(); i++)
    {
      NumberPicker picker = (NumberPicker) llSecond.getChildAt(i);
      // The divider is the private field mSelectionDivider, found by name. If it is absent, the
      // picker is left as it was.
      Field[] numberpickerFields = NumberPicker.class.getDeclaredFields();
      for (Field field : numberpickerFields)
      {
        if (field.getName().equals("mSelectionDivider"))
        {
          field.setAccessible(true);
          try
          {
            field.set(picker, new ColorDrawable(this.dividerColor));
          }
          catch (IllegalArgumentException e)
          {
            e.printStackTrace();
          }
          catch (Resources.NotFoundException e)
          {
            e.printStackTrace();
          }
          catch (IllegalAccessException e)
          {
            e.printStackTrace();
          }
          // Stops at the first match. Reflection errors are printed, and that picker keeps its
          // default divider.
          break;
        }
      }
    }
  }

  /**
   * Changes only the bound that onDateChanged checks; the DatePicker's own limits stay as they
   * were.
   */
  public void setMaxDate(Date maxDate)
  {
    this.maxDate = maxDate;
  }

  public void setMinDate(Date minDate)
  {
    this.minDate = minDate;
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int month, int day)
  {
    super.onDateChanged(view, year, month, day);
    if (this.title != null)
    {
      this.setTitle(this.title);
    }
    // The picked day becomes a Date at 00:00:00 so it can be compared with the bounds.
    Date tmpDate = DateUtil.parseDateTime(DateUtil.formatDate(year, month, day)
        + " 00:00:00");

    // Only the most significant field that falls below the minimum is corrected, and the other
    // fields are kept. Example, with months zero-based as in Calendar and DatePicker: a minimum of
    // year 5, month 3, day 10 and a pick of year 5, month 1, day 20 leaves the year, finds month 1
    // < 3, and moves to month 3, day 20.
    if (tmpDate.compareTo(this.minDate) < 0)
    {
      Calendar cal = Calendar.getInstance(Locale.CHINA);
      cal.setTime(this.minDate);
      if (year < cal.get(Calendar.YEAR))
      {
        updateDate(cal.get(Calendar.YEAR), month, day);
      }
      else if (month < cal.get(Calendar.MONTH))
      {
        updateDate(year, cal.get(Calendar.MONTH), day);
      }
      else if (day < cal.get(Calendar.DATE))
      {
        updateDate(year, month, cal.get(Calendar.DATE));
      }
      else
      {
        updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
      }
    }
    else if (tmpDate.compareTo(this.maxDate) > 0)
    {
      Calendar cal = Calendar.getInstance(Locale.CHINA);
      cal.setTime(this.maxDate);
      if (year > cal.get(Calendar.YEAR))
      {
        updateDate(cal.get(Calendar.YEAR), month, day);
      }
      else if (month > cal.get(Calendar.MONTH))
      {
        updateDate(year, cal.get(Calendar.MONTH), day);
      }
      else if (day > cal.get(Calendar.DATE))
      {
        updateDate(year, month, cal.get(Calendar.DATE));
      }
      else
      {
        updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
      }
    }
  }

  @Override
  public void show()
  {
    // Runs after super.show() because the title divider and buttons exist only once the dialog is
    // shown.
    super.show();
    Resources systemResources = getContext().getResources();
    // Looks up the framework title divider by resource name; where it does not exist, no view is
    // found and the null check skips it.
    int dividerId = systemResources.getIdentifier(
        "android:id/titleDivider", null, null);
    View divider = findViewById(dividerId);
    if (divider != null)
    {
      divider.setBackgroundColor(this.dividerColor);
    }

    // getButton returns null for a button the dialog does not have, so each button is checked
    // before it is recolored.
    if (this.getButton(BUTTON_NEGATIVE) != null)
    {
      this.getButton(BUTTON_NEGATIVE).setTextColor(this.normalTextColor);
    }

    if (this.getButton(BUTTON_POSITIVE) != null)
    {
      this.getButton(BUTTON_POSITIVE).setTextColor(this.normalTextColor);
    }

    if (this.getButton(BUTTON_NEUTRAL) != null)
    {
      this.getButton(BUTTON_NEUTRAL).setTextColor(this.normalTextColor);
    }
  }
}
