/*
 * PushRouter hands one of these to the yes/no dialog it shows for an external link when offline.
 * Connectivity is checked again at the moment of the choice, not when the dialog was built.
 * Declining leaves the intent unused.
 */
package app.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.lib.valneria.R;

import app.date.DialogHelper;
import app.date.PrefsHelper;

// Starts the pending intent once the user confirms, if the network is available by then.
public final class NetworkIntentLauncher implements DialogHelper.ChoiceCallback {

    public final Activity activity;
    public final Intent intent;

    public NetworkIntentLauncher(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (!confirmed) return;
        if (PrefsHelper.isNetworkAvailable(activity)) {
            try {
                // If no app can handle the intent, the failure is swallowed and the user sees
                // nothing.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            PrefsHelper.showToast(activity, activity.getString(R.string.msg_error_please_check_network));
        }
    }
}
