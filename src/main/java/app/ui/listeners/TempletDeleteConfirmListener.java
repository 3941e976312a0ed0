/*
 * Dialog button handler that closes the dialog, then passes the pressed button code and the list
 * position captured at construction to the template fragment's handleItemAction.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.fragment.TempletFragment;

public class TempletDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final TempletFragment fragment;
    public final int position;

    public TempletDeleteConfirmListener(TempletFragment templetFragment, int i) {
        this.fragment = templetFragment;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.fragment.handleItemAction(i, this.position);
    }
}
