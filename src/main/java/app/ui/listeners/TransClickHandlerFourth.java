package app.ui.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.fragment.TransFragment;
import valneria.viewcontroller.fragment.TransFragment_ViewBinding;

public class TransClickHandlerFourth extends b_2 {
    public final TransFragment_ViewBinding binding;
    public final TransFragment fragment;

    public TransClickHandlerFourth(TransFragment_ViewBinding binding, TransFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        // Another handler that passes every click to TransFragment.onViewClicked, which decides by
        // the view given.
        this.fragment.onViewClicked(view);
    }
}
