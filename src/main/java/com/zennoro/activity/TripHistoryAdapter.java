/*
 * Shows a flat, date-ordered list of trips as an expandable list grouped by day. groupStarts maps
 * each group index to the index of its first trip, and indexGroups fills it, starting a new group
 * whenever a trip's date differs from lastDate. A child is found by adding its position to that
 * start. appendTrips extends the map from the old end, while replaceTrips and clear reset trips,
 * the map and lastDate. Grouping holds only if trips with the same date are adjacent.
 */
package com.zennoro.activity;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.TripListTrips;
import com.zennoro.util.DateUtil;
import com.zennoro.util.TripFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TripHistoryAdapter extends BaseExpandableListAdapter  {

    private LayoutInflater inflater;
    private List<TripListTrips> trips = null;
    /**
     * Maps a group index to the flat index of that group's first trip; keys are always 0 to size
     * minus 1, because each new group is put at key size().
     */
    private SparseIntArray groupStarts = new SparseIntArray();
    /**
     * Date of the most recent group start; it is kept between appendTrips calls, so a page that
     * continues the same day joins the existing last group.
     */
    private String lastDate = "";
    /**
     * yyyy-MM-dd string of the current day, set on each indexGroups call and compared with trip
     * dates in getGroupView.
     */
    private String today;
    /**
     * Always 1 here; appendTrips declares a local of the same name that shadows it.
     */
    private int startIndex = 1;

    /**
     * 构造器
     * @param context
     */
	public TripHistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        indexGroups(startIndex);
    }

    /**
     * 给分组进行标号
     * @param startIndex
     */
	private void indexGroups(int startIndex) {
        SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        Date date = new Date();
        today = simpledate.format(date);

        if (trips == null)
            return;
        
        int len = trips.size();
        
        // With startIndex 1, trip 0 is never scanned, so it starts no group and appears as no
        // child; getFirstTrip still returns it. Example: dates d1, d1, d2 give groups {0:1, 1:2}.
        for(int i = startIndex;i<len;i++){
        	TripListTrips child = trips.get(i);
            if (child.date.compareToIgnoreCase(lastDate) != 0) {
            	groupStarts.put(groupStarts.size(), i);
                lastDate = child.date;
            }
        }

    }

    /**
     * 返回某个子节点
     * @param groupPosition
     * @param childPosition
     * @return
     */
	public TripListTrips getTrip(int groupPosition, int childPosition) {
        return (TripListTrips) getChild(groupPosition, childPosition);
    }
	
	public List<TripListTrips> getTrips(){
		return trips;
	}

    /**
     * 下一页数据追加
     * @param newTrips
     */
	public void appendTrips(List<TripListTrips> newTrips) {

        int startIndex=1;

        if (trips == null) {
            trips = newTrips;
            startIndex=1;
            this.startIndex = 1;
        } else {
        	// Only the new entries are scanned, starting at the old size: with 5 held and 5 added,
        	// indexes 5 to 9 are checked, and a trip at 5 with the same date as lastDate adds no
        	// group.
        	startIndex = trips.size();
            trips.addAll(newTrips);
        }
        
        indexGroups(startIndex);
        
        notifyDataSetChanged();
    }

    /**
     * 还原到初始状态
     */
	public void clear() {

        // Does not notify the list, so a caller that needs the view refreshed must notify
        // afterwards, as replaceTrips does.
        trips = null;
        groupStarts.clear();
        lastDate = "";

        startIndex = 1;
    }

    /**
     * 刷新最新页数据
     * @param newTrips
     */
	public void replaceTrips(List<TripListTrips> newTrips) {
        if (newTrips == null)
            return ;
        clear();
        // The given list is held, not copied, so later appendTrips calls add into the caller's
        // list.
        trips = newTrips;
        indexGroups(startIndex);
        notifyDataSetChanged();
    }

    /**
     * 返回开始数据
     * @return
     */
	public TripListTrips getFirstTrip() {
        return trips != null ? trips.get(0) : null;
    }

    @Override
	public Object getChild(int groupPosition, int childPosition) {

		if (trips != null && groupStarts != null) {
            // The flat index is the group's start plus the child position; group 1 starting at 3
            // with child 1 gives trip 4.
            return trips.get(groupStarts.get(groupPosition) + childPosition);
        } else {
            return null;
        }
    }

    @Override
	public long getChildId(int groupPosition, int childPosition) {
        return groupStarts.get(groupPosition) + childPosition;
    }

    @Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
    	
    	TripChildViewHolder holder;
    	
        // A view with no tag or an Integer 0 tag is inflated anew; any other tag is taken to be a
        // TripChildViewHolder.
        if (convertView == null || convertView.getTag() == null || convertView.getTag().equals(0)) {
        	holder = new TripChildViewHolder(this);
            convertView = inflater.inflate(R.layout.single_trip_list_adapter, parent, false);
            holder.startTime = (TextView) convertView.findViewById(R.id.mytrip_starttime);
            holder.score = (TextView) convertView.findViewById(R.id.mytrip_score_tx);
            holder.route = (TextView) convertView.findViewById(R.id.mytrip_fromto);
            holder.distance = (TextView) convertView.findViewById(R.id.mytrip_distance_tx);
            holder.duration = (TextView) convertView.findViewById(R.id.mytrip_time_tx);
            convertView.setTag(holder);
        }else{
        	holder = (TripChildViewHolder) convertView.getTag();
        }
        if (trips != null) {
            TripListTrips trip = trips.get(groupStarts.get(groupPosition) + childPosition);
            String dateTime = DateUtil.toHourMinute(trip.starttime);
            // A null or empty formatted time clears a recycled row's previous text.
            if (dateTime != null && !dateTime.isEmpty()){
                holder.startTime.setText(dateTime);
            } else {
                holder.startTime.setText("");
            }

            holder.route.setText(TripFormatUtil.formatRange(trip.from,trip.to));
            holder.score.setText(TripFormatUtil.formatInteger(trip.goal));
            holder.distance.setText(TripFormatUtil.formatDistance(trip.distance)+"km");
            holder.duration.setText(TripFormatUtil.formatDuration(trip.triptime));

        }

        return convertView;
    }

    @Override
	public int getChildrenCount(int groupPosition) {
		// Every group but the last ends where the next begins, and the last runs to the end of
		// trips; starts {0:1, 1:3} with 5 trips give 2 and 2.
		if (groupPosition + 1 < groupStarts.size()) {
            return groupStarts.get(groupPosition + 1) - groupStarts.get(groupPosition);
        } else {
            return trips.size() - groupStarts.get(groupPosition);
        }
    }

    @Override
	public Object getGroup(int groupPosition) {

		if (trips != null && groupStarts != null) {
            return trips.get(groupStarts.get(groupPosition));
        } else {
            return null;
        }
    }

    @Override
	public int getGroupCount() {
        return groupStarts.size();
    }

    @Override
	public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

    	TripGroupViewHolder holder;
        if (convertView == null || convertView.getTag() == null || convertView.getTag().equals(0)) {
        	holder = new TripGroupViewHolder(this);
            convertView = inflater.inflate(R.layout.mytrip_his_day, parent, false);
            holder.dateText  = (TextView) convertView.findViewById(R.id.mytrip_date);
            convertView.setTag(holder);
        }else{
        	holder = (TripGroupViewHolder) convertView.getTag();
        }
        if (trips != null) {
            TripListTrips trip = trips.get(groupStarts.get(groupPosition));

            // today only changes when indexGroups runs, so headers compare against the day of the
            // last indexing.
            int relation = today.compareToIgnoreCase(trip.date);
            if(relation == 0){
                holder.dateText.setText("今天 ");
            }else {
                // Other days show the stored date with slashes, so yyyy-MM-dd becomes yyyy/MM/dd.
                holder.dateText.setText(trip.date.replace("-", "/"));
            }
        }
        return convertView;
    }

    @Override
	public boolean hasStableIds() {
        return true;
    }

    @Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
