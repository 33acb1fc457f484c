/*
 * Drives an expandable list of medal groups. Each group header shows the type description with its
 * icon and an earned-over-total count, and each group expands into at most one child row that
 * holds a grid. That child row gets a new MedalGridAdapter over the group's items on every
 * getChildView call, so the grid lays out the individual medals. Both row kinds reuse convert
 * views whose tag holds a holder.
 */
package com.zennoro.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.MedalItem;
import com.zennoro.bean.MedalsBean;

import java.util.List;

public class MedalListAdapter extends BaseExpandableListAdapter {
	private List<MedalsBean> groups;
	private Context context;
	private LayoutInflater inflater;

	public MedalListAdapter(Context context, List<MedalsBean> groups) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child position indexes into the group's item list, even though getChildrenCount
		// reports only one grid row per group.
		return groups == null ? null : groups.get(groupPosition).getItems()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		MedalChildHolder medalChildHolder;
		// A view is reused only when its tag holds something other than null or Integer 0. A new
		// row stores its holder in the tag so a later call can reuse it.
		if (convertView == null || convertView.getTag() == null
				|| convertView.getTag().equals(0)) {
			medalChildHolder = new MedalChildHolder(this);
			convertView = inflater.inflate(R.layout.medal_item_adapter, null);
			medalChildHolder.gridView = (MyGridView) convertView
					.findViewById(R.id.medals_gridview);
			convertView.setTag(medalChildHolder);
		} else {
			medalChildHolder = (MedalChildHolder) convertView.getTag();
		}

		if (groups != null) {
			List<MedalItem> item = this.groups.get(groupPosition).getItems();
			MedalGridAdapter gridAdapter = new MedalGridAdapter(
					this.context, item);
			medalChildHolder.gridView.setAdapter(gridAdapter);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group has one child row whenever its item list is non-null, even an empty one; a null
		// list gives it no children.
		return groups == null ? 0
				: (groups.get(groupPosition).getItems() != null ? 1 : 0);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups == null ? null : groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		MedalGroupHolder medalGroupHolder;
		if (convertView == null || convertView.getTag() == null
				|| convertView.getTag().equals(0)) {
			medalGroupHolder = new MedalGroupHolder(this);
			convertView = inflater.inflate(R.layout.medal_type_adapter, null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			medalGroupHolder.typeView = (TextView) convertView
					.findViewById(R.id.tv_medaltype);
			medalGroupHolder.totalView = (TextView) convertView
					.findViewById(R.id.tv_totalcount);
			medalGroupHolder.countView = (TextView) convertView
					.findViewById(R.id.tv_count);

			convertView.setTag(medalGroupHolder);
		} else {
			medalGroupHolder = (MedalGroupHolder) convertView.getTag();
		}

		if (groups != null) {
			MedalsBean bean = this.groups.get(groupPosition);

			medalGroupHolder.typeView.setText(bean.getMedalTypeDes());
			// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
			// minimum width and height before it goes to the left of the type text.
			Drawable dra = context.getResources().getDrawable(
					bean.getTypeImgResID());
			dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
			medalGroupHolder.typeView.setCompoundDrawables(dra, null, null,
					null);

			// Count and total sit in separate views: 3 earned of 10 shows "3" in one and "/10" in
			// the other.
			medalGroupHolder.totalView.setText("/"
					+ String.valueOf(bean.getTotalCount()));
			medalGroupHolder.countView.setText(String.valueOf(bean
					.getMedalCount()));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Group and child ids are simply their positions.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
