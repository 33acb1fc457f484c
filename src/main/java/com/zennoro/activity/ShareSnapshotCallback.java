/*
 * Turns a map snapshot into a shareable JPEG. The activity composes the map bitmap with the screen
 * at the view's position, and the result is written at quality 100 to share_content.jpg in
 * TripDetailsActivity.screenshotDir. Share type 2 sends the file through shareFileToWeChat; any
 * other type goes through sendImageToWeChat, and a false return shows a retry dialog.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;

import java.io.FileOutputStream;

class ShareSnapshotCallback implements BaiduMap.SnapshotReadyCallback {
	private final int shareType;
	private final View view;
	final TripDetailsActivity activity;

	ShareSnapshotCallback(TripDetailsActivity activity, View view, int shareType) {
		this.activity = activity;
		this.view = view;
		this.shareType = shareType;
	}

	public void onSnapshotReady(Bitmap mapBitmap) {
		if (mapBitmap != null) {
			float x = this.view.getX();
			float y = this.view.getY();

			Bitmap viewBitmap = this.activity.captureActivity(this.activity, mapBitmap, x, y);
			String filePath = TripDetailsActivity.screenshotDir + "/share_content.jpg";

			try {
				FileOutputStream output = new FileOutputStream(filePath);
				if (output != null) {
					boolean written = viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
					output.flush();
					output.close();
					// A failed compress or write returns here, so nothing is shared from an
					// incomplete file.
					if (!written) {
						return;
					}
					viewBitmap.recycle();
					System.out.println("file" + filePath + "output\t done.");
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			if (this.shareType == 2) {
				this.activity.shareFileToWeChat(filePath);
			} else if (!this.activity.sendImageToWeChat(filePath, this.shareType)) {
				MessageDialog dialog = new MessageDialog(this.activity, "分享没成功，再试一次", false);
				dialog.show();
			}
		}
	}
}
