package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lib.valneria.R;

import valneria.viewcontroller.fragment.HomeFragment;

/**
 * Hides the broadcast banner. It skips when the activity is null or finishing, since this may run after
 * the screen has gone.
 */
public class BroadcastHideTask implements Runnable {
    public final HomeFragment fragment;

    public BroadcastHideTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        HomeFragment homeFragment = fragment;
        if (homeFragment.getActivity() != null && !homeFragment.getActivity().isFinishing()) {
            try {
                Animation downAnimation = AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.alpha_down);
                fragment.mGroupBroadcast.startAnimation(downAnimation);
                fragment.mGroupBroadcast.setVisibility(View.GONE);
            } catch (Exception e) {
                // If the animation cannot be loaded or started, the banner is still hidden, just
                // without animation.
                fragment.mGroupBroadcast.setVisibility(View.GONE);
            }
        }
    }
}
