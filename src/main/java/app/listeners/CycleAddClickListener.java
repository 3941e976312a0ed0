/*
 * Sends the cycle screen's add control click to CycleActivity.onViewClicked. The ButterKnife
 * debouncing base ignores clicks until a re-enable posted to the view runs, so a double tap acts
 * once.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.CycleActivity;
import valneria.viewcontroller.CycleActivity_ViewBinding;

public class CycleAddClickListener extends DebouncingOnClickListener {
    public final CycleActivity_ViewBinding binding;
    public final CycleActivity activity;

    public CycleAddClickListener(CycleActivity_ViewBinding binding, CycleActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // Forwards the tapped view unchanged; the activity decides the action.
        activity.onViewClicked(v);
    }
}
