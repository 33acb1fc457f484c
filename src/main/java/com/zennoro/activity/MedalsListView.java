/*
 * Shows a user's medals as an expandable list with one group per medal type and one child per
 * medal. The constructor inflates the layout, reads the type names and counts, builds an adapter
 * over a shared list and immediately starts the achievement request. Both the success callback and
 * the error callback end in updateMedals. It rebuilds the groups from the result, or from defaults
 * when the result is null, refills the shared list in place and expands each group. A loading
 * dialog covers the request and is dismissed by the callbacks.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.Achievement;
import com.zennoro.bean.MedalItem;
import com.zennoro.bean.MedalsBean;
import com.zennoro.bean.MedalsBean.MedalType;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

import java.util.ArrayList;
import java.util.List;

public class MedalsListView extends LinearLayout {

	private ExpandableListView medalsList;
	/**
	 * Backing list handed to the adapter; updateMedals refills this same object so the adapter
	 * keeps seeing it.
	 */
	private List<MedalsBean> medals;

	private MedalListAdapter adapter;
	/**
	 * medalTypes, medalTypeImages and medalTypeCounts are parallel arrays indexed by type
	 * position; updateMedals gives up unless all three have the same length.
	 */
	String[] medalTypes;
	int[] medalTypeImages;
	int[] medalTypeCounts;
	/**
	 * Expected to be an Activity, because the callbacks and showRequestError cast it to check
	 * isFinishing.
	 */
	Context context;
	/**
	 * Created in loadAchievement and dismissed by whichever callback runs.
	 */
	LoadingDialog progressDialog;

	public MedalsListView(Context context) {
		super(context);
		this.context = context;
		initView(context);

	}


	/**
	 * Loops over the adapter's current group count, so it must run after the adapter has been
	 * notified of new data.
	 */
	private void expandAllGroups() {
		if (adapter != null) {
			for (int index = 0; index < adapter.getGroupCount(); index++) {
				medalsList.expandGroup(index);
			}
		}
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_medalslist, this,
				true);
		medalsList = (ExpandableListView) findViewById((R.id.list_medals));

		medalTypes = context.getResources().getStringArray(
				R.array.medal_types);
		medalTypeCounts = this.context.getResources().getIntArray(
				R.array.medaltype_counts);
		medalTypeImages = new int[] {
				R.drawable.achieve_tit1, R.drawable.achieve_tit2,
				R.drawable.achieve_tit3 };

		// A zero (transparent) cache color hint keeps the list from drawing a solid background
		// while it scrolls.
		medalsList.setCacheColorHint(0);

		// A null indicator hides the group expand/collapse arrow; the groups stay open anyway.
		medalsList.setGroupIndicator(null);

		medals = new ArrayList<MedalsBean>();

		adapter = new MedalListAdapter(context, medals);
		medalsList.setAdapter(adapter);
		medalsList.setOnGroupClickListener(new MedalsGroupClickListener(MedalsListView.this));

		// The request starts from the constructor, so the session must already hold a user id and
		// a token when the view is created.
		loadAchievement(SessionManager.getInstance().getUserId());

	}

	/**
	 * Builds a fresh list with one MedalsBean per medal type and leaves the displayed data
	 * untouched if the type arrays are missing or differ in length. A null achievement gives each
	 * medal the default unearned image.
	 */
	void updateMedals(Achievement achieve) {
		List<MedalsBean> newList = new ArrayList<MedalsBean>();
		if (medalTypes == null || medalTypeImages == null
				|| medalTypeCounts == null) {
			return;
		}
		if (medalTypes.length != medalTypeImages.length
				|| medalTypes.length != medalTypeCounts.length) {
			return;
		}
		for (int index = 0; index < medalTypes.length; index++) {
			MedalsBean item = new MedalsBean();
			// Index i maps to MedalType.values()[i], so the medal_types resource must follow the
			// enum order and must not be longer than the enum.
			item.setMedalType(MedalType.values()[index]);
			item.setTypeImgResID(medalTypeImages[index]);
			item.setMedalTypeDes(medalTypes[index]);
			item.setItems(new ArrayList<MedalItem>());
			if (item.getMedalType() == MedalType.DISTANCE) {
				String[] descriptions = context.getResources()
						.getStringArray(R.array.medal_type0_des);
				int[] itemImgs = new int[] { R.drawable.medal_1a,
						R.drawable.medal_1b, R.drawable.medal_1c,
						R.drawable.medal_1d, R.drawable.medal_1e,
						R.drawable.medal_1f, R.drawable.medal_1g,
						R.drawable.medal_1h, R.drawable.medal_1i,
						R.drawable.medal_1j, R.drawable.medal_1k,
						R.drawable.medal_1l };
				// Distance medals use thresholds: medal i is earned when the total distance is at
				// least limitDistances[i]. For example, with thresholds 10, 50 and 100 and a
				// distance of 60, the first two show their own images and alreadyGot ends at 2.
				// limitDistances and itemImgs need at least as many entries as descriptions.
				int[] limitDistances = context.getResources().getIntArray(
						R.array.medal_type0_distance);
				if (descriptions == null) {
					item.setTotalCount(0);
				} else {
					item.setTotalCount(descriptions.length);
				}
				int alreadyGot = 0;
				for (int itemindex = 0; itemindex < item.getTotalCount(); itemindex++) {
					MedalItem medalItem = new MedalItem();
					if (achieve == null) {
						medalItem.setItemResourceID(R.drawable.medal_default);
					} else {
						if (achieve.getTataldistance() >= limitDistances[itemindex]) {
							medalItem.setItemResourceID(itemImgs[itemindex]);
					
							alreadyGot++;
						} else {
							medalItem.setItemResourceID(R.drawable.medal_default);
						}
					}
					medalItem.setItemDes(descriptions[itemindex]);

					item.getItems().add(medalItem);
				}
				item.setMedalCount(alreadyGot);
				newList.add(item);
			} else if (item.getMedalType() == MedalType.SKILL) {
				// Skill medals have no thresholds. Each of four fixed slots shows its image and
				// stores its counter when that counter is positive, and each positive counter adds
				// one earned medal. The get(0) to get(3) calls need medal_type1_des to have at
				// least four entries.
				String[] descriptions = context.getResources()
						.getStringArray(R.array.medal_type1_des);
				int[] itemImgs = new int[] { R.drawable.medal_2a,
						R.drawable.medal_2b, R.drawable.medal_2c,
						R.drawable.medal_2d };
				if (descriptions == null) {
					item.setTotalCount(0);
				} else {
					item.setTotalCount(descriptions.length);
				}

				for (int itemindex = 0; itemindex < item.getTotalCount(); itemindex++) {
					MedalItem medalItem = new MedalItem();
					medalItem.setItemDes(descriptions[itemindex]);
					item.getItems().add(medalItem);
				}
				// The group is added before its children are filled, but it holds the same
				// objects, so the later updates still reach newList.
				newList.add(item);
				int alreadyGot = 0;
				// Example: fivestars 3, prejudgment 0, safety 1 and smooth 0 give images for slots
				// 0 and 2, counts of 3 and 1, and a medal count of 2.
				if (achieve == null || achieve.getFivestars() <= 0) {
					item.getItems().get(0)
							.setItemResourceID(R.drawable.medal_default);
					item.getItems().get(0).setItemCount(0);
				} else {
					alreadyGot++;
					item.getItems().get(0).setItemResourceID(itemImgs[0]);
					item.getItems().get(0).setItemCount(achieve.getFivestars());
				}
				if (achieve == null || achieve.getPrejudgment() <= 0) {
					item.getItems().get(1)
							.setItemResourceID(R.drawable.medal_default);
					item.getItems().get(1).setItemCount(0);
				} else {
					alreadyGot++;
					item.getItems().get(1).setItemResourceID(itemImgs[1]);
					item.getItems().get(1).setItemCount(
							achieve.getPrejudgment());
				}
				if (achieve == null || achieve.getSafety() <= 0) {
					item.getItems().get(2)
							.setItemResourceID(R.drawable.medal_default);
					item.getItems().get(2).setItemCount(0);
				} else {
					alreadyGot++;
					item.getItems().get(2).setItemResourceID(itemImgs[2]);
					item.getItems().get(2).setItemCount(achieve.getSafety());
				}
				if (achieve == null || achieve.getSmooth() <= 0) {
					item.getItems().get(3)
							.setItemResourceID(R.drawable.medal_default);
					item.getItems().get(3).setItemCount(0);
				} else {
					alreadyGot++;
					item.getItems().get(3).setItemResourceID(itemImgs[3]);
					item.getItems().get(3).setItemCount(achieve.getSmooth());
				}
				
				item.setMedalCount(alreadyGot);
			} else if (item.getMedalType() == MedalType.REWARD) {

				String[] descriptions = context.getResources()
						.getStringArray(R.array.medal_type2_des);
				int[] itemImgs = new int[] { R.drawable.medal_3a,
						R.drawable.medal_3b, R.drawable.medal_3c,
						R.drawable.medal_3d };

				// Reward medals apply the distance threshold rule to the share count. With ranks
				// 1, 5, 10 and 20 and seven shares, the first two are earned.
				int[] limitShareCount = context.getResources().getIntArray(
						R.array.medal_type2_rank);
				if (descriptions == null) {
					item.setTotalCount(0);
				} else {
					item.setTotalCount(descriptions.length);
				}
				int alreadyGot = 0;
				for (int itemindex = 0; itemindex < item.getTotalCount(); itemindex++) {
					MedalItem medalItem = new MedalItem();
					if (achieve == null) {
						medalItem.setItemResourceID(R.drawable.medal_default);
					} else {
						if (achieve.getSharecount() >= limitShareCount[itemindex]) {
							medalItem.setItemResourceID(itemImgs[itemindex]);
					
							alreadyGot++;
						} else {
							medalItem.setItemResourceID(R.drawable.medal_default);
						}
					}
					medalItem.setItemDes(descriptions[itemindex]);
					item.getItems().add(medalItem);
				}
				
				item.setMedalCount(alreadyGot);
				newList.add(item);
			}

		}
		// 徽章列表数据刷新
		if (medals == null) {
			medals = newList;
		} else {
			// Clearing and refilling keeps the list object the adapter was built with; assigning
			// newList to the field instead would leave the adapter showing the old data.
			medals.clear();
			medals.addAll(newList);
		}

		// Notify before expanding, so expandAllGroups sees the new group count.
		adapter.notifyDataSetChanged();
		expandAllGroups();
	}

	/**
	 * Shows the loading dialog, then sends the session token and the user id asynchronously.
	 * AchievementCallback gets the parsed Achievement, and AchievementErrorCallback gets the URL
	 * and an error code string.
	 */
	private void loadAchievement(String userid) {
		progressDialog = new LoadingDialog(context,
				R.style.MyProgressDialog);
		progressDialog.show();
		ApiRequest request = new ApiRequest(context, "/sensteerappserver/user/achievement");
		request.addParam("token", SessionManager.getInstance()
				.getToken());
		request.addParam("id", userid);
		new AsyncRequester<Achievement>().fetchObjectWithError(request, Achievement.class,
				new AchievementCallback(MedalsListView.this), new AchievementErrorCallback(MedalsListView.this));

	}

	/**
	 * Does nothing once the activity is finishing. Code "104" shows a dialog saying the user is
	 * already logged in on another phone; any other code, including null, shows the generic
	 * network-failure message.
	 */
	final void showRequestError(String url, String codeStr) {
		if (context == null
				|| ((Activity) context).isFinishing()) {
			return;
		}
		if (codeStr != null && codeStr.equals("104")) {
			new MessageDialog(context,
					"该用户已经在其它手机登录", false).show();
		} else {
			new MessageDialog(context, APP_CONST.NETWORK_FAILURE,
					false).show();
		}
	}
}
