/*
 * Shows a list of strings, one per row. The selected row is highlighted with bold text and a
 * colored band, and other rows alternate between two backgrounds. VehicleLineClickListener sets
 * the selected position through setSelectedPosition, then invalidates the adapter to redraw.
 */
package com.zennoro.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoro.R;

import java.util.List;

public class TextListAdapter extends BaseAdapter {
    Context context;
    /**
     * Raw list: each row shows its element's toString, and getCount needs the list to be non-null.
     */
    List items = null;
    LayoutInflater inflater;
    TextListHolder holder = null;
    /**
     * -1 means no row is selected, since positions start at 0.
     */
    private int selectedPosition = -1;

    public TextListAdapter(Context context2, List items2) {
        context = context2;
        items = items2;
        inflater = LayoutInflater.from(context2);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_car_search_multi_list,
                    null);
            holder = new TextListHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            holder.colorLayout = (RelativeLayout) convertView
                    .findViewById(R.id.colorlayout);
            convertView.setTag(holder);
        } else {
            holder = (TextListHolder) convertView.getTag();
        }
        
        holder.textView.setText(items.get(position).toString());
        holder.textView.setTextColor(Color.parseColor("#1e3c4f"));
        // Only the unselected branch sets the row background, so a selected recycled row keeps the
        // background from its last unselected use.
        if (selectedPosition == position) {
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.colorLayout.setBackgroundColor(Color.parseColor("#49cdef"));
        } else {
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.colorLayout.setBackgroundColor(Color.TRANSPARENT);
            // Odd positions get white and even ones the #f6f9f9 shade. For example, rows 0, 1 and
            // 2 get shade, white, shade.
            if (position % 2 != 0) {
                convertView.setBackgroundColor(Color.WHITE);
            } else {
            	convertView.setBackgroundColor(Color.parseColor("#f6f9f9"));
            }
        }

        return convertView;
    }
}
