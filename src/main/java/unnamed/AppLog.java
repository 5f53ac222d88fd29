/*
 * Writes error and debug lines to the Android log; a null message is logged as "null".
 */
package unnamed;

import android.util.Log;

/**
 * 日志：按级别写入系统日志。
 */
public class AppLog {

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
