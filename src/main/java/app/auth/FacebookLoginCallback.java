/*
 * Relays Facebook login outcomes to a FacebookHelper and its listener. On success it marks the
 * helper as logged in, notifies the listener, and then passes the result to the helper. On cancel
 * or error it marks the helper as logged out and notifies the listener. With a null listener
 * nothing happens, and the helper's state stays as it was.
 */
package app.auth;

import com.facebook.FacebookException;

import valneria.helper.oauth.FacebookHelper;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final FacebookHelper helper;
    public final FacebookHelper.LoginCallback listener;

    public FacebookLoginCallback(FacebookHelper helper, FacebookHelper.LoginCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onSuccess(LoginResult result) {
        if (listener != null) {
            // The helper's state is set before the listener is notified, so the listener already
            // sees the new state when it queries the helper.
            helper.state = FacebookHelper.FBState.Login;
            listener.onStateChanged(FacebookHelper.FBState.Login);
            helper.handleLoginResult(helper.context, result, listener);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            helper.state = FacebookHelper.FBState.Logout;
            listener.onStateChanged(FacebookHelper.FBState.Logout);
        }
    }

    @Override
    public void onError(FacebookException error) {
        if (listener != null) {
            helper.state = FacebookHelper.FBState.Logout;
            listener.onStateChanged(FacebookHelper.FBState.Logout);
        }
    }
}
