/*
 * Click handler for the home screen's broadcast close control. It records the ad as shown in
 * BroadcastAdCache, then asks the cache whether the ad should still show. Only when it should not
 * does the handler fade the broadcast group out with alpha_down and hide it.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lib.valneria.R;

import valneria.viewcontroller.fragment.HomeFragment;

import app.ad.BroadcastAdCache;

public class BroadcastCloseClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public BroadcastCloseClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        HomeFragment homeFragment = fragment;
        // The ad is marked first so that the shouldShowAd check on the next line already counts
        // this close.
        BroadcastAdCache.markAdShown(homeFragment.requireActivity());
        if (!BroadcastAdCache.shouldShowAd(fragment.requireActivity())) {
            try {
                Animation downAnimation = AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.alpha_down);
                fragment.mGroupBroadcast.startAnimation(downAnimation);
                fragment.mGroupBroadcast.setVisibility(View.GONE);
            } catch (Exception e) {
                fragment.mGroupBroadcast.setVisibility(View.GONE);
            }
        }
    }
}
