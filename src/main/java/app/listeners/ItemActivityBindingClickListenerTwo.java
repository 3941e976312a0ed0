package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.ItemActivity;
import valneria.viewcontroller.ItemActivity_ViewBinding;

public class ItemActivityBindingClickListenerTwo extends b_2 {
    public final ItemActivity activity;
    public final ItemActivity_ViewBinding binding;

    public ItemActivityBindingClickListenerTwo(ItemActivity_ViewBinding binding, ItemActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        this.activity.onViewClicked(view);
    }
}
