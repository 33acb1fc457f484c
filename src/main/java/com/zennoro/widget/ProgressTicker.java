/*
 * Background loop that raises the dialog's progress by one every 150 ms and pushes it to the
 * progress bar. At maxProgress it sends message 2 to the dialog's handler; from 0 to 100 this
 * takes about 15 seconds.
 */
package com.zennoro.widget;

class ProgressTicker implements Runnable
{
  final StopTripDialog dialog;

  ProgressTicker(StopTripDialog stopTripDialog)
  {
    super();
    this.dialog = stopTripDialog;
  }

  @Override
  public void run()
  {
    while (this.dialog.progress < this.dialog.maxProgress)
    {
      this.dialog.progress++;
      this.dialog.progressBar.setProgress(this.dialog.progress);
      try
      {
        Thread.sleep(150);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    this.dialog.handler.obtainMessage(2).sendToTarget();
  }
}
