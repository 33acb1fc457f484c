/*
 * Fills the award tab with the achievements earned on the activity's trip. When the trip's achnum
 * is positive, the reward flags are turned into four achievement-id slots. Each slot id is looked
 * up in AchievementList and shown as one row of a SimpleAdapter list. Otherwise the noaward layout
 * is made visible.
 */
package com.zennoro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zennoro.R;
import com.zennoro.bean.TripListReward;
import com.zennoro.bean.TripListTrips;

import java.util.List;

public class TripAnalysisAwardFragment extends Fragment {
	private TripListTrips mTrip;
	private LinearLayout mMainLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d("TEST", "TripAnalysisAwardFragment");

		mMainLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_tripanalysis_award, container, false);
		ListView listView1 = (ListView) mMainLayout
				.findViewById(R.id.listView1);

		LinearLayout noaward = (LinearLayout) mMainLayout
				.findViewById(R.id.noaward);

		// Reads the trip straight from the hosting activity, so this fragment only works inside
		// TripAnalysisActivity.
		mTrip = ((TripAnalysisActivity) this.getActivity()).getTrip();

		int awardnum = mTrip.achnum;
		Log.v("award===", "awardnum:" + awardnum);
		if (awardnum > 0) {
			TripListReward reward = mTrip.getReward();
			int distanceType = reward.distance;
			int prejudgment = reward.prejudgment;
			int safety = reward.safety;
			int smooth = reward.smooth;

			Log.v("award===", "distanceType:" + distanceType);
			Log.v("award===", "prejudgment:" + prejudgment);
			Log.v("award===", "safety:" + safety);
			Log.v("award===", "smooth:" + smooth);
			// Slot order is distance, prejudgment, safety, smooth; unset slots stay 0 and give a
			// row only if an achievement has id 0.
			int[] icon = new int[4];
			if (distanceType != 0) {
				icon[0] = distanceType;
			}
			// A flag of exactly 1 selects the fixed id, while a non-zero distance value is used as
			// the id itself.
			if (prejudgment == 1) {
				icon[1] = 14;
			}
			if (safety == 1) {
				icon[2] = 15;
			}
			if (smooth == 1) {
				icon[3] = 16;
			}

			SimpleAdapter adapter = new SimpleAdapter(getActivity(), getData(icon),
					R.layout.fragment_tripanalysis_award_list, new String[] {
							"title", "info", "img" }, new int[] { R.id.title,
							R.id.info, R.id.img });
			listView1.setAdapter(adapter);
		} else {
			// The list stays without an adapter in this case.
			noaward.setVisibility(View.VISIBLE);
		}

		return mMainLayout;
	}

	/**
	 * Rows follow slot order, with the first matching achievement per id; for example {0, 14, 0,
	 * 16} yields rows for 14 then 16 when no achievement has id 0.
	 */
	private java.util.List<java.util.Map<String, Object>> getData(int[] ids) {
		java.util.List<java.util.Map<String, Object>> data = new java.util.ArrayList<java.util.Map<String, Object>>();
		List<Achievement2> achievements = AchievementList.getAchievements();
		for (int p = 0; p < ids.length; p++) {
			for (int i = 0; i < achievements.size(); i++) {
				if (achievements.get(i).id == ids[p]) {
					java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
					// The map keys feed the title, info and img views in that order, so the
					// achievement's description appears in the title view.
					map.put("title", achievements.get(i).description);
					map.put("info", achievements.get(i).title);
					map.put("img", achievements.get(i).iconRes);
					data.add(map);
					break;
				}
			}
		}

		return data;

	}
}
