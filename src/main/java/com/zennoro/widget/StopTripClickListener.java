/*
 * Shared by both stop-trip buttons. It passes each click by view id to the dialog listener's
 * onNotStop or onStop, and ignores clicks when no listener is set or the id matches neither.
 */
package com.zennoro.widget;

import android.view.View;

import com.zennoro.R;

class StopTripClickListener implements View.OnClickListener
{
  final StopTripDialog dialog;

  StopTripClickListener(final StopTripDialog stopTripDialog)
  {
    super();
    this.dialog = stopTripDialog;
  }

  @Override
  public void onClick(View v)
  {
    if (this.dialog.listener != null)
    {
      switch (v.getId())
      {
      case R.id.stop_trip_not_stop:
        this.dialog.listener.onNotStop();
        break;
      case R.id.stop_trip_is_stop:
        this.dialog.listener.onStop();
        break;
      default:
        break;
      }
    }
  }
}
