/*
 * Lists vehicle models for the chosen line. Each item is a HashMap built by VehicleModelCallback
 * with keys "vehiclemodel", the displayed name, and "vehiclemodelid", a numeric string. Rows
 * alternate between the background1 and background2 colors.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennoro.R;

import java.util.HashMap;
import java.util.List;

public class VehicleModelAdapter extends BaseAdapter {

    Context context;

    List<HashMap<String, Object>> items;

    LayoutInflater inflater;

    /**
     * Copied from the activity's selected line index when the adapter is built.
     */
    public int selectedIndex;

    public VehicleModelAdapter(Context pContext, List<HashMap<String, Object>> pItems, int selectedIndex) {
        context = pContext;
        items = pItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleModelHolder holder;

        // Inflated rows cache their TextView in a VehicleModelHolder tag so recycled rows skip the
        // lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_car_search_sub_list, null);

            holder = new VehicleModelHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textview1);

            convertView.setTag(holder);
        } else {
            holder = (VehicleModelHolder) convertView.getTag();
        }

        HashMap<String, Object> map = items.get(position);
        String modelName = (String) map.get("vehiclemodel");
        String vehicleIdStr = map.get("vehiclemodelid").toString();
        // The id must be a decimal integer string, or parsing throws NumberFormatException. For
        // example, "42" parses to 42.
        int vehicleId = Integer.parseInt(vehicleIdStr);

        holder.textView.setText(modelName);

        // Odd positions take background1 and even ones background2, so rows 0 and 1 differ.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.background1));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.background2));
        }
        return convertView;
    }
}
