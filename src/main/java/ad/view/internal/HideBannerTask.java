/*
 * A Runnable that hides the loading view of the activity held by its callback and clears that
 * activity's loading flag.
 */
package ad.view.internal;

import android.view.View;

import com.taiwanmobile.pt.adp.view.TWMAdActivity;

public class HideBannerTask
  implements Runnable
{
  public final TWMAdActivity.ActivityCallback activityRef;

  public HideBannerTask(TWMAdActivity.ActivityCallback activityRef)
  {
    this.activityRef = activityRef;
  }

  public void run()
  {
    // When the loading view is null, nothing happens and the loading flag keeps its current value.
    if (TWMAdActivity.getLoadingView(TWMAdActivity.ActivityCallback.getActivity(this.activityRef)) != null)
    {
      // Gone, so the loading view also gives up its layout space.
      TWMAdActivity.getLoadingView(TWMAdActivity.ActivityCallback.getActivity(this.activityRef)).setVisibility(View.GONE);

      TWMAdActivity.setLoading(TWMAdActivity.ActivityCallback.getActivity(this.activityRef), false);
    }
  }
}
