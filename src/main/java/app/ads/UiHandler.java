package app.ads;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.ads.util.Log2;
import net.renvifen.hamiapps.sdk.AdView;

public class UiHandler extends Handler {
	// Members ///////////////////////////////////////////////////////////////
	public final AdView adView;
	
	// Constructors //////////////////////////////////////////////////////////
	public UiHandler(final AdView adView) {
		super();
		this.adView = adView;
	}
	
	/**
	 * handleMessage
	 */
	@Override
	public void handleMessage(final Message msg) {
		if (Constants.traceEnabled) {
			if (msg.what==5002) {
				Log2.trace(AdView.getTag(), "handleMessage(), msg.what=M_UPDATE_UI");
			} else if (msg.what==5003) {
				Log2.trace(AdView.getTag(), "handleMessage(), msg.what=M_WORK_THREAD_RUNNING");
			} else {
				Log2.trace(AdView.getTag(), "handleMessage(), msg.what=M_UNKNOWN_EVENT");
			}
		}
		
		switch (msg.what) {
		case 5002:
			final Bundle extras = (Bundle)msg.obj;
			if (extras==null) {
				break;
			}
			
			// First ad: swap the text view for the image view.
			if (AdView.peekExtras(adView)==null) {
				(AdView.peekTextView(adView)).setVisibility(View.GONE);
				(AdView.peekImageView(adView)).setVisibility(View.VISIBLE);
			}
			
			// Save the bundle.
			AdView.setExtras(adView, extras);
			
			// Get image bitmap.
			if (AdView.peekAdBitmap(adView)!=null) {
				(AdView.peekAdBitmap(adView)).recycle();
				System.gc();
				AdView.setAdBitmap(adView, null);
			}
			
			final byte[] imageBytes = (AdView.peekExtras(adView)).getByteArray(AdView.getImageKey());
			AdView.setAdBitmap(adView, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
			
			// Update image view.
			(AdView.peekImageView(adView)).setImageBitmap(AdView.peekAdBitmap(adView));
			
			break;
		case 5003:
			if (AdView.peekWorkHandler(adView)==null) {
				break;
			}
			
			// Tell the work thread whether the view is visible.
			final Message msgWorker = new Message();
			msgWorker.what = 0;
			if (AdView.peekVisibility(adView)==View.VISIBLE) {
				msgWorker.what = 5001;
			} else if (AdView.peekVisibility(adView)==View.INVISIBLE) {
				msgWorker.what = 5002;
			} else if (AdView.peekVisibility(adView)==View.GONE) {
				msgWorker.what = 5002;
			}
			
			if (msgWorker.what!=0) {
				msgWorker.obj = (Object)new Boolean(AdView.isTestMode(adView));
				(AdView.peekWorkHandler(adView)).sendMessage(msgWorker);
			}
			
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}; // class UiHandler
