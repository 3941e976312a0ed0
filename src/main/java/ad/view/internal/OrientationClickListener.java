/*
 * A click handler that switches the activity to landscape and moves its video. It reads the
 * current screen orientation and returns early if it is already landscape or reverse landscape.
 * Otherwise it requests landscape, turns the root layout black and gives the video view new layout
 * params: full width, wrap-content height, centered horizontally and pinned to the bottom.
 */
package ad.view.internal;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.taiwanmobile.pt.adp.view.TWMAdActivity;

import ad.util.AdLog;

public class OrientationClickListener
  implements View.OnClickListener
{
  public final TWMAdActivity.VideoCallback holder;

  public OrientationClickListener(TWMAdActivity.VideoCallback holder)
  {
	 this. holder = holder;
  }

  public void onClick(View v)
  {
    AdLog.info("TWMAdActivity", "==========================>click");
    int orientation = TWMAdActivity.getScreenOrientation(TWMAdActivity.VideoCallback.getActivity(this.holder));
    AdLog.info("TWMAdActivity", "getScreenOrientation : " + orientation);

    // When already landscape there is nothing to change.
    if ((orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
      return;
    }

    // The root turns black around the resized video.
    TWMAdActivity.VideoCallback.getActivity(this.holder).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    TWMAdActivity.getRootLayout(TWMAdActivity.VideoCallback.getActivity(this.holder)).setBackgroundColor(Color.BLACK);
    // The new params replace the video view's earlier ones entirely, so any rules set on it before
    // are dropped.
    RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    videoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // With a wrap-content height, bottom alignment places the video against the bottom edge of the
    // root rather than in its vertical center.
    videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    TWMAdActivity.getVideoView(TWMAdActivity.VideoCallback.getActivity(this.holder)).setLayoutParams(videoLayoutParams);
  }
}
