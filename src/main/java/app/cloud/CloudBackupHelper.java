/*
 * Keeps cloud account state in preferences and drives backup and restore through background tasks.
 * The token and user id are stored as hex through AesUtil under the key from
 * PrefsHelper.getCryptKey: saveCredentials writes them, the getters decrypt them, and
 * clearLoginData wipes them. showBackupDialog stores a TaskCallback, and the choice made there
 * reaches performSync, either directly or after startLogin, which hands that callback to the
 * upload or list task.
 */
package app.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.cloud.CWCloudLoginAsync;

import app.dialogs.AesUtil;
import app.date.DialogHelper;
import app.date.DateUtils;
import app.date.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class CloudBackupHelper {

    public Context context = null;
    /**
     * Shared by every task this helper starts; a later showBackupDialog or setCallback replaces it
     * for any sync not yet started.
     */
    public TaskCallback callback = null;

    public CloudBackupHelper(Context context) {
        this.context = context;
    }

    /**
     * Prefers the stored user name, then falls back to the local part of the email, e.g.
     * "ann@host" gives "ann", and returns "" if both are blank.
     */
    public static String getUserName(Context context) {
        String userName = PrefsHelper.getString2(context, "key_user_name", "");
        String email = PrefsHelper.getString2(context, "keyCWC_email", "");
        if (!PrefsHelper.isBlank(userName)) {
            return userName;
        } else if (!PrefsHelper.isBlank(email)) {
            return email.split("@")[0];
        }
        return "";
    }

    /**
     * Returns "" when nothing is stored; otherwise it reverses the encryption done in
     * saveCredentials.
     */
    public static String getToken(Context context) {
        String value = "";
        String encryptedToken = PrefsHelper.getString2(context, "key_token", "");
        if (!PrefsHelper.isBlank(encryptedToken)) {
            String key = PrefsHelper.getCryptKey(context);
            value = AesUtil.decryptHex(encryptedToken, key);
        }
        return value;
    }

    public static String getUserId(Context context) {
        String value = "";
        String encryptedId = PrefsHelper.getString2(context, "key_userid", "");
        if (!PrefsHelper.isBlank(encryptedId)) {
            String key = PrefsHelper.getCryptKey(context);
            value = AesUtil.decryptHex(encryptedId, key);
        }
        return value;
    }

    public static int getPoints(Context context) {
        return PrefsHelper.getInt2(context, "Pref_Point", 0);
    }

    public static String getAvatarUrl(Context context) {
        return PrefsHelper.getString2(context, "key_user_avatar", "");
    }

    public static boolean isBoundToCloud(Context context) {
        return PrefsHelper.getBoolean2(context, "keySuccessBindCWCloud", false);
    }

    /**
     * Requires both the token and the user id to be non-blank; the bound flag is checked
     * separately by callers.
     */
    public static boolean isLoggedIn(Context context) {
        String user = getToken(context);
        String id = getUserId(context);
        return !PrefsHelper.isBlank(user) && !PrefsHelper.isBlank(id);
    }

    /**
     * Also clears the saved email and password, so startLogin will return false until they are
     * stored again.
     */
    public static void clearLoginData(Context context) {
        main.cloudBound = false;
        PrefsHelper.putBoolean(context, "keySuccessBindCWCloud", false);
        PrefsHelper.putString(context, "keyCWC_email", "");
        PrefsHelper.putString(context, "keyCWC_pass", "");
        PrefsHelper.putString(context, "key_token", "");
        PrefsHelper.putString(context, "key_userid", "");
        PrefsHelper.putString(context, "key_user_name", "");
        PrefsHelper.putString(context, "key_user_avatar", "");
        PrefsHelper.putInt(context, "Pref_Point", 0);
    }

    /**
     * Uploads only when auto backup is on (autoBackupDb nonzero), the last backup succeeded, the
     * account is bound, and the day gap reported by dayOfYearDiff is at least autoBackupDb in
     * either direction; e.g. with 7, a gap of 8 or -8 runs, and 5 does nothing.
     */
    public void autoBackupIfNeeded(Context context) {
        long intDayOfYearDiff = DateUtils.dayOfYearDiff(System.currentTimeMillis(), main.backupTime);
        boolean result = main.backupSuccess;
        if (main.autoBackupDb != 0 && result && Math.abs(intDayOfYearDiff) >= main.autoBackupDb
                && isBoundToCloud(context)) {
            if (isLoggedIn(context)) {
                Bundle bundle = new Bundle();
                bundle.putString("key_token", getToken(context));
                bundle.putString("key_userid", getUserId(context));
                BackupUploadTask task = new BackupUploadTask(this.context, bundle);
                task.setCallback(callback);
                task.execute(new String[0]);
            } else {
                // When logged out, only a login in AUTO_BACKUP mode is started here, and its
                // result is ignored; nothing runs if no email or password is stored.
                startLogin(CWCloudLoginAsync.EMode.AUTO_BACKUP, new NoOpCallback(this));
            }
        }
    }

    /**
     * Writes the values in the form that getToken and getUserId decrypt, and marks the account
     * bound.
     */
    public static void saveCredentials(Context context, String token, String userId) {
        PrefsHelper.putString(context, "key_token", AesUtil.encryptHex(token, PrefsHelper.getCryptKey(context)));
        PrefsHelper.putString(context, "key_userid", AesUtil.encryptHex(userId, PrefsHelper.getCryptKey(context)));
        setBoundToCloud(context, true);
    }

    /**
     * Keeps the in-memory main.cloudBound and the stored flag in step.
     */
    public static void setBoundToCloud(Context context, boolean bound) {
        main.cloudBound = bound;
        PrefsHelper.putBoolean(context, "keySuccessBindCWCloud", bound);
    }

    public static String getEmail(Context context) {
        String email = PrefsHelper.getString2(context, "keyCWC_email", "");
        if (!PrefsHelper.isBlank(email)) {
            return email;
        }
        return "";
    }

    /**
     * Returns the https endpoint unless setting the hostname verifier on the shared
     * SSLSocketFactory throws, in which case it returns the http form.
     */
    public static String getApiUrl() {
        String apiUrl;
        try {
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier(new BrowserCompatHostnameVerifier());
            apiUrl = "https://sync.ledger.example/api";
        } catch (Exception e) {
            apiUrl = "http://sync.ledger.example/api";
            e.printStackTrace();
        }
        return apiUrl;
    }

    /**
     * Returns early if the activity is gone. The dialog is built on the helper's context, and item
     * 0 is preselected, but the listener fires only on a tap.
     */
    public void showBackupDialog(Activity activity, TaskCallback callback) {
        if (!DialogHelper.isActivityAlive(activity)) {
            return;
        }
        List<String> list = new ArrayList<String>();
        list.add(context.getResources().getString(R.string.main_menu7_1));
        list.add(context.getResources().getString(R.string.main_menu7_2));
        final CharSequence[] chars = list.toArray(new String[list.size()]);
        this.callback = callback;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setSingleChoiceItems(chars, 0, new BackupChoiceListener(this, activity));
        builder.setTitle(context.getResources().getString(R.string.main_menu7_title));
        builder.setNegativeButton("Cancel", new CancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reads the credentials fresh on each call. idx 0 uploads, 1 lists the remote backups, and any
     * other value starts nothing.
     */
    public final void performSync(int idx) {
        Bundle bundle = new Bundle();
        bundle.putString("key_token", getToken(context));
        bundle.putString("key_userid", getUserId(context));
        if (idx == 0) {
            BackupUploadTask task = new BackupUploadTask(context, bundle);
            task.setCallback(callback);
            task.execute(new String[0]);
        }
        if (idx == 1) {
            BackupListTask task = new BackupListTask(context, bundle, callback);
            task.execute(new String[0]);
        }
    }

    /**
     * Returns false and starts nothing if the stored email or password is blank; otherwise it
     * starts the login task and passes it tcb.
     */
    public final boolean startLogin(CWCloudLoginAsync.EMode emode, TaskCallback tcb) {
        String email = PrefsHelper.getString2(context, "keyCWC_email", "");
        String pass = PrefsHelper.getString2(context, "keyCWC_pass", "");
        if (!PrefsHelper.isBlank(email) && !PrefsHelper.isBlank(pass)) {
            CWCloudLoginAsync loginTask = new CWCloudLoginAsync(context, tcb, emode);
            loginTask.execute(new String[]{"https://sync.ledger.example/api", email, pass});
            return true;
        }
        return false;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }
}
