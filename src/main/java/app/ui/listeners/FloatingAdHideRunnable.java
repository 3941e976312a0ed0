/*
 * Delayed task, scheduled by HomeAdLoader, that hides the home floating ad image. It fades
 * mImageAD with the alpha_down animation and sets it to GONE, falling back to a plain GONE if the
 * animation throws.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lib.valneria.R;

public class FloatingAdHideRunnable implements Runnable {
    public final HomeAdLoader homeAdLoader;

    public FloatingAdHideRunnable(HomeAdLoader loader) {
        homeAdLoader = loader;
    }

    @Override
    public void run() {
        // Because this runs after a delay, the host activity may be gone or finishing by then; in
        // that case nothing is touched.
        if (homeAdLoader.fragment.getHostActivity() != null && !homeAdLoader.fragment.getHostActivity().isFinishing())
            try {
                Animation animation = AnimationUtils.loadAnimation(homeAdLoader.fragment.getHostActivity(), R.anim.alpha_down);
                homeAdLoader.fragment.mImageAD.startAnimation(animation);
                homeAdLoader.fragment.mImageAD.setVisibility(View.GONE);
            } catch (Exception e) {
                homeAdLoader.fragment.mImageAD.setVisibility(View.GONE);
            }
    }
}
