/*
 * Marker implementation for the item screen that only keeps a reference to the activity and adds
 * no behavior.
 */
package app.listeners;

import valneria.viewcontroller.ItemActivity;

import app.calculator.Marker;

public class ItemActivityEmptyListener implements Marker {
    public final ItemActivity activity;

    public ItemActivityEmptyListener(ItemActivity activity) {
        this.activity = activity;
    }
}
