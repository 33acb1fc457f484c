/*
 * A ListView with a pull-down header. While the list is at its top, downward drags grow the header
 * by a damped amount and switch its state depending on which side of refreshThreshold it is. On
 * release, the view either starts a refresh (state 2 plus the onRefresh callback) or lets a
 * Scroller animate the header back. The view registers itself as its own scroll listener and
 * relays events to the listener the caller sets; a HeaderLoadMoreScrollListener is also handed the
 * header content on every drag step and animation frame. After a refresh, stopRefresh collapses
 * the header.
 */
package com.zennoro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zennoro.R;

public class HeaderLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Raw screen Y of the previous touch event; -1 means the current gesture has no baseline yet.
	 */
	private float		lastTouchY			= -1;				// save event y
	/**
	 * Header height in pixels that a release must exceed to start a refresh; the header also rests
	 * at this height while refreshing.
	 */
	int							refreshThreshold;
	RelativeLayout 	headerContent;

	private boolean 								pullLoadEnabled;
	private boolean 								pullRefreshEnabled 	= true;
	private boolean 								loadMoreActive;
	private boolean 								refreshing 					= false;

	/**
	 * computeScroll copies the Scroller position into the header only while this is 0, and
	 * resetHeaderHeight clears it before each animation.
	 */
	private int										headerScrollPending;
	private int										lastTotalCount;

	private Scroller 								scroller;

	private AbsListView.OnScrollListener 				scrollListener;
	private RefreshLoadListener 			refreshListener;

	private LoadMoreHeader 					header;


	public HeaderLoadMoreListView(Context context) {
		super(context);
		initView(context);
	}

	public HeaderLoadMoreListView(Context context, AttributeSet attrs ) {
		super(context, attrs);
		initView(context);
	}

	public HeaderLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Adds delta to the visible height. Unless a refresh is running or pull refresh is off, it
	 * then sets state 1 above the threshold and state 0 otherwise; e.g. 150 plus 60 with threshold
	 * 200 gives 210 and state 1.
	 */
	private void updateHeaderHeight(float delta) {
		header.setVisiableHeight((int) delta + header.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) { // 未处于刷新状态，更新头部状态
	    if (header.getVisiableHeight() > refreshThreshold) {
	      header.setState(1);
	    } else {
	      header.setState(0);
	    }
		}
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Goes to the superclass directly because this class's own setOnScrollListener only stores
		// the caller's listener.
		super.setOnScrollListener(this);
		header = new LoadMoreHeader(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.header_loadmore_content);
		addHeaderView(header);
	    header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLoadMoreLayoutListener(this));
	}

	/*
	 * Tells a HeaderLoadMoreScrollListener that the header height has changed
	 */
  private void notifyLoadMore() {
    if(scrollListener instanceof HeaderLoadMoreScrollListener) {
    	((HeaderLoadMoreScrollListener) scrollListener).onHeaderReady(headerContent);
    }
  }

  /**
   * Animates over 400 ms from the current height to 0, or to refreshThreshold while refreshing;
   * e.g. refreshing at 300 with threshold 200 scrolls by -100. It does nothing at height 0, or
   * while refreshing at or below the threshold.
   */
  private void resetHeaderHeight() {
  	int height = header.getVisiableHeight();
    if (height == 0) return;
    if (refreshing && height <= refreshThreshold) return;
    int finalHeight = 0;
    if (refreshing && height > refreshThreshold) {
    	finalHeight = refreshThreshold;
    }
    headerScrollPending = 0;
    scroller.startScroll(0, height, 0, finalHeight - height, 400);
    invalidate();
  }

  /* Stop the refresh if already refreshing */
	public void stopRefresh() {
	    if (refreshing) {
	      refreshing = false;
	      resetHeaderHeight();
	    }
	}

  /**
   * On each redraw while the Scroller is running, this applies its current Y, requests another
   * frame and notifies the header listener, so the animation advances one step per draw.
   */
  @Override
  public void computeScroll() {
  	if (scroller.computeScrollOffset()) {
      if (headerScrollPending == 0) {
        header.setVisiableHeight(scroller.getCurrY());
      }
      postInvalidate();
      notifyLoadMore();
  	}
    super.computeScroll();
  }

	/*
	 * Scroll events are forwarded to the listener set by setOnScrollListener
	 */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    // Recorded before forwarding so that touch handling can compare the last visible position with
    // the latest count.
    lastTotalCount = totalItemCount;
    if (scrollListener != null) {
      scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollListener != null) {
      scrollListener.onScrollStateChanged(view, scrollState);
    }
  }
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // When no DOWN was seen since the last reset, this seeds the baseline so the first MOVE yields
    // 0 rather than a delta measured from -1.
    if (lastTouchY == -1) {
      lastTouchY = ev.getRawY();
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
      	lastTouchY = ev.getRawY();
          break;
      case MotionEvent.ACTION_MOVE:
          // The delta is measured from the previous event, not from DOWN; dividing by 1.8 damps
          // it, so a 90 px drag adds 50 px of header.
          final float deltaY = ev.getRawY() - lastTouchY;
          lastTouchY = ev.getRawY();
          // Only acts with the first row showing, and only if the header is already open (so
          // upward drags can shrink it) or the finger moves down.
          if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
            updateHeaderHeight(deltaY / 1.8f);
            notifyLoadMore();
          } else if (getLastVisiblePosition() == lastTotalCount - 1) {
            // pulling up at the last item triggers nothing
          }
          break;
      default:
          lastTouchY = -1; // reset
          if (getFirstVisiblePosition() == 0) {
            // UP, CANCEL or any other action ends the gesture. A release past the threshold starts
            // a refresh, so resetHeaderHeight then settles the header at the threshold instead of
            // collapsing it.
            if (pullRefreshEnabled && header.getVisiableHeight() > refreshThreshold) {
              refreshing = true;
              header.setState(2);
              if (refreshListener != null) {
                refreshListener.onRefresh();
              }
            }
            resetHeaderHeight();
          }
          getLastVisiblePosition();
          break;
    }
    return super.onTouchEvent(ev);
  }

  private boolean adapterSet 					= false;

  @Override
  public void setAdapter(ListAdapter adapter) {
    if (!adapterSet) {
      adapterSet = true;
    }
    super.setAdapter(adapter);
  }

  /**
   * Stores the listener rather than registering it; this view stays registered with the superclass
   * and forwards events here.
   */
  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener l) {
    scrollListener = l;
  }

	/*
	 * Enable/disable pull load or pull refresh
	 */
  public void setPullLoadEnable(boolean enable) {
    // Enabling clears the active load-more flag; disabling leaves it unchanged.
    pullLoadEnabled = enable;
    if (pullLoadEnabled) {
      loadMoreActive = false;
    }
  }

  /**
   * Uses INVISIBLE, so the header keeps its space; with refresh off, drags stop changing the
   * header state and release starts no refresh.
   */
  public void setPullRefreshEnable(boolean enable) {
    pullRefreshEnabled = enable;
    if (!pullRefreshEnabled) {
      headerContent.setVisibility(View.INVISIBLE);
    } else {
      headerContent.setVisibility(View.VISIBLE);
    }
  }

	public void setRefreshTime(String time) {
	}

  public void stopLoadMore() {
    loadMoreActive = false;
  }

  public void setXListViewListener(RefreshLoadListener l) {
    refreshListener = l;
  }

}
