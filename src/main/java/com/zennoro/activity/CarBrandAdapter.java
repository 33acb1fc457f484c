/*
 * Adapts brand groups to a list in which each row shows one capital-letter heading and a grid of
 * that group's logos. Row views are inflated once, tagged with a BrandViewHolder and reused. On
 * every bind the grid gets a fresh CarLogoAdapter and a BrandItemClickListener2 that later reads
 * activity, username and password from this adapter.
 */
package com.zennoro.activity;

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

public class CarBrandAdapter extends BaseAdapter {

    /**
     * One inner list per heading; index i lines up with titles index i.
     */
    private ArrayList<ArrayList<HashMap<String, Object>>> groups;
    private List titles;
    /**
     * Package-private so BrandItemClickListener2 can start the next activity from it and forward
     * the two strings beside it.
     */
    UpdateCarSettingStepOneActivity activity;
    String username;
    String password;

    public CarBrandAdapter(ArrayList<ArrayList<HashMap<String, Object>>> groups, List titles, UpdateCarSettingStepOneActivity activity, String username, String password) {
        this.groups = groups;
        this.titles = titles;
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    public int getCount() {
        // A null groups list reports zero rows, so the list asks for no row views at all.
        return groups == null ? 0 : groups.size();
    }

    public Object getItem(int position) {
        return groups == null ? null : groups.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder = null;
        if (convertView == null) {
            holder = new BrandViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(
                    R.layout.activity_list_view_adapter, null, false);
            holder.capitalText = (TextView) convertView.findViewById(R.id.car_capital);
            holder.gridView = (GridView) convertView
                    .findViewById(R.id.car_image_gridView);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }

        if (groups != null) {
            if (holder.capitalText != null) {
                // titles needs at least as many entries as groups, or this get throws for the
                // trailing rows.
                holder.capitalText.setText(titles.get(position).toString());
            }

            if (holder.gridView != null) {
                ArrayList<HashMap<String, Object>> brands = this.groups.get(position);
                CarLogoAdapter adapter = new CarLogoAdapter(this.activity, brands);
                holder.gridView.setAdapter(adapter);
                holder.gridView.setOnItemClickListener(new BrandItemClickListener2(this));
            }
        }
        return convertView;
    }
}
