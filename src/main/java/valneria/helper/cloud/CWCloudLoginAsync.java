/*
 * Logs in to a cloud backup service on a background thread. A progress dialog is shown in
 * onPreExecute and dismissed in onPostExecute. doInBackground posts either email/password or a
 * social auth token, and on success it saves the returned id and userId through CloudBackupHelper.
 * onPostExecute then marks the app as bound to the cloud. Depending on the mode, it either reports
 * to the listener or starts a BackupUploadTask with the credentials.
 */
package valneria.helper.cloud;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.analytics.EventTracker;
import app.cloud.CloudBackupHelper;
import app.cloud.BackupUploadTask;
import app.cloud.TaskCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CWCloudLoginAsync extends AsyncTask<String, Void, Boolean> {

    public enum EMode {
        NORMAL,
        AUTO_BACKUP,
        FIRST,
        FACEBOOK,
        GOOGLE_PLUS
    }

    /**
     * token and userId are set by doInBackground and read by onPostExecute for AUTO_BACKUP; they
     * stay empty after a failed login.
     */
    public Context context = null;
    public ProgressDialog progressDialog;
    public String token = "";
    public String userId = "";
    public TaskCallback listener = null;
    public EMode mode = EMode.NORMAL;

    /**
     * The listener is called without a null check on failure and in most success modes, so it must
     * not be null.
     */
    public CWCloudLoginAsync(Context context, TaskCallback listener, EMode mode) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public Boolean doInBackground(String... strs) {
        try {
            OkHttpClient client = new OkHttpClient();

            Request request = null;

            switch (mode){
                case NORMAL:
                case AUTO_BACKUP:
                case FIRST:
                    // strs[0] is the server base URL, to which "/Members/login" is appended, and
                    // strs[1] and strs[2] are sent as email and password.
                    FormBody body = new FormBody.Builder()
                            .add("email", strs[1])
                            .add("password", strs[2])
                            .build();
                    request = new Request.Builder()
                            .url(strs[0]+"/Members/login")
                            .post(body)
                            .build();
                    break;
                case FACEBOOK:
                case GOOGLE_PLUS:
                    // For social login, strs[0] is the full endpoint and is posted to unchanged,
                    // with strs[1] and strs[2] sent as auth_token and app_id.
                    FormBody body1 = new FormBody.Builder()
                            .add("auth_token", strs[1])
                            .add("app_id", strs[2])
                            .build();

                    request = new Request.Builder()
                            .url(strs[0])
                            .post(body1)
                            .build();
            }


            Call call = client.newCall(request);

            Response response = call.execute();

            // A non-2xx status goes to the else branch, which records a tracking event chosen by
            // mode, shows a toast with the status code and strs[1], and closes the response.
            if (response.isSuccessful()) {
                String json = response.body().string();
                JSONObject jObj = new JSONObject(json);

                // A missing id or userId raises JSONException, which is caught below, so nothing
                // is saved and false is returned.
                this.token = jObj.getString("id");

                this.userId = jObj.getString("userId");

                CloudBackupHelper.saveCredentials(this.context, this.token, this.userId);

                return true;
            } else {
                //	登入失敗
                switch (this.mode) {
                    case NORMAL:
                    case FIRST:
                        EventTracker.trackGeneralEvent(context, "登入-一般登入失敗,原因" + response.code());
                        break;
                    case AUTO_BACKUP:
                        EventTracker.trackGeneralEvent(context, "登入-自動備份登入失敗,原因" + response.code());
                        break;
                    case FACEBOOK:
                        EventTracker.trackGeneralEvent(context, "登入-Facebook登入失敗,原因" + response.code());
                        break;
                    case GOOGLE_PLUS:
                        EventTracker.trackGeneralEvent(context, "登入-Google登入失敗,原因" + response.code());
                        break;
                }


                String errMsg = context.getResources().getString(R.string.cwc_login_fail) + ", status:" + response.code() + ", login email:" + strs[1];
                main.showToast(this.context, errMsg);
                response.close();
            }

            return false;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onPreExecute() {
        // The four-argument show makes an indeterminate dialog that the user cannot cancel.
        progressDialog = ProgressDialog.show(this.context, "", "CWCloud LoginActivity...", true);
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Boolean result) {
        // progressDialog is set to null in the finally block even if dismiss throws, so no later
        // call touches a stale dialog.
        try {
            if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            this.progressDialog = null;
        }

        if (result) {
            CloudBackupHelper.setBoundToCloud(this.context, result);

            // FIRST has no case here, so a successful FIRST login only sets the bound flag and
            // calls no listener. AUTO_BACKUP hands the listener to the upload task, which reports
            // the outcome instead.
            switch (mode) {
                case NORMAL:
                case FACEBOOK:
                case GOOGLE_PLUS:
                    this.listener.onSuccess("Success");
                    break;
                case AUTO_BACKUP:
                    Bundle params = new Bundle();
                    params.putString("key_token", token);
                    params.putString("key_userid", userId);

                    BackupUploadTask task = new BackupUploadTask(this.context, params);
                    task.setCallback(this.listener);
                    task.execute();
                    break;
            }
        } else {
            // Error.
            this.listener.onFailure("fail");
            main.showToast(this.context, "LoginActivity fail !");
        }

        super.onPostExecute(result);
    }
}
