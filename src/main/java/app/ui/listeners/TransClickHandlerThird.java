package app.ui.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.fragment.TransFragment;
import valneria.viewcontroller.fragment.TransFragment_ViewBinding;

public class TransClickHandlerThird extends b_2 {
    public final TransFragment_ViewBinding binding;
    public final TransFragment fragment;

    public TransClickHandlerThird(TransFragment_ViewBinding binding, TransFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        // Same forwarding as the other TransClickHandler classes; TransFragment.onViewClicked
        // tells the views apart.
        this.fragment.onViewClicked(view);
    }
}
