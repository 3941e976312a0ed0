package ad.view.internal;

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

    // 0 and 8 match ActivityInfo's landscape and reverse landscape values; when already landscape
    // there is nothing to change.
    if ((orientation == 0) || (orientation == 8)) {
      return;
    }

    // 0 requests landscape; the root turns black (-16777216 is opaque black) around the resized
    // video.
    TWMAdActivity.VideoCallback.getActivity(this.holder).setRequestedOrientation(0);

    TWMAdActivity.getRootLayout(TWMAdActivity.VideoCallback.getActivity(this.holder)).setBackgroundColor(-16777216);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; rules 14 and 12 center horizontally and align
    // to the parent bottom.
    RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    videoLayoutParams.addRule(14);
    videoLayoutParams.addRule(12);
    TWMAdActivity.getVideoView(TWMAdActivity.VideoCallback.getActivity(this.holder)).setLayoutParams(videoLayoutParams);
  }
}
