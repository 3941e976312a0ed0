/*
 * A click listener that opens a url through the given TWMAdActivity on every click. The url is
 * fixed when the listener is built.
 */
package ad.view.internal;

import android.view.View;

import com.taiwanmobile.pt.adp.view.TWMAdActivity;

public class AdClickListener
  implements View.OnClickListener
{
  public final String url;
  public final TWMAdActivity activity;

  public AdClickListener(TWMAdActivity activity, String url)
  {
    this.activity = activity;

    this.url = url;
  }

  public void onClick(View view)
  {
    TWMAdActivity.openUrl(this.activity, this.url);
  }
}
