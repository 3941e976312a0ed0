/*
 * Handles the negative "Cancel" button of the record long-press menu built by
 * RecordLongClickListener; it only cancels the dialog and does not use its parent.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class MenuCancelListener implements DialogInterface.OnClickListener {
    public final RecordLongClickListener parent;

    public MenuCancelListener(RecordLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
