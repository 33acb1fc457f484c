package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.FriendInfo;
import com.zennoro.message.ChatDbProxy;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable friend list. In friend-list mode rows offer delete. Otherwise rows offer add, driven
 * by requestStates.
 */
public class SwipeFriendAdapter extends BaseAdapter {
	Context context;
	private boolean friendListMode;
	List<FriendInfo> friends;
	/**
	 * Holds one entry per friend, in the same order. -1 means the relation is unknown, 0 means not
	 * a friend, 1 means a friend or the user. Null in friend-list mode.
	 */
	List<Integer> requestStates;
	SwipeListView listView;

	public SwipeFriendAdapter() {

	}

	public SwipeFriendAdapter(Context context, List<FriendInfo> data,
			SwipeListView view,boolean flag) {
		this.context = context;
		this.listView = view;
		this.friends = data;
		this.friendListMode=flag;
		// requestStates exists only outside friend-list mode, and getView reads it only then.
		if(this.friendListMode==true)
			this.requestStates=null;
		else{
			this.requestStates = new ArrayList<Integer>();
			// Every entry starts at -1, so the first getView for each row asks the server about
			// the relation.
			for (int i = 0; i < data.size(); i++) {
				requestStates.add(-1);
			}
		}
	}

	/**
	 * Asks the server to delete the friend at position; on success the callback calls unfriend
	 * with the same position. That position must still point at the same friend when the reply
	 * arrives.
	 */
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
				new DeleteFriendCallback(this, position, dialog),
				new DeleteFriendErrorCallback(this, dialog));

	}

	protected void inviteFriend(FriendInfo friend) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		ApiRequest message = new ApiRequest(context,
				"/sensteerappserver/friend/invite");

		message.addParam("token", SessionManager.getInstance().getToken());

		message.addParam("inviteeid", Integer.toString(friend.getId()));
		AsyncRequester<String> requester = new AsyncRequester<String>();

		requester.postObjectWithError(message, String.class,
				new InviteFriendCallback(this, dialog, friend),
				new InviteFriendErrorCallback(this, dialog));

	}

	protected void unfriend(final int position) {
		ChatDbProxy proxy = new ChatDbProxy();
		int friendId = friends.get(position).getId();
		// getUserId gives a string; Integer.valueOf throws NumberFormatException if it is not
		// numeric.
		int userId = Integer.valueOf(SessionManager.getInstance().getUserId());
		// Removes the local chat record for this pair; the callback then drops the row from
		// friends.
		proxy.deleteMsgUser(
				Integer.valueOf(friendId),
				Integer.valueOf(userId),
				new DeleteFriendMessageCallback(this, position, userId,
						friendId));
	}

	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
	}

	@Override
	public Object getItem(int postion) {
		return friends == null ? null : friends.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		View view = convertView;
		FriendListViewHolder holder = null;
		// A tag equal to Integer 0 counts as no holder and forces a fresh inflate.
		if (view == null || view.getTag() == null
				|| view.getTag().equals(0)) {
			holder = new FriendListViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.friend_list_activity_adapter, null, false);
			holder.avatar = (ImageView) view.findViewById(R.id.img_person);
			holder.nickName = (TextView) view.findViewById(R.id.friendname_tx);
			holder.deleteButton = (ImageButton) view.findViewById(R.id.delete_btn);
			holder.addButton = (Button) view.findViewById(R.id.addfriend_btn);
			holder.requestedView = (TextView)view.findViewById(R.id.requested_tx);
			holder.additionLayout = (RelativeLayout) view.findViewById(R.id.rl_additon);
			view.setTag(holder);
		} else {
			holder = (FriendListViewHolder) view.getTag();
		}
		if (friends == null) {
			return view;
		}
		if(holder.avatar!=null){
			// The friend id tag lets the async load check that a recycled row still shows this
			// friend.
			holder.avatar.setTag(friends.get(postion).getId());
			String avatarUrl = friends.get(postion).getAvatarUrl();
			if(avatarUrl!=null&&!avatarUrl.isEmpty()){
				new AvatarLoadTask(friends.get(postion).getId(),new AvatarLoadCallback3(this,holder)).execute(avatarUrl);
			}else{
				holder.avatar.setImageDrawable(null);
			}
		}
		if (holder.addButton != null) {
			if(friendListMode){
				// Clickability doubles as the mode flag read below when the delete listener is
				// attached.
				holder.deleteButton.setClickable(true);
				holder.additionLayout.setVisibility(View.GONE);
			}else{
				holder.deleteButton.setClickable(false);
				// State 1 means already a friend or the user, so both the add button and the
				// requested label are hidden.
				if (requestStates.get(postion) == 1) {
					holder.addButton.setVisibility(View.INVISIBLE);
					holder.requestedView.setVisibility(View.INVISIBLE);
				} else if (requestStates.get(postion) == 0&&friends.get(postion).isInvited()) {
					holder.addButton.setVisibility(View.INVISIBLE);
					holder.requestedView.setVisibility(View.VISIBLE);
				}else if(requestStates.get(postion) == 0){
					holder.addButton.setVisibility(View.VISIBLE);
					holder.requestedView.setVisibility(View.INVISIBLE);
				} else {
					String friendId = Integer.toString(friends.get(postion)
							.getId());
					if (friendId.equals(SessionManager.getInstance().getUserId())) {
						holder.addButton.setVisibility(View.INVISIBLE);
						holder.requestedView.setVisibility(View.INVISIBLE);
						requestStates.set(postion, 1);
					} else {
						// 判断是否是好友关系
						ApiRequest request = new ApiRequest(context,
								"/sensteerappserver/friend/is_friend_relation");
						request.addParam("token", SessionManager.getInstance()
								.getToken());
						request.addParam("id", friendId);
						AsyncRequester<String> requester = new AsyncRequester<String>();
						requester.fetchObject(request, String.class,
								new FriendRelationCallback3(this, holder, postion));
					}
				}
				// Rows are recycled, so the listener is rebound to the current position on every
				// call.
				holder.addButton.setOnClickListener(new AddFriendClickListener3(this,postion));
			}
		}

		

		if (holder.nickName != null) {
			// getNickName must not be null here. An empty nickname falls back to the account.
			if (friends.get(postion).getNickName().isEmpty()) {
				holder.nickName.setText(friends.get(postion).getAccount()
						.toString());
			} else {

				holder.nickName.setText(friends.get(postion).getNickName()
						.toString());
			}

		}

		// Only friend-list mode leaves the button clickable, so only then is delete wired.
		if (holder.deleteButton != null && holder.deleteButton.isClickable()) {
			holder.deleteButton
					.setOnClickListener(new DeleteFriendClickListener(this,postion));
		}

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (requestStates!=null&&requestStates.size() != friends.size()) {
			requestStates.clear();
			for (int i = 0; i < friends.size(); i++) {
				requestStates.add(-1);
			}
		}
	}
}
