/*
 * ListView that opens one row at a time by sliding it left when a leftward drag longer than the
 * touch slop is released. The down event records x and the row under the finger, and the up event
 * decides. The list's own handling is then cancelled so the swipe does not also count as a click.
 * openedView is shared between the touch path and the click listener installed in init, which
 * closes an open row instead of passing the tap on. setDeleting freezes both paths.
 */
package com.zennoro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView whose rows open by a swipe to the left, leaving offsetLeft of the row in place. A tap
 * closes the opened row, or else goes to the listener's onItemClick.
 */
public class SwipeListView extends ListView {

	private EmptyPlaybackListener listener;
	private int swipeMode;
	private int swipeActionLeft;
	/**
	 * Width of the row left showing once open. The row moves left by the list width minus this
	 * value.
	 */
	private float offsetLeft;
	private long animationTime;
	private boolean openOnLongPress;
	private boolean deleting;
	private View openedView;
	private float downX;
	private View touchedView;

	public SwipeListView(Context context, int contentId, int backId) {
		super(context);
		init();
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps do nothing while deleting.
				if (deleting) {
					return;
				}
				if (openedView != null) {
					closeOpenedItem();
				} else if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
	}

	public void setSwipeListViewListener(EmptyPlaybackListener listener) {
		this.listener = listener;
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		this.swipeActionLeft = swipeActionLeft;
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
		this.openOnLongPress = openOnLongPress;
	}

	public void setDeleting(boolean deleting) {
		this.deleting = deleting;
	}

	public void closeOpenedItem() {
		if (openedView != null) {
			// Animates back to zero translation. openedView is cleared at once, without waiting
			// for the animation to end.
			openedView.animate().translationX(0).setDuration(animationTime);
			openedView = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While deleting, every touch is consumed and none reaches the list.
		if (deleting) {
			return true;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// The child index is the adapter position minus the first visible position. A touch
			// outside any row leaves no target.
			touchedView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_UP:
			// Mode 0 swipes nothing; a move to the left longer than the touch slop opens the row.
			float dx = ev.getX() - downX;
			if (swipeMode != 0 && touchedView != null
					&& -dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				// Closing the earlier row first keeps only one row open.
				closeOpenedItem();
				openedView = touchedView;
				// A width of 1080 and an offsetLeft of 200 give translationX -880, so 200 px of
				// the row stay on screen.
				openedView.animate().translationX(offsetLeft - getWidth()).setDuration(animationTime);
				touchedView = null;
				// A copy of the event, sent to the list as ACTION_CANCEL, stops it from treating
				// the release as a click or press. The copy is recycled afterwards.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
