/*
 * AppCompatActivity base with the same behaviour as BaseActivity: a capped font scale, the app
 * theme and slide transitions. getResources clamps any configuration font scale above Ratios.scale
 * to it in place. onCreate applies AppTheme and initialises ThemeUtil's theme if it is unset.
 * onResume themes the first child of the content view, or shows an "Error" toast when no layout is
 * set.
 */
package app.theme;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.lib.valneria.R;

import app.constants.Ratios;
import app.date.AppLogger;
import app.date.PrefsHelper;

public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    public void finish() {
        super.finish();
        // Reverse slide on close, matching the forward slide used when starting activities.
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Only scales above the cap are changed; each call rewrites the configuration, so the
        // clamp holds even after the system value changes.
        if (resources != null && resources.getConfiguration().fontScale > Ratios.scale) {
            AppLogger.logTagged("ValneRia", "Text Size Scale: " + resources.getConfiguration().fontScale);
            float scale = Ratios.scale;
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = scale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTheme().applyStyle(R.style.AppTheme, true);
        if (ThemeUtil.getTheme() == null) {
            ThemeUtil.initTheme(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
        // The root is the view given to setContentView; it is null if the activity set no content.
        ViewGroup rootView = (ViewGroup) decorView.getChildAt(0);
        if (rootView == null)
            PrefsHelper.showToast(this, "Error");
        else {
            // Checked here too, so a theme exists before applyViewTheme walks the root view.
            if (ThemeUtil.getTheme() == null) {
                ThemeUtil.initTheme(this);
            }
            ThemeUtil.applyViewTheme(rootView);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Launches that expect a result get the same forward slide as plain launches.
        overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
    }
}
