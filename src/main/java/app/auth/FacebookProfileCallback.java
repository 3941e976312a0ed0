package app.auth;

import android.os.Bundle;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import valneria.helper.oauth.FacebookHelper;

import org.json.JSONObject;

public class FacebookProfileCallback implements GraphRequest.c_2 {
    public final FacebookHelper helper;
    public final FacebookHelper.LoginCallback listener;

    public FacebookProfileCallback(FacebookHelper helper, FacebookHelper.LoginCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    /**
     * The listener must be non-null here. The access token is added to the profile bundle under
     * "token" before the bundle is handed over.
     */
    @Override
    public void a(JSONObject object, GraphResponse response) {
        Log.i("LoginActivity", response.toString());
        Bundle profile = FacebookHelper.getProfileBundle(helper, object);
        profile.putString("token", FacebookHelper.getAccessToken(helper));
        listener.onProfileLoaded(profile);
    }
}
