/*
 * Confirm-button handler for a TransFragment dialog: it saves the transaction only when the
 * fragment's validateInput returns true, and otherwise does nothing further here.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.fragment.TransFragment;

public class TransConfirmListener implements DialogInterface.OnClickListener {
    public final TransFragment fragment;

    public TransConfirmListener(TransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.fragment.validateInput()) {
            this.fragment.saveTransaction();
        }
    }
}
