/*
 * Writes debug messages under one fixed tag, which DetailViewTest reads back through ShadowLog.
 */
package com.yc.cp.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "com.yc.cp";

	public static void log(String message) {
		Log.d(TAG, message);
	}
}
