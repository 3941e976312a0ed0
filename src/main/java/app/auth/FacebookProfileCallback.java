/*
 * Turns a Graph API profile response into a Bundle through the helper, adds the helper's access
 * token under "token", and hands the bundle to the listener.
 */
package app.auth;

import android.os.Bundle;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import valneria.helper.oauth.FacebookHelper;

import org.json.JSONObject;

public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookHelper helper;
    public final FacebookHelper.LoginCallback listener;

    public FacebookProfileCallback(FacebookHelper helper, FacebookHelper.LoginCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        Log.i("LoginActivity", response.toString());
        Bundle profile = helper.getProfileBundle(object);
        // The token is read from the helper when the request completes, so it is whatever the
        // helper holds at that moment.
        profile.putString("token", helper.accessToken);
        listener.onProfileLoaded(profile);
    }
}
