/*
 * Extends ExpandableListView with a header whose visible height follows a downward drag, and a
 * footer that asks for more items. Moves at the top of the list grow the header. A release past
 * headerViewHeight enters refresh and calls onRefresh, and a Scroller animates the header back,
 * stepped from computeScroll. The footer, added on the first setPullLoadEnable call, calls
 * onLoadMore on click, or when a release away from the top happens with the last row visible.
 * refreshing and loading block repeat requests until the host calls stopRefresh or stopLoadMore.
 */
package com.zennoro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.zennoro.R;

/**
 * ExpandableListView with a pull-down refresh header and a load-more footer.
 */
public class HeaderFooterExpanableListView extends ExpandableListView {

	/**
	 * -1 means no finger position yet. It is reset on every action other than down or move, so a
	 * new gesture never measures from an old one.
	 */
	private float lastTouchY = -1;
	private Scroller scroller;
	private RefreshLoadListener refreshListener;

	private XListHeader header;
	View headerView;
	/**
	 * Never assigned in this class. It is compared with the header's visible height both as the
	 * pull threshold and as the height kept while refreshing.
	 */
	int headerViewHeight;
	private TextView timeView;
	private boolean refreshing;

	private XListFooter footer;
	private boolean pullLoadEnabled;
	private boolean loading;
	private boolean footerAdded;

	public HeaderFooterExpanableListView(Context context) {
		super(context);
		initView(context);
	}

	public HeaderFooterExpanableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HeaderFooterExpanableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		header = new XListHeader(context);
		headerView = header.findViewById(R.id.xlistview_header_content);
		timeView = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);
		footer = new XListFooter(context);
		header.getViewTreeObserver().addOnGlobalLayoutListener(new ExpandableHeaderLayoutListener(this));
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// The footer is added once, on the first call. Later calls only show or hide its content,
		// so the footer row stays in the list.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		if (enable) {
			loading = false;
			footer.showContent();
			footer.setState(0);
			footer.setOnClickListener(new ExpandableFooterClickListener(this));
		} else {
			footer.hideContent();
			footer.setOnClickListener(null);
		}
	}

	public void setXListViewListener(RefreshLoadListener l) {
		refreshListener = l;
	}

	public void setRefreshTime(String time) {
		timeView.setText(time);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setState(0);
		}
	}

	void onFooterClicked() {
		// Ignored while loading, so only one load-more request runs until stopLoadMore clears the
		// flag.
		if (pullLoadEnabled && !loading) {
			loading = true;
			footer.setState(2);
			if (refreshListener != null) {
				refreshListener.onLoadMore();
			}
		}
	}

	private void resetHeaderHeight() {
		int height = header.getVisiableHeight();
		// A hidden header has nothing to animate. While refreshing, a header at or below its
		// resting height is left as it is.
		if (height == 0 || (refreshing && height <= headerViewHeight)) {
			return;
		}
		// Example: visible height 150 and headerViewHeight 100 while refreshing scroll from 150 by
		// -50 over 400 ms. When not refreshing, the scroll goes by -150 down to 0.
		int finalHeight = refreshing ? headerViewHeight : 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame copies the scroller's current y into the header height and requests another
		// frame, until the scroll ends.
		if (scroller.computeScrollOffset()) {
			header.setVisiableHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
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
			float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			// Acts only at the top of the list, and only on a downward move or while the header
			// already shows, so upward moves shrink a visible header.
			if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// A 90-px drag grows the header by 50 px because of the 1.8 damping; a negative
				// delta shrinks it.
				header.setVisiableHeight((int) (deltaY / 1.8f) + header.getVisiableHeight());
				if (!refreshing) {
					header.setState(header.getVisiableHeight() > headerViewHeight ? 1 : 0);
				}
			}
			break;
		default:
			lastTouchY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release past the threshold starts one refresh. The header then settles at its
				// resting height; otherwise it collapses.
				if (!refreshing && header.getVisiableHeight() > headerViewHeight) {
					refreshing = true;
					header.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == getCount() - 1) {
				onFooterClicked();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
