/*
 * Logout button handler. It clears the cloud login data, disables the logout preference, clears
 * subscription data and shows a success toast. It then removes the session cookies and all other
 * cookies from the WebView cookie store and syncs it.
 */
package app.listeners;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.MemberHelper;
import valneria.viewcontroller.SettingActivity;

import app.cloud.CloudBackupHelper;

/**
 * Logs out of CW Cloud and clears login data and web cookies
 */
public class SettingLogoutListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudBackupHelper.clearLoginData(activity);
        //更新登入/登出狀態
        activity.findPreference("keyCWCloudLogout").setEnabled(false);
        MemberHelper.clearSubscribeData(activity);
        main.showToastDuration(activity, activity.getString(R.string.str_logout_success), false);
        //Web Cookie
        CookieSyncManager syncManager = CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        syncManager.sync();
    }
}
