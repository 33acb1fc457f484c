/*
 * When clicked, closes the suggestion screen through the application's finishActivity by class,
 * instead of calling finish on the held activity.
 */
package com.zennoro.activity;

import android.view.View;

/**
 * 退出建议页面的监听器。
 */
class ExitSuggestionListener implements View.OnClickListener {
    final UpdateSuggestionActivity activity;

    ExitSuggestionListener(UpdateSuggestionActivity updateSuggestionActivity) {
        this.activity = updateSuggestionActivity;
    }

    @Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(
				UpdateSuggestionActivity.class);
	}

}
