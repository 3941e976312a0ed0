/*
 * Sends accepted taps to a TransFragment. Butter Knife's debouncing base filters repeats, and
 * doClick passes the tapped view straight on.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.fragment.TransFragment;
import valneria.viewcontroller.fragment.TransFragment_ViewBinding;

public class TransRemarkClickListener extends DebouncingOnClickListener {
    public final TransFragment_ViewBinding binding;
    public final TransFragment fragment;

    /**
     * Stores the binding and the fragment once. Both fields are final and are never reassigned
     * after this constructor.
     */
    public TransRemarkClickListener(TransFragment_ViewBinding binding, TransFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Another handler that passes every click to TransFragment.onViewClicked, which decides by
        // the view given.
        this.fragment.onViewClicked(view);
    }
}
