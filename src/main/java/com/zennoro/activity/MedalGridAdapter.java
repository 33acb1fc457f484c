/*
 * Feeds one group's MedalItem list into a grid, one cell per item showing its icon, description
 * and count. getView takes a MedalGridHolder from a recycled view's tag, or inflates a new cell
 * and looks up its views. It then fills those views from the item at that position.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.MedalItem;

import java.util.List;

public class MedalGridAdapter extends BaseAdapter {
	private Context context;
	private List<MedalItem> items;
	private LayoutInflater inflater;

	public MedalGridAdapter(Context context, List<MedalItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reads as empty, so the grid shows no cells.
		return items == null ? 0 : items.size();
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
		MedalGridHolder medalgridHolder;
		// A recycled view is reused only when its tag is neither null nor an Integer equal to 0.
		// Otherwise a fresh cell is inflated and given full-width, wrap-content list layout
		// params.
		if (convertView == null || convertView.getTag() == null
				|| convertView.getTag().equals(0)) {
			medalgridHolder = new MedalGridHolder(this);
			convertView = inflater.inflate(R.layout.medal_griditem_adapter,
					null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			medalgridHolder.icon = (ImageView) convertView
					.findViewById(R.id.iv_medalitemImg);
			medalgridHolder.description = (TextView) convertView
					.findViewById(R.id.tx_medalitemTx);
			medalgridHolder.rateLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_medalrate);
			medalgridHolder.countView = (TextView) convertView
					.findViewById(R.id.tx_medalnum);
		} else {

			medalgridHolder = (MedalGridHolder) convertView.getTag();
		}

		if (items != null) {
			MedalItem item = items.get(position);
			medalgridHolder.icon.setImageResource(item.getItemResourceID());
			medalgridHolder.description.setText(item.getItemDes());
			// Count display: above 1000 shows "1000+" (for example, 1500), 1 to 1000 shows the
			// number itself, null removes the count area with GONE, and zero or negative hides it
			// with INVISIBLE but keeps its space.
			if (item.getItemCount() != null && item.getItemCount() > 0) {

				medalgridHolder.rateLayout.setVisibility(View.VISIBLE);
				if (item.getItemCount() > 1000) {
					medalgridHolder.countView.setText("1000" + "+");
				} else {
					medalgridHolder.countView.setText(String.valueOf(item
							.getItemCount()));
				}

			} else if (item.getItemCount() == null) {
				medalgridHolder.rateLayout.setVisibility(View.GONE);
			} else {
				medalgridHolder.rateLayout.setVisibility(View.INVISIBLE);

			}
		}
		return convertView;
	}
}
