package com.zennoro.widget;

/**
 * Callbacks of a list whose items have states; EmptyPlaybackListener implements them all as no-ops.
 */
public interface PlaybackListener {
	int getItemState(int index);
	void onPlaybackStarted();
	void onValueChanged(int index, float value);
	void onRangeChanged(int start, int end, boolean enabled);
	void onItemStateChanged(int index, boolean enabled);
	void onIndicesChanged(int indices[]);
	void onPlaybackPaused();
	void onItemSelected(int index);
	void onItemChecked(int index, boolean checked);
	void onPlaybackStopped();
	void onItemExpanded(int index, boolean expanded);
	void onPlaybackResumed();
	void onItemVisibilityChanged(int index, boolean visible);
	void onPlaybackFinished();
	void onIndexChanged(int index);
}
