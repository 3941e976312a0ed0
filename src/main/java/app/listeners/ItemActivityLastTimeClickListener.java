/*
 * Forwards debounced clicks from a view bound on the item screen to ItemActivity.onViewClicked,
 * passing the view unchanged.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.ItemActivity;
import valneria.viewcontroller.ItemActivity_ViewBinding;

public class ItemActivityLastTimeClickListener extends DebouncingOnClickListener {
    public final ItemActivity activity;
    public final ItemActivity_ViewBinding binding;

    public ItemActivityLastTimeClickListener(ItemActivity_ViewBinding binding, ItemActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Runs only for clicks that the ButterKnife base class lets through. A null activity would
     * throw at this call.
     */
    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
