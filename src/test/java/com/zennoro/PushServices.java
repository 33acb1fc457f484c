package com.zennoro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.neusoft.saca.cloudpush.sdk.CloudPushManager;
import com.neusoft.saca.cloudpush.sdk.service.CloudPushService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Android's part for the push SDK under Robolectric, which records startService/bindService
 * without running them: runs the services the SDK starts and stops.
 */
public final class PushServices {
	private final Application app;
	private ServiceController<CloudPushService> push;
	private ServiceController<CloudPushManager> manager;

	public PushServices(Application app) {
		this.app = app;
		createPushService();
	}

	/** The binder CloudPushService hands to CloudPushManager. */
	public IBinder binder() {
		return push.get().onBind(null);
	}

	/**
	 * A stop destroys both services first, as the SDK asks for it before a start that follows it in
	 * the same pass (stopPush, then init again); then CloudPushManager starts with each Intent the SDK sent it.
	 */
	public void run() {
		if (shadowOf(app).getNextStoppedService() != null && manager != null) {
			manager.destroy();
			manager = null;
			push.destroy();
			createPushService();
		}
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			if (!i.getComponent().getClassName().equals(CloudPushManager.class.getName())) continue; // bindings
			if (manager == null) manager = Robolectric.buildService(CloudPushManager.class, i).create();
			manager.withIntent(i).startCommand(0, 0);
		}
	}

	private void createPushService() {
		push = Robolectric.buildService(CloudPushService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CloudPushService.class),
				push.get().onBind(null));
	}
}
