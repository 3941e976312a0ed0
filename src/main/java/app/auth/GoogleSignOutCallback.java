/*
 * Completes a Google sign-out by telling the owning helper's listener that no one is signed in,
 * ignoring the returned status; any exception raised while relaying is printed and swallowed.
 */
package app.auth;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ResultCallback;

public class GoogleSignOutCallback implements ResultCallback<Status> {
    public final GooglePlusHelper owner;

    public GoogleSignOutCallback(GooglePlusHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Status status) {
        try {
            GooglePlusHelper.relaySignInResult(owner, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
