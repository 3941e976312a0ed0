/*
 * Forwards debounced clicks from RecordActivity's bound views to its onViewClicked; ButterKnife's
 * base class drops clicks that follow too closely.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.RecordActivity;
import valneria.viewcontroller.RecordActivity_ViewBinding;

public class RecordButtonClickListener extends DebouncingOnClickListener {

    public final RecordActivity_ViewBinding binding;
    public final RecordActivity activity;

    public RecordButtonClickListener(RecordActivity_ViewBinding binding, RecordActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Invoked by the base class only for clicks that pass its debounce check.
     */
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
