package ad.view.internal;

import android.view.MotionEvent;
import android.view.View;

import com.taiwanmobile.pt.adp.view.TWMAdActivity;

public class TouchClickListener
  implements View.OnTouchListener
{
  public final TWMAdActivity.VideoCallback holder;

  public TouchClickListener(TWMAdActivity.VideoCallback holder)
  {
	this.holder = holder;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    int action = event.getAction();

    switch (action) {
    case MotionEvent.ACTION_DOWN:
      break;
    // Only ACTION_UP triggers a click; returning true consumes every event, including down and move.
    case MotionEvent.ACTION_UP:
      v.performClick();
    case MotionEvent.ACTION_MOVE:
    }

    return true;
  }
}
