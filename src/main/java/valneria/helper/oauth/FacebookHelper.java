/*
 * Drives sign-in with the Facebook SDK login flow and turns the result into a profile Bundle. The
 * constructor registers a login callback on the shared LoginManager through this instance's
 * CallbackManager. The host activity must therefore pass its results to onActivityResult, or no
 * login outcome arrives. handleLoginResult stores the token and starts an asynchronous Graph API
 * me-request, and getProfileBundle converts the JSON that comes back. state starts as Logout, and
 * logout resets it and notifies the listener.
 */
package valneria.helper.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import app.auth.FacebookLoginCallback;
import app.auth.FacebookProfileCallback;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Facebook sign-in through the Facebook SDK: login state, the access token, and the profile
 * (name, e-mail, id, picture) handed to the LoginCallback once read.
 */
public class FacebookHelper {

    public enum FBState {
        Login, Logout
    }

    public interface LoginCallback {
        void onStateChanged(FBState state);
        void onProfileLoaded(Bundle profile);
    }

    public final Context context;
    public final LoginCallback listener;
    public final CallbackManager callbackManager;
    public FBState state = FBState.Logout;
    public String accessToken;

    public FacebookHelper(Activity activity, LoginCallback listener) {
        this.context = activity;
        this.listener = listener;
        this.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this, listener));
    }

    public FBState getState() {
        return state;
    }

    public void login(Activity activity) {
        // Asks for the public profile and the e-mail address; the reply comes back through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void logout() {
        LoginManager.getInstance().logOut();
        state = FBState.Logout;
        if (listener != null) {
            listener.onStateChanged(FBState.Logout);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /** Keeps the token and asks the Graph API for the profile; FacebookProfileCallback gets it. */
    public void handleLoginResult(Context context, LoginResult result, LoginCallback listener) {
        accessToken = result.getAccessToken().getToken();
        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new FacebookProfileCallback(this, listener));
        Bundle parameters = new Bundle();
        // Only these four fields are requested, and they are the keys that getProfileBundle reads.
        parameters.putString("fields", "id,first_name,last_name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /** Keys: idFacebook, first_name, last_name, email (when given) and profile_pic. */
    public Bundle getProfileBundle(JSONObject object) {
        Bundle bundle = new Bundle();
        // A null reply gives an empty Bundle rather than null.
        if (object == null) {
            return bundle;
        }
        // optString yields an empty string for a missing key, so idFacebook and both names are
        // always present; e-mail is added only when its key exists.
        String id = object.optString("id");
        bundle.putString("idFacebook", id);
        bundle.putString("first_name", object.optString("first_name"));
        bundle.putString("last_name", object.optString("last_name"));
        if (object.has("email")) {
            bundle.putString("email", object.optString("email"));
        }
        // The picture address is built from the id alone, so it needs no extra request.
        bundle.putString("profile_pic", "https://graph.facebook.com/" + id + "/picture?type=large");
        return bundle;
    }
}
