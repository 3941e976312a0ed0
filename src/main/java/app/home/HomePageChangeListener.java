/*
 * Watches page selection in the home ViewPager and records a screen-view analytics event the first
 * time the second page is shown. The once-only behaviour depends on the activity's
 * shouldTrackCalendarPage flag, which this listener clears.
 */
package app.home;

import androidx.viewpager.widget.ViewPager;

import com.lib.valneria.HomeActivity;

import app.analytics.EventTracker;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeActivity activity;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 and any position beyond 1 cause no action; scroll callbacks are ignored as well.
        switch (position) {
            case 0:
                break;
            case 1:
                // Track the calendar page once, then clear the flag.
                if (activity.shouldTrackCalendarPage) {
                    EventTracker.trackScreen(activity, "月曆圖頁面");
                    activity.shouldTrackCalendarPage = false;
                }
                break;
        }
    }
}
