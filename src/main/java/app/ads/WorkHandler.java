/*
 * Runs the ad work thread's message loop, switching on msg.what. Messages 5001 and 5002 set the
 * thread's interval field to 1 (visible) or 2 (hidden), and reset lastUpdateTime when the
 * test-mode flag changes. Message 5003 fetches ad info and image, hands them to the UI handler as
 * a Bundle, and reposts itself with a delay. That chain of 5003 messages keeps refreshing while
 * the view is visible. Message 5004 sends click feedback, and 5005 forces a refresh only on a
 * test-mode change.
 */
package app.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import app.ads.util.Log2;
import app.ads.model.AdInfo;
import app.ads.model.AdsManager;
import net.renvifen.hamiapps.sdk.AdView;
import net.renvifen.hamiapps.sdk.AdView.WorkThread;

public class WorkHandler extends Handler {
	// Members ///////////////////////////////////////////////////////////////
	public final WorkThread workThread;
	
	// Constructors //////////////////////////////////////////////////////////
	public WorkHandler(final WorkThread workThread) {
		super();
		this.workThread = workThread;
	}
	
	/**
	 * handleMessage
	 */
	@Override
	public void handleMessage(final Message msg) {
		if (Constants.traceEnabled) {
			if (msg.what==5001) {
				Log2.trace("ADView::WorkThread", "handleMessage(), msg.what=M_VISIBLE_EVENT");
			} else if (msg.what==5002) {
				Log2.trace("ADView::WorkThread", "handleMessage(), msg.what=M_INVISIBLE_EVENT");
			} else if (msg.what==5003) {
				Log2.trace("ADView::WorkThread", "handleMessage(), msg.what=M_UPDATE_DATA_EVENT");
			} else if (msg.what==5004) {
				Log2.trace("ADView::WorkThread", "handleMessage(), msg.what=M_CLICK_EVENT");
			} else if (msg.what==5006) {
				Log2.trace("ADView::WorkThread", "handleMessage(), msg.what=M_SIZE_CHANGE_EVENT");
			} else {
				Log2.trace("ADView::WorkThread", "handleMessage(), msg.what=M_UNKNOWN_EVENT");
			}
		}
		
		switch (msg.what) {
		case 5001:
			// interval is used here as a state flag, not a duration. 5003 only fetches while it is
			// 1.
			workThread.interval = 1;
			
			final Boolean visibleTestMode = (Boolean)msg.obj;
			// Zeroing lastUpdateTime lets the 5003 posted below pass its time check at once, so an
			// ad for the new mode loads immediately.
			if (visibleTestMode!=null && workThread.testMode!=visibleTestMode) {
				workThread.testMode = visibleTestMode;
				workThread.lastUpdateTime = 0;
			}
			
			// Update data NOW.
			synchronized(workThread.adView) {
				if (workThread.adView.workHandler!=null) {
					final Message msgWorker = new Message();
					msgWorker.what = 5003;
					workThread.adView.workHandler.sendMessage(msgWorker);
				}
			}
			
			break;
		case 5002:
			// Setting 2 stops the refresh chain, because the next pending 5003 returns before
			// rescheduling. A later 5001 restarts it.
			workThread.interval = 2;
			
			final Boolean invisibleTestMode = (Boolean)msg.obj;
			if (invisibleTestMode==null) {
				break;
			}
			if (workThread.testMode!=invisibleTestMode) {
				workThread.testMode = invisibleTestMode;
				workThread.lastUpdateTime = 0;
			}
			
			break;
		case 5003:
			// Only update while visible.
			if (workThread.interval!=1) {
				break;
			}
			
			// lastUpdateTime holds the earliest time for the next fetch. An early 5003, such as
			// one queued by a visibility change while a delayed one is pending, is dropped here
			// without rescheduling, and the pending one still runs.
			if (SystemClock.elapsedRealtime()<workThread.lastUpdateTime) {
				break;
			}
			
			boolean updated = false;
			byte[] imageBytes = null;
			// These fetches happen before the AdView lock is taken, so the lock is held only for
			// the hand-off to the UI handler.
			final AdInfo adInfo = workThread.getAdInfo();
			if (adInfo!=null) {
				imageBytes = workThread.getRemoteImage(adInfo.getAdUrl());
				if (imageBytes!=null) {
					updated = true;
				}
			}
			
			synchronized(workThread.adView) {
				if (workThread.adView.uiHandler!=null && updated) {
					// updated is true only when adInfo was non-null and its image was fetched, so
					// adInfo can be read here.
					final String fwdUrl = adInfo.getFwdUrl();
					final String ctId = adInfo.getCtId();
					final String chId = adInfo.getChId();
					
					final Bundle extras = new Bundle();
					extras.putByteArray(AdView.IMAGE_KEY, imageBytes);
					extras.putString(AdView.TARGET_URL_KEY, fwdUrl);
					// The feedback URL is built only when there is a target URL, so ClickListener
					// sends feedback only for ads that open a page. A null or empty publisher ID
					// yields an empty "pid=" parameter.
					if (fwdUrl!=null && fwdUrl.length()>0) {
						final StringBuilder urlBuilder = new StringBuilder();
						urlBuilder.append("http://ads.example/AdaClient/apbn_click?");
						urlBuilder.append("appname");
						urlBuilder.append("=");
						urlBuilder.append(workThread.packageName);
						final String publisherId = AdsManager.getPublisherId();
						urlBuilder.append("&");
						urlBuilder.append("pid");
						urlBuilder.append("=");
						if (publisherId!=null && publisherId.length()>0) {
							urlBuilder.append(publisherId);
						}
						urlBuilder.append("&");
						urlBuilder.append("version");
						urlBuilder.append("=");
						urlBuilder.append("android-"+Constants.version);
						urlBuilder.append("&");
						urlBuilder.append("ctid");
						urlBuilder.append("=");
						urlBuilder.append(ctId);
						urlBuilder.append("&");
						urlBuilder.append("chid");
						urlBuilder.append("=");
						urlBuilder.append(chId);
						if (workThread.imsi!=null && workThread.imsi.length()>=0) {
							urlBuilder.append("&");
							urlBuilder.append("imsi");
							urlBuilder.append("=");
							urlBuilder.append(workThread.imsi);
						}
						extras.putString(AdView.FEEDBACK_URL_KEY, urlBuilder.toString());
					}
					final Message msgUI = new Message();
					msgUI.what = 5002;
					msgUI.obj = (Object)extras;
					workThread.adView.uiHandler.sendMessage(msgUI);
				}
				
				// Schedule the next update.
				if (workThread.adView.workHandler!=null) {
					final Message msgWorker = new Message();
					msgWorker.what = 5003;
					// With no new ad, the retry comes after 20 s. Otherwise the ad's interval in
					// seconds is used: for example, 30 gives 30000 ms, and lastUpdateTime becomes
					// now plus 30000.
					long delayMillis = 20000L;
					if (updated) {
						delayMillis = adInfo.getInterval()*1000;
					}
					workThread.lastUpdateTime = SystemClock.elapsedRealtime()+delayMillis;
					workThread.adView.workHandler.sendMessageDelayed(msgWorker, delayMillis);
				}
			}
			
			break;
		case 5004:
			final String feedbackURL = (String)msg.obj;
			if (feedbackURL!=null && feedbackURL.length()>0) {
				// Runs on the work thread, not on the UI thread whose ClickListener posted it.
				workThread.sendAdFeedback(feedbackURL);
			}
		
			break;
		case 5005:
			final Boolean sizeChangeTestMode = (Boolean)msg.obj;
			if (sizeChangeTestMode==null) {
				break;
			}
			// Unlike 5001, a size change triggers an immediate refresh only when the test-mode
			// flag actually changed.
			if (workThread.testMode!=sizeChangeTestMode) {
				workThread.testMode = sizeChangeTestMode;
				workThread.lastUpdateTime = 0;
				
				// Update data NOW.
				synchronized(workThread.adView) {
					if (workThread.adView.workHandler!=null) {
						final Message msgWorker = new Message();
						msgWorker.what = 5003;
						workThread.adView.workHandler.sendMessage(msgWorker);
					}
				}
			}
			
			break;
		default:
			super.handleMessage(msg);
			break;
		}
		
	}
}; // class WorkHandler
