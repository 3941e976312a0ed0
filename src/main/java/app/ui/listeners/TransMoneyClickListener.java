/*
 * Hands a debounced tap on a TransFragment view to the fragment's onViewClicked. A tap made before
 * ButterKnife re-enables clicks never reaches doClick.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.fragment.TransFragment;
import valneria.viewcontroller.fragment.TransFragment_ViewBinding;

public class TransMoneyClickListener extends DebouncingOnClickListener {
    public final TransFragment_ViewBinding binding;
    public final TransFragment fragment;

    public TransMoneyClickListener(TransFragment_ViewBinding binding, TransFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The fragment receives only the tapped View, which is therefore what its handler has to
        // branch on.
        this.fragment.onViewClicked(view);
    }
}
