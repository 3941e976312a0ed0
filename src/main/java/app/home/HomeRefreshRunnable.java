/*
 * Wraps HomeActivity.refresh as a Runnable so that a refresh can be handed to a handler or an
 * executor.
 */
package app.home;

import com.lib.valneria.HomeActivity;

public class HomeRefreshRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
