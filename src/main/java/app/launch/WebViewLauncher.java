/*
 * Deferred action for the yes/no dialog PushRouter shows before opening an in-app web page while
 * offline. On confirmation it checks connectivity again and either starts the stored
 * WebViewController intent or shows the check-network toast.
 */
package app.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.lib.valneria.R;

import app.date.DialogHelper;
import app.date.PrefsHelper;

// Opens the web view once the user confirms, if the network is available by then.
public final class WebViewLauncher implements DialogHelper.ChoiceCallback {

    public final Activity activity;
    public final Intent intent;

    public WebViewLauncher(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (!confirmed) return;
        if (PrefsHelper.isNetworkAvailable(activity)) {
            try {
                // A missing activity for the intent is swallowed silently; declining the dialog
                // leaves the intent unused.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            PrefsHelper.showToast(activity, activity.getString(R.string.msg_error_please_check_network));
        }
    }
}
