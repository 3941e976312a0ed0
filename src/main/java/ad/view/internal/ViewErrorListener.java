/*
 * Adapts the request-level error callback to a TWMAdView. It logs the error code and then forwards
 * it to TWMAdView.notifyError for the held view.
 */
package ad.view.internal;

import com.taiwanmobile.pt.adp.view.TWMAdRequest;
import com.taiwanmobile.pt.adp.view.TWMAdView;

import ad.request.ErrorListener;
import ad.util.AdLog;

public class ViewErrorListener
  implements ErrorListener
{
  public final TWMAdView view;

  public ViewErrorListener(TWMAdView view)
  {
    this.view = view;
  }

  public void onError(TWMAdRequest.ErrorCode errorCode)
  {
    AdLog.info("TWMAdServiceCallback", "noticeError(" + errorCode + ") invoked!! ");
    TWMAdView.notifyError(this.view, errorCode);
  }
}
