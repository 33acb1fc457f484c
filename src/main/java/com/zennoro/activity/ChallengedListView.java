/*
 * LinearLayout that builds one clickable TextView row per finished challenge. showList rebuilds
 * every row from the list field: the constructor shows the list it is given, and onRefresh
 * requests the record list and, when the response reports success, swaps in its data and rebuilds.
 * A row click starts ChallengedDetail with the challenge id as a string extra.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennoro.bean.ChallengedList;
import com.zennoro.net.ApiRequest;
import com.zennoro.c.AsyncApiRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The finished challenges, one row each: name, end day and the user's rank. A row opens
 * ChallengedDetail.
 */
class ChallengedListView extends LinearLayout {
	private List<ChallengedList> list;

	ChallengedListView(Context context, List<ChallengedList> list) {
		super(context);
		setOrientation(VERTICAL);
		this.list = list;
		showList();
	}

	private void showList() {
		// Old rows are removed first so repeated calls never stack rows; a null list leaves the
		// view empty.
		removeAllViews();
		if (list == null)
			return;
		for (final ChallengedList item : list) {
			TextView row = new TextView(getContext());
			row.setPadding(20, 20, 20, 20);
			// A row reads as name, end time and rank separated by two spaces, e.g. rank 3 ends in
			// 第3名.
			row.setText(item.getName() + "  " + item.getEndtime() + "  第" + item.getRank() + "名");
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), ChallengedDetail.class);
					// The id is passed as a String, so the detail screen has to read it with
					// getStringExtra.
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
		ApiRequest request = new ApiRequest(null, "/sensteerappserver/challenge/record_list");
		request.addParam("token", SessionManager.getInstance().getToken());
		request.addParam("pageSize", "20");
		// timeLine is the current local time formatted yyyy-MM-dd HH:mm:ss, sent together with a
		// page size of 20.
		request.addParam("timeLine", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		request.addParam("direction", "front");
		new AsyncApiRequest<ChallengedList>().get(request, ChallengedList.class,
				new Response.Listener<ChallengedList>() {
					@Override
					public void onResponse(ChallengedList response) {
						// Boolean.TRUE.equals treats a null success flag as failure without
						// unboxing it.
						if (Boolean.TRUE.equals(response.getSuccess())) {
							// A null data list empties the view through showList's null check.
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
