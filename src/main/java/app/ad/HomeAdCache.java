/*
 * Stores the home ad as JSON under its own preferences key, with the same save, load, show-check
 * and mark-shown flow as the other ad caches. saveAd keeps the stored shown flag when the incoming
 * ad has the same content, so a repeated download does not reset it; markAdShown then persists
 * shown as true. Parse and storage failures are logged rather than thrown.
 */
package app.ad;

import android.content.Context;

import com.google.gson.Gson;

import app.ixbevio.ProductRegistration;
import app.date.AppLogger;
import app.date.PrefsHelper;

public class HomeAdCache {
    public static void saveAd(final Context context, String json) {
        try {
            Gson parser = new Gson();
            AdItem newAd = parser.fromJson(json.toString(), AdItem.class);
            AdItem cacheAd = loadAd(context);

            if (cacheAd != null && isSameAd(newAd, cacheAd)) {
                newAd.setShown(cacheAd.isShown());
            }

            PrefsHelper.putString(context, "key_home_ad", parser.toJson(newAd));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }

    }

    public static boolean shouldShowAd(Context context) {
        AdItem ad = loadAd(context);
        if (ad == null) {
            return false;
        }

        // The ad is skipped only when both the web title and the web URL are blank; either one
        // alone is enough, so a URL with no title still passes.
        if (PrefsHelper.isBlank(ad.getWebTitle())
                && PrefsHelper.isBlank(ad.getWebUrl())) {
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
            ad.setShown(true);
            PrefsHelper.putString(context, "key_home_ad", parser.toJson(ad));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
    }

    public static AdItem loadAd(Context context) {
        try {
            String json = PrefsHelper.getString2(context, "key_home_ad", "");
            // A parse failure is logged and falls through to return null, which saveAd,
            // shouldShowAd and needsLogin treat as no stored ad.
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
