/*
 * Stores the "serials" array from a subscription response as JSON text under the preference key
 * "SubscribeDatas", reads it back through Gson as SerialInfo objects, and answers membership
 * questions from that list. hasSubscription looks for a serial id, and hasProAccess checks for id
 * "1". hasFullAccess and getMemberLevel consult ProductRegistration.isExPackage before the stored
 * list. getExpireDate picks the first dated entry for a mode. Lookups only find entries after
 * saveSubscribeDatas has succeeded, and clearSubscribeData empties the key.
 */
package valneria.helper;

import android.content.Context;

import com.google.gson.Gson;

import app.ixbevio.ProductRegistration;
import app.model.response.SerialInfo;
import app.date.Logger;
import app.date.PrefsHelper;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberHelper {

	public static boolean saveSubscribeDatas(Context ctx, String raw) {

		try {
			JSONObject jobj = new JSONObject(raw);

			// A missing statusCode or serials key throws and is caught, which returns false; a
			// status other than 200 returns false and leaves the stored serials unchanged.
			if (jobj.getInt("statusCode") == 200) {
				JSONArray jary = jobj.getJSONArray("serials");
				if (jary != null) {

					PrefsHelper.putString(ctx, "SubscribeDatas",
							jary.toString());
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static void clearSubscribeData(Context ctx) {
		PrefsHelper.putString(ctx, "SubscribeDatas", "");
	}

	/**
	 * Returns null when the stored text is blank according to PrefsHelper.isBlank or when Gson
	 * parsing fails, so callers must check for null.
	 */
	public static SerialInfo[] getSubscribeDatas(Context ctx) {
		SerialInfo[] m_SerialInfoArray = null;

		try {
			Gson parser = new Gson();

			String sc = PrefsHelper.getString2(ctx, "SubscribeDatas", "");

			if (PrefsHelper.isBlank(sc) == false) {
				m_SerialInfoArray = parser.fromJson(sc, SerialInfo[].class);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("MemberHelper", e.getMessage(), e);
		}

		return m_SerialInfoArray;
	}

	/**
	 * Ignores the context and returns false in every case.
	 */
	public static boolean isMemberLocked(Context m_context) {
		return false;
	}

	public enum MemberPermissionMode {
		MAGAZINE, PRO;
	}

	public static boolean hasFullAccess(Context m_context) {

		if (ProductRegistration.isExPackage(m_context) == true) {
			return true;
		}

		return hasProAccess(m_context);
	}

	// 是否有進階版功能
	public static boolean hasProAccess(Context m_context) {
		return hasSubscription(m_context, "1");
	}

	/**
	 * Matching ignores case and stops at the first hit; an entry whose serialId is null throws
	 * inside the loop, and the catch turns that into false.
	 */
	public static boolean hasSubscription(Context m_context, String compareID) {

		try {

			boolean val = false;

			SerialInfo[] serialInfoSL = getSubscribeDatas(m_context);

			if (serialInfoSL != null && serialInfoSL.length > 0) {
				for (SerialInfo subscirbeData : serialInfoSL) {
					String sid = subscirbeData.serialId;

					if (sid.equalsIgnoreCase(compareID)) {
						val = true;
						break;
					}
				}
			}

			return val;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public static String getMemberLevel(Context m_context) {

		if (ProductRegistration.isExPackage(m_context) == true) {

			// "2"代表是月刊會員
			return "2";
		}

		if (hasProAccess(m_context) == true) {

			// "1"代表是進階會員
			return "1";
		}

		// "0"代表是基本會員
		return "0";
	}

	public static String getExpireDate(Context m_context,
			MemberPermissionMode m_Mode) {

		try {
			String serialId = null;

			switch (m_Mode) {
			case MAGAZINE:
				serialId = "2";
				break;
			case PRO:
				serialId = "1";
				break;
			}

			SerialInfo[] serialInfoSL = getSubscribeDatas(m_context);

			if (serialInfoSL != null && serialInfoSL.length > 0) {
				for (SerialInfo subscirbeData : serialInfoSL) {
					String sid = subscirbeData.serialId;

					// The first entry with the mode's serial id and a non-null endAt wins. endAt
					// is treated as seconds, so 86400 becomes 86,400,000 ms, which formats as
					// 1970/01/02 when the default time zone is UTC.
					if (sid.equalsIgnoreCase(serialId)
							&& subscirbeData.endAt != null) {
						Timestamp stamp = new Timestamp(
								Long.valueOf(subscirbeData.endAt) * 1000);
						Calendar cal = Calendar.getInstance();
						cal.setTime(stamp);

						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy/MM/dd");
						return sdf.format(cal.getTime());
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

}
