/*
 * Does nothing when Cancel is pressed in the add-item dialog; the AlertDialog closes itself, so no
 * item is added or reloaded.
 */
package app.listeners;

import android.content.DialogInterface;

public class ItemAddCancelListener implements DialogInterface.OnClickListener {
    public final ItemAddDialogClickListener owner;

    public ItemAddCancelListener(ItemAddDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
