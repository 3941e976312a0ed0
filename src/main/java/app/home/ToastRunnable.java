/*
 * Shows a platform Toast with the caller's text and duration when run, so a toast request can be
 * passed around and executed later.
 */
package app.home;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String text;
    public final int duration;

    public ToastRunnable(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The duration is passed straight to Toast.makeText, so the caller supplies
        // Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, text, duration).show();
    }
}
