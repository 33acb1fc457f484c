/*
 * Builds one in-app message window on an AlertDialog themed with MyProgressDialog, in one of two
 * forms chosen by the constructor: a toast-like notice that closes itself after three seconds, or
 * a dialog with one or two buttons. The constructor fixes type and the setters store listeners.
 * show() then inflates the matching layout and wires those values in. Listeners are read only
 * inside show(), so set them first. The context must be an Activity, since both show paths cast it
 * to check isFinishing().
 */
package com.zennoro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoro.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 提示框
 * */
public class MessageDialog {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Inflated afresh on every show() call and placed as the window's whole content.
	 */
	private View contentView;

	private String message;
	/**
	 * Button captions; null keeps whatever text the layout defines.
	 */
	private String positiveText, negativeText, singleText = null;

	/**
	 * Click handlers for the two-button form (positive, negative) and the one-button form (ok). A
	 * button with a null handler gets none from this class, and a click only runs the handler, so
	 * the dialog stays open unless that handler calls dismiss().
	 */
	private View.OnClickListener positiveListener = null;
	private View.OnClickListener okListener = null;
	private View.OnClickListener negativeListener = null;
	private DialogInterface.OnDismissListener dismissListener = null;

	/** default is 0 for TYPE_NONE */
	int type = 0;

	/**
	 * Created once per instance in each constructor; show() and dismiss() both act on it.
	 */
	Dialog dialog;
	/**
	 * Form codes: NONE, INFO and WARNING take the self-closing notice path, CONFIRM the one-button
	 * dialog, and DIALOG the two-button dialog.
	 */
	private final int TYPE_NONE = 0;
	private final int TYPE_INFO = 1;
	private final int TYPE_WARNING = 2;
	private final int TYPE_CONFIRM = 3;
	private final int TYPE_DIALOG = 4;

	/**
	 * Success-style notice that keeps the layout's own icon (TYPE_INFO).
	 */
	public MessageDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyProgressDialog));
		dialog = builder.create();

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.message = message;
		type = TYPE_INFO;
	}

	/**
	 * One-button dialog (TYPE_CONFIRM); singleText captions the OK button.
	 */
	public MessageDialog(Context context, final String message, final String singleText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyProgressDialog));
		dialog = builder.create();

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.message = message;
		this.singleText = singleText;
		this.type = TYPE_CONFIRM;
	}

	/**
	 * Two-button dialog (TYPE_DIALOG) with the given positive and negative captions.
	 */
	public MessageDialog(Context context, final String message, final String positiveTExt, final String negativeText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyProgressDialog));
		dialog = builder.create();

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.message = message;
		this.positiveText = positiveTExt;
		this.negativeText = negativeText;
		this.type = TYPE_DIALOG;
	}

	/**
	 * Notice whose icon follows the outcome: false gives TYPE_WARNING and the error icon, true
	 * gives TYPE_INFO.
	 */
	public MessageDialog(Context context, String message, boolean isSuccess) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyProgressDialog));
		dialog = builder.create();

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.message = message;
		if (!isSuccess) {
			type = TYPE_WARNING;
		} else {
			type = TYPE_INFO;
		}
	}

	/**
	 * Shows the self-closing notice. WARNING swaps in the error drawable, NONE hides the icon, and
	 * INFO leaves the layout's icon as is.
	 */
	private void showToast(final int type) {
		contentView = inflater.inflate(R.layout.toast_app, null);
		ImageView icon = (ImageView) contentView.findViewById(R.id.img_icon);
		if (type == TYPE_WARNING) {
			icon.setImageResource(R.drawable.dialog_wrong);
		} else if (type == TYPE_NONE) {
			icon.setVisibility(View.GONE);
		}
		((TextView) contentView.findViewById(R.id.tx_sentence)).setText(message);

		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}

		// Nothing is shown over an activity that is closing, and in that case no dismiss timer is
		// started either.
		if (!((Activity) context).isFinishing()) {
			dialog.show();
			Window window = dialog.getWindow();
			// The content is replaced after show() because AlertDialog installs its own layout
			// when first shown, so content set earlier would be overwritten. MATCH_PARENT lets the
			// custom layout fill the window.
			window.setContentView(contentView);
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// A daemon timer runs TimerDismissTask once after 3000 ms. Cancelling the timer in
			// finally ends its background thread even if the task throws.
			final Timer timer = new Timer(true);
			final TimerTask dismissTask = new TimerDismissTask(this);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						dismissTask.run();
					} finally {
						timer.cancel();
					}
				}
			}, 3000);
		}
	}

	/**
	 * Shows the button dialog. CONFIRM reveals the one-button row and DIALOG the two-button row,
	 * hiding the other. It then fills in the message and any captions and handlers that were set.
	 */
	private void showDialog() {
		contentView = inflater.inflate(R.layout.dialog_app, null);
		LinearLayout onebtn_ll = (LinearLayout) contentView.findViewById(R.id.onebtn_ll);
		LinearLayout twobtn_ll = (LinearLayout) contentView.findViewById(R.id.twobtn_ll);

		if (type == TYPE_CONFIRM) {
			twobtn_ll.setVisibility(View.GONE);
			onebtn_ll.setVisibility(View.VISIBLE);

			((TextView) contentView.findViewById(R.id.tx_sentence)).setText(message);

			Button okBtn = (Button) contentView.findViewById(R.id.OKbtn);
			if (singleText != null)
				okBtn.setText(singleText);
			if (okListener != null)
				okBtn.setOnClickListener(okListener);
			if (dismissListener != null)
				dialog.setOnDismissListener(dismissListener);
		} else if (type == TYPE_DIALOG) {
			twobtn_ll.setVisibility(View.VISIBLE);
			onebtn_ll.setVisibility(View.GONE);

			((TextView) contentView.findViewById(R.id.tx_sentence)).setText(message);

			Button positive_btn = (Button) contentView.findViewById(R.id.positivebtn);
			Button negative_btn = (Button) contentView.findViewById(R.id.negetionbtn);

			if (positiveText != null)
				positive_btn.setText(positiveText);
			if (negativeText != null)
				negative_btn.setText(negativeText);

			if (positiveListener != null)
				positive_btn.setOnClickListener(positiveListener);
			if (negativeListener != null)
				negative_btn.setOnClickListener(negativeListener);
			if (dismissListener != null)
				dialog.setOnDismissListener(dismissListener);
		}

		if (!((Activity) context).isFinishing()) {
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(contentView);
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Dispatches on the form chosen at construction. Each call inflates a new view and reads the
	 * stored texts and listeners again.
	 */
	public void show() {
		if (type == TYPE_INFO || type == TYPE_WARNING || type == TYPE_NONE) {
			showToast(type);
		} else {
			showDialog();
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setPositiveListener(View.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	/**
	 * Closes the dialog at once, whichever form is showing.
	 */
	public void dismiss() {

		dialog.dismiss();
	}

	public void setOkListener(View.OnClickListener okListener) {
		this.okListener = okListener;
	}

	public void setNegativeListener(View.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

}
