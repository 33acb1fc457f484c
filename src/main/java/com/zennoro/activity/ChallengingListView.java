/*
 * LinearLayout that builds one clickable TextView row per ongoing challenge. showList clears and
 * rebuilds every row from the list field; the constructor shows the list it is given, and
 * onRefresh fetches the challenge list and, when the response reports success, replaces the data
 * and rebuilds. A row click opens ChallengingDetail with the challenge id as a string extra.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennoro.R;
import com.zennoro.bean.ChallengingList;
import com.zennoro.net.ApiRequest;
import com.zennoro.c.AsyncApiRequest;

import java.util.List;

/**
 * The ongoing challenges, one row each: name and distance driven of the goal. A row opens
 * ChallengingDetail.
 */
class ChallengingListView extends LinearLayout {
	private List<ChallengingList> list;

	ChallengingListView(Context context, List<ChallengingList> list) {
		super(context);
		setOrientation(VERTICAL);
		this.list = list;
		showList();
	}

	private void showList() {
		// Clearing first keeps rebuilds from stacking rows; a null list leaves the view empty.
		removeAllViews();
		if (list == null)
			return;
		// The unit string is read once per rebuild and appended to every row.
		String unit = getContext().getString(R.string.challege_distance_unit);
		for (final ChallengingList item : list) {
			TextView row = new TextView(getContext());
			row.setPadding(20, 20, 20, 20);
			// Shows driven distance over goal distance, e.g. 12/50 followed by the unit.
			row.setText(item.getName() + "  " + item.getCurrnetDriveDistance() + "/"
					+ item.getDistance() + unit);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), ChallengingDetail.class);
					intent.putExtra("challengeId", String.valueOf(item.getId()));
					getContext().startActivity(intent);
				}
			});
			addView(row);
		}
	}

	/**
	 * Loads the list again; a failed load keeps the rows shown.
	 */
	void onRefresh() {
		ApiRequest request = new ApiRequest(null, "/sensteerappserver/challenge/list");
		request.addParam("token", SessionManager.getInstance().getToken());
		new AsyncApiRequest<ChallengingList>().get(request, ChallengingList.class,
				new Response.Listener<ChallengingList>() {
					@Override
					public void onResponse(ChallengingList response) {
						// A null success flag counts as failure, and a null data list empties the
						// view.
						if (Boolean.TRUE.equals(response.getSuccess())) {
							list = response.getData();
							showList();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}
}
