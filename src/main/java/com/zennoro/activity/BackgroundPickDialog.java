/*
 * Shows a themed dialog with three buttons and hands each button's click to a separate listener
 * object that receives the dialog itself. Views are looked up only in onCreate, so the button
 * fields stay null until the dialog is first shown.
 */
package com.zennoro.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.zennoro.R;

public class BackgroundPickDialog extends Dialog {

	private Context context;
	/**
	 * Left package-private so DialogDismissClickListener can reach the owning activity and call
	 * showProgress after dismissing.
	 */
	PersonalHomeActivity activity;
	private Button addressButton;
	private Button photoButton;
	private Button localButton;
	private ImageView imageView;

	public BackgroundPickDialog(Context context, int themeResId,
			ImageView imageView, PersonalHomeActivity activity) {
		super(context, themeResId);
		this.context = context;
		this.imageView = imageView;
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.update_personal_background_dialog);
		addressButton = (Button) findViewById(R.id.dizhi);
		photoButton = (Button) findViewById(R.id.zhaopian);
		localButton = (Button) findViewById(R.id.bendi);

		photoButton.setOnClickListener(new PhotoClickListener(this));
		localButton.setOnClickListener(new LocalClickListener(this));
		addressButton.setOnClickListener(new DialogDismissClickListener(this));

	}
}
