package app.ui.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.fragment.TransFragment;
import valneria.viewcontroller.fragment.TransFragment_ViewBinding;

public class TransClickHandlerSecond extends b_2 {
    public final TransFragment_ViewBinding binding;
    public final TransFragment fragment;

    public TransClickHandlerSecond(TransFragment_ViewBinding binding, TransFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        // Forwards to TransFragment.onViewClicked like the other handlers; the view passed in
        // decides the action.
        this.fragment.onViewClicked(view);
    }
}
