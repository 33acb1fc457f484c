/*
 * Full-screen dialog that asks about auto mode: its button only dismisses it, and the dismiss
 * listener acts on the checkbox. The checkbox and context fields are package-visible so
 * AutoModeDismissListener can read them.
 */
package com.zennoro.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;

import com.zennoro.R;

public class AutoModeHintDialog extends Dialog {

	CheckBox autoModeCheckBox;
	private Button knowButton;
	Context context;

	public AutoModeHintDialog(Context context) {
		super(context, R.style.MyProgressDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.automode_hint_dialog);
		// Sizes the window to fill the screen in both directions.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		autoModeCheckBox = (CheckBox) findViewById(R.id.cb_automode);
		knowButton = (Button) findViewById(R.id.btn_know);
		knowButton.setOnClickListener(new HintKnowClickListener(this));
		// Registered in onCreate after the checkbox lookup, so the field is set before any dismiss
		// reads it.
		setOnDismissListener(new AutoModeDismissListener(this));
	}
}
