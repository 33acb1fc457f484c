/*
 * Sends the notification-bar button broadcast through the app and checks that the receiver answers
 * with a toast whose text ends with the expected click label.
 */
package com.zennoro.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

	@Test
	public void clickBroadcastShowsToast() {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(NotificationReceiver.NOTIFICATION_ITEM_BUTTON_CLICK));
		// Delivers the queued broadcast so the toast exists before it is read.
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("通知栏点击"));
	}
}
