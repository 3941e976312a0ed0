/*
 * Runs one screen that switches between sign-in and registration, with email and password or with
 * a Facebook or Google account. mode holds the state; toggleMode flips it and refreshUi relabels
 * the views to match. The normal button goes to doLogin or registerAccount, the social buttons go
 * through the helpers built in initSocialHelpers, and processSocialAccount takes a filled
 * SocialAccount from either provider. Each path checks the input and the terms box before it
 * stores anything or calls the backend. After a successful sign-in the credentials are saved, the
 * push token is registered, membership is subscribed and finishWithResult closes the screen with
 * RESULT_OK.
 */
package valneria.viewcontroller;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.oauth.FacebookHelper;

import com.google.gson.JsonObject;

import app.analytics.EventTracker;
import app.auth.GooglePlusHelper;
import app.cloud.CloudBackupHelper;
import app.cloud.SignUpTask;
import app.launch.PushRouter;
import app.date.LoadingDialog;
import app.date.PrefsHelper;
import app.listeners.GoogleSignInListener;
import app.listeners.LoginCallback;
import app.listeners.LoginFacebookListener;
import app.network.ApiRepository;
import app.theme.BaseAppCompatActivity;
import app.theme.ThemeUtil;

public class LoginActivity extends BaseAppCompatActivity {

    public final String facebookAppId = "YOUR_FACEBOOK_APP_ID";
    /**
     * 0 means sign-in and any other value means register; only toggleMode changes it, alternating
     * between 0 and 1.
     */
    public int mode = 0;
    /**
     * Both helpers stay null until initSocialHelpers runs at the end of onCreate.
     */
    public FacebookHelper facebookHelper = null;
    public GooglePlusHelper googleHelper = null;


    public TextView mTextTitlePage;
    public EditText mEditAccount;
    public EditText mEditPassword;
    public EditText mEditPasswordAgain;
    public TextView mTextForgive;
    public Button mBtnNormal;
    public Button mBtnGoogleplus;
    public Button mBtnFacebook;
    public TextView mTextBottomFunc;
    public LinearLayout mRoot;
    public CheckBox mCheckTerms;
    public RelativeLayout mGroupPasswordAgain;
    public TextView mTextTerms2;
    public ImageView mImageLogo;

