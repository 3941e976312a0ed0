/*
 * Click listener for a TransFragment. Each tap the Butter Knife debouncing base lets through
 * reaches doClick, and quick repeat taps are dropped before that.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.fragment.TransFragment;
import valneria.viewcontroller.fragment.TransFragment_ViewBinding;

public class TransMoneyFeeClickListener extends DebouncingOnClickListener {
    public final TransFragment_ViewBinding binding;
    public final TransFragment fragment;

    /**
     * The fragment reference is fixed at construction, so it has to be the fragment that owns the
     * clicked view.
     */
    public TransMoneyFeeClickListener(TransFragment_ViewBinding binding, TransFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Forwards to TransFragment.onViewClicked like the other handlers; the view passed in
        // decides the action.
        this.fragment.onViewClicked(view);
    }
}
