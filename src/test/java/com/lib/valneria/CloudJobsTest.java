/*
 * Runs the app's server-backed jobs from a fresh start: the version check, the licence check,
 * e-mail sign-up with log-in and log-out, failed sign-up and log-in, Facebook and Google log-in,
 * and cloud backup, restore and automatic backup. Each test blocks on StandInServer.waitFor until
 * the condition that marks a server reply as handled holds, and uses idle() to run the main
 * looper. State carried between steps lives in PrefsHelper preferences and the record database.
 * loginIntent holds the intent that openLogin last read, so a later receiveResult can answer it.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;
import app.backup.ValneRiaDbHelper;
import app.cloud.CloudBackupHelper;
import app.date.LoadingDialog;
import app.date.PrefsHelper;
import app.ixbevio.AuthRequestTask;
import app.ixbevio.HamiPassVerifier;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.GraphResponse;
import app.auth.FacebookProfileCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import valneria.model.DataExpandModel;
import valneria.viewcontroller.LoginActivity;
import valneria.viewcontroller.SettingActivity;

/** The version check, licence, cloud account and cloud backup jobs from the start, on the stand-in server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
    /**
     * JUnit builds a new instance for each test, so today is the date at the start of that test.
     */
    final Context app = RuntimeEnvironment.getApplication();
    final String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    /**
     * openLogin sets this, and receiveResult needs the same intent that the home screen started.
     */
    Intent loginIntent;

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Adds one expense of the given amount dated today; every other column matches the other
     * tests.
     */
    void record(String money) {
        new ValneRiaDbHelper(app).insertRecord(money, today, "1", "1", "1", "lunch", "0", today, "", "", "", "", "0", "1", "", "", "");
    }

    /**
     * This is a prefix match, so a toast with text appended to the message still counts; it
     * returns false when no toast has been shown.
     */
    static boolean toast(String text) {
        return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text);
    }

    /**
     * Reads the text of the android.R.id.message view; a dialog without that view makes this throw
     * a NullPointerException.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    LoginActivity openLogin(HomeActivity home) {
        home.findViewById(R.id.menu_topbar).performClick();
        idle();
        loginIntent = shadowOf(home).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // The terms box is ticked before the activity is returned, so callers can submit straight
        // away.
        login.mCheckTerms.setChecked(true);
        return login;
    }

    static void submit(LoginActivity login, String email, String password) {
        login.mEditAccount.setText(email);
        login.mEditPassword.setText(password);
        // Both password fields get the same value, so one helper serves sign-up and log-in.
        login.mEditPasswordAgain.setText(password);
        PrefsHelper.lastClickTime = 0; // the double-click guard runs on real time
        login.mBtnNormal.performClick();
        idle();
    }

    /** The update dialog (UpdateDialog) that is showing, or null. */
    static androidx.appcompat.app.AlertDialog updateDialog() {
        // Returns the first showing androidx dialog; the framework AlertDialog shown elsewhere is
        // a different class and is skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) return (androidx.appcompat.app.AlertDialog) dialog;
        return null;
    }

    @Test
    public void versionCheckAtStart() throws Exception {
        // data.json: 0.9 forced, 1.0 (this app) optional; a start at 0.8 sees the forced one
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.8";
        // The version check answers after the home screen starts, so the test waits for the dialog
        // instead of expecting it at once.
        HomeActivity home = EngageJobsTest.home();
        StandInServer.waitFor(() -> updateDialog() != null);
        androidx.appcompat.app.AlertDialog forced = updateDialog();
        assertEquals(app.getString(R.string.msg_new_version_update), message(forced));
        // A forced update cannot be cancelled.
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting opens the store page for this package and finishes the home screen.
        assertEquals("market://details?id=com.lib.valneria", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());

        // At 0.9 the forced release is no longer newer, which leaves only the optional 1.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        EngageJobsTest.home();
        StandInServer.waitFor(() -> updateDialog() != null);
        androidx.appcompat.app.AlertDialog optional = updateDialog();
        assertEquals(app.getString(R.string.msg_new_version), message(optional));
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // "Skip this version" holds for 0.9: the next start asks again and shows nothing
        EngageJobsTest.home();
        // When nothing should show there is no dialog to wait for, so a fixed real-time pause
        // gives the check time to answer.
        Thread.sleep(1500);
        idle();
        assertNull(updateDialog());
    }

    @Test
    public void licenceRefusedAtStart() throws Exception {
        HomeActivity home = EngageJobsTest.home();
        String refused = app.getString(R.string.CHT_ERR_001);
        // CHT_ERR_001 is the refusal text; the wait ends once that text is logged under the
        // ValneRia tag.
        StandInServer.waitFor(() -> ShadowLog.getLogsForTag("ValneRia").stream().anyMatch(log -> refused.equals(log.msg)));
        // this edition checks silently: a refusal records no verification and counts nothing
        assertEquals("", PrefsHelper.getString2(app, "keyHamiVerifyTime", ""));
        assertEquals(0, (int) PrefsHelper.getInt2(app, "keyHamiLostCount", 0));
        // the telecom edition's check counts the refusal and shows it; OK closes the screen
        HamiPassVerifier verifier = new HamiPassVerifier();
        // appContext is the home activity, which the OK button is expected to finish.
        verifier.appContext = home;
        // run is called directly on the test thread, then idle() runs whatever it queued on the
        // main looper.
        new AuthRequestTask(verifier).run();
        idle();
        assertEquals(1, (int) PrefsHelper.getInt2(app, "keyHamiLostCount", 0));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(refused, shadowOf(shown).getMessage().toString());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        // A refusal leaves no recent verification behind.
        assertFalse(HamiPassVerifier.isVerifiedRecently(app));
    }

    @Test
    public void signUpLogInAndOut() throws Exception {
        HomeActivity home = EngageJobsTest.home();
        LoginActivity login = openLogin(home);
        // The bottom link switches the form to sign-up before the submit.
        login.mTextBottomFunc.performClick();
        idle();
        submit(login, "ann@example.com", "secret1");
        StandInServer.waitFor(login::isFinishing);
        assertTrue(CloudBackupHelper.isLoggedIn(app));
        // The result is delivered by hand; the member name shown is the part of the e-mail before
        // the @.
        shadowOf(home).receiveResult(loginIntent, Activity.RESULT_OK, new Intent());
        assertEquals("ann", home.mTextMember.getText().toString());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Preference logout = settings.findPreference("keyCWCloudLogout");
        ListView list = settings.getListView();
        // Preferences are clicked through their list rows, so the logout row's position is found
        // by matching the adapter item.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == logout) list.performItemClick(null, i, i);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(CloudBackupHelper.isLoggedIn(app));
        // The home screen is refreshed by hand, because it gets no result for the logout.
        home.updateMemberInfo();
        assertEquals(app.getString(R.string.str_login), home.mTextMember.getText().toString());
    }

    @Test
    public void signUpTakenAndWrongPassword() throws Exception {
        // The address is registered first, so signing up with it again is refused with the 422
        // message followed by the e-mail.
        StandInServer.member("bea@example.com");
        LoginActivity login = openLogin(EngageJobsTest.home());
        login.mTextBottomFunc.performClick();
        idle();
        submit(login, "bea@example.com", "secret1");
        StandInServer.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.cwc_signup_fail_422) + ", email:bea@example.com"));
        login.mTextBottomFunc.performClick();
        idle();
        submit(login, "bea@example.com", "wrong");
        // A wrong password gives the "login failed" toast and keeps the login screen open.
        StandInServer.waitFor(() -> ShadowToast.showedToast("login failed"));
        assertFalse(CloudBackupHelper.isLoggedIn(app));
        assertFalse(login.isFinishing());
        // retried right behind the failure's queued dismiss: the wait dialog shows again
        Dialog first = ShadowDialog.getLatestDialog();
        // The earlier wait dialog is dismissed right away, before the next submit; the dialog
        // shown by that submit must be a new object.
        LoadingDialog.dismiss();
        submit(login, "bea@example.com", "wrong");
        assertNotSame(first, ShadowDialog.getLatestDialog());
        // The second failure's dismiss clears LoadingDialog.dialog, which leaves no wait dialog
        // behind.
        StandInServer.waitFor(() -> LoadingDialog.dialog == null);
    }

    @Test
    public void facebookAndGoogleLogIn() throws Exception {
        HomeActivity home = EngageJobsTest.home();
        LoginActivity login = openLogin(home);
        login.mBtnFacebook.performClick();
        idle();
        // Facebook log-in opens the SDK's FacebookActivity; its reply is built by hand below.
        Intent facebook = shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // the sign-in screen hands back a token for the request it was given
        Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-mei", app.getString(R.string.facebook_app_id), "1001",
                Arrays.asList("public_profile", "email"), null, null, null, null, null, null);
        // createTokenResult is not public, so reflection is used to build the same result object
        // that a successful sign-in returns.
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
        // The helper keeps the token taken from the result.
        assertEquals("fb-token-mei", login.facebookHelper.accessToken);
        // Facebook's Graph API answers the profile request in its place (this JVM's HttpURLConnection refuses the SDK's
        // own GET in chunked streaming mode); the login then goes through /a/auth
        JSONObject profile = new JSONObject("{\"id\":\"1001\",\"first_name\":\"Mei\",\"last_name\":\"Lin\",\"email\":\"mei@example.com\"}");
        new FacebookProfileCallback(login.facebookHelper, login.facebookHelper.listener)
                .onCompleted(profile, new GraphResponse(null, null, profile.toString(), profile));
        StandInServer.waitFor(login::isFinishing);
        assertTrue(CloudBackupHelper.isLoggedIn(app));
        // The account name joins the last and first names without a space.
        assertEquals("LinMei", CloudBackupHelper.getUserName(app));
        String facebookUser = CloudBackupHelper.getUserId(app);

        login = openLogin(home);
        // Reset again, because the Google click follows the last click closely in real time.
        PrefsHelper.lastClickTime = 0; // the double-click guard runs on real time
        login.mBtnGoogleplus.performClick();
        idle();
        Intent google = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), google.getComponent().getClassName());
        // The account is built from JSON through the SDK's zaa factory, in the form the sign-in
        // screen hands back.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g1\",\"tokenId\":\"g-id-token\",\"email\":\"kai@example.com\","
                + "\"displayName\":\"Kai\",\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":[]}");
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        StandInServer.waitFor(login::isFinishing);
        assertTrue(CloudBackupHelper.isLoggedIn(app));
        assertEquals("Kai", CloudBackupHelper.getUserName(app));
        // A different provider gives a different user id.
        assertNotEquals(facebookUser, CloudBackupHelper.getUserId(app));
    }

    @Test
    public void cloudBackupListRestore() throws Exception {
        StandInServer.logIn("cara@example.com");
        record("120");
        HomeActivity home = EngageJobsTest.home();
        BackupJobsTest.menu(home, DataExpandModel.EAction.CWCloud);
        // Item 0 of the cloud menu uploads a backup; the dialog shown after the success toast is
        // closed with OK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StandInServer.waitFor(() -> toast(app.getString(R.string.cwc_backup_ok)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // This record is added after the upload, so restored data can be told apart from current
        // data.
        record("999");
        BackupJobsTest.menu(home, DataExpandModel.EAction.CWCloud);
        // Item 1 lists the server's backups; the wait ends when the restore-list dialog is the
        // latest one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String title = app.getString(R.string.dlg_title_restore_cloud_db);
        StandInServer.waitFor(() -> title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, list.getListView().getCount());
        // The backup held one record, so its entry reads Count: 1.
        assertTrue(list.getListView().getItemAtPosition(0).toString().contains("(Count: 1 , OS: android)"));
        shadowOf(list).clickOnItem(0);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> toast(app.getString(R.string.cwcloud_restore_ok)));
        // Restore replaces the data: one row remains, the 120 from the backup, and the 999 added
        // later is gone.
        assertEquals(1, BackupJobsTest.count(app, "1=1"));
        assertEquals(1, BackupJobsTest.count(app, "i_money='120'"));
    }

    @Test
    public void autoBackupAtStart() throws Exception {
        // due after keyAutoBackupDB days; the stored e-mail logs in again before the upload
        StandInServer.member("dan@example.com");
        PrefsHelper.putString(app, "keyCWC_email", "dan@example.com");
        PrefsHelper.putString(app, "keyCWC_pass", "secret1");
        PrefsHelper.putBoolean(app, "keySuccessBindCWCloud", true);
        PrefsHelper.putBoolean(app, "keyIsBackupSuccess", true);
        PrefsHelper.putString(app, "keyAutoBackupDB", "1");
        // Two days in milliseconds before now is past the one-day interval in keyAutoBackupDB, so
        // a backup is due at start.
        long due = System.currentTimeMillis() - 2 * 86400000L;
        PrefsHelper.putLong(app, "keyBackupTime", due);
        record("120");
        EngageJobsTest.home();
        StandInServer.waitFor(() -> toast(app.getString(R.string.cwc_backup_ok)));
        assertTrue(CloudBackupHelper.isLoggedIn(app));
        // After the backup, a newer upload time is stored in place of the old one.
        assertTrue(PrefsHelper.getLong2(app, "keyBackupTime", 0L) > due);
    }
}
