/*
 * Dialog button handler that cancels the dialog, whichever button was pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.fragment.TempletFragment;

public class TempletDialogCancelListener implements DialogInterface.OnClickListener {
    public final TempletFragment fragment;

    public TempletDialogCancelListener(TempletFragment templetFragment) {
        this.fragment = templetFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // cancel() dismisses the dialog and also fires any cancel listener set on it.
        dialogInterface.cancel();
    }
}
