/*
 * Forwards taps on a TransFragment view. The debouncing base calls doClick only for taps that
 * arrive after the previous tap has been re-enabled.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.fragment.TransFragment;
import valneria.viewcontroller.fragment.TransFragment_ViewBinding;

public class TransFeeButtonClickListener extends DebouncingOnClickListener {
    public final TransFragment_ViewBinding binding;
    public final TransFragment fragment;

    /**
     * Calls the base's no-argument constructor, then stores the two references once. Neither can
     * be swapped later because both are final.
     */
    public TransFeeButtonClickListener(TransFragment_ViewBinding binding, TransFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Forwards to TransFragment.onViewClicked like its siblings; that method alone decides
        // what each view does.
        this.fragment.onViewClicked(view);
    }
}
