/*
 * A self-contained banner ad view: a Looper-backed background thread fetches ad data, images and
 * feedback over HTTP, and a UI handler updates the screen. The constructor builds the image and
 * text children and starts WorkThread. That thread publishes workHandler under the view's lock,
 * notifies uiHandler, reads device identifiers, and then loops. Visibility and test-mode changes
 * reach the worker only as messages sent to workHandler, so they are dropped while it is null.
 * Attach and detach start or stop the thread, and all handler and thread state is guarded by
 * synchronizing on the AdView instance.
 */
package net.renvifen.hamiapps.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import app.ads.ClickListener;
import app.ads.Constants;
import app.ads.UiHandler;
import app.ads.WorkHandler;
import app.ads.util.DeviceInfo;
import app.ads.util.Log2;
import app.ads.model.AdInfo;
import app.ads.model.AdsManager;

import net.renvifen.hamiapps.sdk.ad.AdImageView;
import net.renvifen.hamiapps.sdk.ad.AdTextView;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * SDK Ad-View.
 *
 */
public class AdView extends LinearLayout
{
	public static final String TAG = AdView.class.getSimpleName();

	public static final String IMAGE_KEY = "IMAGE";

	public static final String TARGET_URL_KEY = "TARGET_URL";

	public static final String FEEDBACK_URL_KEY = "FEEDBACK_URL";

	/**
	 * Holds the application context, not the one passed in; the worker uses it for the package
	 * name and device identifiers.
	 */
	public final Context context;
	public boolean testMode;
	public Bundle extras;
	/**
	 * Starts as GONE and is overwritten by each onWindowVisibilityChanged call; it mirrors window
	 * visibility, not this view's own setVisibility.
	 */
	public int visibility;

	public AdImageView adImageView;
	public TextView adTextView;
	public Bitmap adBitmap;

	public Handler uiHandler;
	/**
	 * Null until WorkThread.run creates it on the worker's Looper, so any message sent before then
	 * is silently skipped by the null checks below.
	 */
	public Handler workHandler;

	public OnClickListener clickListener;

	public WorkThread workThread;

