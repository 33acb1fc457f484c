/*
 * Passes clicks on the submit control to the suggestion activity's submitSuggestion method, so the
 * request logic stays on the activity.
 */
package com.zennoro.activity;

import android.view.View;

/**
 * 提交反馈。
 */
class SubmitSuggestionListener implements View.OnClickListener {
    final UpdateSuggestionActivity activity;

    SubmitSuggestionListener(UpdateSuggestionActivity updateSuggestionActivity) {
        this.activity = updateSuggestionActivity;
    }

    @Override
	public void onClick(View v) {
		activity.submitSuggestion();
	}

}
