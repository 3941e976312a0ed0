package valneria.helper.badge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.model.ItemPair;
import app.date.PrefsHelper;

import org.json.JSONObject;

public class NewBadgeManager {

	public enum NewBadgeMode {
		Market, PayCenter, Achievement, News
	}

	public enum NewBadgeNativeMode {
		Barcode, Setting
	}

	/**
	 * Merges only on status "200". The modes merge in this order, and a failure in one skips the
	 * rest.
	 */
	public static void updateBadges(Context m_Context, JsonObject m_JsonNode) {

		try {
			// 取得Request所做的動作代號
			String statusCode = m_JsonNode.get("statusCode").getAsString();

			if (statusCode.equalsIgnoreCase("200")) {

				mergeBadgeData(m_Context, m_JsonNode.get("market").getAsJsonObject(),
						NewBadgeMode.Market);
				mergeBadgeData(m_Context, m_JsonNode.get("pay_center")
						.getAsJsonObject(), NewBadgeMode.PayCenter);
				mergeBadgeData(m_Context, m_JsonNode.get("achievement")
						.getAsJsonObject(), NewBadgeMode.Achievement);
				mergeBadgeData(m_Context, m_JsonNode.get("news").getAsJsonObject(),
						NewBadgeMode.News);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Merging keeps the larger oldItem, so newItem can fall below it. For example, new 3 and old 5
	 * give -3, which is clamped to 0.
	 */
	public static int getBadgeCount(Context m_Context, NewBadgeMode m_Mode) {
		int count = 0;

		ItemPair itemPair = getBadgeData(m_Context, m_Mode);

		count = itemPair.newItem - itemPair.oldItem;

		if (count < 0) {
			count = 0;
		}

		return count;
	}

	public static int getNativeBadgeCount(Context m_Context,
			NewBadgeNativeMode m_Mode) {
		int count = 0;

		// This count is not clamped. A fresh native pair starts at new 1, old 0, so it reads 1
		// until marked read.
		ItemPair itemPair = getNativeBadgeData(m_Context, m_Mode);

		count = itemPair.newItem - itemPair.oldItem;

		return count;
	}

	public static String getNativeBadgeKey(Context m_Context,
			NewBadgeNativeMode m_Mode) {
		String key = null;

		switch (m_Mode) {
		case Setting:
			key = "key_native_badge_setting";
			break;

		case Barcode:
			key = "key_native_badge_barcode";
			break;
		}

		return key;
	}

	public static String getBadgeKey(Context m_Context, NewBadgeMode m_Mode) {
		String key = null;

		switch (m_Mode) {
		case Market:
			key = "key_market";
			break;

		case PayCenter:
			key = "key_pay_center";
			break;

		case Achievement:
			key = "key_achievement";
			break;

		case News:
			key = "key_news";
			break;

		}

		return key;
	}

	public static ItemPair getNativeBadgeData(Context m_Context,
			NewBadgeNativeMode m_Mode) {

		ItemPair itemPair = null;

		String key = getNativeBadgeKey(m_Context, m_Mode);

		Gson parser = new Gson();

		String rawData = PrefsHelper.getString2(m_Context, key, "");

		// On first access the 1/0 pair is stored right away, so the badge shows once and stays
		// until marked read.
		if (TextUtils.isEmpty(rawData)) {
			itemPair = new ItemPair();

			int newItem = 0;
			int oldItem = 0;

			switch (m_Mode) {
			case Setting:
				newItem = 1;
				oldItem = 0;
				break;
			case Barcode:
				newItem = 1;
				oldItem = 0;
				break;
			}

			itemPair.newItem = newItem;
			itemPair.oldItem = oldItem;

			PrefsHelper.putString(m_Context, key, parser.toJson(itemPair));
		} else {

			itemPair = parser.fromJson(rawData.toString(), ItemPair.class);

		}

		return itemPair;
	}

	public static ItemPair getBadgeData(Context m_Context, NewBadgeMode m_Mode) {

		ItemPair itemPair = null;

		String key = getBadgeKey(m_Context, m_Mode);

		Gson parser = new Gson();

		String rawData = PrefsHelper.getString2(m_Context, key, "");

		// The fallback pair is not stored here. It is only written by a later merge.
		if (TextUtils.isEmpty(rawData)) {
			itemPair = new ItemPair();
		} else {
			itemPair = parser.fromJson(rawData.toString(), ItemPair.class);
		}

		return itemPair;
	}

	/**
	 * 取得左側選單上的Badge計數
	 */
	public static int getLeftMenuBadgeCount(Context m_Context) {
		// Achievement , Market

		ItemPair itemPair;

		itemPair = getBadgeData(m_Context, NewBadgeMode.Market);
		int marketcount = 0;
		marketcount = itemPair.newItem - itemPair.oldItem;

		itemPair = getBadgeData(m_Context, NewBadgeMode.Achievement);
		int achievementcount = 0;
		achievementcount = itemPair.newItem - itemPair.oldItem;

		// This joins the two counts as text, so 2 and 3 log as "23". The returned value is their
		// sum.
		Log.v("Badge", "LeftMenu Count : " + marketcount + achievementcount);

		int count = 0;
		count = marketcount + achievementcount;

		if (count < 0) {
			count = 0;
		}

		return count;
	}

	public static void markNativeBadgeRead(Context m_Context,
			NewBadgeNativeMode m_Mode) {
		String key = getNativeBadgeKey(m_Context, m_Mode);

		Gson parser = new Gson();
		String rawData = PrefsHelper.getString2(m_Context, key, "");

		// Does nothing if the mode was never stored.
		if (TextUtils.isEmpty(rawData)) {
			return;
		} else {

			ItemPair item = parser.fromJson(rawData.toString(), ItemPair.class);

			item.oldItem = item.newItem;

			try {
				JSONObject obj = new JSONObject(parser.toJson(item));

				mergeNativeBadgeData(m_Context, obj, m_Mode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void markBadgeRead(Context m_Context, NewBadgeMode m_Mode) {
		String key = getBadgeKey(m_Context, m_Mode);

		Gson parser = new Gson();
		String rawData = PrefsHelper.getString2(m_Context, key, "");

		if (TextUtils.isEmpty(rawData)) {
			return;
		} else {

			ItemPair item = parser.fromJson(rawData.toString(), ItemPair.class);

			// Setting oldItem to newItem marks everything seen. Going through the merge keeps
			// oldItem from ever decreasing.
			item.oldItem = item.newItem;

			try {
				JsonObject rtnObj = parser.fromJson(parser.toJson(item), JsonObject.class);
				mergeBadgeData(m_Context, rtnObj, m_Mode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void mergeBadgeData(Context m_Context, JsonObject rcvNative,
			NewBadgeMode m_Mode) {

		String key = getBadgeKey(m_Context, m_Mode);

		Gson parser = new Gson();

		// newItem always comes from the received data, and oldItem is the larger of received and
		// local. For example, local old 5 with received new 7 and old 2 stores 7/5, giving a count
		// of 2.
		ItemPair itemPair = parser.fromJson(rcvNative.toString(), ItemPair.class);

		ItemPair localItemPair = getBadgeData(m_Context, m_Mode);

		// 若本地端存取的oldItem值較大，則覆蓋進新資料內
		if (localItemPair.oldItem > itemPair.oldItem) {
			itemPair.oldItem = localItemPair.oldItem;
		}

		// 存入prefs內
		PrefsHelper.putString(m_Context, key, parser.toJson(itemPair));
	}

	public static void mergeNativeBadgeData(Context m_Context,
			JSONObject rcvNative, NewBadgeNativeMode m_Mode) {

		String key = getNativeBadgeKey(m_Context, m_Mode);

		Gson parser = new Gson();

		ItemPair itemPair = parser.fromJson(rcvNative.toString(), ItemPair.class);

		// If nothing is stored yet, this also seeds the 1/0 default before the merged pair
		// overwrites it.
		ItemPair localItemPair = getNativeBadgeData(m_Context, m_Mode);

		// 若本地端存取的oldItem值較大，則覆蓋進新資料內
		if (localItemPair.oldItem > itemPair.oldItem) {
			itemPair.oldItem = localItemPair.oldItem;
		}

		// 存入prefs內
		PrefsHelper.putString(m_Context, key, parser.toJson(itemPair));
	}

}