    /**
     * Every activity result is passed to both social helpers, whatever its request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        facebookHelper.onActivityResult(requestCode, resultCode, intent);
        googleHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // ButterKnife.bind fills the m-prefixed view fields through LoginActivity_ViewBinding, so
        // it must run before refreshUi reads them.
        ButterKnife.bind(this);
        main.setLocale(this, main.language);
        EventTracker.trackScreen(this, "登入頁面");
        refreshUi();
        initSocialHelpers();
    }

    /**
     * Both provider sessions are ended whenever the screen is destroyed, including after a
     * successful sign-in.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        facebookHelper.logout();
        googleHelper.signOut();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets every mode-dependent label and visibility on each call, so toggling back and forth
     * always leaves the views matching mode.
     */
    public final void refreshUi() {
        if (mode == 0) {
            mTextTitlePage.setText(R.string.str_fast_login);
            mTextForgive.setVisibility(View.VISIBLE);
            mGroupPasswordAgain.setVisibility(View.GONE);
            mBtnNormal.setText(R.string.str_login);
            mBtnGoogleplus.setText(R.string.str_google_login);
            mBtnFacebook.setText(R.string.str_fb_login);
            mTextBottomFunc.setText(R.string.str_change_reg);
        } else {
            mTextTitlePage.setText(R.string.str_fast_reg);
            mTextForgive.setVisibility(View.GONE);
            // The repeat-password field is emptied whenever register mode is shown, so an old
            // confirmation cannot match a newly typed password.
            mEditPasswordAgain.setText("");
            mGroupPasswordAgain.setVisibility(View.VISIBLE);
            mBtnNormal.setText(R.string.str_register);
            mBtnGoogleplus.setText(R.string.str_google_reg);
            mBtnFacebook.setText(R.string.str_fb_reg);
            mTextBottomFunc.setText(R.string.str_change_login);
        }

        // OR-ing in the underline flag keeps the existing paint flags, and setting the same bit
        // again on later calls changes nothing.
        mTextTerms2.setPaintFlags(mTextTerms2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTextBottomFunc.setPaintFlags(mTextBottomFunc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The light theme gets a black checkbox tint. Other themes recolor the two links and the
        // logo and tint the checkbox white; the 0xFF high byte is full alpha.
        if (ThemeUtil.isLightTheme()) {
            CompoundButtonCompat.setButtonTintList(mCheckTerms, ColorStateList.valueOf(0xFF000000));
        } else {
            ThemeUtil.applyMoneyInColor(mTextTerms2);
            ThemeUtil.applyMoneyInColor(mTextBottomFunc);
            ThemeUtil.tintImage(mImageLogo);

            CompoundButtonCompat.setButtonTintList(mCheckTerms, ColorStateList.valueOf(0xFFFFFFFF));
        }
    }

    /**
     * Vibrates on every click and then dispatches on the view id. The three sign-in buttons return
     * without acting while PrefsHelper.isRapidClick() is true.
     */
    public void onViewClicked(View view) {
        main.vibrate2(this);
        switch (view.getId()) {
            case R.id.text_forgive:
                openForgetPasswordPage();
                break;
            case R.id.text_terms2:
                EventTracker.trackScreen(this, "登入條款頁面");
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/policy")));
                break;
            case R.id.text_bottom_func:
                toggleMode();
                break;
            case R.id.btn_facebook:
                if (PrefsHelper.isRapidClick()) {
                    return;
                }
                loginWithFacebook();
                break;
            case R.id.btn_googleplus:
                if (PrefsHelper.isRapidClick()) {
                    return;
                }
                loginWithGoogle();
                break;
            case R.id.btn_normal:
                if (PrefsHelper.isRapidClick()) {
                    return;
                }
                // The one normal button signs in when mode is 0 and registers otherwise.
                if (mode == 0) {
                    doLogin();
                } else {
                    registerAccount();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Flips mode between 0 and 1 and redraws, so fields typed in one mode stay when switching,
     * except the repeat password, which refreshUi clears.
     */
    public final void toggleMode() {
        if (mode == 0) {
            mode = 1;
        } else {
            mode = 0;
        }

        refreshUi();
    }

    /**
     * Shows a toast and returns false when the terms box is unchecked. Every sign-in and
     * registration path calls this before storing any value or starting a request.
     */
    public final boolean checkTermsAgreed() {
        if (!mCheckTerms.isChecked()) {
            main.showToast(this, getString(R.string.login_terms_check));
            return false;
        }
        return true;
    }

    /**
     * The checks stop at the first failure, in this order: blank email, email format, blank
     * password, then terms. For example, an empty email with an empty password shows only the
     * email toast.
     */
    public final void doLogin() {
        String email = mEditAccount.getText().toString();
        String password = mEditPassword.getText().toString();

        if (PrefsHelper.isBlank(email)) {
            main.showToast(this, getString(R.string.cwc_email_check));
            return;
        }

        if (!PrefsHelper.isValidEmail(email)) {
            main.showToast(this, getString(R.string.cwc_email_format_invalid));
            return;
        }

        if (PrefsHelper.isBlank(password)) {
            main.showToast(this, getString(R.string.cwc_pass_check));
            return;
        }

        if (!checkTermsAgreed()) {return;}

        // The email and password are stored before the request is sent, so they remain stored even
        // if the sign-in fails.
        PrefsHelper.putString(this, "keyCWC_email", email);
        PrefsHelper.putString(this, "keyCWC_pass", password);

        // The loading dialog stays up across the whole chain. The failure branch dismisses it; on
        // success, finishWithResult dismisses it after the subscription fetch.
        LoadingDialog.show(this);
        ApiRepository.getInstance().loginMember(email, password,
                //SUCCESS CALLBACK:
                credential -> {
                    // The success payload must carry string members id and userId, since get
                    // returns null for an absent member and getAsString would then fail.
                    String id = credential.get("id").getAsString();
                    String userId = credential.get("userId").getAsString();
                    CloudBackupHelper.saveCredentials(this, id, userId);
                    EventTracker.trackRegisterEvent(this, "登入-一般登入成功");
                    main.showToast(LoginActivity.this, getString(R.string.cwc_login_ok));
                    PushRouter.registerFcmToken();
                    // Success chains two more calls: subscribeMember, then finishWithResult, which
                    // fetches the subscription before closing.
                    ApiRepository.getInstance().subscribeMember(result -> finishWithResult());
                },
                //FAIL CALLBACK:
                error -> {
                    // A JsonObject error is expected to hold error.message, which is shown as is;
                    // any other error type shows the generic failure string.
                    if (error instanceof JsonObject) {
                        JsonObject errorRes = (JsonObject) error;
                        String msg = errorRes.get("error").getAsJsonObject().get("message").getAsString();
                        PrefsHelper.showToast(LoginActivity.this, msg);
                    } else {
                        PrefsHelper.showToast(LoginActivity.this, getString(R.string.cwc_login_fail));
                    }
                    LoadingDialog.dismiss();
                });
    }

    public final void loginWithFacebook() {
        if (!checkTermsAgreed()) {return;}

        // When the helper already reports a logged-in state, this tap only logs out, and a further
        // tap starts the login.
        if (facebookHelper.getState() == FacebookHelper.FBState.Login) {
            facebookHelper.logout();
        } else {
            facebookHelper.login(this);
        }
    }

    public final void loginWithGoogle() {
        if (!checkTermsAgreed()) {return;}

        googleHelper.signIn();
    }

    /**
     * Applies the same checks as doLogin, plus an exact match of the repeated password once the
     * password is known to be non-blank, and before the terms check.
     */
    public final void registerAccount() {
        EventTracker.trackRegisterEvent(this, "登入-進行一般註冊");
        String email = mEditAccount.getText().toString();
        String password = mEditPassword.getText().toString();
        String repeatPassword = mEditPasswordAgain.getText().toString();

        if (PrefsHelper.isBlank(email)) {
            main.showToast(this, getString(R.string.cwc_email_check));
            return;
        }

        if (!PrefsHelper.isValidEmail(email)) {
            main.showToast(this, getString(R.string.cwc_email_format_invalid));
            return;
        }

        if (PrefsHelper.isBlank(password)) {
            main.showToast(this, getString(R.string.cwc_pass_check));
            return;
        }

        if (!password.equals(repeatPassword)) {
            main.showToast(this, getString(R.string.cwc_pass_double_check));
            return;
        }

        if (!checkTermsAgreed()) {return;}

        PrefsHelper.putString(this, "keyCWC_email", email);
        PrefsHelper.putString(this, "keyCWC_pass", password);

        // Both values read as an empty string when never written and are passed to the task
        // unchanged.
        String deviceInfoJsonStr = PrefsHelper.getString2(this, "keyMobileCode", "");
        String verifyCode = PrefsHelper.getString2(this, "keyVerifyCode", "");

        SignUpTask task = new SignUpTask(this, new LoginCallback(this));
        // Positional arguments in order: API URL, email, password, four empty strings, device
        // info, verify code and app version; a LoginCallback bound to this activity is handed to
        // the task.
        task.execute(CloudBackupHelper.getApiUrl(), email, password, "", "", "", "", deviceInfoJsonStr, verifyCode, getString(R.string.app_ver));
    }

    public final void openForgetPasswordPage() {
        EventTracker.trackRegisterEvent(this, "登入-忘記密碼");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cloud.vendor.example/reset_form"));
        startActivity(intent);
    }

    /**
     * Runs last in onCreate, so anything that touches the helpers relies on onCreate having
     * finished.
     */
    public final void initSocialHelpers() {
        facebookHelper = new FacebookHelper(this, new LoginFacebookListener(this));
        googleHelper = new GooglePlusHelper(this);
        googleHelper.setSignInListener(new GoogleSignInListener(this));
    }

    /**
     * Carries what a provider returned. processSocialAccount requires email and token, passes
     * tokenSecret to authenticate together with token, and stores loginType, userName and
     * avatarUrl.
     */
    public class SocialAccount {
        public String email;
        public String token;
        public String loginType;
        public String userName;
        public String avatarUrl;
        public String tokenSecret;
        public String userIdentifier;
    }

    /**
     * Fetches the subscription first, and only in its callback dismisses the loading dialog and
     * finishes with RESULT_OK and an empty intent; the fetched result itself is not used.
     */
    public final void finishWithResult() {
        ApiRepository.getInstance().fetchMemberSubscription(result -> {
            LoadingDialog.dismiss();
            Intent intent1 = new Intent();
            setResult(RESULT_OK, intent1);
            finish();
        });
    }

    /**
     * Checks email presence, email format and token, in that order, and logs a provider-specific
     * event for each failure before returning. The terms check follows only after all three pass.
     */
    public final void processSocialAccount(SocialAccount account) {
        if (PrefsHelper.isBlank(account.email)) {
            main.showToast(this, getString(R.string.cwc_email_check));
            if (account.loginType == "GooglePlus") {
                EventTracker.trackRegisterEvent(this, "登入-Google無法取得Email");
            } else {
                EventTracker.trackRegisterEvent(this, "登入-Facebook無法取得Email");
            }
            return;
        }

        if (!PrefsHelper.isValidEmail(account.email)) {
            main.showToast(this, getString(R.string.cwc_email_format_invalid));
            if (account.loginType == "GooglePlus") {
                EventTracker.trackRegisterEvent(this, "登入-Google取得的Email不合法");
            } else {
                EventTracker.trackRegisterEvent(this, "登入-Facebook取得的Email不合法");
            }
            return;
        }

        if (PrefsHelper.isBlank(account.token)) {
            main.showToast(this, getString(R.string.cwc_err_token));
            if (account.loginType == "GooglePlus") {
                EventTracker.trackRegisterEvent(this, "登入-Google無法取得Token");
            } else {
                EventTracker.trackRegisterEvent(this, "登入-Facebook無法取得Token");
            }
            return;
        }

        if (!checkTermsAgreed()) {return;}

        // Save basic info
        PrefsHelper.putString(this, "keyCWC_email", account.email);
        // A social sign-in has no password, so the stored one is cleared, replacing any left by an
        // earlier email sign-in.
        PrefsHelper.putString(this, "keyCWC_pass", "");
        PrefsHelper.putString(this, "key_user_login_type", account.loginType);
        PrefsHelper.putString(this, "key_user_name", account.userName);
        PrefsHelper.putString(this, "key_user_avatar", account.avatarUrl);

        LoadingDialog.show(this);

        // The backend authenticates with the provider token and secret; the success callback saves
        // the credentials, ends the matching provider session, and then follows the same
        // push-token and subscription chain as doLogin.
        ApiRepository.getInstance().authenticate(
                account.token,
                account.tokenSecret,
                credential -> {
                    String id = credential.get("id").getAsString();
                    String userId = credential.get("userId").getAsString();
                    CloudBackupHelper.saveCredentials(this, id, userId);
                    String loginType = account.loginType;
                    if (loginType == "GooglePlus") {
                        EventTracker.trackRegisterEvent(this, "登入-Google登入成功");
                        googleHelper.signOut();
                    } else if (loginType == "Facebook") {
                        EventTracker.trackRegisterEvent(this, "登入-Facebook登入成功");
                        facebookHelper.logout();
                    }
                    PushRouter.registerFcmToken();
                    ApiRepository.getInstance().subscribeMember(result -> finishWithResult());
                },
                error -> {
                    // The error body is parsed inside a try, so a body without error.message falls
                    // back to the generic failure toast. The dialog is dismissed after either
                    // outcome.
                    try {
                        if (error instanceof JsonObject) {
                            JsonObject errorRes = (JsonObject) error;
                            String msg = errorRes.get("error").getAsJsonObject().get("message").getAsString();
                            PrefsHelper.showToast(LoginActivity.this, msg);
                        } else {
                            PrefsHelper.showToast(LoginActivity.this, getString(R.string.cwc_login_fail));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        PrefsHelper.showToast(LoginActivity.this, getString(R.string.cwc_login_fail));
                    }
                    LoadingDialog.dismiss();
                });
    }

    /**
     * These static entry points let listener classes drive this activity; each only forwards to
     * the instance method.
     */
    public static void handleSocialAccount(LoginActivity loginActivity, LoginActivity.SocialAccount socialAccount) {
        loginActivity.processSocialAccount(socialAccount);
    }

    public static void callDoLogin(LoginActivity loginActivity) {
        loginActivity.doLogin();
    }

    public static void toggleModeAction(LoginActivity loginActivity) {
        loginActivity.toggleMode();
    }
}
