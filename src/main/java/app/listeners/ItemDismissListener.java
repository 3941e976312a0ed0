/*
 * Dialog click handler for the item screen whose onClick has an empty body, so choosing an item or
 * button runs no code of its own.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.ItemActivity;

public class ItemDismissListener implements DialogInterface.OnClickListener {

    public final ItemActivity activity;

    public ItemDismissListener(ItemActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(DialogInterface diag, int item) {
    }
}
