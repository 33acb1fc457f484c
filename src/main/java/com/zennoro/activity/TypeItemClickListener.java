/*
 * Item handler for the challenge type list. It stores the tapped position as challengeType, shows
 * the matching label in typeEdit, closes typeDialog and refreshes the submit button.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.AdapterView;

class TypeItemClickListener implements AdapterView.OnItemClickListener {

    final ChallengeSettingActivity activity;
    /**
     * Labels are indexed by list position, so the list must not have more rows than this array.
     */
    private final String[] types;

    TypeItemClickListener(ChallengeSettingActivity activity, String[] types) {
        this.activity = activity;
        this.types = types;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.challengeType = position;
		activity.typeEdit.setText(types[position].toString());
		activity.typeDialog.dismiss();
		activity.updateSubmitButton();
	}
}
