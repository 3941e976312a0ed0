/*
 * Static pass-throughs to android.util.Log at debug, info and error level; error logs a null
 * message as "null".
 */
package ad.util;

import android.util.Log;

/**
 * Logger of the ad SDK helpers.
 */
public class AdLog {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
