package com.dev.ndt.ads.v7.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Log lines under one tag, and toasts that are always posted to the main thread, so callers on a
 * background thread can use them too.
 */
public class AdLog {
	private static final String TAG = "AdLog";

	public static void logInfo(String message) {
		// String.valueOf turns a null message into the text "null".
		Log.i(TAG, String.valueOf(message));
	}

	public static void logWarning(String message) {
		Log.w(TAG, String.valueOf(message));
	}

	/**
	 * Shown only in a debuggable build.
	 */
	public static void showDebugToast(Context context, String message) {
		// The bit is set only in debuggable builds, so release builds show nothing.
		if ((context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			showToast(context, message, Toast.LENGTH_SHORT);
		}
	}

	public static void showLongToast(Context context, String message) {
		showToast(context, message, Toast.LENGTH_LONG);
	}

	public static void showShortToast(Context context, String message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	private static void showToast(final Context context, final String message, final int duration) {
		// Posting delays the toast until after the current main-thread work, even when called on
		// the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, duration).show();
			}
		});
	}
}
