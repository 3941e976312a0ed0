/*
 * Handles a tap on the toast ad and records the click first. If ToastAdCache says login is needed
 * and no cloud token is stored, it shows the ad's login message and opens the login screen.
 * Otherwise it marks the ad as shown and fades the view out once the cache no longer allows
 * showing it. It then opens the web view with the ad's URL and title.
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
import app.ad.ToastAdCache;
import app.analytics.EventTracker;
import app.cloud.CloudBackupHelper;
import app.date.AppLogger;
import app.date.PrefsHelper;

/**
 * Toast 廣告點擊listeners
 */
public class ToastAdClickListener implements View.OnClickListener {
	public final ShowToastAdRunnable owner;
	public final AdItem ad;

	public ToastAdClickListener(ShowToastAdRunnable owner, AdItem ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		// 需要紀錄此操作
		EventTracker.trackGeneralEvent(owner.fragment.requireActivity(), "點擊廣告-Toast廣告,標題:" + ad.getMessage() + ", 連結:" + ad.getWebUrl());

		/* 需要登入才能使用的功能(token為空) */
		if (ToastAdCache.needsLogin(owner.fragment.requireActivity()) && PrefsHelper.isBlank(CloudBackupHelper.getToken(owner.fragment.requireActivity()))) {
			PrefsHelper.showToast(owner.fragment.requireActivity(), ad.getMsgLogin());

			/* 跳轉到登入畫面 */
			Intent intent = new Intent();
			intent.setClass(owner.fragment.requireActivity(), LoginActivity.class);
			owner.fragment.startActivity(intent);
			/* -------------------------------------------- */
		} else {
			// shouldShowAd is checked after markAdShown, so the check runs on the state this call
			// leaves behind.
			ToastAdCache.markAdShown(owner.fragment.requireActivity());

			// 點擊後將廣告即刻消失
			if (!ToastAdCache.shouldShowAd(owner.fragment.requireActivity())) {
				try {
					// 透明效果
					Animation animation = AnimationUtils.loadAnimation(owner.fragment.requireActivity(), R.anim.alpha_down);
					owner.fragment.mTextToastAD.startAnimation(animation);
					// Log
					AppLogger.logTagged("API", "Hide Toast AD!!");

					// Whether or not the fade-out animation starts, the catch also ends with the
					// view set to GONE.
					owner.fragment.mTextToastAD.setVisibility(View.GONE);
				} catch (Exception e) {
					owner.fragment.mTextToastAD.setVisibility(View.GONE);
				}
			}

			/* 跳轉到webview activity */
			Intent intent = new Intent();
			intent.setClass(owner.fragment.requireActivity(), WebViewController.class);
			// The token is appended with "&" when the URL already contains "?" and with "?"
			// otherwise; for example, "page?a=1" becomes "page?a=1&access_token=" followed by the
			// token.
			intent.putExtra("KEYS_URL", ad.getWebUrl() + (ad.getWebUrl().contains("?") ? "&" : "?") + "access_token=" + CloudBackupHelper.getToken(owner.fragment.requireActivity()));
			intent.putExtra("KEYS_TITLE", ad.getWebTitle());
			owner.fragment.startActivity(intent);
			/* -------------------------------------------- */
		}
	}
}
