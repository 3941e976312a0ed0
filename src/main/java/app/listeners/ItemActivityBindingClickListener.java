/*
 * Forwards clicks bound on the item screen to ItemActivity.onViewClicked with the clicked view.
 * The Butter Knife base class calls doClick only after filtering out rapid repeat clicks.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.ItemActivity;
import valneria.viewcontroller.ItemActivity_ViewBinding;

public class ItemActivityBindingClickListener extends DebouncingOnClickListener {
    public final ItemActivity activity;
    public final ItemActivity_ViewBinding binding;

    public ItemActivityBindingClickListener(ItemActivity_ViewBinding binding, ItemActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
