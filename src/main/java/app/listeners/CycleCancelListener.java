package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.CycleActivity;

/**
 * Cancels the dialog and hands the chosen item to the cycle activity
 */
public class CycleCancelListener implements DialogInterface.OnClickListener {
    public final CycleActivity activity;

    public CycleCancelListener(CycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before the tapped position, given as which, goes to
        // CycleActivity.dispatchMenuChoice.
        dialog.cancel();
        CycleActivity.dispatchMenuItem(activity, which);
    }
}
