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
			WorkThread.setInterval(workThread, 1);
			
			final Boolean visibleTestMode = (Boolean)msg.obj;
			if (visibleTestMode!=null && WorkThread.isTestMode(workThread)!=visibleTestMode) {
				WorkThread.setTestMode(workThread, visibleTestMode);
				WorkThread.setLastUpdateTime(workThread, 0);
			}
			
			// Update data NOW.
			synchronized(WorkThread.peekAdView(workThread)) {
				if (AdView.peekWorkHandler(WorkThread.peekAdView(workThread))!=null) {
					final Message msgWorker = new Message();
					msgWorker.what = 5003;
					(AdView.peekWorkHandler(WorkThread.peekAdView(workThread))).sendMessage(msgWorker);
				}
			}
			
			break;
		case 5002:
			WorkThread.setInterval(workThread, 2);
			
			final Boolean invisibleTestMode = (Boolean)msg.obj;
			if (invisibleTestMode==null) {
				break;
			}
			if (WorkThread.isTestMode(workThread)!=invisibleTestMode) {
				WorkThread.setTestMode(workThread, invisibleTestMode);
				WorkThread.setLastUpdateTime(workThread, 0);
			}
			
			break;
		case 5003:
			// Only update while visible.
			if (WorkThread.peekInterval(workThread)!=1) {
				break;
			}
			
			if (SystemClock.elapsedRealtime()<WorkThread.peekLastUpdateTime(workThread)) {
				break;
			}
			
			boolean updated = false;
			byte[] imageBytes = null;
			final AdInfo adInfo = WorkThread.peekAdInfo(workThread);
			if (adInfo!=null) {
				imageBytes = WorkThread.downloadRemoteImage(workThread, adInfo.getAdUrl());
				if (imageBytes!=null) {
					updated = true;
				}
			}
			
			synchronized(WorkThread.peekAdView(workThread)) {
				if (AdView.peekUiHandler(WorkThread.peekAdView(workThread))!=null && updated) {
					final String fwdUrl = adInfo.getFwdUrl();
					final String ctId = adInfo.getCtId();
					final String chId = adInfo.getChId();
					
					final Bundle extras = new Bundle();
					extras.putByteArray(AdView.getImageKey(), imageBytes);
					extras.putString(AdView.getTargetUrlKey(), fwdUrl);
					if (fwdUrl!=null && fwdUrl.length()>0) {
						final StringBuilder urlBuilder = new StringBuilder();
						urlBuilder.append("http://ads.example/AdaClient/apbn_click?");
						urlBuilder.append("appname");
						urlBuilder.append("=");
						urlBuilder.append(WorkThread.peekPackageName(workThread));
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
						if (WorkThread.peekImsi(workThread)!=null && WorkThread.peekImsi(workThread).length()>=0) {
							urlBuilder.append("&");
							urlBuilder.append("imsi");
							urlBuilder.append("=");
							urlBuilder.append(WorkThread.peekImsi(workThread));
						}
						extras.putString(AdView.getFeedbackUrlKey(), urlBuilder.toString());
					}
					final Message msgUI = new Message();
					msgUI.what = 5002;
					msgUI.obj = (Object)extras;
					(AdView.peekUiHandler(WorkThread.peekAdView(workThread))).sendMessage(msgUI);
				}
				
				// Schedule the next update.
				if (AdView.peekWorkHandler(WorkThread.peekAdView(workThread))!=null) {
					final Message msgWorker = new Message();
					msgWorker.what = 5003;
					long delayMillis = 20000L;
					if (updated) {
						delayMillis = adInfo.getInterval()*1000;
					}
					WorkThread.setLastUpdateTime(workThread, SystemClock.elapsedRealtime()+delayMillis);
					(AdView.peekWorkHandler(WorkThread.peekAdView(workThread))).sendMessageDelayed(msgWorker, delayMillis);
				}
			}
			
			break;
		case 5004:
			final String feedbackURL = (String)msg.obj;
			if (feedbackURL!=null && feedbackURL.length()>0) {
				WorkThread.triggerAdFeedback(workThread, feedbackURL);
			}
		
			break;
		case 5005:
			final Boolean sizeChangeTestMode = (Boolean)msg.obj;
			if (sizeChangeTestMode==null) {
				break;
			}
			if (WorkThread.isTestMode(workThread)!=sizeChangeTestMode) {
				WorkThread.setTestMode(workThread, sizeChangeTestMode);
				WorkThread.setLastUpdateTime(workThread, 0);
				
				// Update data NOW.
				synchronized(WorkThread.peekAdView(workThread)) {
					if (AdView.peekWorkHandler(WorkThread.peekAdView(workThread))!=null) {
						final Message msgWorker = new Message();
						msgWorker.what = 5003;
						(AdView.peekWorkHandler(WorkThread.peekAdView(workThread))).sendMessage(msgWorker);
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
