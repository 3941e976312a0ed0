/*
 * Static lookups of telephony and display facts through the context's system services and
 * resources. getCellId and getLocationAreaCode both go through getCellLocation, so each reads the
 * cell location afresh and gives null for anything but a GSM location.
 */
package app.ads.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import app.dialogs.AesUtil;

/**
 * Device facts sent with an ad request; each lookup gives null when the phone or a permission does not allow it.
 */
public class DeviceInfo {
	public static String getImsi(Context context) {
		try {
			// Any exception from the service lookup or the call itself turns into null rather than
			// reaching the caller.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception ex) {
			return null;
		}
	}

	public static GsmCellLocation getCellLocation(Context context) {
		try {
			Object location = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
			// A location of another kind, or no location at all, fails the instanceof test and
			// gives null.
			return location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
		} catch (Exception ex) {
			return null;
		}
	}

	public static String getCellId(Context context) {
		GsmCellLocation location = getCellLocation(context);
		return location == null ? null : String.valueOf(location.getCid());
	}

	public static String getLocationAreaCode(Context context) {
		GsmCellLocation location = getCellLocation(context);
		return location == null ? null : String.valueOf(location.getLac());
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width in physical pixels for the current configuration, so it follows the orientation
		// the resources report.
		return metrics.widthPixels;
	}

	public static byte[] hexToBytes(String hex) {
		return AesUtil.hexToBytes(hex);
	}
}
