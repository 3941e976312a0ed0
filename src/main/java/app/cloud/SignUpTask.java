/*
 * Registers a new account by posting the email and password as a form to <base url>/Members with
 * OkHttp, while a progress dialog is shown. params holds the base API url, the email and the
 * password in that order. On success the credentials are stored in preferences and the callback
 * gets a success message. Otherwise the user sees a toast or the callback's onFailure is called.
 */
package app.cloud;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.PrefsHelper;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpTask extends AsyncTask<String, Void, Boolean> {
    public Context context = null;
    public TaskCallback callback = null;
    public ProgressDialog progressDialog;


    public SignUpTask(Context cx, TaskCallback callback) {
        this.context = cx;
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(String... params) {
        try {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder().add("email", params[1]).add("password", params[2]).build();
            Request request = new Request.Builder().url(params[0] + "/Members").post(formBody).build();
            Response response = client.newCall(request).execute();
            // Success means any 2xx status; the body is parsed as JSON, so a body that is not a
            // JSON object throws JSONException and reaches onFailure instead.
            if (response.isSuccessful()) {
                JSONObject response_json = new JSONObject(response.body().string());
                PrefsHelper.putString(context, "keyCWC_email", params[1]);
                PrefsHelper.putString(context, "keyCWC_pass", params[2]);
                // Called from doInBackground, so onSuccess runs on the worker thread, not the UI
                // thread.
                callback.onSuccess(context.getResources().getString(R.string.cwc_signup_ok));
                return true;
            } else {
                // On an error status the body is closed and a toast is shown, and the callback is
                // not called; status 422 gets its own message.
                response.body().close();
                if (response.code() == 422) {
                    main.showToast(context, context.getResources().getString(R.string.cwc_signup_fail_422) + ", email:" + params[1]);
                } else {
                    main.showToast(context, context.getResources().getString(R.string.cwc_signup_fail) + ", email:" + params[1]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
        return false;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(this.context, "", "CWCloud Register...", true);
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        // Only dismisses the dialog; the boolean result is not used here.
        try {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            progressDialog = null;
        }
    }
}
