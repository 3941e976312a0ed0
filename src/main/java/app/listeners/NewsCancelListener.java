/*
 * When the news progress dialog is cancelled, stops the load task, closes the dialog and ends the
 * news activity with a cancelled result.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import valneria.viewcontroller.NewsActivity;

public class NewsCancelListener implements DialogInterface.OnCancelListener {
    public final NewsActivity.NewsLoadTask task;

    public NewsCancelListener(NewsActivity.NewsLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface d) {
        task.cancel(true);
        task.activity.progressDialog.dismiss();
        // The result is set before finish() so the caller receives it with the activity's intent.
        task.activity.setResult(Activity.RESULT_CANCELED, task.activity.intent);
        task.activity.finish();
    }
}
