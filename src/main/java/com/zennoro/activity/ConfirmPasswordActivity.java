/*
 * Shows a confirmation screen that slides its root layout in with the translate animation. It
 * offers two exits: the confirm button is handled by ToLoginClickListener and the close icon by
 * ToConfirmPasswordClickListener.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoro.R;

public class ConfirmPasswordActivity extends Activity {

	private Button confirmButton;
	private ImageView closeButton;
	private RelativeLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//把该activity压入栈中
        ZennoroApplication.getInstance().addActivity(this); 
		setContentView(R.layout.activity_confirm_password);

		// 动画的实现
		rootLayout = (RelativeLayout) this.findViewById(R.id.confirm_passwd_rl);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate);
		// Keeps the layout at the animation's end position instead of snapping back when it
		// finishes.
		animation.setFillAfter(true);
		rootLayout.startAnimation(animation);

		confirmButton = (Button) this.findViewById(R.id.cp_login_bt);
		closeButton = (ImageView) this.findViewById(R.id.close_bt);
		confirmButton.setOnClickListener(new ToLoginClickListener(this));
		closeButton.setOnClickListener(new ToConfirmPasswordClickListener(this));

	}
	
	protected void onPause() {

		// Calls the SDK pause hook before the platform's own pause handling.
		com.neusoft.sdk.NeuService.onPause(this);
		super.onPause();
	}

	protected void onResume() {
		
		com.neusoft.sdk.NeuService.onResume(this);
		super.onResume();

	}

}
