package app.ad;

import android.content.Context;

import d.i.e.i_2;

import app.ixbevio.ProductRegistration;
import app.date.AppLogger;
import app.date.PrefsHelper;

public class HomeAdCache {
    /**
     * Stores the ad under key_home_ad. If the new ad has the same content as the cached one, its
     * shown state is carried over, so a re-sent ad stays hidden after a click; a changed ad does
     * not inherit it. Any exception is logged and the stored value is left untouched, because
     * putString runs last.
     */
    public static void saveAd(final Context context, String json) {
        try {
            i_2 parser = new i_2();
            AdItem newAd = parser.a(json.toString(), AdItem.class);
            AdItem cacheAd = loadAd(context);

            if (cacheAd != null && isSameAd(newAd, cacheAd)) {
                newAd.setShown(cacheAd.isShown());
            }

            PrefsHelper.putString(context, "key_home_ad", parser.a(newAd));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }

    }

    /**
     * Shows only if an ad loads and it has a web title or a web URL; either one is enough. The VIP
     * rule and the hide-after-click rule must also pass. The null check has to stay first because
     * the later checks dereference ad.
     */
    public static boolean shouldShowAd(Context context) {
        AdItem ad = loadAd(context);
        if (ad == null) {
            return false;
        }

        if (PrefsHelper.isEmpty(ad.getWebTitle())
                && PrefsHelper.isEmpty(ad.getWebUrl())) {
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

    /**
     * Rewrites the whole stored ad with shown set. On any exception it logs and writes nothing.
     */
    public static void markAdShown(Context context) {
        try {
            i_2 parser = new i_2();
            AdItem ad = loadAd(context);
            ad.setShown(true);
            PrefsHelper.putString(context, "key_home_ad", parser.a(ad));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
    }

    /**
     * Returns null when reading or converting fails, and callers treat null as no ad.
     */
    public static AdItem loadAd(Context context) {
        try {
            String json = PrefsHelper.getString(context, "key_home_ad", "");
            i_2 jp = new i_2();
            return jp.a(json.toString(), AdItem.class);
        } catch (Exception e) {

            AppLogger.log(e.getMessage());
        }
        return null;
    }

    public static boolean isSameAd(AdItem item1, AdItem item2) {
        return item1.isSameContent(item2);
    }
}
