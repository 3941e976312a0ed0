/*
 * Dialog button handler whose click does nothing, so pressing the button only closes the dialog
 * through AlertDialog's own dismissal.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.fragment.TransFragment;

public class TransDialogIgnoreListener implements DialogInterface.OnClickListener {
    public final TransFragment fragment;

    public TransDialogIgnoreListener(TransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
