// Stand-in for the Taiwan Mobile ad SDK's TWMAdView (no artifact served by any registry here): an empty view that shows no
// ad; only the static accessors this app's ad.* classes call.
package com.taiwanmobile.pt.adp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TWMAdView extends View {
    private TWMAdActivity.Controller controller;
    private Runnable loadRunnable, refreshRunnable;
    private BroadcastReceiver screenReceiver;

    public TWMAdView(Context context) {
        super(context);
    }

    public TWMAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TWMAdActivity.Controller getAdController(TWMAdView v) {
        return v.controller;
    }

    public static Runnable getLoadRunnable(TWMAdView v) {
        return v.loadRunnable;
    }

    public static Runnable getRefreshRunnable(TWMAdView v) {
        return v.refreshRunnable;
    }

    public static BroadcastReceiver getScreenReceiver(TWMAdView v) {
        return v.screenReceiver;
    }

    /** Nothing is shown, so there is nothing to tell. */
    public static void notifyError(TWMAdView v, TWMAdRequest.ErrorCode errorCode) {
    }
}
