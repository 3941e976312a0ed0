/*
 * Shows and hides one shared progress dialog whose view carries a tip text, with every step posted
 * to the main-thread handler so calls from any thread run in the order they were made. The static
 * dialog is created on the first show, reused while it exists, and set back to null by each
 * dismiss, so the next show builds a new one for its own context.
 */
package app.date;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lib.valneria.R;

public class LoadingDialog {
    /**
     * Starts out null and is created by getMainHandler, so other code should go through that
     * method rather than read this field.
     */
    public static Handler mainHandler;
    public static AlertDialog dialog;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * The dialog is built, its view inflated and shown on the main thread, after any dismiss
     * queued before.
     */
    public static void show(Context context) {
        getMainHandler().post(() -> {
            // An existing dialog is kept even if it was built from an earlier context; only its
            // content view is replaced below.
            if (dialog == null) {
                dialog = new AlertDialog
                    .Builder(context, R.style.CustomProgressDialog)
                    .create();
            }
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
            dialog.setView(v, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(false);

            TextView tvTip = v.findViewById(R.id.tvTip);
            tvTip.setText("載入中...");
            dialog.show();
        });
    }

    public static void showWithMessage(Context context, String message) {
        getMainHandler().post(() -> {
            // These checks run when the posted task runs, not when it was posted, so an activity
            // that began finishing in between gets no dialog.
            if (context == null) { return; }
            if (!(context instanceof Activity)) { return; }
            if (((Activity) context).isFinishing()) {
                return;
            }
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);

            if (dialog == null) {
                dialog = new AlertDialog.Builder(context, R.style.CustomProgressDialog).create();
            }
            dialog.setView(v, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(false);

            TextView tvTip = v.findViewById(R.id.tvTip);
            tvTip.setText(message);
            dialog.show();
        });
    }

    public static void dismiss() {
        getMainHandler().post(() -> {
            if (dialog != null && dialog.isShowing()) {
                try {
                    // The dialog's context wraps the one it was built with, so unwrapping one
                    // level reaches that context. A context of another type makes the cast throw,
                    // and the catch swallows it.
                    Context ctx = ((ContextWrapper) dialog.getContext()).getBaseContext();
                    if (ctx instanceof Activity) {
                        if (!((Activity) ctx).isFinishing()) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                }

            }
            // must reset
            dialog = null;
        });

    }
}
