/*
 * Handles the positive button of the optional update dialog: it marks the prompt for the current
 * version as dismissed, then opens this app's own store page by package name.
 */
package app.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.date.PrefsHelper;

public final class MarketClickListener
        implements DialogInterface.OnClickListener {
    public final Activity activity;

    public MarketClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        // The mark is stored before the launch, so the prompt stays dismissed even when no store
        // app can open the page.
        PrefsHelper.putString(this.activity, PrefsHelper.getVersionNameOf(this.activity), "-1");
        Intent in = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id="
                        + this.activity.getPackageName().toString()));
        try {
            this.activity.startActivity(in);
        } catch (ActivityNotFoundException e) {
            // No app on the device can open the store page.
        }
    }
}
