/*
 * Base Activity that caps the font scale, applies the app theme and pairs slide transitions with
 * navigation. getResources lowers any system font scale above Ratios.scale to that cap, changing
 * the configuration in place. onCreate applies the AppTheme style and initialises ThemeUtil's
 * theme if it is unset. onResume initialises it again if needed and applies it to the content
 * view's first child.
 */
package app.theme;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lib.valneria.R;

import app.constants.Ratios;
import app.date.AppLogger;
import app.date.PrefsHelper;

public class BaseActivity extends Activity {

    @Override
    public void finish() {
        super.finish();
        // Closing uses the mirror of the start animation, so the screen slides back the way it
        // came.
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A font scale at or below Ratios.scale is left unchanged; larger ones are clamped before
        // the resources are returned.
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
        // The first child of android.R.id.content is the layout passed to setContentView; without
        // one, only an "Error" toast is shown.
        ViewGroup rootView = (ViewGroup) decorView.getChildAt(0);
        if (rootView == null)
            PrefsHelper.showToast(this, "Error");
        else {
            if (ThemeUtil.getTheme() == null) {
                ThemeUtil.initTheme(this);
            }
            // The theme is checked again here, so applyViewTheme runs only after initTheme
            // whenever ThemeUtil has no theme.
            ThemeUtil.applyViewTheme(rootView);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The transition is applied right after starting, so it belongs to this launch.
        overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
    }
}
