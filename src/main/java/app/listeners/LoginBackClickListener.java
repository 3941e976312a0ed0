/*
 * Sends the login screen's back control click to LoginActivity.onViewClicked. The ButterKnife
 * debouncing base ignores further clicks until its posted re-enable runs, so a double tap acts
 * once.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.LoginActivity;
import valneria.viewcontroller.LoginActivity_ViewBinding;

public class LoginBackClickListener extends DebouncingOnClickListener {
    public final LoginActivity_ViewBinding binding;
    public final LoginActivity activity;

    public LoginBackClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // Forwards the tapped view unchanged; LoginActivity chooses the action.
        activity.onViewClicked(v);
    }
}
