/*
 * Shows the app's preference screen and reacts to three keys. Backup now and cloud logout open
 * confirmation dialogs, and a language change shows a restart notice. The locale is applied before
 * the preference XML is inflated. onPause pushes the stored values back into the app's runtime
 * settings and theme.
 */
package valneria.viewcontroller;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.analytics.EventTracker;
import app.cloud.CloudBackupHelper;
import app.date.DialogHelper;
import app.theme.ThemeUtil;
import app.listeners.DatabaseResetListener;
import app.listeners.ScrollToPreferenceTask;
import app.listeners.SettingLogoutListener;
import app.listeners.SettingNoopClickListenerA;
import app.listeners.SettingNoopClickListenerB;

/**
 * The settings screen (res/xml/preferences). Its values are read back by main.loadPreferences, and
 * the theme (keyBG) by ThemeUtil.initTheme, when the screen closes. The extra "kind"="backup" scrolls to the backup reminder and opens it.
 */
@SuppressWarnings("deprecation")
public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main.setLocale(this, main.language);
        addPreferencesFromResource(R.xml.preferences);
        EventTracker.trackScreen(this, "設定頁面");

        // These keys must match those in the preferences XML; findPreference returns null for an
        // unknown key.
        findPreference("keyBackupNow").setOnPreferenceClickListener(this);
        Preference logout = findPreference("keyCWCloudLogout");
        logout.setOnPreferenceClickListener(this);
        // Logging out is offered only while logged in to the cloud.
        logout.setEnabled(CloudBackupHelper.isLoggedIn(this));
        findPreference("keyLang").setOnPreferenceChangeListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null && "backup".equals(extras.getString("kind"))) {
            // Posting to the list view defers the scroll until the list has been laid out and can
            // reach the entry.
            getListView().post(new ScrollToPreferenceTask(this, "keyAutoBackup"));
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if ("keyBackupNow".equals(preference.getKey())) {
            // The prompt is the main_menu4_5 string followed by a question mark; the action runs
            // from the listener given here.
            DialogHelper.showConfirmDialog(this, getString(R.string.alert_title), getString(R.string.main_menu4_5) + "?",
                    new DatabaseResetListener(this));
        } else if ("keyCWCloudLogout".equals(preference.getKey())) {
            // The logout preference's own title serves as the dialog's question.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.alert_title))
                    .setMessage(preference.getTitle())
                    .setPositiveButton("OK", new SettingLogoutListener(this))
                    .setNegativeButton("Cancel", new SettingNoopClickListenerA(this))
                    .show();
        }
        // Returning true marks the click as handled, for both keys and for any other.
        return true;
    }

    /** A new language applies from the next start. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.main_restart))
                .setPositiveButton("OK", new SettingNoopClickListenerB(this))
                .show();
        // Returning true lets the new language value be stored.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so values changed here take effect as soon as the screen leaves the
        // foreground.
        main.loadPreferences(this);
        ThemeUtil.initTheme(this);
    }
}
