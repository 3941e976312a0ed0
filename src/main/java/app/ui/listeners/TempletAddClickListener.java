/*
 * Forwards a debounced tap on a TempletFragment view to the fragment's onViewClicked. ButterKnife
 * drops a tap that comes before clicks are re-enabled.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.fragment.TempletFragment;
import valneria.viewcontroller.fragment.TempletFragment_ViewBinding;

public class TempletAddClickListener extends DebouncingOnClickListener {
    public final TempletFragment_ViewBinding binding;
    public final TempletFragment fragment;

    public TempletAddClickListener(TempletFragment_ViewBinding templetFragment_viewBinding, TempletFragment templetFragment) {
        this.binding = templetFragment_viewBinding;
        this.fragment = templetFragment;
    }

    @Override
    public void doClick(View view) {
        // TempletEditClickListener calls this same method, so the View passed is what tells an add
        // tap from an edit tap.
        fragment.onViewClicked(view);
    }
}
