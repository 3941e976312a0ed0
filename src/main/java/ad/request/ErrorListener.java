/*
 * Callback contract for reporting a failed request as a TWMAdRequest error code.
 */
package ad.request;

import com.taiwanmobile.pt.adp.view.TWMAdRequest;

public abstract interface ErrorListener
{
  public abstract void onError(TWMAdRequest.ErrorCode errorCode);
}
