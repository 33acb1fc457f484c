/*
 * Runs a one-to-one chat screen with a friend passed in the intent. onCreate registers a receiver
 * for "ZennoroPushReceiver" broadcasts and fills the user's own profile from shared preferences.
 * It then loads the first page of local history and marks the friend's unread messages, while each
 * pull-to-refresh loads the next page. Sending appends the text to the on-screen list at once,
 * stores it through ChatDbProxy and posts it to the server, with callbacks holding the activity
 * and the message. sendReceipt acknowledges a received message to the server, marks it read
 * locally and lowers the global unread count in APP_CONST, broadcasting when that count reaches
 * zero.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatFriendsInfo;
import com.zennoro.bean.ChatListBean;
import com.zennoro.bean.ChatMsg;
import com.zennoro.bean.ChatMsgTypeEnum;
import com.zennoro.message.ChatDbProxy;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.CloudPushCmdEnum;
import com.zennoro.widget.HeaderLoadMoreListView;
import com.zennoro.widget.PushNotifier;
import com.zennoro.widget.RefreshLoadListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天主界面
 * 
 */
public class ChatActivity extends Activity implements
        RefreshLoadListener {

    private ImageView backButton;
    private TextView titleText;
    private LinearLayout bottomLayout;
    /**
     * The header pull loads more history. Loading more at the bottom is disabled in onCreate.
     */
    HeaderLoadMoreListView messageListView;
    ChatListAdapter messageAdapter;
    EditText messageInput;
    boolean isLoading;
    private Button sendButton;
    /**
     * The backing list shared with messageAdapter. Every change here is followed by
     * notifyDataSetChanged.
     */
    List<ChatListBean> messages;
    // 获取分页数据的当前页码
    private int pageIndex = 0;

    /**
     * Read from the "friendInfo" intent extra. When it is null, onCreate sets up nothing else, so
     * the views and the message list stay null.
     */
    ChatFriendsInfo friendInfo;
    
    /**
     * Built from shared preferences by fillLocalUserInfo.
     */
    ChatFriendsInfo selfInfo;

    private NotificationManager notificationManager;

    // 定义自己的广播，用于接收云推送的数据
    private BroadcastReceiver pushReceiver = new ChatPushReceiver(this);

    // 把界面上要发送的内容放进消息中，状态默认为发送中（2）
    private ChatMsg buildChatMsg(ChatListBean msgBean) {
        // The sender is the user and the target is the friend. The timestamp string is copied from
        // the bean, in seconds.
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setSenderid(selfInfo.getUserid());
        chatMsg.setTargetid(friendInfo.getUserid());
        chatMsg.setMsg(msgBean.getMsgContent());
        chatMsg.setType(ChatMsgTypeEnum.TEXT);
        chatMsg.setTimestamp(msgBean.getMsgtime());
        chatMsg.setStatus(2);
        return chatMsg;
    }

    // 初始化时加载历史记录
    private void loadHistory(int page) {
        ChatDbProxy dbProxy = new ChatDbProxy();
        // Asks for 10 messages per page. Page numbers start at 0 and grow with each refresh, and
        // the rows arrive in ChatHistoryCallback.
        dbProxy.loadHistoryMsg(friendInfo.getUserid(), selfInfo.getUserid(), 10, page,
                new ChatHistoryCallback(this));

    }

    // 发送消息到服务器
    private void sendMessageToServer(final ChatMsg msg,
            final ChatListBean chatBean) {
        // The message type is sent as the enum ordinal and chatType is fixed at "0". The success
        // callback gets both the stored message and the list bean; the error callback gets only
        // the bean.
        ApiRequest req = new ApiRequest(this,"/sensteerappserver/chat/send");
        req.addParam("token", SessionManager.getInstance().getToken());
        req.addParam("msg", msg.getMsg());
        req.addParam("msgType", String.valueOf(msg.getType().ordinal()));
        req.addParam("targetid", String.valueOf(msg.getTargetid()));
        req.addParam("timestamp", msg.getTimestamp());
        req.addParam("senderid", String.valueOf(msg.getSenderid()));
        req.addParam("chatType", "0");

        AsyncRequester reqr = new AsyncRequester();
        reqr.postObjectWithError(req, Integer.class, new SendMessageCallback(
                ChatActivity.this, msg, chatBean), new SendMessageErrorCallback(
                ChatActivity.this, chatBean));
    }

    // 向服务器请求得到同步
    private void requestMessageSync() {
        // 把本地自己一方的未读消息变为已读
        ChatMsg queryMsg = new ChatMsg();
        // 状态变为已读
        queryMsg.setStatus(1);

        // Targets messages between the friend and the user. queryMsg carries status 1 as the value
        // to apply, and the result goes to UnreadCountCallback.
        ChatDbProxy dbProxy = new ChatDbProxy();
        dbProxy.markUnreadMsgs(friendInfo.getUserid(), selfInfo.getUserid(),
                queryMsg, new UnreadCountCallback(ChatActivity.this));
    }

    // 发送消息
    final void sendTextMessage() {
        String content = messageInput.getText().toString();
        // Empty input is ignored, and text over 300 characters shows a dialog instead of being
        // sent.
        if (content == null || content.isEmpty()) {
            return;
        }
        // 限制输入字数
        if (content.length() > 300) {
        	new MessageDialog(this,"文字过长，无法发送",false).show();
            return;
        }

        ChatDbProxy dbProxy = new ChatDbProxy();
        // Adds the friend to the local chat list before the message itself is stored.
        dbProxy.addIntoChat(friendInfo, selfInfo, new AddChatCallback(
                ChatActivity.this));
        if (content.length() > 0) {

            ChatListBean chatMsg = new ChatListBean();
            // Divides milliseconds by 1000, so the time is whole seconds as a string.
            chatMsg.setMsgtime(Long.toString((new Date()).getTime() / 1000));
            chatMsg.setMsgType(false);
            chatMsg.setMsgContent(content);
            chatMsg.setUser(selfInfo);
            // The on-screen bean starts in status 4, while the stored ChatMsg starts in status 2.
            chatMsg.setStatus(4);

            messages.add(chatMsg);
            messageAdapter.notifyDataSetChanged();
            messageInput.setText("");

            // Scrolls to the last row so the new message is visible.
            messageListView.setSelection(messageListView.getCount());

            // 发送按钮点击后的操作：
            // 通过网络发送给联系人

            // 写入到本地chat表和message表
            ChatMsg dbChatMsg = buildChatMsg(chatMsg);
            // The database write and the server request use the same ChatMsg instance, so both
            // callbacks see the same object.
            dbProxy.addIntoMessage(dbChatMsg, new AddMessageCallback(
                    ChatActivity.this, dbChatMsg));
            sendMessageToServer(dbChatMsg, chatMsg);
        }
    }

    // 不是好友的提示
    protected void showNotFriendTip() {
        // Builds a local-only message as if sent by the friend, already read (status 1). It is
        // saved with addMsg and shown on the incoming side; nothing goes to the server.
        ChatMsg dbChatMsg = new ChatMsg();
        dbChatMsg.setSenderid(friendInfo.getUserid());
        dbChatMsg.setTargetid(selfInfo.getUserid());
        dbChatMsg.setMsg("我们尚未成为好友，请先发送好友请求，成为好友后才能聊天");
        dbChatMsg.setType(ChatMsgTypeEnum.TEXT);
        dbChatMsg.setTimestamp(String
                .valueOf((new Date()).getTime() / 1000));
        dbChatMsg.setStatus(1);
        ChatDbProxy dbProxy = new ChatDbProxy();
        dbProxy.addMsg(dbChatMsg);

        ChatListBean chatBean = new ChatListBean();
        chatBean.setUser(friendInfo);
        // The id is read from the ChatMsg after addMsg has run.
        chatBean.setMsgid(dbChatMsg.getId());
        chatBean.setMsgtime(dbChatMsg.getTimestamp());
        chatBean.setMsgType(true);
        chatBean.setMsgContent(dbChatMsg.getMsg());
        chatBean.setStatus(1);
        
        messages.add(chatBean);
        messageAdapter.notifyDataSetChanged();
        messageListView.setSelection(messageListView.getCount());
    }

    // 向服务器发送当接到消息后成功回执
    protected void sendReceipt(int msgId, int msgRowId) {
        // 向服务器发请求
        ApiRequest req = new ApiRequest(this,"/sensteerappserver/chat/receipt");

        req.addParam("token", SessionManager.getInstance().getToken());
        // Acknowledges a single message id. msgRowId is the local row updated below.
        req.addParam("msgIdList", String.valueOf(msgId));
        AsyncRequester reqr = new AsyncRequester();

        reqr.postObject(req, Integer.class, new UpdateMsgStatusCallback(
                ChatActivity.this));
        // 更新 本地对方的消息
        ChatMsg msg = new ChatMsg();
        msg.setStatus(1);
        ChatDbProxy proxy = new ChatDbProxy();
        proxy.updateMsg(msgRowId, msg);
        
    	// CHAT_MSG_NUM is a static counter shared across the app, and each receipt lowers it by
    	// one.
    	APP_CONST.CHAT_MSG_NUM--;
    	
    	// Reaching exactly zero broadcasts CHAT_MSG_NONE on the same action this activity's own
    	// receiver listens to.
    	if (APP_CONST.CHAT_MSG_NUM == 0) {
    		Intent broadCastIntent = new Intent("ZennoroPushReceiver");
        	broadCastIntent.putExtra("Content", CloudPushCmdEnum.CHAT_MSG_NONE);
    		sendBroadcast(broadCastIntent);
		}
    }

    public void fillLocalUserInfo(ChatFriendsInfo user) {
        if ( user != null) {
            // Reads nickname, username, avatar url and user id from the "token" preferences file.
            // The id must be a numeric string for Integer.valueOf.
            SharedPreferences pref = getSharedPreferences("token", Context.MODE_PRIVATE);
            String nn = pref.getString("nickname", "");
            String username = pref.getString("username", "");
            String imageurl = pref.getString("imageurl", "");
            String userid = pref.getString("userid", "");
            user.setUserid(Integer.valueOf(userid));
            user.setAccount(username);
            user.setNickName(nn);
            user.setAvatarUrl(imageurl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 把该activity压入栈中
        ZennoroApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_chat);
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 接收云推送的广播消息
        IntentFilter filter = new IntentFilter();
        filter.addAction("ZennoroPushReceiver");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(pushReceiver, filter);

        Intent intent = getIntent();
        friendInfo = (ChatFriendsInfo) intent.getSerializableExtra("friendInfo");
        if (friendInfo != null) {
            // Marks this friend as the open chat and cancels chat notifications.
            PushNotifier.setCurrentChatId(String.valueOf(friendInfo.getUserid()));
            // 取消该用户的消息提示
            PushNotifier.cancelChatNotifications(notificationManager);
            selfInfo = new ChatFriendsInfo();
            fillLocalUserInfo(selfInfo);
            backButton = (ImageView) this.findViewById(R.id.chat_back_img);
            titleText = (TextView) this.findViewById(R.id.chat_title_tx);
            bottomLayout = (LinearLayout) this.findViewById(R.id.rl_bottom);
            messageListView = (HeaderLoadMoreListView) this
                    .findViewById(R.id.chatlistview);
            messageInput = (EditText) this.findViewById(R.id.et_msgcontent);
            sendButton = (Button) this.findViewById(R.id.btn_send);
            // 返回功能
            backButton.setOnClickListener(new ChatBackClickListener(this));
            if (friendInfo.getNickName() != null
                    && !friendInfo.getNickName().isEmpty()) {
                titleText.setText(friendInfo.getNickName());
            } else {
                titleText.setText(friendInfo.getAccount());
            }
            // 如果是系统消息，不需要输入框
            if (APP_CONST.SystemId.equals(String.valueOf(friendInfo.getUserid())))
                bottomLayout.setVisibility(View.GONE);
            else
                bottomLayout.setVisibility(View.VISIBLE);

            messageListView.setCacheColorHint(0);
            messageListView.setPullLoadEnable(false);
            // 刷新
            messageListView.setXListViewListener(this);
            messages = new ArrayList<ChatListBean>();
            messageAdapter = new ChatListAdapter(this,
                    messages);
            messageListView.setAdapter(messageAdapter);
            // Loads page 0 through the database proxy; later pages come from onRefresh.
            loadHistory(pageIndex);

            // 发送消息
            sendButton.setOnClickListener(new SendClickListener(this));
            messageInput.addTextChangedListener(new EmojiInputWatcher(this));
            // Runs once per creation to mark the friend's unread messages.
            requestMessageSync();
        }
    }

    @Override
    public void onDestroy() {
        Log.i("ChatActivity", "onDestroy()");
        // Clears the open chat id that onCreate set for this friend.
        PushNotifier.setCurrentChatId((String)null);
        // Runs even when friendInfo was null, because registration in onCreate happens before that
        // check.
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Each pull asks for the next page. The counter is not reset while the activity lives.
        pageIndex++;
        loadHistory(pageIndex);
    }

    /**
     * Left empty because loading more at the bottom is turned off in onCreate.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onPause() {

        // Calls the SDK pause hook before the platform's own pause handling.
        com.neusoft.sdk.NeuService.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {

        com.neusoft.sdk.NeuService.onResume(this);
        super.onResume();

    }

}
