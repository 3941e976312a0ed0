/*
 * Application subclass that publishes itself through a static context, caps the font scale of its
 * resources and does one-time startup work. onCreate stores the instance first, then starts
 * analytics, upgrades the security provider and TLS setup on devices below API 21, registers
 * activity lifecycle callbacks and initialises the theme. getInstance and getContext return null
 * until onCreate has run.
 */
package com.lib.valneria;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import com.google.android.gms.security.ProviderInstaller;

import app.home.AppLifecycleCallbacks;

import app.constants.Ratios;
import app.analytics.EventTracker;
import app.theme.ThemeUtil;
import app.date.AppLogger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class App extends MultiDexApplication {

    public static Context appContext;
    public long lastSyncId = -2;
    public int flags = 0;

    public static App getInstance() {
        return (App)appContext;
    }

    public static Context getContext() {
        return appContext;
    }


    @Override
    public Resources getResources() {
        Resources r = super.getResources();

        // Resources are returned unchanged when null or when the device font scale is at or below
        // Ratios.scale; only larger scales are clamped.
        if (r == null || r.getConfiguration().fontScale <= Ratios.scale) {
            return r;
        }

        AppLogger.logTagged("ValneRia", "Text Size Scale: " + r.getConfiguration().fontScale);

        final float defValue = Ratios.scale;

        // The configuration object is edited in place and pushed back with updateConfiguration, so
        // a device scale above Ratios.scale renders at exactly Ratios.scale for later lookups.
        Configuration configurationOverride = r.getConfiguration();
        configurationOverride.fontScale = defValue;

        r.updateConfiguration(configurationOverride, r.getDisplayMetrics());

        return r;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before any other setup so the static accessors already work during the calls below.
        appContext = this;

        EventTracker.initFlurry(this);

        // API 21 以下的設備更新安全提供者並啟用 TLS 1.2
        try {
            if (Build.VERSION.SDK_INT < 21) {
                ProviderInstaller.installIfNeeded(getApplicationContext());
                SSLContext sslContext;
                sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, null, null);
                sslContext.createSSLEngine();
            }
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | NoSuchAlgorithmException | KeyManagementException e) {
            // Provider or TLS failures are only logged; startup continues without them.
            Log.d("tag", e.getMessage());
            e.printStackTrace();
        }
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
        ThemeUtil.initTheme(this);
    }
}
