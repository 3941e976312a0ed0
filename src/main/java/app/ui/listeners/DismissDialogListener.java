/*
 * Handles the negative "Cancel" button of the long-press day menu; it only cancels the dialog and
 * never reads the MonthListLongClickListener it holds.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final MonthListLongClickListener parent;

    public DismissDialogListener(MonthListLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
