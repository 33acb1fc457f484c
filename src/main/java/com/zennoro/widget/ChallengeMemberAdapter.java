/*
 * Shows a list of challenge members as rows of the challenging_detail_item layout, each with a
 * rank or "--", a nickname, a score and an avatar. getView reuses recycled rows through an
 * ItemViewHolder kept in the view tag. It starts one AvatarLoadTask per row whose member has an
 * avatar URL. The list is held by reference, so rows follow whatever that list holds.
 */
package com.zennoro.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.activity.AvatarLoadTask;
import com.zennoro.bean.ChallengeMember;

import java.text.DecimalFormat;
import java.util.List;

public class ChallengeMemberAdapter extends BaseAdapter {
	private List<ChallengeMember> members;
	private LayoutInflater inflater;
	/**
	 * Set once in the constructor; when false, every row shows "--" in place of a rank.
	 */
	boolean showRank = false;

	public ChallengeMemberAdapter(final Context context, final List<ChallengeMember> memberList, boolean showRank) {
		this.members = memberList;
		this.inflater = LayoutInflater.from(context);
		this.showRank = showRank;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return members == null ? null : members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		if (members == null) {
			return null;
		}
		ItemViewHolder holder;
		// A new row is inflated and its four views are looked up once; a recycled row gets them
		// back from the tag and skips findViewById.
		if (convertView == null) {
			holder = new ItemViewHolder();
			view = inflater.inflate(R.layout.challenging_detail_item, null, false);
			holder.thirdText = (TextView) view.findViewById(R.id.cid_num);
			holder.firstText = (TextView) view.findViewById(R.id.cid_name);
			holder.secondText = (TextView) view.findViewById(R.id.cid_score);
			holder.imageView = (ImageView) view.findViewById(R.id.cid_head);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemViewHolder) view.getTag();
		}

		ChallengeMember item = members.get(position);
		// A null entry leaves the row's views untouched, so a recycled row keeps the previous
		// member's content.
		if (item != null) {
			if (showRank) {
				holder.thirdText.setText(Integer.toString(item.getRank()));
			} else {
				holder.thirdText.setText("--");
			}
			holder.firstText.setText(item.getNickName());
			// Score text is written only for status 2 or 3. For any other status this call clears
			// the row's score text.
			if (item.getStatus()==2||item.getStatus()==3){
				holder.secondText.setText(formatScore(item.getScore()));
			} else {
				holder.secondText.setText("");
			}
			String imageUrl = item.getAvatarUrl();
			// The member id goes on the image view and also to the load task, so the view records
			// which member it now shows.
			holder.imageView.setTag(item.getId());
			if (imageUrl != null && !imageUrl.isEmpty()) {
				new AvatarLoadTask(item.getId(), new TagBitmapCallback(this, holder)).execute(imageUrl);
			} else {
				// Without a URL the image is cleared, so a recycled row does not keep another
				// member's avatar.
				holder.imageView.setImageDrawable(null);
			}
		}

		return view;
	}
	/**
	 * Scores below 100 keep one decimal and 100 or more keep none: 87.46 gives "87.5" and 100.0
	 * gives "100". A value less than 0.000001 below 100 also takes the whole-number pattern, while
	 * 99.96 takes the one-decimal one and prints "100.0".
	 */
	private String formatScore(double Score) {
		String pattern;
		if ((100.00-Score)>0.000001) {
			pattern = "#0.0";
			DecimalFormat decimalFormat = new DecimalFormat(pattern);
			return decimalFormat.format(Score);
		} else {
			pattern = "#0";
			DecimalFormat decimalFormat = new DecimalFormat(pattern);
			return decimalFormat.format(Score);
		}
	}
}
