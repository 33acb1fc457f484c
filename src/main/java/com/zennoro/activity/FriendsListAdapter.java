/*
 * Binds a list of friend-search results to list rows, and sends friend invites from those rows.
 * getView fills a reused row through a holder. It shows the nickname, or the account when there is
 * none, plus one of three button states and an avatar that loads in the background. A tap on the
 * add button reaches inviteFriend through AddFriendClickListener2. The request's result then goes
 * to InviteResultCallback, which marks the result as invited and calls notifyDataSetChanged, so
 * getView hides the button.
 */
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

public class FriendsListAdapter extends BaseAdapter
{
    private ListView listView;
    /**
     * Package-visible so the row listeners and callbacks can read entries and the context. The
     * list may be null; it then counts as empty.
     */
    List<SearchFriendsResult> friends;
    Context context;

    public FriendsListAdapter(Context context,List<SearchFriendsResult> friends, ListView listView)
    {
        super();
        this.context = context;
        this.friends = friends;
        this.listView = listView;
    }

    /**
     * Shows a loading dialog, then posts the token and the invitee id. Both the result callback
     * and the error handler get the dialog, so either path can dismiss it.
     */
    protected void inviteFriend(SearchFriendsResult result)
    {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        ApiRequest req = new ApiRequest(context, "/sensteerappserver/friend/invite");
        req.addParam("token", SessionManager.getInstance().getToken());
        req.addParam("inviteeid", Integer.toString(result.getId()));
        new AsyncRequester<String>().postObjectWithError(req, String.class, new InviteResultCallback(this, loadingDialog, result), new NearFriendErrorHandler(this,loadingDialog));
    }

    public int getCount()
    {
        // A null list gives 0 rows instead of a NullPointerException.
        return friends == null ? 0 : friends.size();
    }

    public Object getItem(int position)
    {
        return friends == null ? null : friends.get(position);
    }

    public long getItemId(int position)
    {
        // The row index is the item id, so ids are not stable across changes to the list.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        NearFriendItemHolder holder;

        // A new row is inflated only when there is no view to reuse. Its child views are found
        // once and kept in a holder stored as the view's tag, so reused rows skip findViewById.
        if (convertView == null)
        {
            holder = new NearFriendItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.sprint12_friends_list_adapter, null, false);

            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_person);
            holder.nickNameView = (TextView) convertView.findViewById(R.id.friendname_tx);
            holder.addButton = (Button) convertView.findViewById(R.id.addfriend_btn);
            holder.statusView = (TextView) convertView.findViewById(R.id.requested_tx);
            convertView.setTag(holder);

        }
        else {
            holder = (NearFriendItemHolder) convertView.getTag();
        }

        if(friends != null) {

            if (holder.nickNameView != null){
                String nickName = friends.get(position).getNickName();
                // A null or empty nickname falls back to the account, so the row always shows some
                // name.
                if (nickName != null && !nickName.isEmpty()){
                    holder.nickNameView.setText(friends.get(position).getNickName());
                }else{
                    holder.nickNameView.setText(friends.get(position).getAccount());
                }
            }

            if (holder.addButton != null)
            {
                // Set on every bind because a reused button still holds the listener of the row it
                // showed before.
                holder.addButton.setOnClickListener(new AddFriendClickListener2(this,position));
                // Three states. For a friend, both the button and the status text are hidden. For
                // an invited person, only the status text shows. For anyone else, only the add
                // button shows.
                if (friends.get(position).isFriend()){
                    holder.addButton.setVisibility(View.INVISIBLE);
                    holder.statusView.setVisibility(View.INVISIBLE);

                }else if (friends.get(position).isInvited()){
                    holder.addButton.setVisibility(View.INVISIBLE);
                    holder.statusView.setVisibility(View.VISIBLE);

                }else{
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.INVISIBLE);
                }

            }

            if(holder.avatarView != null) {
                Integer friendId = friends.get(position).getId();
                // The tag must be set before the load starts, because AvatarLoadCallback2 compares
                // it with the id when the image arrives.
                holder.avatarView.setTag(friendId);
                String avatarUrl = friends.get(position).getAvatarUrl();
                if(avatarUrl != null && !avatarUrl.isEmpty()){
                    new AvatarLoadTask(friendId, new AvatarLoadCallback2(this, holder)).execute(avatarUrl);
                }else{
                    // Clears the image so a reused row does not keep showing the previous person's
                    // avatar.
                    holder.avatarView.setImageDrawable(null);
                }
            }

        }

        return convertView;
    }
}
