/*
 * Hosts the main screen: a left sliding menu holding MenuListFragment, and a content container
 * whose fragment can be replaced. onCreate clears the stored device token, initializes cloud push
 * with the session user id, counts creations in preferences, builds the layout and, on a fresh
 * start, requests the latest version. The content fragment comes from a class name in the intent,
 * from saved state under "content", or defaults to MyTripFragment; onNewIntent and switchContent
 * replace it later and keep currentFragment in step. Back closes the menu, returns to
 * MyTripFragment, or exits on a second press.
 */
package com.zennoro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.neusoft.saca.cloudpush.sdk.SacaCloudPush;
import com.neusoft.saca.cloudpush.sdk.util.CommonUtil;
import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.AppVersion;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

/**
 * 带菜单列表的主页面
 */
@SuppressLint("")
public class MainFrameActivity extends SlidingFragmentActivity {
	/**
	 * Created on the thread that builds the activity, so work posted to it runs on that thread's
	 * looper.
	 */
	public Handler mainHandler = new Handler();
	private SlidingMenu slidingMenu;

	/**
	 * Fragment shown in R.id.container; onSaveInstanceState saves it under "content", and
	 * onKeyDown checks it to decide what back does.
	 */
	private Fragment currentFragment;
	private String token = "";
	private SharedPreferences prefs;
	double offset = 0.0;
	// 被推前推后的特效设置
	private SlidingMenu.CanvasTransformer behindTransformer;
	String pendingName;
	String pendingValue;
	String pendingTag;
	boolean versionChecked = false;
	/**
	 * Static, so its value is shared by every instance and outlives a recreated activity within
	 * the same process.
	 */
	static boolean backPressed = false;// 退出程序

	/**
	 * Receives message 0 two seconds after a first back press in exitOnDoubleBack.
	 */
	Handler exitHandler = new MenuResetHandler(this);

	/**
	 * Returns 1 when ver2 is newer than ver1 and 0 otherwise; parts past the third are ignored and
	 * non-integer parts throw NumberFormatException. ver1 needs at least three dot-separated
	 * integers, and ver2 loses its first character before the same split. Example: ver1 "1.2.3"
	 * and ver2 "v1.3.0" give equal majors and minor 3 > 2, so 1; ver2 "v1.2.3" or "v1.1.9" gives
	 * 0.
	 */
	int compareVersion(String ver1, String ver2) {
		String[] ver1s = ver1.split("\\.");
		int v1A = Integer.valueOf(ver1s[0]);
		int v1B = Integer.valueOf(ver1s[1]);
		int v1C = Integer.valueOf(ver1s[2]);
		String[] ver2s = ver2.substring(1).split("\\.");
		int v2A = Integer.valueOf(ver2s[0]);
		int v2B = Integer.valueOf(ver2s[1]);
		int v2C = Integer.valueOf(ver2s[2]);
		if (v2A > v1A) {
			return 1;
		}
		if (v2A == v1A) {
			if (v2B > v1B) {
				return 1;
			}
			if (v2A == v1A && v2B == v1B && v2C > v1C) {
				return 1;
			}
		}
		return 0;
	}

	private void setupLayout(Bundle savedInstanceState) {

		// The menu frame is set as the behind view before MenuListFragment is placed into
		// R.id.menu_frame below.
		setBehindContentView(R.layout.menu_frame);
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// behindTransformer must already exist; onCreate builds it before calling this method.
		slidingMenu.setBehindCanvasTransformer(behindTransformer);
		slidingMenu.setFadeDegree(0.3f);

		slidingMenu.setBehindScrollScale(0.0f);

		Intent intent = getIntent();
		String fragmentName = intent.getStringExtra("fragmentName");
		Log.i("MainFrameActivity", "initView()：fragmentName " + fragmentName);
		int fragmentMenuNum = intent.getIntExtra("fragmentMenuNum", 0);

		Bundle args = new Bundle();
		// fragmentMenuNum, 0 when the extra is missing, is passed on to MenuListFragment as its
		// argument.
		args.putInt("fragmentMenuNum", fragmentMenuNum);

		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		MenuListFragment mFrag = new MenuListFragment();
		// 向MenuListFragment传递参数，
		mFrag.setArguments(args);
		t.replace(R.id.menu_frame, mFrag);
		t.commit();

		// The content view is set before any transaction into R.id.container is committed.
		setContentView(R.layout.activity_main_frame);

		if (fragmentName != null && !fragmentName.isEmpty()) {
			Class<?> cls;
			try {

				// The named class must be a support Fragment with an accessible no-argument
				// constructor; a class that is not a Fragment raises ClassCastException, which
				// none of these catch blocks handles.
				cls = Class.forName(fragmentName);
				currentFragment = (Fragment) cls.newInstance();
				this.switchContent(currentFragment, 0);
			} catch (InstantiationException e) {
				Log.i("MainFrameActivity", e.getMessage());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.i("MainFrameActivity", e.getMessage());
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				Log.i("MainFrameActivity", e.getMessage());
				e.printStackTrace();
			}
		} else {
			if (savedInstanceState == null) {
				Log.i("initView", "savedInstanceState=null");

				currentFragment = new MyTripFragment();

				this.getSupportFragmentManager().beginTransaction()
						.replace(R.id.container, currentFragment).commit();

			} else {
				Log.i("initView", "savedInstanceState!=null");
				// Restores the fragment saved under "content" by onSaveInstanceState; if none is
				// found, a new MyTripFragment is shown instead.
				currentFragment = this.getSupportFragmentManager()
						.getFragment(savedInstanceState, "content");
				if (currentFragment == null) {
					currentFragment = new MyTripFragment();

					this.getSupportFragmentManager().beginTransaction()
							.replace(R.id.container, currentFragment).commit();
				}
			}

		}
	}

