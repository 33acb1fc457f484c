package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.SearchFriendsResult;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

import java.util.List;

/**
 * Search result list. Each row shows the add button, the requested label, or neither.
 */
public class SearchFriendsAdapter extends BaseAdapter {
	Context context;
	List<SearchFriendsResult> results;
	private ListView listView;

	public SearchFriendsAdapter(Context context,
			List<SearchFriendsResult> recentContacts, ListView listView) {
		this.context = context;
		this.results = recentContacts;
		this.listView = listView;
	}

	/**
	 * Sends an invite for one search result. The two callbacks handle the reply and the failure.
	 */
	protected void inviteFriend(SearchFriendsResult result) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		ApiRequest message = new ApiRequest(context,
				"/sensteerappserver/friend/invite");

		message.addParam("token", SessionManager.getInstance().getToken());

		message.addParam("inviteeid", Integer.toString(result.getId()));
		AsyncRequester<String> requester = new AsyncRequester<String>();

		requester.postObjectWithError(message, String.class,
				new FriendInviteCallback(this,dialog,result),
				new ActivityErrorCallback(this,dialog));

	}

	@Override
	public int getCount() {
		return results == null ? 0 : results.size();
	}

	@Override
	public Object getItem(int position) {
		return results == null ? null : results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		LoginViewHolder viewHolder = null;
		// Any non-null convertView is assumed to carry a LoginViewHolder tag.
		if (view == null) {
			viewHolder = new LoginViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.addfriends_list_adapter, null, false);
			viewHolder.avatarView = (ImageView) view
					.findViewById(R.id.img_person);
			viewHolder.nicknameView = (TextView) view
					.findViewById(R.id.friendname_tx);
			viewHolder.actionButton = (Button) view
					.findViewById(R.id.addfriend_btn);
			// phoneView holds the row's requested_tx view, used as the invited label.
			viewHolder.phoneView = (TextView) view
					.findViewById(R.id.requested_tx);
			view.setTag(viewHolder);
		} else {
			viewHolder = (LoginViewHolder) view.getTag();
		}
		if (results == null) {
			return view;
		}
		if (viewHolder.nicknameView != null) {
			// A null or empty nickname falls back to the account.
			if (results.get(position).getNickName() == null
					|| results.get(position).getNickName().isEmpty())
				viewHolder.nicknameView
						.setText(results.get(position).getAccount());
			else {
				viewHolder.nicknameView.setText(results.get(position)
						.getNickName());
			}
		}

		if (viewHolder.actionButton != null) {
			viewHolder.actionButton
					.setOnClickListener(new SearchFriendClickListener(this,position));
			// Already a friend hides both. Invited shows only the label. Otherwise only the add
			// button shows.
			if (results.get(position).isFriend()) {
				viewHolder.actionButton.setVisibility(View.INVISIBLE);
				// phoneView must exist whenever actionButton does, since it is not null-checked.
				viewHolder.phoneView.setVisibility(View.INVISIBLE);
			} else {
				if (results.get(position).isInvited()) {
					viewHolder.actionButton.setVisibility(View.INVISIBLE);
					viewHolder.phoneView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.actionButton.setVisibility(View.VISIBLE);
					viewHolder.phoneView.setVisibility(View.INVISIBLE);
				}
			}
		}

		if (viewHolder.avatarView != null) {
			// The id tag lets the async avatar load skip a row recycled for another result.
			viewHolder.avatarView.setTag(results.get(position).getId());
			String imgUrl = results.get(position).getAvatarUrl();
			if (imgUrl != null && !imgUrl.isEmpty())
				new AvatarLoadTask(results.get(position).getId(),
						new ImageLoadCallback2(this,viewHolder)).execute(imgUrl);
			else
				viewHolder.avatarView.setImageDrawable(null);
		}
		return view;
	}
}
