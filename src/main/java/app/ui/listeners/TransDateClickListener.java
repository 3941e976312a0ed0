/*
 * Connects a TransFragment view to the fragment's click handling. Butter Knife's debouncing base
 * screens out taps that come too soon and calls doClick for each tap it accepts.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.fragment.TransFragment;
import valneria.viewcontroller.fragment.TransFragment_ViewBinding;

public class TransDateClickListener extends DebouncingOnClickListener {
    public final TransFragment_ViewBinding binding;
    public final TransFragment fragment;

    /**
     * Both references are final, so each listener stays tied to the fragment and binding it was
     * built with.
     */
    public TransDateClickListener(TransFragment_ViewBinding binding, TransFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Same forwarding as the other TransClickHandler classes; TransFragment.onViewClicked
        // tells the views apart.
        this.fragment.onViewClicked(view);
    }
}
