/*
 * Dialog button handler for CycleActivity that cancels the dialog and does nothing else, whichever
 * button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.CycleActivity;

/**
 * Cancels the dialog
 */
public class CycleDismissListener implements DialogInterface.OnClickListener {
    public final CycleActivity activity;

    public CycleDismissListener(CycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
