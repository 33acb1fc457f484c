/*
 * Fragment for the achievements tab. It places a MedalsListView inside its layout and shows a red
 * dot on the menu icon. The dot starts from the shared invite and chat counters in APP_CONST, and
 * later updates come through a receiver registered for "ZennoroPushReceiver" broadcasts. Page
 * start and end are reported to NeuService under a fixed name.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;

/**
 * Achievements page. Its menu red dot reflects pending friend invites or chat messages and is
 * refreshed by "ZennoroPushReceiver" broadcasts.
 */
public class AchievementFragment extends Fragment {
	@SuppressWarnings("unused")
	private static final String TAG = "AchievementFragment";
	private final String NEUSERVICE_CLASS_NAME = "AchievementFragment";

	private View mMainView;

	private MedalsListView medalsView;
	/**
	 * The receiver holds this fragment so incoming broadcasts can call updateMenuRedstatus.
	 */
	private BroadcastReceiver myReceiver = new AchievementPushReceiver(this);
	private ImageView redImage;
	private ImageView menu;
	private Context parentContext;
	private LinearLayout ll_medals;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mMainView = inflater.inflate(R.layout.fragment_achievement, container,
				false);

		parentContext = getActivity();
		menu = (ImageView) mMainView.findViewById(R.id.achieve_menu_img);
		menu.setOnClickListener(new MenuToggleListener(this));
		redImage = (ImageView) mMainView.findViewById(R.id.redhot_image);
		// Either pending friend invites or unread chat messages turn the dot on.
		if ((APP_CONST.FRIENDS_INVITE_NUM > 0 || APP_CONST.CHAT_MSG_NUM > 0)) {
			updateMenuRedstatus(true);
		} else {
			updateMenuRedstatus(false);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("ZennoroPushReceiver");
		// Registration uses the activity context on each onCreateView. It is undone only once, in
		// onDestroy, through getActivity().
		parentContext.registerReceiver(myReceiver, filter);

		ll_medals = (LinearLayout) mMainView.findViewById(R.id.ll_medals);
		medalsView = new MedalsListView(parentContext);
		ll_medals.addView(medalsView);

		return mMainView;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		NeuService.onPageEnd(getActivity(), NEUSERVICE_CLASS_NAME);
		super.onPause();
	}

	@Override
	public void onResume() {
		NeuService.onPageStart(getActivity(), NEUSERVICE_CLASS_NAME);
		super.onResume();
	}

	/**
	 * GONE removes the dot from the layout entirely, rather than just hiding it.
	 */
	public void updateMenuRedstatus(boolean showRed) {
		if (showRed) {
			redImage.setVisibility(View.VISIBLE);
		} else {
			redImage.setVisibility(View.GONE);
		}
	}

}
