/*
 * Sends a click from the store screen's left pad to AchieveStoreActivity.onViewClicked. Through
 * its ButterKnife DebouncingOnClickListener base, clicks arriving before the posted re-enable runs
 * are ignored, so quick repeat taps count once.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.AchieveStoreActivity;
import valneria.viewcontroller.AchieveStoreActivity_ViewBinding;

public class AchieveStoreLeftPadClickListener extends DebouncingOnClickListener {
    public final AchieveStoreActivity_ViewBinding binding;
    public final AchieveStoreActivity activity;

    public AchieveStoreLeftPadClickListener(AchieveStoreActivity_ViewBinding binding, AchieveStoreActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view goes to the activity unchanged; the action is chosen there, not here.
        activity.onViewClicked(view);
    }
}
