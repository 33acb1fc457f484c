/*
 * Collects feedback text of up to 1000 characters and posts it to the feedback endpoint.
 * submitSuggestion rejects empty or over-long input with a message dialog. Otherwise it shows the
 * loading dialog, disables the submit button so repeat taps do nothing, and sends the text.
 * onResume enables the button again, so returning to the screen allows another submission.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

public class UpdateSuggestionActivity extends Activity {

	/** UI */
	private ImageView backImg;
	private EditText suggestionEt;

	Button submitButton;
	
	LoadingDialog loadingDialog;
	
	private final int suggestionType = 1;
	private final int noneType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_update_suggestion);

		loadingDialog = new LoadingDialog(this, R.style.MyProgressDialog);

		/** ui设置 */
		backImg = (ImageView) findViewById(R.id.back_image);
		backImg.setOnClickListener(new ExitSuggestionListener(this));

		suggestionEt = (EditText) findViewById(R.id.et_usersuggestion);
		// 限定EditText长度
		suggestionEt
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						1000) });
		
		/** 提交建议 */
		submitButton = (Button) findViewById(R.id.unique_button);
		submitButton.setOnClickListener(new SubmitSuggestionListener(this));

	}

	protected void submitSuggestion() {
		/** 获取输入的值 */
		String suggestionValue = suggestionEt.getText().toString();
		// Empty input shows a message and sends nothing; the button stays enabled.
		if (suggestionValue == null || suggestionValue.equals("")) {
			new MessageDialog(this, "您尚未输入任何反馈文字", false).show();

		} else if (suggestionValue.length() > 1000) {
			new MessageDialog(this, "您的建议过长", false).show();

		} else {
			// Skips the dialog while the activity is finishing, because showing a dialog on a
			// closing window can fail.
			if (!isFinishing()) {
				loadingDialog.show();
			}
			// Disabled before the request goes out, so a second tap cannot send the same text
			// twice.
			submitButton.setEnabled(false);
			submitButton.setClickable(false);
			ApiRequest apiRequest = new ApiRequest(
					UpdateSuggestionActivity.this,
					"/sensteerappserver/user/feedback");
			apiRequest.addParam("token", SessionManager.getInstance().getToken());
			// The type sent is noneType, which is "0".
			apiRequest.addParam("type",
					Integer.toString(noneType));
			apiRequest.addParam("text", suggestionValue);
			new AsyncRequester<Integer>().postObjectWithError(apiRequest,
					Integer.class, new SubmitSuggestionCallback(this),
					new SubmitSuggestionErrorCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super so the dialog does not outlive the window; setting it to null
		// makes a repeated call do nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NeuService.onResume(this);
		// Runs on every resume, including the first one after onCreate, where the button already
		// exists; leaving and returning after a submission enables it again.
		if(submitButton != null){
			submitButton.setEnabled(true);
			submitButton.setClickable(true);
		}
	}
}
