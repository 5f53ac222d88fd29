/*
 * Writes debug-level messages through android.util.Log, under a fixed tag unless the caller gives
 * one.
 */
package unnamed;

import android.util.Log;

/**
 * Debug log.
 */
public class Logger {

	private static final String TAG = "peduser";

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
