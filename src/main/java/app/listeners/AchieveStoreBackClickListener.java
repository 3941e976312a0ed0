/*
 * Sends the back control's click on the achievement store screen to
 * AchieveStoreActivity.onViewClicked. The ButterKnife debouncing base drops further clicks until
 * its posted re-enable runs, so a double tap reaches the activity once.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.AchieveStoreActivity;
import valneria.viewcontroller.AchieveStoreActivity_ViewBinding;

public class AchieveStoreBackClickListener extends DebouncingOnClickListener {
    public final AchieveStoreActivity_ViewBinding binding;
    public final AchieveStoreActivity activity;

    public AchieveStoreBackClickListener(AchieveStoreActivity_ViewBinding binding, AchieveStoreActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The tapped view is passed through, so the activity's shared handler sees which control
        // fired.
        activity.onViewClicked(view);
    }
}
