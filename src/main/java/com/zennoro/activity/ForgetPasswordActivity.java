/*
 * Collects an account for password recovery. onCreate slides the panel in, attaches focus and text
 * watchers to the account field, and wires listeners for cancel, close, clear and send, with
 * FindPasswordClickListener on the send button. showErrorForCode turns a failed reply into a
 * message dialog.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;

public class ForgetPasswordActivity extends Activity {

	Button cancelButton;
	Button sendButton;
	EditText accountEdit;
	ImageButton clearButton;
	String account;
	RelativeLayout rootLayout;
	ImageView closeButton;
	LoadingDialog progressDialog;
	
	private void bindAccountInput() {
		accountEdit.setOnFocusChangeListener(new InputFocusListener(this));
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
	}
	
	final void showErrorForCode(String httpCode, String errorCode) {
		// Tracks whether a specific message was shown. When it stays false, the generic network
		// failure dialog appears, which covers a null or non-200 status, a null code, 500 and any
		// unlisted code. Code 3 shows the password-failure text and 104 shows the other-phone
		// login message.
		boolean codeBinded = false;
		if (httpCode != null && httpCode.equals("200") && errorCode != null) {
			if (errorCode.equals("500")) {
				MessageDialog msgDlg = new MessageDialog(this, APP_CONST.NETWORK_FAILURE,false);
				codeBinded = true;
				msgDlg.show();
			} else if (errorCode.equals("3")) {
				MessageDialog msgDlg = new MessageDialog(this, APP_CONST.PASSWORD_FAILURE_NAME,false);
				codeBinded = true;
				msgDlg.show();
			} else if (errorCode.equals("104")) {
				MessageDialog msgDlg = new MessageDialog(this, "该用户已经在其它手机登录",false);
				codeBinded = true;
				msgDlg.show();
			}
		}
    		
		if(!codeBinded) {
			MessageDialog msgDlg = new MessageDialog(this, APP_CONST.NETWORK_FAILURE,false);
			msgDlg.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//把该activity压入栈中
        ZennoroApplication.getInstance().addActivity(this); 
		setContentView(R.layout.activity_forget_password);

		// 动画的实现
		rootLayout = (RelativeLayout) this.findViewById(R.id.reset_passwd_rl);
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.translate);
		animation.setFillAfter(true);
		rootLayout.startAnimation(animation);
		
		accountEdit = (EditText) this.findViewById(R.id.fp_account_tx);
		clearButton = (ImageButton) this.findViewById(R.id.fp_user_clear);
		cancelButton = (Button) this.findViewById(R.id.fp_cancel_bt);
		closeButton = (ImageView) this.findViewById(R.id.close_bt);
		sendButton = (Button) this.findViewById(R.id.fp_send_bt);
		
		//界面事件绑定
		bindAccountInput();
		//显示滚轮
		progressDialog = new LoadingDialog(this, R.style.MyProgressDialog);
		
		cancelButton.setOnClickListener(new ToForgetPasswordClickListener(this));
		closeButton.setOnClickListener(new HideKeyboardExitListener(this));

		// The send button is enabled and made clickable explicitly at start.
		sendButton.setEnabled(true);
		sendButton.setClickable(true);
		sendButton.setOnClickListener(new FindPasswordClickListener(this));
		clearButton.setOnClickListener(new ClearInputClickListener(this));
		
	}

	
	@Override
	public void onPause() {

		// Calls the SDK pause hook before the platform's own pause handling; onResume mirrors it.
		com.neusoft.sdk.NeuService.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		
		com.neusoft.sdk.NeuService.onResume(this);
		super.onResume();

	}

}
