package web.proximity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view of a rich-media ad whose page asks for proximity-sensor covers ("JSWebView" in the logs). The tasks of this
 * package run the page's callbacks on it; ProximitySensorListener feeds the readings.
 */
public class ProximityWebView extends WebView {
    /** 0 while readings count; the count plus one once a covering reading was seen. */
    public int coverState;
    public int proximityCount;
    /** A reading below it counts as covered; 0 leaves readings uncounted. */
    public float threshold;
    public float lastReading;
    public WebCallback callback;

    public ProximityWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public ProximityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /** Owner of the proximity state callbacks (ProximityOneTask, ProximityZeroTask). */
    public static class ProximityStateHost {
        public final ProximityWebView webView;

        public ProximityStateHost(ProximityWebView webView) {
            this.webView = webView;
        }
    }

    /** Owner of the proximity count callback (ProximityCountCallbackTask). */
    public static class ProximityCountHost {
        public final ProximityWebView webView;

        public ProximityCountHost(ProximityWebView webView) {
            this.webView = webView;
        }
    }

    /** Owner of the video ad tasks. */
    public static class VideoWebHost {
        public final ProximityWebView webView;

        public VideoWebHost(ProximityWebView webView) {
            this.webView = webView;
        }

        /** Hands the click target to the view's callback, if one is set. */
        public void extraClickAd(String target) {
            if (webView.callback != null) {
                webView.callback.onUrl(target);
            }
        }
    }

    /** Handler on the main thread that the view's tasks ping. */
    public static class MessageHandlerHost extends Handler {
        public final ProximityWebView webView;

        public MessageHandlerHost(ProximityWebView webView) {
            super(Looper.getMainLooper());
            this.webView = webView;
        }
    }
}
