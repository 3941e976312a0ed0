/*
 * Receives Facebook login callbacks for LoginActivity. State changes switch the Facebook button
 * between its logout and login labels. A loaded profile is turned into a SocialAccount and passed
 * to LoginActivity.handleSocialAccount.
 */
package app.listeners;

import android.os.Bundle;

import com.lib.valneria.R;

import app.date.PrefsHelper;

import valneria.helper.oauth.FacebookHelper;
import valneria.viewcontroller.LoginActivity;

public class LoginFacebookListener implements FacebookHelper.LoginCallback {

    public final LoginActivity activity;

    public LoginFacebookListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onStateChanged(FacebookHelper.FBState state) {
        if (state == FacebookHelper.FBState.Login) {
            this.activity.mBtnFacebook.setText(R.string.str_fb_btn_logout);
        } else {
            this.activity.mBtnFacebook.setText(R.string.str_fb_btn_login);
        }
    }

    public void onProfileLoaded(Bundle bundle) {
        // Null bundles and profiles with a blank email are ignored, so no account is handed on.
        if (bundle != null) {
            LoginActivity.SocialAccount account;
            if (!PrefsHelper.isBlank(bundle.getString("email"))) {
                // SocialAccount is an inner class of LoginActivity, so it is created through the
                // activity instance.
                account = this.activity.new SocialAccount();
                // The last name is followed directly by the first name, with no separator.
                account.userName = bundle.getString("last_name") + bundle.getString("first_name");
                account.email = bundle.getString("email");
                account.userIdentifier = bundle.getString("idFacebook");
                account.token = bundle.getString("token");
                account.tokenSecret = this.activity.getString(R.string.facebook_app_id);
                account.loginType = "Facebook";
                account.avatarUrl = bundle.getString("profile_pic");
                LoginActivity.handleSocialAccount(this.activity, account);
            }
        }

    }
}
