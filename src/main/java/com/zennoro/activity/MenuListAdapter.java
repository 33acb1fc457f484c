/*
 * Renders side-menu entries into rows and highlights the row whose position equals
 * selectedPosition. getView reuses a recycled row when one is given, fills in the title and icon,
 * and shows or hides the red dot. It then applies either the highlighted style (light text, dark
 * background, selected icon, left bar, highlighted arrow) or the normal style. setSelectedPosition
 * does not refresh the list, so callers must trigger a redraw for a new selection to appear.
 */
package com.zennoro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoro.R;

public class MenuListAdapter extends ArrayAdapter<MenuItem2> {
    final MenuListFragment fragment;

    /**
     * -1 means no row is highlighted until setSelectedPosition is called.
     */
    int selectedPosition = -1;

	public MenuListAdapter(MenuListFragment fragment,Context context) {
		super(context, 0);
		this.fragment = fragment;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = null;

		if (null == convertView) {
			row = LayoutInflater.from(getContext()).inflate(
					R.layout.menu_list_adapter, null);
		} else {
			row = convertView;
		}

		TextView title = (TextView) row.findViewById(R.id.row_title);
		title.setText(getItem(position).title);

		View leftLine = row.findViewById(R.id.menu_left_bluebar);

		ImageView icon = (ImageView) row.findViewById(R.id.row_icon);

		// Both icons are loaded on each call because the row may be drawn in either state; this
		// needs the fragment to be attached to an activity.
		Drawable enabledImg = fragment.getActivity().getResources().getDrawable(getItem(position).iconRes);
		Drawable hilightImg = fragment.getActivity().getResources().getDrawable(getItem(position).selectedIconRes);
	
		icon.setImageDrawable(enabledImg);
		
		RelativeLayout item_bar = (RelativeLayout) row.findViewById(R.id.menu_list_each_rl);
			

		ImageView readNotice = (ImageView) row.findViewById(R.id.friend_redreminder);
		ImageView rightMenu = (ImageView) row.findViewById(R.id.menu_right_more);
		
		if (getItem(position).showRedDot) {
			readNotice.setVisibility(View.VISIBLE);
		} else {
			readNotice.setVisibility(View.INVISIBLE);
		}

		// Each styled property is set in both branches, so a recycled row never keeps the previous
		// row's highlight.
		if (selectedPosition == position) {
			title.setTextColor(Color.parseColor("#F9FEFF"));
			item_bar.setBackgroundColor(Color.parseColor("#00181f"));
			icon.setImageDrawable(hilightImg);
			leftLine.setVisibility(View.VISIBLE);
			rightMenu.setBackgroundResource(R.drawable.menu_rightmore_hilight);
		} else {
			title.setTextColor(Color.parseColor("#00bede"));
			item_bar.setBackgroundColor(Color.TRANSPARENT);
			icon.setImageDrawable(enabledImg);
			leftLine.setVisibility(View.INVISIBLE);
			rightMenu.setBackgroundResource(R.drawable.menu_rightmore);
		}
		return row;
	}
}