	/**
	 * Returns the installed package's versionName, or null if the package lookup fails.
	 */
	final String getVersionName() {

		PackageManager manager = this.getPackageManager();
		String code = null;
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);

			code = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return code;
	}

	private void exitOnDoubleBack() {

		// The first press sets the flag, shows the hint toast and schedules message 0 to
		// exitHandler after 2000 ms; a press while the flag is still true sets EXIT_STATUS and
		// exits through the application object.
		if (backPressed == false) {
			backPressed = true;

			Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT);
			toast.show();

			exitHandler.sendEmptyMessageDelayed(0, 2000);

		} else {
			APP_CONST.EXIT_STATUS = true;
			ZennoroApplication.getInstance().exitApp();
		}

	}

	/**
	 * 主页面切换内容
	 * 
	 * @param fragment
	 */

	public void switchContent(Fragment fragment, int pos) {
		// Uses commit rather than commitAllowingStateLoss, so this must not run after the state
		// has been saved, or the commit throws.
		this.getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).commit();

		// Closes the sliding menu so the new content is visible.
		getSlidingMenu().showContent();

		currentFragment = fragment;
	}

	/**
	 * 版本更新检查
	 */
	public boolean checkLatestVersion() {
		ApiRequest request = new ApiRequest(this,
				"/sensteerappserver/version/latest");
		request.addParam("token", SessionManager.getInstance().getToken());
		new AsyncRequester<AppVersion>().fetchObject(request,
				AppVersion.class, new VersionCheckCallback(this)); 
		// The request is asynchronous, so this returns whatever versionChecked holds at call time,
		// not the outcome of this request.
		return versionChecked;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered with the application object first; after that, the device
		// token is only logged if present, then cleared, and push is initialized with the session
		// user id.
		ZennoroApplication.getInstance().addActivity(this);
		/*
		 * 获取DeviceToken
		 */
		if(CommonUtil.getDeviceToken(getApplicationContext())!=null)
		{
			Log.i("MainFrameActivity","getDeviceToken != null");
		}
		/*
		 * 设置DeviceToken为null
		 */
		CommonUtil.setDeviceToken(null);
		
		/**
		 * 初始化消息推送
		 */
		SacaCloudPush.init(this.getApplicationContext(), SessionManager.getInstance().getUserId());
		Log.i("MainFrameActivity","SacaCloudPush.init:" + SessionManager.getInstance().getUserId());
		prefs = getSharedPreferences("count", MODE_PRIVATE);
		// Incremented on every creation of this activity, including recreation from saved state.
		int count = prefs.getInt("count", 0);
		token = prefs.getString("token", "");

		// The token stored in the "count" preferences, or "" if none is stored, becomes the global
		// APP_CONST.TOKEN.
		APP_CONST.TOKEN = token;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("count", ++count);
		editor.commit();

		// Must be built before setupLayout, which hands it to the sliding menu.
		behindTransformer = new MenuCanvasTransformer(this);

		setupLayout(savedInstanceState);

		// 检查版本更新
		if (savedInstanceState == null) {
			// Only a fresh start checks for a new version, so recreation from saved state does not
			// repeat the request.
			checkLatestVersion();
		}
		// 首次登录显示自动模式提示dialog
		SharedPreferences p = getSharedPreferences(SessionManager.getInstance()
				.getNickname() + "autocount", MODE_PRIVATE);
		// The counter lives in a preferences file named after the session nickname plus
		// "autocount", so each nickname sees the hint once; after the first showing the counter
		// goes from 0 to 1.
		int count1 = p.getInt("autocount", 0);
		if (count1 == 0) {
			AutoModeHintDialog dialog = new AutoModeHintDialog(
					MainFrameActivity.this);
			dialog.show();
			SharedPreferences.Editor auto_editor = p.edit();
			auto_editor.putInt("autocount", ++count1);// 计数+1，下次登录不再显示
			auto_editor.commit();
		}
	}

	@Override
	protected void onDestroy() {
		// Resets the global invite count that FriendsFragment sets from its invite list.
		APP_CONST.FRIENDS_INVITE_NUM = 0;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		// For back the method returns false after handling it; every other key returns the
		// superclass result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isMenuShowing()) {
				Log.d("MainFrameActivity", "isMenuShowing..................");
				toggle();
			} else {
				// Only on MyTripFragment does back start the double-press exit; on any other
				// fragment it shows a new MyTripFragment and selects menu position 0.
				if (currentFragment instanceof MyTripFragment) {
					Log.d("MainFrameActivity", "当前为HomeFragment");

					// 再按一次退出
					exitOnDoubleBack();

				} else {
					Log.d("MainFrameActivity", "当前不为HomeFragment");
					switchContent(new MyTripFragment(), 0);
					// Casts whatever fragment sits in the menu frame, which setupLayout fills with
					// a MenuListFragment.
					MenuListFragment fragement = (MenuListFragment) getSupportFragmentManager()
							.findFragmentById(R.id.menu_frame);
					fragement.getAdapter().setSelectedPosition(0);
					fragement.getAdapter().notifyDataSetInvalidated();

				}
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;

	}

	@Override
	protected void onNewIntent(Intent newintent) {
		super.onNewIntent(newintent);
		String fragmentName = newintent.getStringExtra("fragmentName");
		int fragmentMenuNum = newintent.getIntExtra("fragmentMenuNum", 0);

		// An intent without a fragmentName leaves the content and the menu selection unchanged.
		if (fragmentName != null && !fragmentName.isEmpty()) {
			Class<?> cls;
			try {

				cls = Class.forName(fragmentName);
				currentFragment = (Fragment) cls.newInstance();

				FragmentTransaction t = this.getSupportFragmentManager()
						.beginTransaction();
				t.replace(R.id.container, currentFragment);
				// commitAllowingStateLoss lets the replacement go through even when the new intent
				// arrives after state was saved.
				t.commitAllowingStateLoss();

				MenuListFragment fragement = (MenuListFragment) getSupportFragmentManager()
						.findFragmentById(R.id.menu_frame);
				// Highlights the menu entry given by fragmentMenuNum, which is 0 when the extra is
				// missing.
				fragement.getAdapter().setSelectedPosition(fragmentMenuNum);
				fragement.getAdapter().notifyDataSetInvalidated();

				getSlidingMenu().showContent();

			} catch (InstantiationException e) {
				Log.i("MainFrameActivity", e.getMessage());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.i("MainFrameActivity", e.getMessage());
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				Log.i("MainFrameActivity", e.getMessage());
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		NeuService.onPause(MainFrameActivity.this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		NeuService.onResume(MainFrameActivity.this);
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		/**
		 * 保存当前的currentFragment
		 */
		Log.i("MainFrameActivity", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// putFragment needs currentFragment to be in the fragment manager; setupLayout reads it
		// back under the same key.
		this.getSupportFragmentManager().putFragment(outState, "content",
				currentFragment);
	}

	/** Which screen opened the menu last: the trip history or the challenges. */
	static int CHOICE_HISTORY = 1;
	static int CHOICE_CHALLENGE = 2;
	/**
	 * Holds the int setMainActivityChoice last received, with no range check; it is 0 until that
	 * is called.
	 */
	int mainActivityChoice;

	void setMainActivityChoice(int choice) {
		mainActivityChoice = choice;
	}

	/**
	 * slidingMenu is assigned in setupLayout, so this and setSlidingMode need onCreate to have
	 * run.
	 */
	void setSlidingMenuBackgroundResource(int resid) {
		slidingMenu.setBackgroundResource(resid);
	}

	/**
	 * Reapplies the left mode that setupLayout sets at startup.
	 */
	void setSlidingMode() {
		slidingMenu.setMode(SlidingMenu.LEFT);
	}

	/** This frame has no right bar, so there is no style to set. */
	void setRightBarStyle(int style, int visibility) {
	}

	/** This frame shows no total score, so a score change has nothing here to update. */
	void updateTotalIntegration() {
	}
}
