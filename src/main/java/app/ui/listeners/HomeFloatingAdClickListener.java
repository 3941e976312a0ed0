/*
 * Handles a tap on the home floating ad image that HomeAdLoader wires up, against HomeAdCache and
 * the mImageAD view. It logs the tap. If the ad needs login and no cloud token is stored, it
 * toasts the login message and opens LoginActivity. Otherwise it marks the ad shown, hides the
 * image when the ad should no longer appear, and opens the ad page in WebViewController.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lib.valneria.R;

import valneria.viewcontroller.LoginActivity;
import valneria.viewcontroller.WebViewController;

import app.ad.AdItem;
import app.ad.HomeAdCache;
import app.analytics.EventTracker;
import app.cloud.CloudBackupHelper;
import app.date.PrefsHelper;

public class HomeFloatingAdClickListener implements View.OnClickListener {
    /**
     * Holds no state of its own; the fragment and host activity are reached through
     * homeAdLoader.fragment.
     */
    public final HomeAdLoader homeAdLoader;
    public final AdItem adInfo;

    public HomeFloatingAdClickListener(HomeAdLoader homeAdLoader, AdItem adItem) {
        this.homeAdLoader = homeAdLoader;
        adInfo = adItem;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackGeneralEvent(
                homeAdLoader.fragment.getHostActivity(), "點擊廣告-浮球廣告,標題:" + adInfo.getMessage() + ", 連結:" + adInfo.getWebUrl());
        // Skipping markAdShown on this branch leaves the ad visible, so the user can tap it again
        // after logging in.
        if (HomeAdCache.needsLogin(homeAdLoader.fragment.getHostActivity())
                && PrefsHelper.isBlank(CloudBackupHelper.getToken(homeAdLoader.fragment.getHostActivity()))) {
            PrefsHelper.showToast(
                    this.homeAdLoader.fragment.getHostActivity(), adInfo.getMsgLogin());
            Intent intent = new Intent();
            intent.setClass(homeAdLoader.fragment.getHostActivity(), LoginActivity.class);
            homeAdLoader.fragment.openIntent(intent);
        } else {
            // Marked before the shouldShowAd check so the check already reflects this tap.
            HomeAdCache.markAdShown(homeAdLoader.fragment.getHostActivity());
            // hide the floating ad once it should no longer be shown
            if (!HomeAdCache.shouldShowAd(homeAdLoader.fragment.getHostActivity())) {
                // The catch still hides the image when loading or starting the fade fails.
                try {
                    Animation animation = AnimationUtils.loadAnimation(homeAdLoader.fragment.getHostActivity(), R.anim.alpha_down);
                    homeAdLoader.fragment.mImageAD.startAnimation(animation);
                    homeAdLoader.fragment.mImageAD.setVisibility(View.GONE);
                } catch (Exception e) {
                    homeAdLoader.fragment.mImageAD.setVisibility(View.GONE);
                }
            }

            Intent intent = new Intent();
            intent.setClass(homeAdLoader.fragment.getHostActivity(), WebViewController.class);
            // The separator is "&" when the URL already contains "?", and "?" otherwise. For
            // example, "page" gets "?access_token=" followed by the stored token.
            intent.putExtra(
                    "KEYS_URL", adInfo.getWebUrl() + (adInfo.getWebUrl().contains("?") ? "&" : "?") + "access_token=" + CloudBackupHelper.getToken(homeAdLoader.fragment.getHostActivity()));
            intent.putExtra("KEYS_TITLE", adInfo.getWebTitle());
            homeAdLoader.fragment.openIntent(intent);
        }
    }
}
