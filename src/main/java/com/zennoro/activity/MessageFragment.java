/*
 * Shows the chat conversation list in a SwipeListView and reloads it from ChatDbProxy for the
 * session user each time the fragment resumes. The list is filled asynchronously through
 * MessageHistoryListener. msgList is the same LinkedList instance passed to MessageListAdapter. A
 * menu button toggles the side menu, and a red dot is shown while FRIENDS_INVITE_NUM is above
 * zero. While the view exists, MessageChatReceiver receives "ZennoroPushReceiver" broadcasts.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.MsgListBean;
import com.zennoro.message.ChatDbProxy;
import com.zennoro.widget.SwipeListView;

import java.util.LinkedList;

public class MessageFragment extends Fragment 
{
	private static final String TAG = "MessageFragment";
	LinkedList<MsgListBean> msgList;
	private SwipeListView msgListView;
	private ImageView menu;
	private ImageView redImage;
	MessageListAdapter msgListAdapter;
	private final String NEUSERVICE_CLASS_NAME = "MessageFragment";
	private View mMainView;
	Context parentContext;
	private BroadcastReceiver chatReceiver = new MessageChatReceiver(this);
	
	public MessageFragment()
	{
		
	}
	/**
	 * Looks up the current user id from SessionManager and asks ChatDbProxy for all of that user's
	 * chats, with the result delivered to MessageHistoryListener.
	 */
	private void getHistoryList()
	{
		ChatDbProxy chatDb = new ChatDbProxy();
		String uid = SessionManager.getInstance().getUserId();
		chatDb.getAllChatsMsg(uid, new MessageHistoryListener(this));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// parentContext is taken from the host activity here and is used below to register the
		// receiver.
		mMainView = inflater.inflate(R.layout.fragment_message, container, false);
		parentContext = this.getActivity();
		menu = (ImageView)mMainView.findViewById(R.id.msg_menu_img);
		msgListView = (SwipeListView)mMainView.findViewById(R.id.messagelist);
		
		menu.setOnClickListener(new MenuToggleClickListener(this));
		
		redImage = (ImageView)mMainView.findViewById(R.id.redhot_image);
		// The red dot's starting state comes from the shared invite count; updateMenuRedstatus
		// lets callers change it later.
		if(APP_CONST.FRIENDS_INVITE_NUM > 0)
		{
			updateMenuRedstatus(true);
		}else
		{
			updateMenuRedstatus(false);
		}
		// A fresh empty list is created on each view creation, so the history from onResume fills
		// a clean list.
		msgList = new LinkedList<MsgListBean>();
		msgListAdapter = new MessageListAdapter(parentContext, msgListView, msgList);
		msgListView.setAdapter(msgListAdapter);
		
		msgListView.setSwipeListViewListener(new MessageItemClickListener(this));
		
		DisplayMetrics metric = getResources().getDisplayMetrics();
		int width = metric.widthPixels;
		
		msgListView.setSwipeMode(3);
		msgListView.setSwipeActionLeft(0);
        // The left offset is ten thirteenths of the screen width, for example 1080 px gives about
        // 830.8 px.
        msgListView.setOffsetLeft(width * 10f / 13f);
        msgListView.setAnimationTime(0); // Animation time
        msgListView.setSwipeOpenOnLongPress(false); // enable or disable SwipeOpenOnLongPress
			
		IntentFilter filterChat = new IntentFilter();
		filterChat.addAction("ZennoroPushReceiver");
		// Registered on the activity context, and unregistered there in onDestroyView.
		parentContext.registerReceiver(chatReceiver, filterChat);
		
		return mMainView;
	}
	@Override
	public void onDestroyView()
	{
		getActivity().unregisterReceiver(chatReceiver);
		super.onDestroyView();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public void onPause()
	{
		NeuService.onPageEnd(getActivity(), NEUSERVICE_CLASS_NAME);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		NeuService.onPageStart(getActivity(), NEUSERVICE_CLASS_NAME);
		super.onResume();
		
		// Reloading here, after super.onResume, refreshes the list every time the screen comes
		// back.
		getHistoryList();
	}
	public void updateMenuRedstatus(boolean status)
	{
		if(status)
		{
			redImage.setVisibility(View.VISIBLE);
		}else
		{
			redImage.setVisibility(View.GONE);
		}
	}
	
}
