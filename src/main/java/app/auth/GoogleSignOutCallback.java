package app.auth;

import com.google.android.gms.common.api.Status;

import d.i.b.a.f.a.i_2;

public class GoogleSignOutCallback implements i_2<Status> {
    public final GooglePlusHelper owner;

    public GoogleSignOutCallback(GooglePlusHelper owner) {
        this.owner = owner;
    }

    /**
     * Whatever status arrives, the listener is told false with a null account. Exceptions from the
     * listener are printed and dropped.
     */
    @Override
    public void a(Status status) {
        try {
            GooglePlusHelper.relaySignInResult(owner, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
