/*
 * A Runnable that reveals the activity's overlay, its optional action view and its info view. It
 * raises the overlay to the front and starts one shared animation set on each view.
 */
package ad.view.internal;

import android.view.View;
import android.view.animation.AnimationSet;

import com.taiwanmobile.pt.adp.view.TWMAdActivity;

import ad.request.AdUtils;
import ad.util.AdLog;

public class ShowAdRunnable
  implements Runnable
{
  public final TWMAdActivity.VideoCallback holder;

  public ShowAdRunnable(TWMAdActivity.VideoCallback holder)
  {
	this.holder = holder;
  }

  public void run()
  {
    AdLog.info("TWMAdActivity", "Runnable.run");

    // The overlay is raised to the front before animating so it draws above its siblings.
    TWMAdActivity.getOverlayView(TWMAdActivity.VideoCallback.getActivity(this.holder)).setVisibility(View.VISIBLE);
    TWMAdActivity.getRootLayout(TWMAdActivity.VideoCallback.getActivity(this.holder)).bringChildToFront(TWMAdActivity.getOverlayView(TWMAdActivity.VideoCallback.getActivity(this.holder)));

    // One AnimationSet instance is built once and started on up to three views, so they animate
    // together; the argument 2 is passed to AdUtils as it is.
    AnimationSet animSet = AdUtils.createAnimationSet(2);
    TWMAdActivity.getOverlayView(TWMAdActivity.VideoCallback.getActivity(this.holder)).startAnimation(animSet);

    // Only the action view may be absent; the overlay and the info view must already exist when
    // this runs.
    if (TWMAdActivity.getActionView(TWMAdActivity.VideoCallback.getActivity(this.holder)) != null)
    {
      TWMAdActivity.getActionView(TWMAdActivity.VideoCallback.getActivity(this.holder)).setVisibility(View.VISIBLE);
      TWMAdActivity.getActionView(TWMAdActivity.VideoCallback.getActivity(this.holder)).startAnimation(animSet);
    }

    TWMAdActivity.getInfoView(TWMAdActivity.VideoCallback.getActivity(this.holder)).setVisibility(View.VISIBLE);
    TWMAdActivity.getInfoView(TWMAdActivity.VideoCallback.getActivity(this.holder)).startAnimation(animSet);
  }
}
