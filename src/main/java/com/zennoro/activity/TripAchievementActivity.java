/*
 * Shows the medals a driving trip earned as swipeable pages, with one page-mark image per page.
 * onCreate creates the medalViews list and hands that same list to MedalPagerAdapter. It then
 * reads the TripAppraise from the launching intent and passes it to showAchievements.
 * showAchievements calls addMedalView once for each medal earned, then tells the adapter to
 * refresh and builds the page marks. updatePageMarks enables only the mark of the current page,
 * and getShareBitmap picks one share picture for the earned combination.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.bean.TripAppraise;

import java.util.ArrayList;
import java.util.List;

public class TripAchievementActivity extends Activity {

	private static String TAG = "TripAchievementActivity";

	/**
	 * Set in onCreate from the intent extra keyed "TripAppraise" before showAchievements runs.
	 */
	TripAppraise tripAppraise;
	private ViewPager viewPager;
	/**
	 * The same list instance is held by the adapter, so pages appended here reach the ViewPager
	 * only after notifyDataSetChanged.
	 */
	private List<View> medalViews;

	private LinearLayout pageMarkLayout;
	private MedalPagerAdapter adapter;

	private Button backButton;
	private Button shareButton;

	/**
	 * @Title: addMedalView
	 * @Description: 添加获奖view
	 * @param type
	 * @return void
	 * @throws
	 */
	private void addMedalView(int type) {

		// Types 1 to 4 mean all three scores full, safety, smooth and prejudgment; any other type
		// adds nothing. Type n reads entry n-1 of both string arrays, so each array needs at least
		// four entries.
		if (medalViews != null) {

			// With a null parent, the layout params declared on the inflated root are not applied.
			View view = LayoutInflater.from(this).inflate(
					R.layout.view_medalitem, null);
			LinearLayout llMain = (LinearLayout) view
					.findViewById(R.id.ll_medalitem);
			ImageView medalImage = (ImageView) view
					.findViewById(R.id.medal_imgview);
			TextView medalDesTextView = (TextView) view
					.findViewById(R.id.medal_destx);
			TextView tripAchieveContentTextView = (TextView) view
					.findViewById(R.id.medal_triptx);

			// Parallel arrays: entry i of tripachieves is the medal title and entry i of
			// tripachieve_deses is its description text.
			String[] medalDess = getResources().getStringArray(
					R.array.tripachieves);

			String[] tripAchieveContents = getResources().getStringArray(
					R.array.tripachieve_deses);

			// Each branch sets the background colour, icon, title, title colour and description,
			// then appends the page, so the page order follows the call order.
			if (1 == type) {

				llMain.setBackgroundColor(getResources().getColor(
						R.color.fivestar_bg));

				medalImage
						.setImageResource(R.drawable.achieve_five_star);

				medalDesTextView.setText(medalDess[0]);

				medalDesTextView.setTextColor(getResources().getColor(
						R.color.fivestar_textcolor));

				tripAchieveContentTextView.setText(tripAchieveContents[0]);

				medalViews.add(view);

			} else if (2 == type) {

				llMain.setBackgroundColor(getResources().getColor(
						R.color.safe_bg));

				medalImage
						.setImageResource(R.drawable.achieve_safe);

				medalDesTextView.setText(medalDess[1]);

				medalDesTextView.setTextColor(getResources().getColor(
						R.color.safe_textcolor));

				tripAchieveContentTextView.setText(tripAchieveContents[1]);

				medalViews.add(view);

			} else if (3 == type) {

				llMain.setBackgroundColor(getResources().getColor(
						R.color.smooth_bg));

				medalImage
						.setImageResource(R.drawable.achieve_smooth);

				medalDesTextView.setText(medalDess[2]);

				medalDesTextView.setTextColor(getResources().getColor(
						R.color.smooth_textcolor));

				tripAchieveContentTextView.setText(tripAchieveContents[2]);

				medalViews.add(view);

			} else if (4 == type) {

				llMain.setBackgroundColor(getResources().getColor(
						R.color.prejudge_bg));

				medalImage.setImageResource(R.drawable.achieve_presentence);

				medalDesTextView.setText(medalDess[3]);

				medalDesTextView.setTextColor(getResources().getColor(
						R.color.prejudge_textcolor));

				tripAchieveContentTextView.setText(tripAchieveContents[3]);

				medalViews.add(view);

			}


		}

	}

	/**
	 * @Title: showAchievements
	 * @Description: 显示获得的奖章
	 * @param appraise
	 * @return void
	 * @throws
	 */
	private void showAchievements(TripAppraise appraise) {

		// Scores are doubles compared exactly with 5, so 4.9 or 5.5 earns nothing here. The order
		// of checks fixes the page order. With safety 5, smooth 5 and prejudgment 4, two pages are
		// added, safety then smooth; with all three at 5, four pages are added, the combined medal
		// first.
		if (appraise.getPrejudgmentScore() == 5
				&& appraise.getSafetyScore() == 5
				&& appraise.getSmoothScore() == 5) {
			addMedalView(1);
		}

		if (appraise.getSafetyScore() == 5) {
			addMedalView(2);
		}

		if (appraise.getSmoothScore() == 5) {
			addMedalView(3);
		}

		if (appraise.getPrejudgmentScore() == 5) {
			addMedalView(4);
		}

		// Called once after all pages are appended, so the pager picks up the whole list at once.
		adapter.notifyDataSetChanged();

		// Page marks are built only for two or more pages; with zero or one page the mark row
		// stays empty.
		if (medalViews != null && 1 < medalViews.size()) {

			for (int i = 0; i < medalViews.size(); i++) {
				ImageView pageMarkImageView = new ImageView(
						TripAchievementActivity.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// Margins are raw pixels, not dp.
				params.setMargins(10, 10, 10, 10);
				pageMarkImageView.setLayoutParams(params);
				pageMarkImageView.setBackgroundResource(R.drawable.pagemark);
				pageMarkLayout.addView(pageMarkImageView);
			}
			// 默认选中第一页
			viewPager.setCurrentItem(0);
			// Selects the first mark so it matches page 0 shown above.
			updatePageMarks(0);
		}
	}

	/**
	 * 根据得奖获得分享时显示的图片
	 * 
	 * @param appraise
	 * @return
	 */
	protected Bitmap getShareBitmap(TripAppraise appraise) {
		// The first matching branch wins, checking the triple first, then pairs, then single
		// scores, and the result is null if no score is 5. Scores are truncated by the int cast,
		// so 5.7 counts as 5 here but not in showAchievements. Example: safety 5, prejudgment 5
		// and smooth 3 give achieve_share3.
		Bitmap result = null;
		if ((int) appraise.getPrejudgmentScore() == 5
				&& (int) appraise.getSafetyScore() == 5
				&& (int) appraise.getSmoothScore() == 5) {
			// The cast needs each achieve_share drawable to be a BitmapDrawable, otherwise a
			// ClassCastException is thrown.
			result = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.achieve_share1)).getBitmap();

		} else if ((int) appraise.getSafetyScore() == 5
				&& (int) appraise.getSmoothScore() == 5) {
			result = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.achieve_share2)).getBitmap();
		} else if ((int) appraise.getSafetyScore() == 5
				&& (int) appraise.getPrejudgmentScore() == 5) {
			result = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.achieve_share3)).getBitmap();
		} else if ((int) appraise.getSmoothScore() == 5
				&& (int) appraise.getPrejudgmentScore() == 5) {
			result = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.achieve_share4)).getBitmap();
		} else if ((int) appraise.getSafetyScore() == 5) {
			result = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.achieve_share5)).getBitmap();
		} else if ((int) appraise.getSmoothScore() == 5) {
			result = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.achieve_share6)).getBitmap();
		} else if ((int) appraise.getPrejudgmentScore() == 5) {
			result = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.achieve_share7)).getBitmap();
		}
		return result;
	}

	/**
	 * @Title: updatePageMarks
	 * @Description: 只启用当前页对应的页码标记
	 * @param currentIndex
	 * @return void
	 * @throws
	 */
	public void updatePageMarks(int currentIndex) {
		// An index outside the child range leaves every mark disabled.
		for (int i = 0; i < pageMarkLayout.getChildCount(); i++) {
			if (i == currentIndex) {
				pageMarkLayout.getChildAt(i).setEnabled(true);
			} else {
				pageMarkLayout.getChildAt(i).setEnabled(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_tripachievement);

		viewPager = (ViewPager) findViewById(R.id.medal_views);
		pageMarkLayout = (LinearLayout) findViewById(R.id.ll_pagemarks);
		backButton = (Button) findViewById(R.id.back_bt);
		shareButton = (Button) findViewById(R.id.medal_share_bt);

		// Must exist before the adapter is built and before showAchievements, which appends to it.
		medalViews = new ArrayList<View>();

		adapter = new MedalPagerAdapter(TripAchievementActivity.this,
				medalViews);

		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new MedalPageChangeListener(
				TripAchievementActivity.this));

		// The extra is required: showAchievements reads its scores with no null check.
		tripAppraise = (TripAppraise) getIntent().getSerializableExtra(
				"TripAppraise");

		// Runs after setAdapter so the refresh in showAchievements reaches the pager.
		showAchievements(tripAppraise);

		backButton.setOnClickListener(new TripAchieveBackListener(this));
		shareButton.setOnClickListener(new TripAchieveShareListener(this));
	}

	@Override
	protected void onPause() {
		// Paired with the NeuService.onResume call below.
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();
	}

}
