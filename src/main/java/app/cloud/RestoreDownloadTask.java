/*
 * Downloads one chosen backup from the backup API, writes it into the app's databases folder and
 * hands it to DBMethod for restoring where needed. The params from RestoreConfirmListener decide
 * the request and the target: index 0 is the file id, 2 the container and 3 the file name. On API
 * above 27 an android backup lands in a temp-prefixed file and is restored from there. On older
 * APIs an android backup overwrites the live database file directly. An ios backup is saved under
 * its own name and restored. The callback and a toast report the outcome on the UI thread.
 */
package app.cloud;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.database.DBMethod;

import app.backup.ValneRiaDbHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestoreDownloadTask extends AsyncTask<String, Void, Boolean> {
    public Context context = null;
    public ValneRiaDbHelper dbHelper = null;
    public TaskCallback callback = null;
    public ProgressDialog progressDialog;

    public String token = "";
    public String userId = "";

    public RestoreDownloadTask(Context cx, Bundle bundle, TaskCallback listener) {
        this.context = cx;
        dbHelper = new ValneRiaDbHelper(this.context);
        token = bundle.getString("key_token");
        userId = bundle.getString("key_userid");
        this.callback = listener;
    }

    @Override
    public Boolean doInBackground(String... params) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // Example: container android and file id 7 give
            // <api>/Members/<userId>/download/android/7?access_token=<token>.
            String downloadUrl = CloudBackupHelper.getApiUrl() + "/Members/" + userId + "/download/" + params[2] + "/" + params[0] + "?access_token=" + this.token;
            HttpResponse response = httpclient.execute(new HttpGet(downloadUrl));
            BufferedOutputStream bos = null;
            BufferedInputStream bis = null;
            int statusCode = 0;
            statusCode = response.getStatusLine().getStatusCode();
            HttpEntity resEntity = response.getEntity();

            // Non-200 statuses skip the write and fall through to return false.
            if (statusCode == 200) {
                String targetFileStr;
                String tempFileStr;
                // on API 28+ the download goes to a temp file and is restored from there
                if (Build.VERSION.SDK_INT > 27) {
                    tempFileStr = context.getApplicationInfo().dataDir + "/databases/" + "temp" + dbHelper.databaseName;
                    targetFileStr = tempFileStr;
                } else if (Build.VERSION.SDK_INT >= 17) {
                    targetFileStr = context.getApplicationInfo().dataDir + "/databases/" + dbHelper.databaseName;
                } else {
                    targetFileStr = "/data/data/" + context.getPackageName() + "/databases/" + dbHelper.databaseName;
                }
                // An ios backup drops the paths above, including the temp path on API above 27,
                // and is written under its own file name.
                if (params[2].equalsIgnoreCase("ios")) {
                    String databasesDir;
                    if (Build.VERSION.SDK_INT >= 17) {
                        databasesDir = context.getApplicationInfo().dataDir + "/databases/";
                    } else {
                        databasesDir = "/data/data/" + context.getPackageName() + "/databases/";
                    }
                    targetFileStr = databasesDir + params[3];
                    // The canonical check rejects a file name that resolves outside the databases
                    // folder, such as one containing ../, and the task returns false without
                    // writing anything.
                    if (!isInsideFolder(new File(databasesDir), new File(targetFileStr))) {
                        return false;
                    }
                }
                try {
                    bis = new BufferedInputStream(resEntity.getContent());
                    // FileOutputStream creates or truncates the target, so on older APIs an
                    // android backup replaces the live database file in place.
                    bos = new BufferedOutputStream(new FileOutputStream(new File(targetFileStr)));
                    int c;
                    // Copies one byte at a time; the buffered streams keep this from costing a
                    // stream call per byte on the underlying streams.
                    while ((c = bis.read()) != -1) {
                        bos.write(c);
                    }
                } finally {
                    // The nested finally blocks close the output even when closing the input
                    // throws.
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                    } finally {
                        if (bos != null) {
                            bos.close();
                        }
                    }
                }

                // The result of restoreDatabase becomes the task result.
                if (Build.VERSION.SDK_INT > 27) {
                    DBMethod dbMethod = new DBMethod(dbHelper);
                    return dbMethod.restoreDatabase(context, targetFileStr);
                } else {
                    if (params[2].equalsIgnoreCase("ios")) {
                        DBMethod dbMethod = new DBMethod(dbHelper);
                        return dbMethod.restoreDatabase(context, targetFileStr);
                    }
                }

                // Reached only for an android backup on API 27 or lower, where the download has
                // already overwritten the database file.
                return true;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return false;
    }

    private static boolean isInsideFolder(File base, File file) throws IOException {
        // Appending the separator stops a sibling folder such as databases2 from matching the
        // prefix databases.
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(this.context, "", "RestoreDB DB, Please wait...", true);
    }

    @Override
    public void onPostExecute(Boolean backupSuccess) {
        try {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            progressDialog = null;
        }

        if (backupSuccess) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            main.showToast(context, context.getString(R.string.cwcloud_restore_ok));
        } else {
            if (callback != null) {
                callback.onFailure(null);
            }
            main.showToast(context, context.getString(R.string.cwcloud_restore_fail));
        }
        super.onPostExecute(backupSuccess);
    }
}
