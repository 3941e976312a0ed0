/*
 * Carries a context and a message so that a short toast can be shown later, for example when
 * posted to the UI thread by showToast.
 */
package app.date;

import android.content.Context;
import android.widget.Toast;

import me.drakeet.support.toast.ToastCompat;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        ToastCompat.makeText(context, message, Toast.LENGTH_SHORT)
            .show();
    }
}
