/*
 * Hides the toast ad view on the home fragment held by its ShowToastAdRunnable owner, fading it
 * out first; that owner posts it with a delay. Nothing happens when the fragment has no activity
 * or the activity is finishing.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lib.valneria.R;

import app.date.AppLogger;

/**
 * 用來Hide Toast廣告Runnable
 */
public class HideToastAdRunnable implements Runnable {
	public final ShowToastAdRunnable owner;

	public HideToastAdRunnable(ShowToastAdRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.fragment.getActivity() != null && !owner.fragment.getActivity().isFinishing()) {
			try {
				// 透明效果
				Animation animation = AnimationUtils.loadAnimation(owner.fragment.requireActivity(), R.anim.alpha_down);
				owner.fragment.mTextToastAD.startAnimation(animation);
				// Log
				AppLogger.logTagged("API", "Hide Toast AD!!");

				// If loading or starting the animation throws, the catch still sets the view to
				// GONE.
				owner.fragment.mTextToastAD.setVisibility(View.GONE);
			} catch (Exception e) {
				owner.fragment.mTextToastAD.setVisibility(View.GONE);
			}
		}
	}
}
