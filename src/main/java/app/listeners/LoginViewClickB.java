package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.LoginActivity;
import valneria.viewcontroller.LoginActivity_ViewBinding;

/**
 * Passes the clicked view unchanged to LoginActivity.onViewClicked. The binding is held but not
 * used here.
 */
public class LoginViewClickB extends b_2 {
    public final LoginActivity_ViewBinding binding;
    public final LoginActivity activity;

    public LoginViewClickB(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View v) {
        activity.onViewClicked(v);
    }
}
