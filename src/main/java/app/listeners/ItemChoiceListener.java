/*
 * Closes the item screen's choice dialog, then passes the chosen index unchanged to
 * ItemActivity.performAction, which decides what each position does.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.ItemActivity;

public class ItemChoiceListener implements DialogInterface.OnClickListener {
    public final ItemActivity activity;

    public ItemChoiceListener(ItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.activity.performAction(which);
    }
}
