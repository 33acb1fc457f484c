/*
 * Binds ChatListBean rows to chat bubbles, using the left layout when msgType is true and the
 * right one otherwise. Reporting two view types lets ListView hand back only a recycled row of the
 * same type, so a reused ChatViewHolder matches its layout. Avatars come from AvatarLoadTask.
 * LeftAvatarCallback and RightAvatarCallback store the loaded bitmap in selfAvatar or
 * friendAvatar, and after that every row on that side reuses it. Each row also gets a time header,
 * the sender's nickname, the text and status markers.
 */
package com.zennoro.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatListBean;
import com.zennoro.util.DateUtil;

import java.util.List;

public class ChatListAdapter extends BaseAdapter{
    private LayoutInflater inflater;   
    private List<ChatListBean> items; 
    private Context context;
    /**
     * selfAvatar serves left rows and friendAvatar serves right rows; while one is null, each row
     * bound on that side starts its own avatar load.
     */
    Bitmap selfAvatar;
    Bitmap friendAvatar;

    public ChatListAdapter(Context context, List<ChatListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (items == null) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatListBean obj =  items.get(position);
        if(obj.getMsgType()){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isLeft = false;
        ChatListBean obj =  items.get(position);
        isLeft = obj.getMsgType();
        ChatViewHolder holder;
        // A view is reused only if it carries a holder; a null tag means a fresh row must be
        // inflated and its children looked up once.
        if(convertView == null || convertView.getTag()==null || convertView.getTag().equals(0)){
            if(isLeft){
                convertView = inflater.inflate(R.layout.chatting_item_msg_left, null);
            }else{
                convertView = inflater.inflate(R.layout.chatting_item_msg_right, null);
            }

            holder = new ChatViewHolder();
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_sendtime);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_username);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_chatcontent);
            holder.headView = (ImageView)convertView.findViewById(R.id.iv_userhead);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.msg_progressBar);
            holder.failIcon = (ImageView)convertView.findViewById(R.id.iv_sendfailed);
            holder.isLeft = isLeft;
            convertView.setTag(holder);
        }else{
            holder = (ChatViewHolder)convertView.getTag();
        }

        if(holder.timeView != null){
            // The first row always shows its time; later rows show it only when more than 300 (5 *
            // 60) passed since the previous row, so times 1000 then 1400 show it and 1000 then
            // 1200 hide it.
            if(position == 0){
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(DateUtil.formatMonthDayTime(Long.parseLong(obj.getMsgtime())));
            }else{
                long chatTime = Long.parseLong(obj.getMsgtime());
                long lastChatTime = Long.parseLong(items.get(position - 1)
                        .getMsgtime());
                if(chatTime - lastChatTime > 5 * 60){
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(DateUtil.formatMonthDayTime(chatTime));
                }else{
                    holder.timeView.setVisibility(View.GONE);
                }
            }
        }

        if(holder.nameView != null){
            holder.nameView.setText(obj.getUser().getNickName());
        }

        if(holder.contentView != null){
            holder.contentView.setText(obj.getMsgContent());
        }
                
        if(holder.headView != null){
            if(isLeft){
                if(selfAvatar == null) {
                    String avatarUrl = obj.getUser().getAvatarUrl();
                    if (avatarUrl != null && !avatarUrl.isEmpty()) {
                        new AvatarLoadTask(obj.getUser().getUserid(), new LeftAvatarCallback(this, holder)).execute(avatarUrl);
                    }
                    // Rows whose user id matches APP_CONST.SystemId get the updatelogo drawable at
                    // once, even when a remote avatar load has also been started.
                    if(APP_CONST.SystemId.equals(String.valueOf(obj.getUser().getUserid()))) {
                        holder.headView.setImageResource(R.drawable.updatelogo);
                    }
                } else {
                    holder.headView.setImageBitmap(selfAvatar);
                }
            } else {
                if(friendAvatar == null) {
                    String avatarUrl = obj.getUser().getAvatarUrl();
                    if (avatarUrl != null && !avatarUrl.isEmpty()) {
                        new AvatarLoadTask(obj.getUser().getUserid(), new RightAvatarCallback(this, holder)).execute(avatarUrl);
                    }
                }else {
                    holder.headView.setImageBitmap(friendAvatar);
                }
            }
        }

        if (holder.progressBar != null) {
            // Status 4 shows the progress spinner; INVISIBLE rather than GONE keeps its space
            // reserved so the bubble does not shift.
            if (obj.getStatus() == 4) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
        }

        if (holder.failIcon != null) {
            // Status 2 is the value SendMessageCallback sets when sending fails, and it shows the
            // failure icon.
            if (obj.getStatus() == 2) {
                holder.failIcon.setVisibility(View.VISIBLE);
            } else {
                holder.failIcon.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
}
