/*
 * A pull-to-refresh header on top of SwipeListView, with the same flow as the load-more list.
 * While the first row is showing, downward drags grow an XListHeader by a damped amount; a release
 * past refreshThreshold starts a refresh and calls onRefresh, and a Scroller animates the header
 * to its resting height. Scroll events reach this view because it registers itself with the
 * superclass, and it relays them to the caller's listener. A HeaderSwipeScrollListener also
 * receives the header content on each drag step and animation frame, and stopRefresh ends the
 * refresh and collapses the header.
 */
package com.zennoro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zennoro.R;

public class HeaderSwipeListView extends SwipeListView implements AbsListView.OnScrollListener {

	/**
	 * Y of the last touch in screen coordinates; -1 marks "no baseline", set after each gesture
	 * ends.
	 */
	private float		lastTouchY			= -1;				// save event y
	/**
	 * Pull distance in pixels beyond which release refreshes, and the height kept while
	 * refreshing.
	 */
	int							refreshThreshold;
	RelativeLayout 	headerContent;

	private boolean 								pullRefreshEnabled 	= true;
	private boolean 								refreshing 			= false;

	/**
	 * Gate for computeScroll: the animated height is applied only while this is 0.
	 */
	private int										headerScrollPending;

	private Scroller 								scroller;

	private AbsListView.OnScrollListener 				scrollListener;
	private RefreshLoadListener 			refreshListener;

	private XListHeader 					header;
	private TextView						timeText;


	public HeaderSwipeListView(Context context, int swipeListViewContentID, int swipeListViewBackID) {
		super(context, swipeListViewContentID, swipeListViewBackID);
		initView(context);
	}

	public HeaderSwipeListView(Context context, AttributeSet attrs ) {
		super(context, attrs);
		initView(context);
	}

	public HeaderSwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Grows or shrinks the header by delta, then, if refresh is allowed and not running, shows
	 * state 1 once height exceeds the threshold and state 0 otherwise.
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
		// The superclass call is needed because the overridden setOnScrollListener below only
		// saves the caller's listener.
		super.setOnScrollListener(this);
		header = new XListHeader(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
		// The time label in the header, updated by setRefreshTime.
		timeText = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);
	    header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderSwipeLayoutListener(this));
	}

	/*
	 * Tells a HeaderSwipeScrollListener that the header height has changed
	 */
  private void notifyLoadMore() {
    if(scrollListener instanceof HeaderSwipeScrollListener) {
    	((HeaderSwipeScrollListener) scrollListener).onHeaderReady(headerContent);
    }
  }

  /**
   * Target height is the threshold while refreshing above it, else 0; e.g. not refreshing at 150
   * px animates by -150 over 400 ms. Skipped when already collapsed or refreshing at or below the
   * threshold.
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

  @Override
  public void computeScroll() {
  	// Each draw pulls the next Scroller value into the header and posts another invalidate until
  	// the animation ends.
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
    if (lastTouchY == -1) {
      lastTouchY = ev.getRawY();
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
      	lastTouchY = ev.getRawY();
          break;
      case MotionEvent.ACTION_MOVE:
          // Incremental delta since the last event; divided by 1.8 below, so 36 px of finger
          // movement moves the header 20 px.
          final float deltaY = ev.getRawY() - lastTouchY;
          lastTouchY = ev.getRawY();
          // Header drags only happen at the top of the list, and upward moves count only while the
          // header is open.
          if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
            updateHeaderHeight(deltaY / 1.8f);
            notifyLoadMore();
          }
          break;
      default:
          // Reached for UP, CANCEL and any other non-DOWN, non-MOVE action; the next event reseeds
          // the baseline.
          lastTouchY = -1; // reset
          if (getFirstVisiblePosition() == 0) {
            // A release beyond the threshold switches to refreshing, so the following
            // resetHeaderHeight stops at the threshold.
            if (pullRefreshEnabled && header.getVisiableHeight() > refreshThreshold) {
              refreshing = true;
              header.setState(2);
              if (refreshListener != null) {
                refreshListener.onRefresh();
              }
            }
            resetHeaderHeight();
          }
          break;
    }
    return super.onTouchEvent(ev);
  }

  public void setHListViewListener(RefreshLoadListener l) {
    refreshListener = l;
  }

  /**
   * The caller's listener is kept here and fed by onScroll and onScrollStateChanged above.
   */
  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener l) {
    scrollListener = l;
  }

	/*
	 * Enable/disable pull refresh
	 */
  public void setPullRefreshEnable(boolean enable) {
    pullRefreshEnabled = enable;
    // Hidden content still occupies its layout space, and with refresh disabled, release no longer
    // triggers a refresh.
    if (!pullRefreshEnabled) {
      headerContent.setVisibility(View.INVISIBLE);
    } else {
      headerContent.setVisibility(View.VISIBLE);
    }
  }

	public void setRefreshTime(String time) {
		timeText.setText(time);
	}

}
