package app.toast;

import android.content.Context;
import android.widget.Toast;

import me.drakeet.support.toast.ToastCompat;

/**
 * App-wide toast: a ToastCompat, so a toast whose window is already gone (Android 7.1) is dropped
 * instead of crashing.
 */
public class AppToast {

    public static Toast makeText(Context context, String text, int duration) {
        return ToastCompat.makeText(context, text, duration);
    }
}
