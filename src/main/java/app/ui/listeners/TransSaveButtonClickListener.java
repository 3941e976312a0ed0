/*
 * Click listener for a TransFragment view. The debouncing base calls doClick for each tap it
 * accepts and drops those that arrive too close to the last.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.fragment.TransFragment;
import valneria.viewcontroller.fragment.TransFragment_ViewBinding;

public class TransSaveButtonClickListener extends DebouncingOnClickListener {
    public final TransFragment_ViewBinding binding;
    public final TransFragment fragment;

    /**
     * Runs the base constructor first, then fixes the binding and fragment for the listener's
     * whole life.
     */
    public TransSaveButtonClickListener(TransFragment_ViewBinding binding, TransFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Every click goes to TransFragment.onViewClicked, exactly as in the other five handlers.
        this.fragment.onViewClicked(view);
    }
}
