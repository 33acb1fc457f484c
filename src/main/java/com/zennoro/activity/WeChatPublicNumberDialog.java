/*
 * Dialog showing a public number and a copy button; the button's listener reads the number through
 * getPublicNumber and uses the package-visible context.
 */
package com.zennoro.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.zennoro.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WeChatPublicNumberDialog extends Dialog{
	private Button copyNumberButton;
	Context context;

	public WeChatPublicNumberDialog(Context context) {
		// Uses the WXPunlicDialogStyle theme by default.
		this(context, R.style.WXPunlicDialogStyle);
	}

	public WeChatPublicNumberDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Loads "/network.properties" as a classpath resource through the context's class and returns
	 * its "WXPublicNumber" entry. The result is null when the key is absent or reading fails, and
	 * the stream is closed in finally either way.
	 */
	protected String getPublicNumber() {
		InputStream is = null;
		String number = null;

		try {
			Properties p = new Properties();
			is = context.getClass().getResourceAsStream("/network.properties");
			p.load(is);

			number = p.getProperty("WXPublicNumber");
		} catch (IOException ie) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ce) {
				}
			}
		}

		return number;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_public_number_dialog);
		copyNumberButton = (Button) findViewById(R.id.copy_number_bt);
		copyNumberButton.setOnClickListener(new CopyNumberClickListener(this));
	}

	// 显示dialog
	@Override
	public void show() {
		// Only delegates to Dialog.show.
		super.show();
	}
}
