/*
 * Shows a list of plain text rows, one per entry in items, using each entry's toString. Row views
 * are inflated once from update_list_car_initial, tagged with an InitialViewHolder and recycled,
 * so only the text changes on rebind.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennoro.R;

import java.util.List;

public class CarInitialAdapter extends BaseAdapter {

    private List items;
    private Context context;

    public CarInitialAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, and getItem then returns null instead of throwing.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        InitialViewHolder holder = null;
        if (convertView == null) {
            holder = new InitialViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.update_list_car_initial, null, false);
            holder.textView = (TextView) convertView.findViewById(R.id.car_initial_text);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder set when it was inflated, because every newly
            // inflated view gets setTag before it is returned.
            holder =  (InitialViewHolder)convertView.getTag();
        }

        if (items != null) {
            if (holder.textView != null) {
                holder.textView.setText(items.get(position).toString());
            }
        }
        return convertView;
    }

}
