/*
 * Runs on the thread that created it and applies results from the ad work thread to the AdView.
 * Message 5002 carries a Bundle that becomes the view's current ad, and its image is decoded into
 * the shown bitmap. Message 5003 makes it report the view's visibility and test-mode flag back to
 * the work handler as 5001 or 5002.
 */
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
				Log2.trace(AdView.TAG, "handleMessage(), msg.what=M_UPDATE_UI");
			} else if (msg.what==5003) {
				Log2.trace(AdView.TAG, "handleMessage(), msg.what=M_WORK_THREAD_RUNNING");
			} else {
				Log2.trace(AdView.TAG, "handleMessage(), msg.what=M_UNKNOWN_EVENT");
			}
		}
		
		switch (msg.what) {
		case 5002:
			final Bundle extras = (Bundle)msg.obj;
			if (extras==null) {
				break;
			}
			
			// First ad: swap the text view for the image view.
			if (adView.extras==null) {
				adView.adTextView.setVisibility(View.GONE);
				adView.adImageView.setVisibility(View.VISIBLE);
			}
			
			// Save the bundle.
			adView.extras = extras;
			
			// Get image bitmap.
			if (adView.adBitmap!=null) {
				// The old bitmap is recycled before the new one is decoded so its pixel memory can
				// be reclaimed.
				adView.adBitmap.recycle();
				System.gc();
				adView.adBitmap = null;
			}
			
			final byte[] imageBytes = adView.extras.getByteArray(AdView.IMAGE_KEY);
			// WorkHandler only posts 5002 after a non-null image download, so IMAGE_KEY is
			// present. decodeByteArray returns null for undecodable bytes, which leaves the image
			// view blank.
			adView.adBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			
			// Update image view.
			adView.adImageView.setImageBitmap(adView.adBitmap);
			
			break;
		case 5003:
			if (adView.workHandler==null) {
				break;
			}
			
			// Tell the work thread whether the view is visible.
			final Message msgWorker = new Message();
			// 0 marks a visibility value that matched no case, and then nothing is sent. INVISIBLE
			// and GONE both become 5002, which the work handler treats as hidden.
			msgWorker.what = 0;
			if (adView.visibility==View.VISIBLE) {
				msgWorker.what = 5001;
			} else if (adView.visibility==View.INVISIBLE) {
				msgWorker.what = 5002;
			} else if (adView.visibility==View.GONE) {
				msgWorker.what = 5002;
			}
			
			if (msgWorker.what!=0) {
				msgWorker.obj = (Object)new Boolean(adView.testMode);
				adView.workHandler.sendMessage(msgWorker);
			}
			
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}; // class UiHandler
