package com.zennoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennoro.R;
import com.zennoro.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserWizardActivityTest {

	@Test
	public void launcherWithoutSavedLoginShowsRegisterAndLogin() {
		UserWizardActivity activity = Robolectric.buildActivity(UserWizardActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.user_wizard_regist_bt).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.user_wizard_login_bt).getVisibility());
		String screen = StartApp.screenText(activity.getWindow().getDecorView());
		assertTrue(screen, screen.contains("注册") && screen.contains("登录"));
	}
}
