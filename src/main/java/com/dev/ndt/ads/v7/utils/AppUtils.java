package com.dev.ndt.ads.v7.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Home-screen shortcut actions.
 */
public class AppUtils {

	public static String getInstallShortcutAction(Context context) {
		return "com.android.launcher.action.INSTALL_SHORTCUT";
	}

	public static String getUninstallShortcutAction(Context context) {
		return "com.android.launcher.action.UNINSTALL_SHORTCUT";
	}

	/** True when some receiver listens for the broadcast action. */
	public static boolean isActionAvailable(Context context, String action) {
		// An empty result means no receiver on the device handles that action.
		return !context.getPackageManager().queryBroadcastReceivers(new Intent(action), 0).isEmpty();
	}
}
