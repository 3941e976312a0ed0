/*
 * Handles a tap on the ad by reading the ad bundle stored on the AdView. A feedback URL in the
 * bundle is posted to the view's work handler as message 5004, so the request runs on the work
 * thread. A target URL is opened with a browsable VIEW intent.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import app.ads.util.Log2;
import net.renvifen.hamiapps.sdk.AdView;

public class ClickListener implements View.OnClickListener {
	// Members ///////////////////////////////////////////////////////////////
	public final AdView adView;
	
	// Constructors //////////////////////////////////////////////////////////
	public ClickListener(final AdView adView) {
		super();
		this.adView = adView;
	}
	
	/**
	 * onClick
	 */
	@Override
	public void onClick(final View view) {
		if (Constants.traceEnabled) {
			Log2.trace(AdView.TAG, "ImageView.onClick()");
		}
		
		// extras stays null until UiHandler stores the first ad, so taps before then do nothing.
		if (adView.extras==null) {
			return;
		}
		
		// Send the feedback URL request.
		final String feedbackURL = adView.extras.getString(AdView.FEEDBACK_URL_KEY);
		if (Constants.traceEnabled) {
			Log2.trace(AdView.TAG, "feedbackURL="+feedbackURL);
		}
		
		if (feedbackURL!=null && feedbackURL.length()>0) {
			// The null check and the send happen under the same AdView lock that WorkHandler holds
			// around its own handler access.
			synchronized(adView) {
				if (adView.workHandler!=null) {
					final String url = new String(feedbackURL);
					final Message msg = new Message();
					msg.what = 5004;
					msg.obj = url;
					adView.workHandler.sendMessage(msg);
				}
			}
		}
		
		// Load the target URL.
		final String targetURL = adView.extras.getString(AdView.TARGET_URL_KEY);
		if (Constants.traceEnabled) {
			Log2.trace(AdView.TAG, "targetURL="+targetURL);
		}
		
		if (targetURL!=null && targetURL.length()>0) {
			try {
				final Intent i = new Intent("android.intent.action.VIEW");
				i.addCategory("android.intent.category.BROWSABLE");
				final Uri u = Uri.parse(targetURL);
				// NEW_TASK is needed when the view's context is not an Activity. Any failure to
				// start, such as no app handling the URI, is logged and swallowed.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setData(u);
				adView.context.startActivity(i);
			} catch (Exception ex) {
				if (Constants.errorEnabled) {
					Log2.error(AdView.TAG, ex.toString());
				}
			}
		}
	}
}; // class ClickListener
