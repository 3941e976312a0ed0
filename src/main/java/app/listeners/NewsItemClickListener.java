/*
 * Opens a tapped news item in the in-app web view. It vibrates if enabled, logs an analytics event
 * naming the article title, then starts WebViewController in News mode with that item's link.
 */
package app.listeners;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.main;

import app.analytics.EventTracker;

import valneria.viewcontroller.NewsActivity;
import valneria.viewcontroller.WebViewController;

public class NewsItemClickListener implements AdapterView.OnItemClickListener {

    public final NewsActivity activity;

    public NewsItemClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        if (main.vibrateEnabled)
            ((Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE)).vibrate(main.vibrateDuration);
        // The titles and links lists are read at the same list position, so both must hold one
        // entry per row in the same order. A shorter list throws IndexOutOfBoundsException here or
        // two lines below.
        EventTracker.trackGeneralEvent(activity, "\u7406\u8ca1\u5340-\u524d\u5f80\u6587\u7ae0(" + activity.titles.get(position) + ")");
        Intent intent = new Intent();
        intent.setClass(activity, WebViewController.class);
        intent.putExtra("KEYS_URL", activity.links.get(position));
        intent.putExtra("KEYS_MODE", WebViewController.WebMode.News);
        activity.startActivity(intent);
    }
}
