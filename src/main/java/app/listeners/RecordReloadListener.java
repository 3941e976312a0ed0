/*
 * Calls RecordActivity.deleteRecord only when the confirm dialog reports true; a false result
 * leaves everything unchanged.
 */
package app.listeners;

import app.date.DialogHelper;

import valneria.viewcontroller.RecordActivity;

public class RecordReloadListener implements DialogHelper.ConfirmCallback {
    public final RecordActivity activity;

    public RecordReloadListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            RecordActivity.deleteRecord(this.activity);
        }
    }
}
