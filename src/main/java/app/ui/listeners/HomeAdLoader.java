/*
 * Fills the home fragment's floating ad image from HomeAdCache. When a cached ad exists and should
 * be shown, it makes the view visible, attaches HomeFloatingAdClickListener, loads the light or
 * dark image with Picasso according to the current theme, and may schedule FloatingAdHideRunnable.
 * In every other case the view is hidden.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import com.squareup.picasso.Picasso;

import valneria.viewcontroller.fragment.HomeFragment;

import app.ad.AdItem;
import app.ad.HomeAdCache;
import app.theme.ThemeUtil;

public class HomeAdLoader implements Runnable {
    public final HomeFragment fragment;

    public HomeAdLoader(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AdItem adItem = HomeAdCache.loadAd(fragment.getHostActivity());
        if (adItem != null && HomeAdCache.shouldShowAd(fragment.getHostActivity())) {
            fragment.mImageAD.setVisibility(View.VISIBLE);
            fragment.mImageAD.setOnClickListener(new HomeFloatingAdClickListener(this, adItem));
            try {
                Picasso.get().load(ThemeUtil.isLightTheme() ? adItem.getLightImgUrl() : adItem.getDarkImgUrl()).into(fragment.mImageAD);
                // auto-hide the ad after its display time in seconds
                if (adItem.getDisappearTime() > 0 && fragment.mImageAD.isShown()) {
                    // The disappear time is in seconds, so a value of 5 posts the hide after 5000
                    // ms. The no-argument Handler posts to the looper of the thread that runs this
                    // method.
                    new Handler().postDelayed(new FloatingAdHideRunnable(this), adItem.getDisappearTime() * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragment.mImageAD.setVisibility(View.GONE);
        }
    }
}
