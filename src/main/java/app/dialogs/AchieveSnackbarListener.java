/*
 * Click handler for an achievement snackbar: when the snackbar is still the current one, it
 * records an analytics event, dismisses the snackbar and opens the achievement store screen,
 * expecting a result back.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.analytics.EventTracker;
import valneria.helper.topsnackbar.TSnackbar;
import valneria.viewcontroller.AchieveStoreActivity;

public final class AchieveSnackbarListener
        implements View.OnClickListener {
    public final TSnackbar snackbar;
    public final Activity activity;

    public AchieveSnackbarListener(TSnackbar snackbar, Activity activity) {
        this.snackbar = snackbar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isCurrent is checked first, so a tap on a snackbar that is no longer the active one does
        // nothing.
        if (this.snackbar.isCurrent()) {
            EventTracker.trackGeneralEvent(this.activity, "\u6210\u5c31\u63d0\u9192-\u9ede\u64ca\u63d0\u9192\u524d\u5f80\u6210\u5c31\u7cfb\u7d71");
            this.snackbar.dismiss();
            Intent i = new Intent();
            i.setClass(this.activity, AchieveStoreActivity.class);
            i.putExtra("viewMode", 1);
            // The calling activity gets request code 700 back in onActivityResult; viewMode 1
            // travels as an intent extra.
            this.activity.startActivityForResult(i, 700);
        }

    }
}
