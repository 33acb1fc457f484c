/*
 * List adapter that shows search results, one vehicle line model per row, over a list that can be
 * swapped or null. getCount and getItem treat null as empty. getView reuses recycled rows through
 * a ViewHolder tag, and rows alternate background colours by position.
 */
package com.zennoro.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.SearchVehicle;

import java.util.List;

public class SearchVehicleAdapter extends BaseAdapter {

	private Context context;
	
	private List<SearchVehicle> vehicles;

	public SearchVehicleAdapter(List<SearchVehicle> vehicles, Context context) {
		this.vehicles = vehicles;
		this.context = context;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setVehicles(List<SearchVehicle> vehicles) {
		this.vehicles = vehicles;
	}

	@Override
	public int getCount() {
		return vehicles == null ? 0 : vehicles.size();
	}

	@Override
	public Object getItem(int position) {
		return vehicles == null ? null : vehicles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list is swapped.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		ViewHolder holder = null;
		// A new row is inflated without a parent and its TextView is cached in a ViewHolder set as
		// the row's tag. A recycled row reuses that holder, which saves a findViewById on each
		// scroll.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_car_search, null);
			holder = new ViewHolder(this);
			holder.resultText = (TextView) v.findViewById(R.id.car_search_result_text);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		if (vehicles != null) {
			if (holder.resultText != null) {
				SearchVehicle s = vehicles.get(position);
				holder.resultText.setText(s.getVehicleLineMode());
			}
		}

		// Odd positions are white and even ones the light tint, so position 0 is tinted, 1 white
		// and 2 tinted. The colour is set on every call because recycled rows keep their old one.
		if (position % 2 != 0) {
			v.setBackgroundColor(Color.WHITE);
		} else {
			v.setBackgroundColor(Color.parseColor("#f6f9f9"));
		}
		return v;
	}

}
