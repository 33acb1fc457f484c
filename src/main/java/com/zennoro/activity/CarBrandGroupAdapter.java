/*
 * Feeds a list of brand groups, one row per group, where each row shows a header string and a grid
 * of that group's car logos. groupedData and headers are parallel lists read at the same position,
 * so headers needs at least as many entries as groupedData. Each row's GridView gets a new
 * CarLogoAdapter and a CarBrandItemClickListener. The listener reads the context, username and
 * password kept here to open the next setup screen.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zennoro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarBrandGroupAdapter extends BaseAdapter {
    /**
     * Outer list is the groups; each inner list holds one map per car with the brand and
     * vehicleLogo keys read by CarLogoAdapter and the click listener.
     */
    private ArrayList<ArrayList<HashMap<String, Object>>> groupedData;
    private List headers;
    Context context;
    String username;
    String password;

    public CarBrandGroupAdapter(ArrayList<ArrayList<HashMap<String, Object>>> data, List header, Context context, String username, String password) {
        this.groupedData = data;
        this.headers = header;
        this.context = context;
        this.username = username;
        this.password = password;
    }

    @Override
    public int getCount() {
        return groupedData == null ? 0 : groupedData.size();
    }

    @Override
    public Object getItem(int position) {
        return groupedData == null ? null : groupedData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarBrandViewHolder viewHolder = null;

        // Inflates and looks up child views only when no recycled row is passed in; a recycled row
        // reuses the CarBrandViewHolder stored as its tag.
        if (convertView == null) {
            viewHolder = new CarBrandViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_list_view_adapter, null, false);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.car_capital);
            viewHolder.logoGrid = (GridView) convertView.findViewById(R.id.car_image_gridView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CarBrandViewHolder) convertView.getTag();
        }

        if (groupedData != null) {
            if (viewHolder.titleText != null) {
                viewHolder.titleText.setText(headers.get(position).toString());
            }

            if (viewHolder.logoGrid != null) {
                // A new logo adapter is set on every bind, so a recycled row shows only the
                // current group's logos.
                ArrayList<HashMap<String, Object>> carLogoList = groupedData.get(position);
                CarLogoAdapter logoAdapter = new CarLogoAdapter(context, carLogoList);
                viewHolder.logoGrid.setAdapter(logoAdapter);
                viewHolder.logoGrid.setOnItemClickListener(new CarBrandItemClickListener(this));
            }
        }
        return convertView;
    }
}
