package app.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the forced-update dialog: opens the store page and closes the screen. Unlike
 * MarketClickListener it stores no "-1", so the prompt comes back until the app is updated.
 */
public final class ForcedUpdateClickListener
        implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ForcedUpdateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        Intent in = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id="
                        + this.activity.getPackageName()));
        try {
            this.activity.startActivity(in);
        } catch (ActivityNotFoundException e) {
            // No app on the device can open the store page.
        }
        this.activity.finish();
    }
}
