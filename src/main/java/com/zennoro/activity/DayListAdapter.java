/*
 * Expandable list adapter over a list of days, each day holding its trips. Group views show the
 * day's date with dashes turned into slashes; child views show a trip's start time, score,
 * distance in km and duration, formatted by DateUtil and TripFormatUtil. Positions serve as ids
 * and hasStableIds is false. The list is the owner's own object rather than a copy.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.OneDayTripStatistics;
import com.zennoro.bean.Trip_Statistics;
import com.zennoro.util.DateUtil;
import com.zennoro.util.TripFormatUtil;

import java.util.List;

/**
 * Days as groups, each day's trips as children. Reads the list it is given, so the owner's
 * changes show after notifyDataSetChanged.
 */
class DayListAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private final List<OneDayTripStatistics> days;

	DayListAdapter(Context context, List<OneDayTripStatistics> days) {
		this.inflater = LayoutInflater.from(context);
		this.days = days;
	}

	@Override
	public int getGroupCount() {
		return days.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each day's trips list must be non-null, or counting its children throws.
		return days.get(groupPosition).getTrips().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return days.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return days.get(groupPosition).getTrips().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hold only for the current data, which is why hasStableIds
		// reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled view is reused as is, and every field below is set again, so no stale text
		// remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mytrip_his_day, parent, false);
		}
		((TextView) convertView.findViewById(R.id.mytrip_date))
				.setText(days.get(groupPosition).getDate().replace("-", "/"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.single_trip_list_adapter, parent, false);
		}
		// Children must be Trip_Statistics; any other element type throws ClassCastException here.
		Trip_Statistics trip = (Trip_Statistics) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.mytrip_starttime))
				.setText(DateUtil.toHourMinute(trip.getStarttime()));
		((TextView) convertView.findViewById(R.id.mytrip_score_tx))
				.setText(TripFormatUtil.formatInteger(trip.getDrivescore()));
		((TextView) convertView.findViewById(R.id.mytrip_distance_tx))
				.setText(TripFormatUtil.formatDistance(trip.getDistance()) + "km");
		((TextView) convertView.findViewById(R.id.mytrip_time_tx))
				.setText(TripFormatUtil.formatDuration(trip.getTriptime()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable so that the list's child-click listener fires.
		return true;
	}
}
