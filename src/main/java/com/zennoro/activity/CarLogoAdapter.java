/*
 * Supplies the cells of one brand group's grid, each showing a car logo and brand name taken from
 * one HashMap in the list. The logo is found by turning the map's vehicleLogo string into a
 * drawable resource id in APP_CONST.PACKAGE, with a fallback drawable when that name does not
 * resolve. Views are recycled through a CarLogoViewHolder stored as the cell's tag.
 */
package com.zennoro.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车标Adapter
 */
public class CarLogoAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> dataList;
    private Context context;

    public CarLogoAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
        super();
        this.context = context;
        this.dataList = data;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarLogoViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CarLogoViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_car_grid_view, null, false);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.car_image_view);
            viewHolder.brand = (TextView) convertView.findViewById(R.id.car_text);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.car_grid_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CarLogoViewHolder) convertView.getTag();
        }

        if (dataList != null) {
            HashMap<String, Object> carData = dataList.get(position);
            // 加载车辆Logo
            if (viewHolder.logo != null) {
                Drawable drawableImg = null;
                int imageId = 0;
                try {
                    // getIdentifier returns 0 for an unknown name, which triggers the logo_default
                    // lookup; a missing vehicleLogo key makes toString throw and lands in the
                    // catch.
                    imageId = context.getResources().getIdentifier(carData.get("vehicleLogo").toString(), "drawable", APP_CONST.PACKAGE);
                    if (imageId == 0) {
                        imageId = context.getResources().getIdentifier("logo_default", "drawable", APP_CONST.PACKAGE);
                    }
                } catch (Exception e) {
                    Log.e("GridViewAdapter", "获取资源异常", e);
                    imageId = context.getResources().getIdentifier("defaultlogo", "drawable", APP_CONST.PACKAGE);
                }
                // getDrawable throws if imageId is still 0 because the fallback name did not
                // resolve either.
                drawableImg = context.getResources().getDrawable(imageId);
                viewHolder.logo.setImageDrawable(drawableImg);
            }

            // 加载车辆品牌
            if (viewHolder.brand != null) {
                // Needs a non-null brand value; a missing key throws NullPointerException from
                // toString.
                viewHolder.brand.setText(carData.get("brand").toString());
            }
        }

        return convertView;
    }
}
