// Stand-in for the Taiwan Mobile ad SDK's TWMAdActivity (no artifact served by any registry here): shows no ad; only the
// static accessors this app's ad.* classes call.
package com.taiwanmobile.pt.adp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * No code here assigns the views, rootLayout or reportTimer, so their accessors return null; the
 * Controller's start and pause do nothing, getContextRef wraps the activity itself in a new
 * reference on each call, and openUrl starts a plain ACTION_VIEW intent for the parsed url.
 */
public class TWMAdActivity extends Activity {
    private final Controller controller = new Controller();
    private View actionView, infoView, overlayView, loadingView, videoView;
    private ViewGroup rootLayout;
    private Timer reportTimer;
    private boolean loading;

    /** Plays no ad. */
    public static class Controller {
        public void start() {
        }

        public void pause() {
        }
    }

    public static Controller getAdController(TWMAdActivity a) {
        return a.controller;
    }

    public static View getActionView(TWMAdActivity a) {
        return a.actionView;
    }

    public static View getInfoView(TWMAdActivity a) {
        return a.infoView;
    }

    public static View getOverlayView(TWMAdActivity a) {
        return a.overlayView;
    }

    public static View getLoadingView(TWMAdActivity a) {
        return a.loadingView;
    }

    public static View getVideoView(TWMAdActivity a) {
        return a.videoView;
    }

    public static ViewGroup getRootLayout(TWMAdActivity a) {
        return a.rootLayout;
    }

    public static Timer getReportTimer(TWMAdActivity a) {
        return a.reportTimer;
    }

    public static WeakReference<Context> getContextRef(TWMAdActivity a) {
        return new WeakReference<Context>(a);
    }

    public static int getScreenOrientation(TWMAdActivity a) {
        return a.getRequestedOrientation();
    }

    public static void openUrl(TWMAdActivity a, String url) {
        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void setLoading(TWMAdActivity a, boolean loading) {
        a.loading = loading;
    }

    public static class VideoCallback {
        private final TWMAdActivity activity;
        private int elapsed, reportCount;
        private String reportData;

        public VideoCallback(TWMAdActivity activity) {
            this.activity = activity;
        }

        public static TWMAdActivity getActivity(VideoCallback h) {
            return h.activity;
        }

        public static int getElapsed(VideoCallback h) {
            return h.elapsed;
        }

        public static void setElapsed(VideoCallback h, int elapsed) {
            h.elapsed = elapsed;
        }

        public static int getReportCount(VideoCallback h) {
            return h.reportCount;
        }

        public static void setReportCount(VideoCallback h, int count) {
            h.reportCount = count;
        }

        public static String getReportData(VideoCallback h) {
            return h.reportData;
        }
    }

    public static class ActivityCallback {
        private final TWMAdActivity activity;

        public ActivityCallback(TWMAdActivity activity) {
            this.activity = activity;
        }

        public static TWMAdActivity getActivity(ActivityCallback h) {
            return h.activity;
        }
    }
}
