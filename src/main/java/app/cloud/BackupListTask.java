/*
 * Fetches the user's upload history from the backup API on a worker thread, then shows it as a
 * single-choice restore list. The token and user id come from the bundle. Gson parses the reply
 * into entries, which get summary text and are kept in reverse of the server's order. The dialog,
 * entries, context, bundle and callback stay on the task, and RestoreItemClickListener and
 * RestoreConfirmListener read them through the static getters after a row is tapped.
 */
package app.cloud;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lib.valneria.R;

import app.date.DialogHelper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BackupListTask extends AsyncTask<String, Void, Boolean> {
    public Context context = null;
    public Bundle args = null;
    public AlertDialog dialog;
    public TaskCallback callback = null;
    /**
     * Indexed by list position: the row the user taps maps to the same index here, so this order
     * must match the dialog items.
     */
    public ArrayList<BackupEntry> entries = null;

    public String token = "";
    public String userId = "";

    public BackupListTask(Context cx, Bundle args, TaskCallback callback) {
        this.context = cx;
        this.args = args;
        token = args.getString("key_token");
        userId = args.getString("key_userid");
        this.callback = callback;
        entries = new ArrayList<>();
    }

    public static AlertDialog getDialog(BackupListTask task) {
        return task.dialog;
    }

    /**
     * Returns the raw list type, so callers cast each element to BackupEntry.
     */
    public static ArrayList getEntries(BackupListTask task) {
        return task.entries;
    }

    public static Context getContext(BackupListTask task) {
        return task.context;
    }

    public static Bundle getArgs(BackupListTask task) {
        return task.args;
    }

    public static TaskCallback getCallback(BackupListTask task) {
        return task.callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(String... params) {
        StringBuffer sb;

        HttpResponse response;
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // The filter query parameter is URL-encoded JSON that limits the history to records
            // whose container is android.
            String userInfoURL = CloudBackupHelper.getApiUrl() + "/Members/" + userId + "/uploadHistory" + "?access_token=" + token + "&filter=" + Uri.encode("{\"where\":{\"container\":\"android\"}}");
            HttpGet httpGet = new HttpGet(userInfoURL);
            response = httpclient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 falls through to return false, so no dialog is shown.
            if (statusCode == 200) {
                String jsonStr = EntityUtils.toString(response.getEntity());
                Gson parser = new Gson();
                BackupEntry[] entryArray = parser.fromJson(jsonStr, BackupEntry[].class);
                entries.clear();
                // newest entries first
                for (int i = entryArray.length - 1; i >= 0; i--) {
                    sb = new StringBuffer();
                    BackupEntry entry = entryArray[i];
                    // Example: fileName db_x.iDB, records 12 and container android give
                    // "db_x.iDB," followed by a new line "(Count: 12 , OS: android)" and a
                    // trailing new line.
                    entry.setSummary(sb.append(entry.getFileName()).append(",").append("\n(Count: ").append(entry.getRecords()).append(" , ").append("OS: ").append(entry.getContainer()).append(")\n").toString());
                    entries.add(entry);
                }
                return true;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return false;
    }

    @Override
    public void onPostExecute(Boolean backupSuccess) {
        // On false nothing is shown and the callback is not invoked.
        if (backupSuccess) {
            CharSequence[] charSequenceItems = new CharSequence[entries.size()];
            for (int i = 0; i < entries.size(); i++) {
                charSequenceItems[i] = entries.get(i).getSummary();
            }
            // The dialog is built only when the context's activity is still alive, since the task
            // can finish after the screen has closed.
            if (DialogHelper.isActivityAlive(context)) {
                AlertDialog.Builder listBuilder = new AlertDialog.Builder(context);
                // Passing -1 starts with no row checked; a tap goes to RestoreItemClickListener,
                // which reads the entry at the tapped index.
                listBuilder.setSingleChoiceItems(charSequenceItems, -1, new RestoreItemClickListener(this));
                listBuilder.setTitle(context.getResources().getString(R.string.dlg_title_restore_cloud_db));
                listBuilder.setNegativeButton("Cancel", new RestoreListCancelListener(this));
                // Stored so RestoreItemClickListener can dismiss it through getDialog.
                dialog = listBuilder.create();
                dialog.show();
            }
        }
        super.onPostExecute(backupSuccess);
    }
}
