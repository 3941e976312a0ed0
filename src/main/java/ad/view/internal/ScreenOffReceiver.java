/*
 * A broadcast receiver that acts when the screen turns off. It removes the view's pending load and
 * refresh callbacks, pauses the ad controller if one exists, unregisters the view's screen
 * receiver and stores bcr as false in the session cache.
 */
package ad.view.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taiwanmobile.pt.adp.view.TWMAdView;

import ad.request.SessionCache;
import ad.util.AdLog;

public class ScreenOffReceiver extends BroadcastReceiver
{
  public final TWMAdView view;

  public ScreenOffReceiver(TWMAdView view)
  {
    this.view = view;
  }

  public void onReceive(Context context, Intent intent) {
    AdLog.info("TWMAdView", "onReceive(" + intent.getAction() + ") invoked!!");
    if (intent.getAction().equals("android.intent.action.SCREEN_OFF"))
    {
      this.view.removeCallbacks(TWMAdView.getLoadRunnable(this.view));
      this.view.removeCallbacks(TWMAdView.getRefreshRunnable(this.view));
      // The controller may be absent, so it is paused only when present.
      if (TWMAdView.getAdController(this.view) != null)
        TWMAdView.getAdController(this.view).pause();
      context.unregisterReceiver(TWMAdView.getScreenReceiver(this.view));
      // With bcr stored as false, SessionCache.isBcrEnabled returns false from now on.
      SessionCache.getInstance().put("bcr", Boolean.FALSE);
    }
  }
}
