/*
 * Closes a dialog on the item screen by cancelling it when the button is pressed; the which index
 * is ignored and no data changes.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.ItemActivity;

public class ItemCancelListener implements DialogInterface.OnClickListener {
    public final ItemActivity activity;

    public ItemCancelListener(ItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
