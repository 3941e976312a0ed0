/*
 * A Runnable that sends one report with a fixed url and payload, using the context held by the
 * holder's container.
 */
package ad.request;

import android.content.Context;

public class ReportTask
  implements Runnable
{
  public final String url;
  public final VideoClickListener holder;
  public final String payload;

  public ReportTask(VideoClickListener holder,String url, String payload)
  {
	this.holder = holder;
    this.url = url;
    this.payload = payload;
  }

  public void run()
  {
    // The report is tagged with the source name "TWMAdView", and its last two arguments are passed
    // as null.
    AdUtils.sendReport((Context)VideoContainer.getContextRef(VideoClickListener.getContainer(this.holder)).get(), this.url, this.payload, "TWMAdView", null, null);
  }
}
