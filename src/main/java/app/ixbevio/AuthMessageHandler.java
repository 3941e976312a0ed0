package app.ixbevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lib.valneria.R;

import app.date.DialogHelper;
import app.date.PrefsHelper;

/**
 * Shows a verification failure on the main thread. When the user may quit the message (a
 * connection problem) OK just closes it; otherwise the dialog cannot be dismissed and OK closes
 * the screen.
 */
public class AuthMessageHandler extends Handler {
    public final HamiPassVerifier verifier;

    public AuthMessageHandler(HamiPassVerifier verifier) {
        super(Looper.getMainLooper());
        this.verifier = verifier;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String text = data.getString(verifier.messageKey);
        boolean canQuit = data.getBoolean(verifier.canQuitKey);
        Context context = verifier.appContext;
        if (!DialogHelper.isActivityAlive(context)) {
            PrefsHelper.showToast(context, text);
            return;
        }
        final Activity activity = (Activity) context;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(text)
                .setCancelable(canQuit)
                .setPositiveButton(R.string.dlg_ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (!canQuit) {
                        activity.finish();
                    }
                })
                .show();
    }
}
