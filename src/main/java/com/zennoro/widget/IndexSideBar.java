/*
 * A vertical index strip beside a ListView. It draws the entries of an index map in equal-height
 * slots. Touching or dragging over it maps the finger's Y to a slot, highlights that slot and
 * shows its entry in an optional hint TextView. It then scrolls the list to the position that the
 * adapter's SectionIndexer gives for the slot. setIndex must be called with keys 0 through size-1
 * before the view draws or is touched, and setListView needs the list's adapter already set and
 * wrapped in a HeaderViewListAdapter.
 */
package com.zennoro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennoro.R;

import java.util.HashMap;

public class IndexSideBar extends View {

	private Context 							context;
	private HashMap<Integer, Object> 			indexMap;

	private ListView 							listView;
	private TextView							hintView;

	private boolean 							initialized 		= false;
	private SectionIndexer 						sectionIndexer 		= null;

	/**
	 * Slot currently highlighted; -1 for none.
	 */
	private int 								selectedIndex 		= -1;

	private float								density;

	// constructor
	public IndexSideBar(Context context) {
		super(context);
		initView(context);
	}

	public IndexSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public IndexSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		initialized = false;
		density = context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint mPaint = new Paint();
		// 10 dp converted to pixels and rounded.
		mPaint.setTextSize((int) (10 * density + 0.5f));
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// 设置抗锯齿
		mPaint.setAntiAlias(true);
		// 获得文字的度量，以便在绘制文字时使用
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// 文字宽度的中点
		float mFontWidth = getMeasuredWidth() / 2;
		if (indexMap.size() > 0) {
			// 获得每一个块的高度
			float block = getMeasuredHeight() / indexMap.size();
			for (int i = 0; i < indexMap.size(); i++) {
				if (i == selectedIndex) {
					mPaint.setColor(context.getResources().getColor(R.color.zennoro_light_black));
					canvas.drawRect(0, i*block, getMeasuredWidth(), (i+1)*block, mPaint);
				}
				mPaint.setColor(context.getResources().getColor(R.color.zennoro_blue));
				// Centres the text vertically in slot i; e.g. block 20, top -11, bottom 3 puts the
				// baseline 14 px below the slot top.
				float y = block * i + (block - fm.bottom - fm.top) / 2;
				canvas.drawText(indexMap.get(i).toString(), mFontWidth, y, mPaint);
			}
		}
		invalidate();// 刷新这个视图
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// A touch left of the view clears the highlight and is consumed without scrolling.
		if (event.getX() < 0) {
			selectedIndex = -1;
			return true;
		}

		if (indexMap.size() == 0) {
			return true;
		}
		int slotHeight = getMeasuredHeight() / indexMap.size();
		// Y is truncated before dividing; e.g. y 130 with 20 px slots gives slot 6. With more
		// entries than pixels, the slot height is 0 and slot 0 is used.
		int listIndex = slotHeight > 0 ? (int) event.getY() / slotHeight : 0;

		// Clamping keeps drags past either end on the first or last entry.
		if (listIndex >= indexMap.size()) {
			listIndex = indexMap.size() - 1;
		} else if (listIndex < 0) {
			listIndex = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			selectedIndex = listIndex;
			if(hintView != null) {
				hintView.setVisibility(VISIBLE);
				// Slot 0 shows the fixed word "Search" at size 16; other slots show their map
				// entry at size 20.
				if(listIndex == 0) {
					hintView.setText("Search");
					hintView.setTextSize(16);
				} else {
					hintView.setText(indexMap.get(listIndex).toString());
					hintView.setTextSize(20);
				}
			}
			// Falls back to the list's adapter, uncast from any wrapper, when setListView has not
			// supplied an indexer.
			if (sectionIndexer == null) {
				sectionIndexer = (SectionIndexer) listView.getAdapter();
			}
			int position = sectionIndexer.getPositionForSection(listIndex);
			// A position of -1 leaves the list where it is.
			if (position == -1) {
				return true;
			}
			listView.setSelection(position);
		} else {
			if(hintView != null) {
				hintView.setVisibility(INVISIBLE);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			selectedIndex = -1;
		}
		return true;
	}

	public void setIndex(HashMap<Integer, Object> map) {
		this.indexMap = map;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
		// Unwraps the adapter from the HeaderViewListAdapter that ListView creates when it has
		// header or footer views; the inner adapter must implement SectionIndexer.
		sectionIndexer = (SectionIndexer) ((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter();
	}

	public void setTextView(TextView textView) {
		hintView = textView;
	}
}
