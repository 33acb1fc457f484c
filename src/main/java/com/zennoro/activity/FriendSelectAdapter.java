/*
 * Backs the friend selection list. Checked state is kept per row position in checkedMap. The
 * constructor seeds it from the ids passed in, and FriendCheckClickListener,
 * FriendItemClickListener and the select-all and invert listeners flip it. getCheckedCount totals
 * it. getView binds name, checkbox and avatar onto recycled rows via FriendViewHolder. It also
 * starts an AvatarLoadTask, whose callback writes the bitmap back only if the row still shows that
 * friend.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.FriendInfo;

import java.util.HashMap;
import java.util.List;

public class FriendSelectAdapter extends BaseAdapter {
	Context context;
	private List<FriendInfo> friends = null;
	private List<Integer> checkedIds = null;
	/**
	 * Keyed by row position, not friend id; entry i belongs to friends.get(i).
	 */
	private HashMap<Integer, Boolean> checkedMap = null;


	public FriendSelectAdapter(Context context, List<FriendInfo> list,
			List<Integer> checkedIds) {
		this.context = context;
		this.friends = list;
		this.checkedIds = checkedIds;

		checkedMap = new HashMap<Integer, Boolean>();
		initCheckedMap();
	}
	
	public FriendInfo getFriend(int position) {
		return friends == null ? null : friends.get(position);
	}

	/**
	 * Requires friends to be non-null; a null checkedIds leaves every row unchecked. For example,
	 * with ids [7] and friends whose ids are 3 and 7, rows 0 and 1 become false and true.
	 */
	public void initCheckedMap() {
		for (int i = 0; i < friends.size(); i++) {
			if (checkedIds != null) {
				FriendInfo fi = friends.get(i);
				if (checkedIds.contains(fi.getId())) {
					getCheckedMap().put(i, true);
				} else {
					getCheckedMap().put(i, false);
				}
			} else {
				getCheckedMap().put(i, false);
			}
		}
	}
	
	public HashMap<Integer, Boolean> getCheckedMap() {
		return checkedMap;
	}
	
	/**
	 * Counts only positions below friends.size() and treats a missing entry as unchecked. It
	 * returns 0 when either the map or the list is null.
	 */
	public int getCheckedCount() {
		int count = 0;
		if (checkedMap != null && friends != null) {
			for (int i = 0; i < friends.size(); i++) {
				if (checkedMap.get(i) != null && checkedMap.get(i)) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
	}

	@Override
	public Object getItem(int position) {
		return getFriend(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
	    FriendViewHolder viewHolder = null;
	    // New rows get a holder cached in the view tag, and recycled rows reuse it. That is why
	    // every field below is reset on each bind.
	    if (convertView == null) {
	    	viewHolder = new FriendViewHolder(this);
	    	convertView = LayoutInflater.from(context)
						.inflate(
								R.layout.challege_selectfriends_listadapter,
								null, false);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_friends_name);
			viewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_friends_head);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_friendscheck);

			convertView.setTag(viewHolder);
	    } else {
	    	viewHolder = (FriendViewHolder) convertView.getTag();
	    }
		
		if (friends != null && friends.size() > 0) {
			final int p = position;
			FriendInfo fInfo = friends.get(position);
			//显示参战好友昵称，如果没有就显示account
			if (fInfo.getNickName().isEmpty()) {
				viewHolder.nameText.setText(fInfo.getAccount().toString());
			} else {
				viewHolder.nameText.setText(fInfo.getNickName().toString());
			}
			
			if (getCheckedMap() != null) {
				viewHolder.checkBox.setChecked(getCheckedMap().get(p));
				// A fresh listener per bind captures this row's position and replaces the one left
				// from the row's previous use.
				viewHolder.checkBox.setOnClickListener(new FriendCheckClickListener(this, p));
			}

			// AvatarBindCallback compares against this id tag, so the tag is set before the load
			// starts.
			viewHolder.avatarView.setTag(fInfo.getId());
			String userImage = fInfo.getAvatarUrl();
			if (userImage != null && !userImage.isEmpty()) {
				// Each bind starts a new load. Rows without an avatar URL have their image
				// cleared.
				new AvatarLoadTask(fInfo.getId(), 
									new AvatarBindCallback(this, viewHolder)).execute(userImage);
			} else {
				viewHolder.avatarView.setImageDrawable(null);
			}
		}

		return convertView;
	}
}
