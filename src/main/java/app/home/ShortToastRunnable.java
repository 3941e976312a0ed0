/*
 * Shows a message through the app's AppToast wrapper when run, so the toast can be posted to run
 * later; the duration used is Toast.LENGTH_LONG.
 */
package app.home;

import android.content.Context;
import android.widget.Toast;

import app.toast.AppToast;

public final class ShortToastRunnable implements Runnable {
    public final Context context;
    public final String text;

    public ShortToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        AppToast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
