/*
 * Static helpers. Two ask the package manager whether a package is installed, and one asks the
 * activity manager which activity is on top of the newest task.
 */
package com.zennoro.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 应用安装与前台检查
 */
public class AppInstallChecker {

	/**
	 * Installed means getPackageInfo finds the name. NameNotFoundException is the only failure
	 * caught, and it gives false.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Gives the same answer as isInstalled, to which it only delegates.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		return isInstalled(context, packageName);
	}

	/**
	 * Class name of the top activity of the app's newest task, or null when there is none.
	 */
	public static String getTopActivityName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for a single task, so topActivity belongs to whichever task the system lists first.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		return tasks.get(0).topActivity.getClassName();
	}
}
