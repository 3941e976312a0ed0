/*
 * Handles a tap on the home screen's broadcast banner ad. It first logs an analytics event. If the
 * ad requires login and no cloud token is stored, it shows the ad's login message and opens
 * LoginActivity. Otherwise it records the ad as shown, hides the banner group when
 * BroadcastAdCache says the ad should no longer appear, and opens the ad page in
 * WebViewController. Every step reaches the host activity through the HomeFragment passed in.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lib.valneria.R;

import valneria.viewcontroller.LoginActivity;
import valneria.viewcontroller.WebViewController;
import valneria.viewcontroller.fragment.HomeFragment;

import app.ad.AdItem;
import app.ad.BroadcastAdCache;
import app.analytics.EventTracker;
import app.cloud.CloudBackupHelper;
import app.date.PrefsHelper;

public class BroadcastBannerClickListener
        implements View.OnClickListener {
    public final HomeFragment fragment;
    public final AdItem adInfo;

    public BroadcastBannerClickListener(HomeFragment fragment, AdItem adItem) {
        this.fragment = fragment;
        adInfo = adItem;
    }

    @Override
    public void onClick(View view) {

        // Logged before the login check, so every tap is counted, including taps that end on the
        // login screen.
        EventTracker.trackGeneralEvent(fragment.getHostActivity(), "點擊廣告-最新公告,標題:" + adInfo.getMessage() + ", 連結:" + adInfo.getWebUrl());

        // This branch never calls markAdShown, so the banner stays in place and the user can tap
        // it again after logging in.
        if (BroadcastAdCache.needsLogin(fragment.getHostActivity())
                && PrefsHelper.isBlank(CloudBackupHelper.getToken(fragment.getHostActivity()))) {
            PrefsHelper.showToast(fragment.getHostActivity(), adInfo.getMsgLogin());
            Intent intent = new Intent();
            intent.setClass(fragment.getHostActivity(), LoginActivity.class);
            fragment.openIntent(intent);
        } else {
            // Recorded before the shouldShowAd check below, so that check already reflects this
            // tap.
            BroadcastAdCache.markAdShown(fragment.getHostActivity());
            // hide the broadcast banner once it should no longer be shown
            if (!BroadcastAdCache.shouldShowAd(fragment.getHostActivity())) {
                // If loading or starting the fade throws, the catch still sets the group to GONE,
                // so the banner is hidden either way.
                try {
                    Animation animation = AnimationUtils.loadAnimation(fragment.getHostActivity(), R.anim.alpha_down);
                    fragment.mGroupBroadcast.startAnimation(animation);
                    fragment.mGroupBroadcast.setVisibility(View.GONE);
                } catch (Exception e) {
                    fragment.mGroupBroadcast.setVisibility(View.GONE);
                }
            }

            Intent intent = new Intent();
            intent.setClass(fragment.getHostActivity(), WebViewController.class);
            // The separator depends on whether the URL already has a query. For example,
            // "page?id=7" becomes "page?id=7&access_token=" followed by the stored token, while
            // "page" becomes "page?access_token=" followed by the token.
            intent.putExtra("KEYS_URL", adInfo.getWebUrl() + (adInfo.getWebUrl().contains("?") ? "&" : "?") + "access_token=" + CloudBackupHelper.getToken(fragment.getHostActivity()));
            intent.putExtra("KEYS_TITLE", adInfo.getWebTitle());
            fragment.openIntent(intent);
        }
    }
}
