/*
 * Keeps the single broadcast ad as JSON under one preferences key and decides whether it should
 * appear. saveAd parses new JSON and, when its content matches the stored ad, carries over the
 * stored shown flag, so re-saving the same ad keeps its shown state. markAdShown sets that flag
 * after display, and shouldShowAd and needsLogin read the stored ad back through loadAd. Parse and
 * storage errors are logged rather than thrown.
 */
package app.ad;

import android.content.Context;

import com.google.gson.Gson;

import app.ixbevio.ProductRegistration;
import app.date.AppLogger;
import app.date.PrefsHelper;

public class BroadcastAdCache {
    public static void saveAd(final Context context, String json) {
        try {
            Gson parser = new Gson();
            AdItem newAd = parser.fromJson(json.toString(), AdItem.class);
            AdItem cacheAd = loadAd(context);

            // An ad whose content differs is stored with whatever shown value was parsed, normally
            // false, so it can appear again.
            if (cacheAd != null && isSameAd(newAd, cacheAd)) {
                newAd.setShown(cacheAd.isShown());
            }

            PrefsHelper.putString(context, "key_home_ad_broadcast", parser.toJson(newAd));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }

    }

    public static boolean shouldShowAd(Context context) {
        AdItem ad = loadAd(context);
        if (ad == null) {
            return false;
        }

        // A broadcast needs a non-blank message to be displayable.
        if (PrefsHelper.isBlank(ad.getMessage())) {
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
            // If nothing could be loaded, ad is null here; the resulting exception is caught below
            // and nothing is written.
            ad.setShown(true);
            PrefsHelper.putString(context, "key_home_ad_broadcast", parser.toJson(ad));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
    }

    public static AdItem loadAd(Context context) {
        try {
            String json = PrefsHelper.getString2(context, "key_home_ad_broadcast", "");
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
