/*
 * Feeds a list to an Android list view, one row per item, showing each item's toString() in a text
 * view. Rows are recycled: a row is inflated only when none is handed back, and a CarInitialHolder
 * stored as the row's tag saves repeating the text-view lookup.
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

public class CarInitialAdapter2 extends BaseAdapter {
		
		private List items;
		private Context context;	
		
		public CarInitialAdapter2(List items, Context context) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so no position is requested.
			return items==null?0:items.size();
		}

		@Override
		public Object getItem(int position) {
			return items ==null? null: items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CarInitialHolder holder = null;
			
		 if (convertView==null) { 
								
			 holder = new CarInitialHolder(this);
			 convertView =  LayoutInflater.from(context).inflate(R.layout.list_car_initial, null, false);									
				
				holder.initialText = (TextView) convertView.findViewById(R.id.car_initial_text) ;
				
				convertView.setTag(holder);
			
		}else{ 
			 // A reused row always carries the holder set when it was inflated above.
			 holder = (CarInitialHolder) convertView.getTag();
		}
		 // The text is set on new and reused rows alike, so a recycled row never keeps the
		 // previous item's text.
		 if (items!= null && holder.initialText!=null) {
			 holder.initialText.setText(items.get(position).toString());
	    } 
	 
			return convertView;
		}
		
	}
