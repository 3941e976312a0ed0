/*
 * Uploads the app's local database file to the backup API as a multipart POST while a progress
 * dialog covers the screen. Before the upload the helper's database is closed. The whole file is
 * then read into memory and sent under a name built from the database name and the current date.
 * The result arrives on the UI thread. On success the backup time is saved in preferences and a
 * web view dialog is shown, whose OK button fires the callback. On failure the stored error
 * message goes to the callback, which is optional and set through setCallback.
 */
package app.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.MemberHelper;

import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.date.DateUtils;
import app.date.DialogHelper;
import app.date.PrefsHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BackupUploadTask extends AsyncTask<String, Void, Boolean> {
    public Context context = null;
    public ValneRiaDbHelper dbHelper = null;
    public TaskCallback callback = null;
    public ProgressDialog progressDialog;

    public String token = "";
    public String userId = "";
    /**
     * Filled on failure: the exception message, or the HTTP status code as text when the server
     * answers with anything but 200.
     */
    public String errorMessage = null;

    public BackupUploadTask(Context cx, Bundle bundle) {
        this.context = cx;
        dbHelper = new ValneRiaDbHelper(this.context);
        token = bundle.getString("key_token");
        userId = bundle.getString("key_userid");
    }

    public void setCallback(TaskCallback callBackFunction) {
        this.callback = callBackFunction;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Indeterminate and shown before the background work starts; onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(this.context, "", context.getString(R.string.cwcloud_backup_waiting), true);
    }

    @Override
    public Boolean doInBackground(String... params) {
        // Closes the helper's database so its file is not held open while it is read for upload.
        dbHelper.closeDatabase();
        dbHelper.close();

        try {
            // uploadBackup handles file read failures itself and returns false; network and other
            // exceptions land in the catches below, which keep the message for onPostExecute.
            return uploadBackup();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
        }

        return false;
    }

    public final Boolean uploadBackup() throws IOException {
        // The token and the member level from MemberHelper are sent as query parameters.
        String backupURL = CloudBackupHelper.getApiUrl() + "/db/android/upload" + "?access_token=" + this.token + "&member_type=" + MemberHelper.getMemberLevel(context);
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(backupURL);

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        String targetFileStr;
        // From API 17 the data directory comes from ApplicationInfo; older versions use the fixed
        // /data/data/<package> path.
        if (Build.VERSION.SDK_INT >= 17) {
            targetFileStr = context.getApplicationInfo().dataDir + "/databases/" + dbHelper.databaseName;
        } else {
            targetFileStr = "/data/data/" + context.getPackageName() + "/databases/" + dbHelper.databaseName;
        }

        Log.e("Backup", "cwcloud backup path : " + targetFileStr);

        File targetFile = new File(targetFileStr);
        // The buffer is sized to the file length cast to int, so the whole database is held in
        // memory; a missing file gives length 0 and then fails at FileInputStream, returning
        // false.
        byte[] fileBuffer = new byte[(int) targetFile.length()];
        try {
            BufferedInputStream bis;
            bis = new BufferedInputStream(new FileInputStream(targetFile));
            bis.read(fileBuffer, 0, fileBuffer.length);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            return false;
        }

        // The same date string is computed again in onPostExecute for the success toast.
        String nowstr = DateUtils.getCurrentDateString(2);
        //backup file name : <database name>_<date>.iDB
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The part is named myfile and carries the bytes as application/octet-stream; for example,
        // database name app.db and date string D give the file name app.db_D.iDB.
        entityBuilder.addBinaryBody("myfile", fileBuffer, ContentType.APPLICATION_OCTET_STREAM, dbHelper.databaseName + "_" + nowstr + ".iDB");
        httpPost.setEntity(entityBuilder.build());
        HttpResponse response = httpclient.execute(httpPost);
        HttpEntity resEntity = response.getEntity();
        int statusCode = response.getStatusLine().getStatusCode();

        // The body is read and logged for every status, but only the status code decides the
        // result.
        String jsonStr = EntityUtils.toString(resEntity);
        Log.e("Backup", "cwcloud backup json: " + (jsonStr == null ? "NULL" : jsonStr));

        if (statusCode == 200) {
            return true;
        }

        // For a non-200 reply the status code, for example 500, becomes the error message later
        // passed to onFailure.
        errorMessage = String.valueOf(statusCode);
        return false;
    }

    @Override
    public void onPostExecute(Boolean backupSuccess) {
        try {
            // Any exception from dismissing is caught so the result handling below still runs;
            // finally clears the reference either way.
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            progressDialog = null;
        }

        if (backupSuccess) {
            EventTracker.trackGeneralEvent(context, "雲端備份成功");
            String nowstr = DateUtils.getCurrentDateString(2);
            main.showToast(context, context.getResources().getString(R.string.cwc_backup_ok) + ", DB=" + dbHelper.databaseName + "_" + nowstr + ".iDB");

            // Saves the backup time in milliseconds and a success flag to preferences.
            PrefsHelper.putLong(context, "keyBackupTime", System.currentTimeMillis());
            PrefsHelper.putBoolean(context, "keyIsBackupSuccess", true);

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent, so the view is attached only when the dialog below sets
            // it.
            View cwcloudView = inflater.inflate(R.layout.dialog_cloud_backup_webview, null);
            final WebView wv = (WebView) cwcloudView.findViewById(R.id.cwc_web);
            // The user id and token are placed in the page URL loaded in the web view.
            String url = "https://www.cloudbackup.example/cwcloud_backup?id=" + userId + "&token=" + token;
            wv.loadUrl(url);

            ((Activity) context).runOnUiThread(() -> {
                if (DialogHelper.isActivityAlive(context)) {
                    // The success callback fires only when OK is pressed, and never if the
                    // activity was gone and no dialog was shown.
                    new AlertDialog.Builder(context).setView(cwcloudView).setPositiveButton("OK", (di, i) -> {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }).show();
                }
            });
        } else {
            // A null error message is tracked as the text (NULL).
            EventTracker.trackGeneralEvent(context, "雲端備份失敗:" + (errorMessage == null ? "(NULL)" : errorMessage));
            main.showToast(context, context.getResources().getString(R.string.cwc_backup_fail));
            if (callback != null) {
                callback.onFailure(errorMessage);
            }
        }
        super.onPostExecute(backupSuccess);
    }
}
