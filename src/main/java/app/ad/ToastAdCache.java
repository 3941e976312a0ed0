/*
 * Stores the toast ad as JSON under its own preferences key, with the same parse, merge, check and
 * mark-shown cycle as the other ad caches. What sets it apart is the display rule in shouldShowAd,
 * which needs both text and a link. Errors while parsing or writing are logged and not rethrown.
 */
package app.ad;

import android.content.Context;

import com.google.gson.Gson;

import app.ixbevio.ProductRegistration;
import app.date.AppLogger;
import app.date.PrefsHelper;

public class ToastAdCache {
    public static void saveAd(final Context context, String json) {
        try {
            Gson parser = new Gson();
            AdItem newAd = parser.fromJson(json.toString(), AdItem.class);
            AdItem cacheAd = loadAd(context);

            if (cacheAd != null && isSameAd(newAd, cacheAd)) {
                newAd.setShown(cacheAd.isShown());
            }

            PrefsHelper.putString(context, "key_home_toast_ad", parser.toJson(newAd));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
    }

    public static boolean shouldShowAd(Context context) {
        AdItem ad = loadAd(context);
        if (ad == null) {
            return false;
        }

        // Unlike the broadcast cache, a toast needs a non-blank web URL as well as a message; a
        // message with no URL returns false.
        if (PrefsHelper.isBlank(ad.getMessage())) {
            return false;
        }


        if (PrefsHelper.isBlank(ad.getWebUrl())) {
            return false;
        }

        // VIP 不顯示 & 已解鎖方案
        if (!ad.isShowOnVip()
                && ProductRegistration.isExPackage(context)) {
            return false;
        }

        // 隱藏開關 & 已現過
        if (ad.isHideAfterClick()
                && ad.isShown()) {
            return false;
        }

        return true;
    }

    /**
     * 廣告是否需要登入
     */
    public static boolean needsLogin(Context context) {
        AdItem ad = loadAd(context);
        if (ad == null) {
            return false;
        }

        if (ad.isNeedLogin()) {
            return true;
        }

        return false;
    }

    public static void markAdShown(Context context) {
        try {
            Gson parser = new Gson();
            AdItem ad = loadAd(context);
            // The whole reloaded ad is saved back, so shown is the only field changed here.
            ad.setShown(true);
            PrefsHelper.putString(context, "key_home_toast_ad", parser.toJson(ad));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
    }

    public static AdItem loadAd(Context context) {
        try {
            String json = PrefsHelper.getString2(context, "key_home_toast_ad", "");
            return new Gson().fromJson(json.toString(), AdItem.class);
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
        return null;
    }

    public static boolean isSameAd(AdItem item1, AdItem item2) {
        return item1.isSameContent(item2);
    }
}