	public AdView(final Context context, final AttributeSet attr)
	{
		super(context, attr);
		if (Constants.traceEnabled)
		{
			Log2.log(TAG, "ADView()");
		}
		// Only the application context is kept in the field, while the child views below are still
		// built with the context that was passed in.
		this.context = context.getApplicationContext();
		testMode = false;
		extras = null;
		visibility = View.GONE;
		uiHandler = new UiHandler(this);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundColor(Color.BLACK);
		clickListener = new ClickListener(this);
		if (Constants.traceEnabled)
		{
			Log2.log(TAG, "ADView()-- 25");
		}
		// The image starts hidden and the text view shows a loading label, so the view displays
		// only text until an ad image is set elsewhere.
		adImageView = new AdImageView(context);
		adImageView.setClickable(false);
		adImageView.setOnClickListener(clickListener);
		adImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		adImageView.setAdjustViewBounds(true);
		adImageView.setVisibility(View.GONE);
		{
			final LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			this.addView(adImageView, params);
		}
		adTextView = new AdTextView(context);
		adTextView.setTextColor(Color.WHITE);
		adTextView.setGravity(Gravity.CENTER);
		adTextView.setText("Ad Loading...");
		{
			final LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			this.addView(adTextView, params);
		}
		// The thread is started here, not in onAttachedToWindow, so a view that is never attached
		// still runs a worker; onAttachedToWindow only restarts it after a detach cleared
		// workThread.
		workThread = new WorkThread();
		workThread.start();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Locks the same monitor as run and onDetachedFromWindow, so a thread is never started
		// while another is still publishing its handler.
		synchronized (this)
		{
			if (workThread == null)
			{
				workThread = new WorkThread();
				workThread.start();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		synchronized (this)
		{
			if (workHandler != null)
			{
				// Quitting the looper makes Looper.loop in WorkThread.run return, which ends that
				// thread; clearing workThread lets the next attach start a fresh one.
				workHandler.getLooper().quit();
			}
			workThread = null;
		}
	}

	@Override
	public void onDraw(final Canvas canvas)
	{
		super.onDraw(canvas);
		if (Constants.traceEnabled)
		{
			Log2.log(TAG, "onDraw()");
		}
	}

	@Override
	public void onMeasure(int wMeasureSpec, int hMeasureSpec)
	{
		// Sizing is left entirely to LinearLayout; the rest of the method only decodes the spec
		// for trace logging.
		super.onMeasure(wMeasureSpec, hMeasureSpec);
		if (Constants.traceEnabled)
		{
			Log2.log(TAG, "onMeasure()");
		}
		final int wSize = MeasureSpec.getSize(wMeasureSpec);
		final int wMode = MeasureSpec.getMode(wMeasureSpec);
		final int hSize = MeasureSpec.getSize(hMeasureSpec);
		final int hMode = MeasureSpec.getMode(hMeasureSpec);
		if (Constants.traceEnabled)
		{
			if (wMode == MeasureSpec.EXACTLY)
			{
				Log2.log(TAG, "wMode=EXACTLY, width=" + wSize);
			}
			else if (wMode == MeasureSpec.AT_MOST)
			{
				Log2.log(TAG, "wMode=AT_MOST, width=" + wSize);
			}
			else if (wMode == MeasureSpec.UNSPECIFIED)
			{
				Log2.log(TAG, "wMode=UNSPECIFIED, width=" + wSize);
			}
			if (hMode == MeasureSpec.EXACTLY)
			{
				Log2.log(TAG, "hMode=EXACTLY, height=" + hSize);
			}
			else if (hMode == MeasureSpec.AT_MOST)
			{
				Log2.log(TAG, "hMode=AT_MOST, height=" + hSize);
			}
			else if (hMode == MeasureSpec.UNSPECIFIED)
			{
				Log2.log(TAG, "hMode=UNSPECIFIED, height=" + hSize);
			}
		}
	}

	@Override
	public void onSizeChanged(final int w, final int h, final int oldW, final int oldH)
	{
		super.onSizeChanged(w, h, oldW, oldH);
		if (Constants.traceEnabled)
		{
			Log2.log(TAG, "onSizeChanged(), w=" + w + ", h=" + h + ", oldw=" + oldW + ", oldh=" + oldH);
			Log2.log(TAG, "width=" + getWidth() + ", height=" + getHeight());
		}
	}

	@Override
	public void onWindowVisibilityChanged(final int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		if (Constants.traceEnabled)
		{
			if (visibility == View.GONE)
			{
				Log2.log(TAG, "onWindowVisibilityChanged(), visibility=GONE");
			}
			else if (visibility == View.INVISIBLE)
			{
				Log2.log(TAG, "onWindowVisibilityChanged(), visibility=INVISIBLE");
			}
			else if (visibility == View.VISIBLE)
			{
				Log2.log(TAG, "onWindowVisibilityChanged(), visibility=VISIBLE");
			}
			else
			{
				Log2.log(TAG, "onWindowVisibilityChanged(), visibility=" + visibility);
			}
		}
		// The field is written before the lock is taken, so it holds the newest value even when no
		// handler exists yet to receive a message.
		this.visibility = visibility;
		synchronized (this)
		{
			if (workHandler == null)
			{
				return;
			}
			// Message codes handled by the work handler: 5001 when shown, 5002 when hidden
			final Message msg = new Message();
			// Zero marks "no message", so any visibility value other than the three constants
			// sends nothing.
			msg.what = 0;
			if (AdView.this.visibility == View.VISIBLE)
			{
				msg.what = 5001;
			}
			else if (AdView.this.visibility == View.INVISIBLE)
			{
				msg.what = 5002;
			}
			else if (AdView.this.visibility == View.GONE)
			{
				msg.what = 5002;
			}
			if (msg.what != 0)
			{
				workHandler.sendMessage(msg);
			}
		}
	}

	public void setTestMode(final boolean testMode)
	{
		if (Constants.traceEnabled)
		{
			Log2.log(TAG, "setTestMode()");
		}
		// Returns early when the value is unchanged, which keeps repeated calls from queuing
		// duplicate messages.
		if (testMode == this.testMode)
		{
			return;
		}
		this.testMode = testMode;
		synchronized (this)
		{
			if (workHandler == null)
			{
				return;
			}
			final Message msg = new Message();
			msg.what = 5005;
			// The worker does not read AdView.testMode; the new value reaches WorkThread only
			// through this message's Boolean payload.
			msg.obj = new Boolean(testMode);
			workHandler.sendMessage(msg);
		}
	}

	public class WorkThread extends Thread
	{
		public final AdView adView = AdView.this;
		/**
		 * Set to zero in the constructor; nothing in the code shown here changes it.
		 */
		public int interval;
		/**
		 * This is the flag that getAdInfo reads, separate from AdView.testMode, and it stays false
		 * until the work handler changes it.
		 */
		public boolean testMode;
		public String packageName;
		public String imsi;
		public String cellId;
		public String locationAreaCode;
		public long lastUpdateTime;

		public WorkThread()
		{
			if (Constants.traceEnabled)
			{
				Log2.log("ADView::WorkThread", "WorkThread()");
			}
			interval = 0;
			testMode = false;
			lastUpdateTime = 0;
		}

		@Override
		public void run()
		{
			if (Constants.traceEnabled)
			{
				Log2.log("ADView::WorkThread", "run()");
			}
			// A Looper must exist on this thread before the handler is built and before
			// Looper.loop is called at the end.
			Looper.prepare();
			synchronized (AdView.this)
			{
				// If the view was detached, or a newer thread replaced this one, before this lock
				// was taken, the thread exits without creating a handler, so no stale handler is
				// published.
				if (workThread != this)
				{
					return;
				}
				workHandler = new WorkHandler(this);
				if (uiHandler != null)
				{
					// Tell the UI handler that the work handler is ready
					final Message msg = new Message();
					msg.what = 5003;
					uiHandler.sendMessage(msg);
				}
			}
			// Priority drops only after the handler is published, so the UI learns promptly that
			// messages can be sent.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// These fields are filled before Looper.loop starts, so any message already queued to
			// workHandler is handled only after they are set.
			packageName = context.getPackageName();
			imsi = DeviceInfo.getImsi(context);
			cellId = DeviceInfo.getCellId(context);
			locationAreaCode = DeviceInfo.getLocationAreaCode(context);
			if (Constants.traceEnabled)
			{
				Log2.log("ADView::WorkThread", "packageName=" + packageName);
				Log2.log("ADView::WorkThread", "IMSI=" + imsi);
				Log2.log("ADView::WorkThread", "CID=" + cellId);
				Log2.log("ADView::WorkThread", "LAC=" + locationAreaCode);
			}
			Looper.loop();
		}

		public final AdInfo getAdInfo()
		{
			if (Constants.traceEnabled)
			{
				Log2.log("ADView::WorkThread", "getAdInfo()");
			}
			// Builds the query in a fixed order: appname, version, pid, then imsi, lac and cellid
			// only when non-empty, then testmode. With an empty publisher id and no device data
			// the query ends as ...&pid=&testmode=0, since pid is always present.
			final StringBuilder builder = new StringBuilder();
			// Values are appended as they are, without URL encoding.
			builder.append("http://mobilead.example/AdaClient/AdControlForAP?");
			builder.append("appname");
			builder.append("=");
			builder.append(packageName);
			builder.append("&");
			builder.append("version");
			builder.append("=");
			builder.append("android-");
			builder.append(Constants.version);
			final String publisherId = AdsManager.getPublisherId();
			builder.append("&");
			builder.append("pid");
			builder.append("=");
			if (publisherId != null && publisherId.length() > 0)
			{
				builder.append(publisherId);
			}
			if (imsi != null && imsi.length() > 0)
			{
				builder.append("&");
				builder.append("imsi");
				builder.append("=");
				builder.append(imsi);
			}
			if (locationAreaCode != null && locationAreaCode.length() > 0)
			{
				builder.append("&");
				builder.append("lac");
				builder.append("=");
				builder.append(locationAreaCode);
			}
			if (cellId != null && cellId.length() > 0)
			{
				builder.append("&");
				builder.append("cellid");
				builder.append("=");
				builder.append(cellId);
			}
			if (testMode)
			{
				builder.append("&");
				builder.append("testmode");
				builder.append("=1");
			}
			else
			{
				builder.append("&");
				builder.append("testmode");
				builder.append("=0");
			}
			// Stays null, so callers receive null when the status is not 200, the body is empty,
			// the parsed AdInfo is not valid, or the request throws.
			AdInfo adInfo = null;
			if (Constants.traceEnabled)
			{
				Log2.log("ADView::WorkThread", "URL=" + builder.toString());
			}
			DefaultHttpClient client = null;
			try
			{
				final HttpParams httpParams = new BasicHttpParams();
				// Each request gets a new client with 10-second connect and read timeouts, so one
				// call blocks this worker thread for about 20 seconds at most.
				HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
				HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
				HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
				client = new DefaultHttpClient(httpParams);
				final HttpGet request = new HttpGet(builder.toString());
				final HttpResponse response = client.execute(request);
				final int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200)
				{
					final String responseData = EntityUtils.toString(response.getEntity());
					if (Constants.traceEnabled)
					{
						Log2.log("ADView::WorkThread", "responseData=" + responseData);
					}
					if (responseData != null && responseData.length() > 0)
					{
						adInfo = new AdInfo();
						adInfo.parse(responseData);
						if (Constants.traceEnabled)
						{
							Log2.log("ADView::WorkThread", "AdUrl=" + adInfo.getAdUrl());
							Log2.log("ADView::WorkThread", "FwdUrl=" + adInfo.getFwdUrl());
							Log2.log("ADView::WorkThread", "CtId=" + adInfo.getCtId());
							Log2.log("ADView::WorkThread", "ChId=" + adInfo.getChId());
							Log2.log("ADView::WorkThread", "Interval=" + adInfo.getInterval());
						}
						// An AdInfo that fails its own validity check is discarded here, so a
						// non-null return has always passed isValid.
						if (adInfo.isValid() == false)
						{
							adInfo = null;
						}
					}
				}
			}
			catch (final ClientProtocolException ex)
			{
				if (Constants.errorEnabled)
				{
					Log2.log("ADView::WorkThread", ex.toString());
				}
			}
			catch (final IOException ex)
			{
				if (Constants.errorEnabled)
				{
					Log2.log("ADView::WorkThread", ex.toString());
				}
			}
			finally
			{
				if (client != null)
				{
					// The connection manager is shut down on every path, including after an
					// exception, because each call builds its own client.
					client.getConnectionManager().shutdown();
				}
				client = null;
			}
			return adInfo;
		}

		public final byte[] getRemoteImage(final String url)
		{
			if (Constants.traceEnabled)
			{
				Log2.log("ADView::WorkThread", "getRemoteImage()");
			}
			// A null or empty URL returns null at once, with no network call.
			if (url == null || url.length() <= 0)
			{
				return null;
			}
			byte[] image = null;
			DefaultHttpClient client = null;
			try
			{
				final HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
				HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
				HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
				client = new DefaultHttpClient(httpParams);
				final HttpGet get = new HttpGet(url);
				final HttpResponse response = client.execute(get);
				final int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200)
				{
					image = EntityUtils.toByteArray(response.getEntity());
					// An empty body is also turned into null, so a caller needs to check only for
					// null, never for a zero-length array.
					if (image == null || image.length <= 0)
					{
						image = null;
					}
				}
			}
			catch (final ClientProtocolException ex)
			{
				if (Constants.errorEnabled)
				{
					Log2.log("ADView::WorkThread", ex.toString());
				}
			}
			catch (final IOException ex)
			{
				if (Constants.errorEnabled)
				{
					Log2.log("ADView::WorkThread", ex.toString());
				}
			}
			finally
			{
				if (client != null)
				{
					client.getConnectionManager().shutdown();
				}
				client = null;
			}
			return image;
		}

		/**
		 * Sends a GET to the given URL and discards the result; the response body is read only for
		 * trace logging, and failures are logged, not thrown or returned.
		 */
		public final void sendAdFeedback(final String url)
		{
			if (Constants.traceEnabled)
			{
				Log2.log("ADView::WorkThread", "sendAdFeedback()");
			}
			if (url == null || url.length() <= 0)
			{
				return;
			}
			if (Constants.traceEnabled)
			{
				Log2.log("ADView::WorkThread", "URL=" + url);
			}
			DefaultHttpClient client = null;
			try
			{
				final HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
				HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
				HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
				client = new DefaultHttpClient(httpParams);
				final HttpGet get = new HttpGet(url);
				final HttpResponse response = client.execute(get);
				final int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200)
				{
					final String responseData = EntityUtils.toString(response.getEntity());
					if (Constants.traceEnabled)
					{
						Log2.log("ADView::WorkThread", "responseData=" + responseData);
					}
				}
			}
			catch (final ClientProtocolException ex)
			{
				if (Constants.errorEnabled)
				{
					Log2.log("ADView::WorkThread", ex.toString());
				}
			}
			catch (final IOException ex)
			{
				if (Constants.errorEnabled)
				{
					Log2.log("ADView::WorkThread", ex.toString());
				}
			}
			finally
			{
				if (client != null)
				{
					client.getConnectionManager().shutdown();
				}
				client = null;
			}
		}

	}

}
