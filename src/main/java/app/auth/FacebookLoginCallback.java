package app.auth;

import com.facebook.FacebookException;

import valneria.helper.oauth.FacebookHelper;

import d.f.e.B;
import d.f.o_2;

/**
 * Turns login outcomes into FacebookHelper state plus a listener call. With a null listener, all
 * three callbacks do nothing, not even a state change.
 */
public class FacebookLoginCallback implements o_2<B> {
    public final FacebookHelper helper;
    public final FacebookHelper.LoginCallback listener;

    public FacebookLoginCallback(FacebookHelper helper, FacebookHelper.LoginCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onSuccess(B result) {
        if (listener != null) {
            // State is set before notifying, so the listener sees Login. The result is passed on
            // only afterwards.
            FacebookHelper.setState(helper, FacebookHelper.FBState.Login);
            listener.onStateChanged(FacebookHelper.FBState.Login);
            FacebookHelper.handleLoginResult(helper, FacebookHelper.getContext(helper), result, listener);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            FacebookHelper.setState(helper, FacebookHelper.FBState.Logout);
            listener.onStateChanged(FacebookHelper.FBState.Logout);
        }
    }

    @Override
    public void a(FacebookException error) {
        if (listener != null) {
            FacebookHelper.setState(helper, FacebookHelper.FBState.Logout);
            listener.onStateChanged(FacebookHelper.FBState.Logout);
        }
    }
}
