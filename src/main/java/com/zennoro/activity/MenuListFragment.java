/*
 * Shows the side menu: a header with the user's name and avatar, and five menu entries whose
 * clicks ask the hosting MainFrameActivity to swap in the matching content fragment. The header
 * values are read from the "token" shared preferences, and the avatar can later be replaced by an
 * image path returned through an activity result. onCreateView must bind nickTx, userImage and
 * nickname_ll before showLeftMenu runs, because showLeftMenu writes to them. A receiver for the
 * "ZennoroPushReceiver" action is registered on the host activity while the view is created, and
 * page start and end are reported to NeuService on resume and pause.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.widget.CircularImage;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MenuListFragment extends ListFragment
{
	private ListView listView;
	private TextView nickTx;
	private RelativeLayout nickname_ll;
	CircularImage userImage;
	MenuListAdapter adapter;
	List<MenuItem2> listContent;
	static String TAG = "MenuListFragment";
	private String nickName = "";
	private String imageUrl = "";
	String mailValue = "";
	private String userId = "";
	private final String NEUSERVICE_CLASS_NAME = "MenuListFragment";

	/**
	 * Opens the file at the given path and decodes it. Returns null when the file cannot be
	 * opened. The stream is closed in the finally block, so a close failure is only printed and
	 * the decoded bitmap is still returned.
	 */
	public static Bitmap getLocalBitmap(String url)
	{
		try
		{
			FileInputStream fis = new FileInputStream(url);
			try
			{
				return BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片
			}
			finally
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private void showLeftMenu()
	{
		// The "token" preferences hold the login fields read here.
		SharedPreferences sp = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
		String nickname = sp.getString("nickname", "");
		mailValue = sp.getString("username", "");
		imageUrl = sp.getString("imageurl", "");
		userId = sp.getString("userid", "");
		adapter = new MenuListAdapter(this, getActivity());

		String nickText = "";
		if (nickname != null && !nickname.equals(""))
		{
			nickText = nickname;
		}
		else
		{
			nickText = mailValue;
		}
		nickTx.setText(nickText);
		// The avatar is loaded asynchronously, and only when an image URL is stored; the stored
		// user id is parsed to an Integer for the task.
		if (imageUrl != null && !imageUrl.isEmpty())
		{
			new AvatarLoadTask(Integer.valueOf(userId), new AvatarLoadListener(this)).execute(imageUrl);
		}

		// The order of the entries added here must match the positions 0 to 4 in onListItemClick.
		listContent = new ArrayList<MenuItem2>();
		listContent.add(new MenuItem2(this, APP_CONST.MENU_REPORT,
						R.drawable.menu_travel, R.drawable.menu_travel_hilight,
						true));
		// When invites are pending, the six-argument MenuItem2 form is used for the friends entry;
		// the messages entry below does the same when CHAT_MSG_NUM is above zero.
		if (APP_CONST.FRIENDS_INVITE_NUM > 0)
			listContent.add(new MenuItem2(this, APP_CONST.MENU_LABORATORY,
							R.drawable.menu_friend,
							R.drawable.menu_friend_hilight, true, true));
		else
			listContent.add(new MenuItem2(this, APP_CONST.MENU_LABORATORY,
							R.drawable.menu_friend,
							R.drawable.menu_friend_hilight, true));
		listContent.add(new MenuItem2(this, APP_CONST.MENU_ACHIEVE,
						R.drawable.menu_achieve,
						R.drawable.menu_achieve_hilight, true));
		if (APP_CONST.CHAT_MSG_NUM > 0)
			listContent.add(new MenuItem2(this, APP_CONST.MENU_MESSAGE,
							R.drawable.menu_message,
							R.drawable.menu_message_hilight, true, true));
		else
			listContent.add(new MenuItem2(this, APP_CONST.MENU_MESSAGE,
							R.drawable.menu_message,
							R.drawable.menu_message_hilight, true));
		listContent.add(new MenuItem2(this, APP_CONST.MENU_6,
						R.drawable.menu_setting,
						R.drawable.menu_setting_hilight, true));
		adapter.addAll(listContent);

		setListAdapter(adapter);
		// Selection defaults to the first entry, and a "fragmentMenuNum" argument, if supplied,
		// overrides it.
		adapter.setSelectedPosition(0);
		nickname_ll.setOnClickListener(new UserInfoClickListener(this));
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			int fragmentMenuNum = bundle.getInt("fragmentMenuNum", 0);
			getAdapter().setSelectedPosition(fragmentMenuNum);
		}
	}

	private void switchFragment(Fragment fragment, int menuNum)
	{
		// This does nothing when the fragment is detached or the host is not a MainFrameActivity.
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainFrameActivity)
		{
			MainFrameActivity mainFrameActivity = (MainFrameActivity) getActivity();
			mainFrameActivity.switchContent(fragment, menuNum);
		}
	}

	public MenuListAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 1500 is handled; the "headImage" path from its extras is decoded and
		// shown on the avatar.
		if (resultCode == 1500)
		{
			Log.i(TAG, "get change user image infomation...");
			Bundle bundle = data.getExtras();
			String headImagePath = bundle.getString("headImage");
			String bgImagePath = bundle.getString("bgImage");
			Bitmap headImage = getLocalBitmap(headImagePath);
			userImage.setImageBitmap(headImage);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	private BroadcastReceiver myReceiver = new MenuPushReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View mainView = inflater.inflate(R.layout.activity_menu_list_fragment, null);
		nickTx = (TextView) mainView.findViewById(R.id.nickname_title);
		userImage = (CircularImage) mainView.findViewById(R.id.nick_icon);
		nickname_ll = (RelativeLayout) mainView.findViewById(R.id.nickname_ll);
		IntentFilter filterChat = new IntentFilter();
		filterChat.addAction("ZennoroPushReceiver");

		getActivity().registerReceiver(myReceiver, filterChat);
		showLeftMenu();
		return mainView;

	}

	@Override
	public void onDestroy()
	{
		getActivity().unregisterReceiver(myReceiver);
		super.onDestroy();

	}

	@Override
	public void onListItemClick(ListView listView, View itemView, int position, long id)
	{
		Fragment newContent = null;
		// The selection is updated before the switch, so the highlight moves even for a position
		// with no fragment.
		adapter.setSelectedPosition(position);
		switch (position)
		{
			case 0:
				newContent = new MyTripFragment();
				break;
			case 1:
				newContent = new FriendsFragment();
				break;
			case 2:
				newContent = new AchievementFragment();
				break;
			case 3:
				newContent = new MessageFragment();
				break;
			case 4:
				newContent = new MySettingtFragment();
				break;
			default:
				break;
		}
		if (newContent != null)
			switchFragment(newContent, position);
		// Invalidating the data set makes the list redraw its rows, so the new selection's
		// highlight is drawn.
		adapter.notifyDataSetInvalidated();
	}

	@Override
	public void onPause()
	{
		// NeuService.onPageEnd here pairs with onPageStart in onResume, under the same page name.
		NeuService.onPageEnd(getActivity(), NEUSERVICE_CLASS_NAME);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		NeuService.onPageStart(getActivity(), NEUSERVICE_CLASS_NAME);
		super.onResume();
	}

	public void setAdapter(MenuListAdapter adapter)
	{
		this.adapter = adapter;
	}

}
