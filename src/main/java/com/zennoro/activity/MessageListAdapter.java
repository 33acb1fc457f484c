/*
 * Binds chat-conversation rows (avatar, name, last message, time, unread badge, delete button)
 * from MsgListBean items into a SwipeListView. Row views are cached in a MessageViewHolder.
 * Avatars load through AvatarLoadTask and are applied by AvatarLoadCallback4, which relies on the
 * friend id tag set in getView. DeleteClickListener calls deleteItem with the bound position.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.MsgListBean;
import com.zennoro.message.ChatDbProxy;
import com.zennoro.widget.SwipeListView;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	Context context;
	SwipeListView listView;
	List<MsgListBean> items;

	public MessageListAdapter(Context context, SwipeListView listView,
			List<MsgListBean> list) {
		this.context = context;
		this.listView = listView;
		this.items = list;
	}

	/**
	 * Shows a loading dialog and calls ChatDbProxy.deleteMsgUser with the row's friend and user
	 * ids. The dialog and the position go to DeleteMessageCallback, which gets the result. The
	 * position must still index items when this runs.
	 */
	protected void deleteItem(int position) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		
		final int friendId = items.get(position).getUser().getFriendid();
		final int userId = items.get(position).getUser().getUserid();

		new ChatDbProxy().deleteMsgUser(
				friendId, userId, new DeleteMessageCallback(this, position, friendId, dialog));
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids change whenever items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		MessageViewHolder holder;
		if (view == null) {
			holder = new MessageViewHolder(this);

			view = LayoutInflater.from(context).inflate(
					R.layout.messagelist_adapter, null, false);

			holder.avatarView = (ImageView) view.findViewById(R.id.img_avatar);
			holder.nameView = (TextView) view.findViewById(R.id.tv_friendname);
			holder.msgView = (TextView) view.findViewById(R.id.tv_msg);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.newNumView = (TextView) view.findViewById(R.id.tv_newNum);
			holder.deleteButton = (ImageButton) view.findViewById(R.id.delete_btn);

			view.setTag(holder);
		} else {
			holder = (MessageViewHolder) view.getTag();
		}

		if (items != null) {
			if (holder.avatarView != null) {
				final Integer id = items.get(position).getUser().getFriendid();
				// The tag is set before the load starts, so AvatarLoadCallback4 can drop a bitmap
				// that arrives after this row was rebound to another friend.
				holder.avatarView.setTag(id);

				final String avatarUrl = items.get(position).getUser().getAvatarUrl();
				if (avatarUrl != null && !avatarUrl.isEmpty()) {
    				(new AvatarLoadTask(id, 
    				            new AvatarLoadCallback4(this, holder)))
    			                    .execute(new String[] { avatarUrl });
				} else {
					// Clearing the image keeps a recycled row from showing the previous friend's
					// avatar.
					holder.avatarView.setImageDrawable(null);
				}

				// The system account's avatar is replaced by the bundled update logo.
				if (APP_CONST.SystemId.equals(String.valueOf(id))) {// 更新
					holder.avatarView.setImageResource(R.drawable.updatelogo);
				}
			}

			if (holder.nameView != null) {
				// Falls back to the account name when the nickname is null or empty.
				if (items.get(position).getUser().getNickName() == null
						|| items.get(position).getUser().getNickName()
								.isEmpty()) {
					holder.nameView.setText(items.get(position).getUser()
							.getAccount().toString());
				} else {
					holder.nameView.setText(items.get(position).getUser()
							.getNickName().toString());
				}
			}

			if (holder.msgView != null) {
				if (items.get(position).getMsg() != null) {
					holder.msgView.setText(items.get(position).getMsg()
							.getMsg());
				} else {
					holder.msgView.setText(" ");
				}
			}

			if (holder.timeView != null) {
				String time = items.get(position).getUser().getTime();
				// The time string must parse as a long before it is passed to
				// DateUtil.formatTimeOrDate; a null or non-numeric value throws
				// NumberFormatException.
				holder.timeView
						.setText(com.zennoro.util.DateUtil.formatTimeOrDate(Long.parseLong(time)));
			}
			
			if (holder.newNumView != null) {
				// Zero or negative counts hide the badge but keep its space. Counts above 99 show
				// "N", so 150 gives "N" while 7 gives "7".
				if (items.get(position).getUnreadNum() <= 0) {
					holder.newNumView.setVisibility(View.INVISIBLE);
				} else {
					holder.newNumView.setVisibility(View.VISIBLE);
					if (items.get(position).getUnreadNum() > 99) {
						holder.newNumView.setText("N");
					} else {
						holder.newNumView.setText(String.valueOf(items.get(position).getUnreadNum()));
					}
				}
			}

			if (holder.deleteButton != null) {			
				// A fresh listener is attached on every bind because a recycled row can now stand
				// for a different position.
				holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
			}
		}

		return view;
	}
}
