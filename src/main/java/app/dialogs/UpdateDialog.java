/*
 * Asks the server through ApiRepository whether this app version needs updating and turns the
 * answer into an optional or forced update dialog. checkVersion reads a status from "0" to "5" in
 * the response. When its conditions hold, it saves the status under the update-status preference
 * key and passes it to handleUpdateStatus, which runs UpdateRunnable on the UI thread to choose
 * the dialog. When the response is missing or not 200, showStoredUpdate replays the last saved
 * status instead. Dismissal is tracked per version name: the optional dialog's buttons store "-1"
 * under that key, and isUpdateNotDismissed checks for it.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.lib.valneria.App;
import com.lib.valneria.R;

import app.cloud.CloudBackupHelper;
import app.date.AppLogger;
import app.date.DateUtils;
import app.date.Logger;
import app.date.PrefsHelper;
import app.network.ApiRepository;

public class UpdateDialog {
    public static void showOptionalUpdate(Activity activity) {
        showOptionalUpdateDialog(activity);
    }

    public static void showForcedUpdate(Activity activity) {
        showForcedUpdateDialog(activity);
    }

    public static void showForcedUpdateDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.title_new_version);
        builder.setMessage(R.string.msg_new_version_update);
        builder.setPositiveButton(R.string.dlg_ok, new ForcedUpdateClickListener(activity));
        // Back presses and outside taps cannot cancel the forced dialog, so the OK button is its
        // only exit.
        builder.setCancelable(false);
        Dialog dlg = builder.create();
        if (!activity.isFinishing()) {
            dlg.show();
        }
    }

    public static void showOptionalUpdateDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.title_new_version);
        builder.setMessage(R.string.msg_new_version);
        builder.setPositiveButton(R.string.btn_goto_now, new MarketClickListener(activity));
        builder.setNegativeButton(R.string.btn_pass, new CancelClickListener(activity));
        Dialog dlg = builder.create();
        if (!activity.isFinishing()) {
            dlg.show();
        }
    }

    public static void showStoredUpdate(Activity activity) {
        // The default "0" means no update, which UpdateRunnable ignores; the stored value is read
        // before the dismissal check.
        String isNeedUpdate = PrefsHelper.getString2(App.getContext(), PrefsHelper.getUpdateStatusKey(), "0");
        try {
            // After a dismissal this replay path shows nothing, so only a fresh response in
            // checkVersion can still bring up a dialog.
            if (!UpdateDialog.isUpdateNotDismissed(App.getContext())) {
                return;
            }

            activity.runOnUiThread(() -> UpdateDialog.handleUpdateStatus(activity, isNeedUpdate));
        } catch (Exception e2) {
            Logger.logInfo("checkVersion Exception : " + e2.getMessage());
        }
    }

    public static void checkVersion(Activity activity) {
        ApiRepository.getInstance().checkAppVersion(element -> {
            if (element == null) {
                UpdateDialog.showStoredUpdate(activity);
                return;
            }
            // A statusCode other than 200 falls back to the saved status, the same as a missing
            // response.
            int statusCode = element.get("statusCode").getAsInt();
            if (statusCode != 200) {
                UpdateDialog.showStoredUpdate(activity);
                return;
            }
            String isNeedUpdate = element.get("isNeedUpdate").getAsString();
            if (TextUtils.isEmpty(isNeedUpdate)) {
                Logger.logInfo("checkVersion isNeedUpdate Get Null");
            } else {
                // Short-circuit order matters: isUpdateExpired also refreshes the stored reminder time
                if (UpdateDialog.isUpdateNotDismissed(App.getContext())
                        || isNeedUpdate.equalsIgnoreCase("2")
                        || (isNeedUpdate.equalsIgnoreCase("3") && CloudBackupHelper.isLoggedIn(App.getContext()))
                        || (isNeedUpdate.equalsIgnoreCase("4") && UpdateDialog.isUpdateExpired(App.getContext()))
                        || (isNeedUpdate.equalsIgnoreCase("5") && UpdateDialog.isUpdateExpired(App.getContext()) && CloudBackupHelper.isLoggedIn(App.getContext()))) {
                    // Example: after the user tapped Pass, status "1" is neither saved nor shown,
                    // "2" still is, and "3" is only when logged in.
                    PrefsHelper.putString(App.getContext(), PrefsHelper.getUpdateStatusKey(), isNeedUpdate);
                    UpdateDialog.handleUpdateStatus(activity, isNeedUpdate);
                }
                Logger.logInfo("checkVersion Success");

            }
        });
    }

    public static boolean isUpdateExpired(Context context) {
        // The key includes the version name, so each app version keeps its own reminder time.
        String key = "key_update_hint_time" + PrefsHelper.getVersionNameOf(context);
        long lastRemind = PrefsHelper.getLong2(context, key, 0L);
        if (lastRemind == 0L) {
            PrefsHelper.putLong(context, key, System.currentTimeMillis());
        }
        long diffDate = DateUtils.dayOfYearDiffFromNow(lastRemind);
        AppLogger.log("isUpdateExpire lastRemind:" + lastRemind);
        AppLogger.log("isUpdateExpire Now:" + System.currentTimeMillis());
        AppLogger.log("isUpdateExpire diffDate:" + diffDate);
        // A nonzero day difference reported by DateUtils counts as expired and also resets the
        // stored time to now, so each call can change preferences.
        if (diffDate != 0) {
            PrefsHelper.putLong(context, key, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    // "-1" is stored once the user has dismissed the prompt for this version
    public static boolean isUpdateNotDismissed(Context context) {
        String value = PrefsHelper.getString2(context, PrefsHelper.getVersionNameOf(context), "0");
        // UpdateRunnable overwrites this same key with the status it handles, so handling any
        // status clears an earlier "-1".
        return value == null || !value.equalsIgnoreCase("-1");
    }

    public static void handleUpdateStatus(Activity activity, String syncUpdate) {
        // Posts UpdateRunnable to the UI thread, so callers on any thread can use this method.
        activity.runOnUiThread(new UpdateRunnable(syncUpdate, activity));
    }
}
