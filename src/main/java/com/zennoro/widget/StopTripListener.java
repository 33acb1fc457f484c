/*
 * Callbacks for the two answers of the stop-trip dialog.
 */
package com.zennoro.widget;

public interface StopTripListener
{
  void onStop();

  void onNotStop();
}
