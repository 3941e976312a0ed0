/*
 * Callbacks for an ad's load, failure, open, close and click events. Each one passes the Stoppable
 * view involved, and a failure also carries an error code.
 */
package ad.view.internal;

import com.taiwanmobile.pt.adp.view.TWMAdRequest;

public abstract interface AdListener
{
  public abstract void onAdLoaded(Stoppable view);

  public abstract void onAdFailed(Stoppable view, TWMAdRequest.ErrorCode errorCode);

  public abstract void onAdOpened(Stoppable view);

  public abstract void onAdClosed(Stoppable view);

  public abstract void onAdClicked(Stoppable view);
}
