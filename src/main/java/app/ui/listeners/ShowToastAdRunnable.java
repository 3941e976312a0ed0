/*
 * Shows the cached toast ad on the home fragment when one exists and ToastAdCache allows it, and
 * otherwise hides the view. Showing sends an analytics event, fades the view in, installs
 * ToastAdClickListener and sets the message. A positive disappear time posts HideToastAdRunnable
 * to hide the view later. The click and hide objects reach the fragment through this runnable.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lib.valneria.R;

import valneria.viewcontroller.fragment.HomeFragment;

import app.ad.AdItem;
import app.ad.ToastAdCache;
import app.analytics.EventTracker;
import app.date.AppLogger;

/**
 * 用來Show Toast廣告Runnable
 */
public class ShowToastAdRunnable implements Runnable {
	public final HomeFragment fragment;

	public ShowToastAdRunnable(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 取得廣告資料
		AdItem ad = ToastAdCache.loadAd(fragment.requireActivity());

		/* 如果有廣告資料, 並且沒有被關閉 */
		if (ad != null && ToastAdCache.shouldShowAd(fragment.requireActivity())) {
			try {
				// 需要紀錄此操作
				EventTracker.trackGeneralEvent(fragment.requireActivity(), "顯示廣告-Toast廣告,標題:" + ad.getMessage() + ", 連結:" + ad.getWebUrl());
				// Log
				AppLogger.logTagged("API", "Show Toast AD!");

				fragment.mTextToastAD.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.alpha_up);
				fragment.mTextToastAD.startAnimation(animation);
			} catch (Exception e) {
				// If the fade-in fails, the view is still made visible.
				fragment.mTextToastAD.setVisibility(View.VISIBLE);
			}

			/* TOAST 點選廣告傳送到哪裡 */
			fragment.mTextToastAD.setOnClickListener(new ToastAdClickListener(this, ad));

			/* TOAST 顯示廣告 */

			try {
				fragment.mTextToastAD.setText(ad.getMessage());

				// if AD Disappear Time > 0 then hide Toast after that many seconds
				if (ad.getDisappearTime() > 0 && fragment.mTextToastAD.isShown()) {
					// The disappear time is in seconds; for example, 5 becomes a delay of 5000 ms
					// on a Handler bound to the calling thread's looper.
					new Handler().postDelayed(new HideToastAdRunnable(this), ad.getDisappearTime() * 1000);
				}
				// else don't do anything
			} catch (Exception e) {
				e.printStackTrace();
			}
			/* -------------------------------------------- */

		} else {
			// Log
			AppLogger.logTagged("API", "Hide Toast AD!!");

			fragment.mTextToastAD.setVisibility(View.GONE);
		}
	}
}
