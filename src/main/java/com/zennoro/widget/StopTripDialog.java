/*
 * Full-screen dialog that asks whether to stop a trip, with a round progress bar filled by a
 * background ProgressTicker while it is open. onCreate inflates the layout, wires both buttons to
 * StopTripClickListener and starts the ticker. Button answers go to the StopTripListener. The
 * ticker finishing (message 2) and the back key (message 3) are reported to the Handler passed in.
 */
package com.zennoro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zennoro.R;

public class StopTripDialog extends Dialog
{
  /**
   * Package-visible so StopTripClickListener can read it; it stays null until setStopTripListener
   * is called.
   */
  StopTripListener listener;

  private Context context;
  private TextView notStopButton;
  private TextView isStopButton;

  RoundProgressBar progressBar;
  /**
   * progress and maxProgress are read and written by the ticker thread.
   */
  int maxProgress = 100;
  int progress = 0;

  Handler handler;

  public StopTripDialog(final Context context, final Handler handler)
  {
    super(context, R.style.MyProgressDialog);
    this.context = context;
    this.handler = handler;
  }

  public void setupViews()
  {
    View dialogView = LayoutInflater.from(
        this.context).inflate(
        R.layout.stop_trip_dialog, null);
    this.setContentView(dialogView);

    this.notStopButton = (TextView) dialogView.
        findViewById(R.id.stop_trip_not_stop);
    this.isStopButton = (TextView) dialogView
        .findViewById(R.id.stop_trip_is_stop);
    this.progressBar = (RoundProgressBar) dialogView
        .findViewById(R.id.roundProgressBar);

    this.notStopButton.setOnClickListener(new StopTripClickListener(this));
    this.isStopButton.setOnClickListener(new StopTripClickListener(this));

    Window dialogWindow = this.getWindow();
    // The layout is set again on the window, which is stretched to MATCH_PARENT in both directions
    // so the dialog fills the screen.
    dialogWindow.setContentView(dialogView);
    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);

    // Starts a new ticker on every call, and progress is not reset. If progress is already at
    // maxProgress, message 2 is sent at once.
    new Thread(new ProgressTicker(this)).start();
  }

  public void setStopTripListener(StopTripListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setupViews();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only the first event of a back press is consumed; repeats and all other keys return false.
    if (keyCode == KeyEvent.KEYCODE_BACK &&
        event.getRepeatCount() == 0)
    {
      handler.obtainMessage(3).sendToTarget();
      return true;
    }
    else
    {
      return false;
    }
  }

}
