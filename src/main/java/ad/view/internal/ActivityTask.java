/*
 * A Runnable that, when run, starts the ad controller taken from the given TWMAdActivity.
 */
package ad.view.internal;

import com.taiwanmobile.pt.adp.view.TWMAdActivity;

public class ActivityTask
  implements Runnable
{
  public final TWMAdActivity activity;

  public ActivityTask(TWMAdActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    TWMAdActivity.getAdController(this.activity).start();
  }
}
