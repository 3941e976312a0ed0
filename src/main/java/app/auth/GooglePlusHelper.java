/*
 * Wraps Google Sign-In for one activity through an auto-managed GoogleApiClient that requests an
 * ID token for the server client id and the user's email. signIn launches the sign-in screen under
 * RC_SIGN_IN, and the activity must forward its onActivityResult here. That result is decoded and
 * reported to the SignInListener through notifyListener. signOut reports back through
 * GoogleSignOutCallback, which always relays a failed result with no account. A listener must be
 * set before any result arrives, because notifyListener calls it directly.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lib.valneria.R;

public class GooglePlusHelper implements
        GoogleApiClient.OnConnectionFailedListener {

    public interface SignInListener {

        public void onSignInResult(boolean result, GoogleSignInAccount account);
    }

    /**
     * Holds the activity passed to the constructor; signIn casts it back to Activity to start the
     * sign-in screen.
     */
    public Context context = null;

    /**
     * Request code that onActivityResult uses to recognise the sign-in screen's result.
     */
    private final static int RC_SIGN_IN = 9001;
    public GoogleApiClient apiClient;
    public SignInListener listener = null;

    public GooglePlusHelper(AppCompatActivity activity) {
        context = activity;

        // Sign-in options built with the server client id.
        final String server_client_id = activity.getResources().getString(R.string.server_client_id);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(server_client_id)
                .requestEmail()
                .build();

        // Build the API client with the sign-in options.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
        // Auto-management ties the client's connection to the activity's lifecycle and routes
        // connection failures to onConnectionFailed in this class.
        builder.enableAutoManage(activity, this);
        builder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
        apiClient = builder.build();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so the activity can forward all of its
        // results here.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("GooglePlusHelper", "onConnectionFailed:" + connectionResult);
    }

    public void setSignInListener(SignInListener l) {
        listener = l;
    }

    public final void handleSignInResult(GoogleSignInResult result) {
        Log.d("GooglePlusHelper", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully.
            GoogleSignInAccount acct = result.getSignInAccount();
            acct.getIdToken();
            notifyListener(true, acct);
        } else {
            // Signed out.
            notifyListener(false, null);
        }
    }

    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        ((Activity)context).startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void signOut() {
        try {
            // The callback reports a signed-out state whatever status comes back; exceptions
            // thrown while making the call are only printed.
            Auth.GoogleSignInApi.signOut(apiClient).setResultCallback(new GoogleSignOutCallback(GooglePlusHelper.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A success passes the account on, while a failure always passes null, even if an account was
     * supplied.
     */
    public final void notifyListener(boolean result, GoogleSignInAccount account) {
        if (result) {
            listener.onSignInResult(true, account);
        } else {
            listener.onSignInResult(false, null);
        }
    }

    /*
     * Forwards a result to the listener; used by GoogleSignOutCallback.
     */
    public static void relaySignInResult(GooglePlusHelper owner, boolean result, GoogleSignInAccount account) {
        owner.notifyListener(result, account);
    }
}
