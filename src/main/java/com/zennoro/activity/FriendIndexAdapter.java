package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.FriendInfo;
import com.zennoro.message.ChatDbProxy;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.TripFormatUtil;
import com.zennoro.widget.CircularImage;
import com.zennoro.widget.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Friend list with index headers. friends must be sorted by getIndex so that equal indexes are
 * adjacent.
 */
public class FriendIndexAdapter extends BaseAdapter implements SectionIndexer {
	Context context;
	List<FriendInfo> friends;
	/**
	 * Header positions appended in getView. Each redraw of a header row adds its position again,
	 * so entries can repeat.
	 */
	private List<Integer> sectionStarts;
	/**
	 * Maps a section number to the index value searched for. It is set only by the four-argument
	 * constructor.
	 */
	private HashMap<Integer, Object> indexMap;
	public List<Map<String, Object>> sectionItems = new ArrayList<Map<String, Object>>();
	SwipeListView listView;

	public FriendIndexAdapter() {
	}

	public FriendIndexAdapter(Context context, List<FriendInfo> data,
			SwipeListView listView) {
		this.context = context;
		this.listView = listView;
		this.friends = data;
		sectionStarts = new ArrayList<Integer>();

	}

	public FriendIndexAdapter(Context context, List<FriendInfo> data,
			HashMap<Integer, Object> indexMap, SwipeListView listView) {
		this.context = context;
		this.listView = listView;
		this.friends = data;
		this.indexMap = indexMap;
		sectionStarts = new ArrayList<Integer>();
	}

	protected void deleteFriend(int position) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		ApiRequest message = new ApiRequest(context,
				"/sensteerappserver/friend/delete");

		message.addParam("token", SessionManager.getInstance().getToken());

		message.addParam("friendid",
				Integer.toString(friends.get(position).getId()));
		AsyncRequester<String> requester = new AsyncRequester<String>();

		requester.postObjectWithError(message, String.class,
				new IndexDeleteCallback(this, position, dialog),
				new LoginFailCallback(this, dialog));
	}

	protected void unfriend(final int position) {
		ChatDbProxy proxy = new ChatDbProxy();
		int friendId = friends.get(position).getId();
		int userId = Integer.valueOf(SessionManager.getInstance().getUserId());
		proxy.deleteMsgUser(
				Integer.valueOf(friendId),
				Integer.valueOf(userId),
				new DeleteFriendCallback2( this, position, userId,
						friendId));
	}

	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
	}

	@Override
	public Object getItem(int pos) {
		return friends == null ? null : friends.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public int getPositionForSection(int section) {
		// Section -1 gives 0. Otherwise the result is the first match plus one (a match at i = 3
		// gives 4), or -1 if nothing matches.
		int position = 0;
		if (section != -1) {
			// -1 when no friend carries the section's index
			position = -1;
			// Needs non-null friends and indexMap.
			for (int i = 0; i < friends.size(); i++) {
				if (friends.get(i).getIndex()
						.equals(indexMap.get(section))) {
					position = i + 1;
					break;
				}
			}
		}
		return position;
	}

	@Override
	public int getSectionForPosition(int arg0) {

		// Always 0; positions are never mapped back to sections.
		return 0;
	}

	@Override
	public Object[] getSections() {
		// Returns header positions as Integers, not labels.
		return sectionStarts.toArray();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		FriendViewHolder2 viewHolder = null;
		// Any non-null convertView is assumed to carry a FriendViewHolder2 tag.
		if (view == null) {
			viewHolder = new FriendViewHolder2(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.friendslist_adapter, null, false);
			viewHolder.titleView = (TextView) view
					.findViewById(R.id.index_title);
			viewHolder.avatarView = (CircularImage) view
					.findViewById(R.id.person_img);
			viewHolder.subtitleView = (TextView) view
					.findViewById(R.id.list_title);
			viewHolder.actionButton = (ImageButton) view
					.findViewById(R.id.delete_btn);

			view.setTag(viewHolder);
		} else {
			viewHolder = (FriendViewHolder2) view.getTag();
		}
		if (friends == null) {
			return view;
		}

		if (viewHolder.avatarView != null) {
			viewHolder.avatarView.setTag(friends.get(position).getId());
			String imgUrl = friends.get(position).getAvatarUrl();
			if (imgUrl != null && !imgUrl.isEmpty()) {
				new AvatarLoadTask(friends.get(position).getId(),
						new IndexAvatarCallback(this, viewHolder)).execute(imgUrl);
			} else {
				viewHolder.avatarView.setImageDrawable(null);
			}
		}

		if (viewHolder.titleView != null) {
			// The first row always gets a header. An invalid index is shown as "#".
			if (position == 0) {
				String weekTag = friends.get(position).getIndex();
				if (!TripFormatUtil.isLetters(weekTag))
					weekTag = "#";
				viewHolder.titleView.setText(weekTag.toString());
				sectionStarts.add(position);
			} else {
				String week1 = friends.get(position - 1).getIndex();
				String week2 = friends.get(position).getIndex();
				// Same index as the row above means no header. Otherwise a header appears only if
				// either index is valid. So "A","A","B" puts headers on rows 0 and 2, and two
				// different invalid indexes in a row share one "#".
				if (week1.equals(week2)) {
					viewHolder.titleView.setText("");
				} else {
					if (TripFormatUtil.isLetters(week1)
							|| TripFormatUtil.isLetters(week2)) {
						String weekTag = friends.get(position).getIndex();
						if (!TripFormatUtil.isLetters(weekTag))
							weekTag = "#";
						viewHolder.titleView.setText(weekTag.toString());
						sectionStarts.add(position);
					} else {
						viewHolder.titleView.setText("");
					}
				}
			}
		}

		if (viewHolder.subtitleView != null) {
			// getNickName must not be null. An empty nickname falls back to the account.
			if (friends.get(position).getNickName().isEmpty()) {
				viewHolder.subtitleView.setText(friends.get(position)
						.getAccount().toString());
			} else {
				viewHolder.subtitleView.setText(friends.get(position)
						.getNickName().toString());
			}
		}

		if (viewHolder.actionButton != null) {
			// Rebinds the delete listener to the current position on every call.
			viewHolder.actionButton
					.setOnClickListener(new IndexDeleteClickListener(this, position));
		}

		return view;
	}

}
