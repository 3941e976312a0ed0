package ad.request;

import android.content.Context;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import ad.util.AdLog;

/**
 * Helpers of the ad views: event reports to the ad server and the overlay's show animation.
 */
public class AdUtils
{
  public static RequestQueue queue;

  /**
   * Queues one report (GET, run on Volley's threads, so callers may be on the UI thread); null values are left out of
   * the query. A report that fails is logged and dropped.
   */
  public static synchronized void sendReport(Context context, String url, String data, String event, String type, Integer elapsed)
  {
    if (context == null || url == null || url.length() == 0)
      return;
    if (queue == null)
      queue = Volley.newRequestQueue(context.getApplicationContext());
    Uri.Builder builder = Uri.parse(url).buildUpon();
    if (data != null)
      builder.appendQueryParameter("data", data);
    if (event != null)
      builder.appendQueryParameter("event", event);
    if (type != null)
      builder.appendQueryParameter("type", type);
    if (elapsed != null)
      builder.appendQueryParameter("elapsed", String.valueOf(elapsed));
    queue.add(new JsonRequest(Request.Method.GET, builder.build().toString(), new HashMap(), null, error -> AdLog.error("AdUtils", "report failed: " + error)));
  }

  /**
   * One fade-in of the given length in seconds, shared by the views that appear together.
   */
  public static AnimationSet createAnimationSet(int seconds)
  {
    AnimationSet set = new AnimationSet(true);
    AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    fadeIn.setDuration(seconds * 1000L);
    set.addAnimation(fadeIn);
    return set;
  }
}
