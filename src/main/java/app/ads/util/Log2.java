package app.ads.util;

import android.util.Log;

/**
 * Logger of the ad view; callers check the flags in app.ads.Constants first.
 */
public class Log2 {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void trace(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
