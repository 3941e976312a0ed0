/*
 * Empty click handler for TransFragment dialogs; AlertDialog still dismisses itself after a button
 * press, so the button just closes it.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.fragment.TransFragment;

public class TransDialogNoopListener implements DialogInterface.OnClickListener {
    public final TransFragment fragment;

    public TransDialogNoopListener(TransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
