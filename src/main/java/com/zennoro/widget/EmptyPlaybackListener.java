package com.zennoro.widget;

/**
 * No-op PlaybackListener, also the listener of a SwipeListView: override only the callbacks that
 * are needed. Every item reports state -1.
 */
public class EmptyPlaybackListener implements PlaybackListener
{

  @Override
  public int getItemState(int index)
  {
    return -1;
  }

  @Override
  public void onPlaybackStarted()
  {
  }

  @Override
  public void onValueChanged(int index, float value)
  {
  }

  @Override
  public void onRangeChanged(int start, int end, boolean enabled)
  {
  }

  @Override
  public void onItemStateChanged(int index, boolean enabled)
  {
  }

  @Override
  public void onIndicesChanged(int indices[])
  {
  }

  @Override
  public void onPlaybackPaused()
  {
  }

  @Override
  public void onItemSelected(int index)
  {
  }

  @Override
  public void onItemChecked(int index, boolean checked)
  {
  }

  @Override
  public void onPlaybackStopped()
  {
  }

  @Override
  public void onItemExpanded(int index, boolean expanded)
  {
  }

  @Override
  public void onPlaybackResumed()
  {
  }

  @Override
  public void onItemVisibilityChanged(int index, boolean visible)
  {
  }

  @Override
  public void onPlaybackFinished()
  {
  }

  @Override
  public void onIndexChanged(int index)
  {
  }

  /**
   * A tap on a row of a SwipeListView that has no row opened.
   */
  public void onItemClick(int position)
  {
  }

  public void onDismiss(int[] positions)
  {
  }
}
