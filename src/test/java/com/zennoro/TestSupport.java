package com.zennoro;

import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Shared test helpers: wait for the app's background requests, call the replacement server. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Closes the dialogs a test left open, so the 3 s auto-dismiss of MessageDialog's toasts (posted
	 * from a timer thread) does not land on a window of the next test.
	 */
	public static void closeDialogs() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
	}

	/** GET on the replacement server's API, e.g. call("oauth/register?account=a@b.cn&pw=abc123"). */
	public static String call(String pathAndQuery) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:8080/sensteerappserver/" + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The text of the latest MessageDialog shown (layouts toast_app and dialog_app), or "". */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.tx_sentence);
		return text == null ? "" : text.getText().toString();
	}
}
