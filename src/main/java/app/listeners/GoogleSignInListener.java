/*
 * Turns the result of a Google sign-in into the login screen's social account flow. On success it
 * copies the account's display name, email, id, ID token and photo URL (empty when absent) into a
 * SocialAccount. It uses the server client id resource as tokenSecret, passes the account to
 * LoginActivity.handleSocialAccount and switches the button label to logout. On failure it
 * restores the login label.
 */
package app.listeners;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lib.valneria.R;

import valneria.viewcontroller.LoginActivity;

import app.auth.GooglePlusHelper;

public class GoogleSignInListener implements GooglePlusHelper.SignInListener {
  public final LoginActivity activity;

  public GoogleSignInListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSignInResult(boolean isLogin, GoogleSignInAccount acct) {
    if (isLogin) {
      LoginActivity.SocialAccount sa = activity.new SocialAccount();
      sa.userName = acct.getDisplayName();
      sa.email = acct.getEmail();
      sa.userIdentifier = acct.getId();
      sa.token = acct.getIdToken();
      sa.tokenSecret = activity.getString(R.string.server_client_id);
      sa.loginType = "GooglePlus";

      if (acct.getPhotoUrl() != null) {
        sa.avatarUrl = acct.getPhotoUrl().toString();
      } else {
        sa.avatarUrl = "";
      }

      LoginActivity.handleSocialAccount(activity, sa);
      activity.mBtnGoogleplus.setText(R.string.str_google_btn_logout);
    } else {
      activity.mBtnGoogleplus.setText(R.string.str_google_btn_login);
    }
  }
}
