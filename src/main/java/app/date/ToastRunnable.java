package app.date;

import android.content.Context;
import android.widget.Toast;

import j.a.a.a.d_2;

/**
 * Carries the context and message so they can be used later from a UI-thread callback.
 */
public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        d_2.makeText(context, message, Toast.LENGTH_SHORT)
            .show();
    }
}
