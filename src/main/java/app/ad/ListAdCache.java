/*
 * Stores the list ad as JSON under its own preferences key and decides whether it can be shown. It
 * follows the same flow as the other caches: saveAd merges the stored shown flag into matching
 * content, markAdShown sets it, and loadAd feeds the checks. It adds isSameAsStored, which lets a
 * caller compare an incoming JsonObject with the stored ad before saving it.
 */
package app.ad;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.ixbevio.ProductRegistration;
import app.date.AppLogger;
import app.date.PrefsHelper;

public class ListAdCache {
    public static void saveAd(final Context context, String json) {
        try {
            Gson parser = new Gson();
            AdItem newAd = parser.fromJson(json.toString(), AdItem.class);
            AdItem cacheAd = loadAd(context);

            // Matching content means the ad was only re-sent, so its shown state is kept;
            // differing content keeps the freshly parsed state.
            if (cacheAd != null && isSameAd(newAd, cacheAd)) {
                newAd.setShown(cacheAd.isShown());
            }

            PrefsHelper.putString(context, "key_home_list_ad", parser.toJson(newAd));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
    }

    public static boolean shouldShowAd(Context context) {
        AdItem ad = loadAd(context);
        if (ad == null) {
            return false;
        }

        // A list ad must have both a title and a light image URL; the dark image URL is not
        // checked, so an ad with only a dark image is never shown.
        if (PrefsHelper.isBlank(ad.getTitle())) {
            return false;
        }


        if (PrefsHelper.isBlank(ad.getLightImgUrl())) {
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
            PrefsHelper.putString(context, "key_home_list_ad", parser.toJson(ad));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
    }

    public static AdItem loadAd(Context context) {
        try {
            String json = PrefsHelper.getString2(context, "key_home_list_ad", "");
            return new Gson().fromJson(json.toString(), AdItem.class);
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
        return null;
    }

    public static boolean isSameAd(AdItem item1, AdItem item2) {
        return item1.isSameContent(item2);
    }

    /**
     * Returns true only when an ad is stored and its content matches. With nothing stored, or on a
     * parse error, it returns false, so the caller treats the incoming ad as new.
     */
    public static boolean isSameAsStored(Context context, JsonObject json) {
        try {
            AdItem newAd = new Gson().fromJson(json.toString(), AdItem.class);
            AdItem currentAd = loadAd(context);
            return currentAd != null && isSameAd(newAd, currentAd);
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
        return false;
    }
}
