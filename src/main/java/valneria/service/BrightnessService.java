/*
 * Toggles the screen between full brightness and the user's earlier level each time the service is
 * started with the ACTION_CLICK extra, then asks the barcode widget to refresh. onStartCommand
 * reads the stored "isLit" flag, inverts it and passes the result to setScreenLit. setScreenLit
 * saves the current level, switches automatic mode off and later back on when needed, and writes
 * the system brightness setting. On Android O and later the service first enters the foreground
 * with a bare notification and posts a delayed BrightnessStopTask. Without the write-settings
 * permission it opens the system permission page and changes nothing.
 */
package valneria.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lib.valneria.R;
import com.lib.valneria.WidgetBarcode;

import app.date.PrefsHelper;
import app.dialogs.PermissionHelper;
import app.service.BrightnessStopTask;

public class BrightnessService extends Service {

    public BrightnessService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Automatic mode is switched back on only if it was on when lighting up (kept static, as the
     * next click runs in a new instance); the level to restore comes from "brightness_temp", or
     * 128 when nothing was saved.
     */
    public final void setScreenLit(boolean lit){
        if(lit){
            // The mode is read before setManualBrightness runs, because after that call it would
            // always read as manual.
            if(getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                autoModeWasOn = true;
                setManualBrightness();
            }
            else
                autoModeWasOn = false;
            // saveBrightness runs before 255 is written, so it captures the user's level; it also
            // skips storing 255, so lighting up twice in a row cannot overwrite the saved level
            // with the maximum.
            saveBrightness();
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);

            // Below API 17 the level is also pushed through a short-lived overlay window; the
            // existing note says the window route has no effect from API 17 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)//API17後無效-window
                setWindowBrightness(255);

            // The flag records the new state so the next start, possibly in a fresh service
            // instance, toggles the other way.
            PrefsHelper.putBoolean(this, "isLit", true);
        }
        else{
            if(autoModeWasOn)
                setAutoBrightness();

            // Example: if 90 was saved when lighting up, 90 is written back here.
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    PrefsHelper.getInt2(this, "brightness_temp", 128));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)//API17後無效-window
                setWindowBrightness(255);

            PrefsHelper.putBoolean(this, "isLit", false);
        }
        // Runs after either branch, so the widget is refreshed once "isLit" already holds the new
        // state.
        updateWidget();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // The target state is the opposite of the stored flag, which defaults to false, so the
        // very first click lights the screen.
        boolean lit = !PrefsHelper.getBoolean2(this, "isLit", false);
        //Create for 26v
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, starts without the click extra, including a sticky restart with a
            // null intent, return here, before the foreground and permission steps.
            if (intent == null)
                return START_STICKY;
            else{
                if (!intent.getBooleanExtra("ACTION_CLICK", false))
                    return START_STICKY;

                NotificationChannel notificationChannel = new NotificationChannel("235", "ValneRia", NotificationManager.IMPORTANCE_HIGH);
                NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);//获取NotificationManager实例
                try {
                    notificationManager.createNotificationChannel(notificationChannel);
                    notificationChannel.setLockscreenVisibility(4);

                    Notification notification = new Notification.Builder(getApplicationContext(),"235").build();
                    // The service enters the foreground with an empty notification on channel
                    // "235", and BrightnessStopTask is queued on the main thread's handler to run
                    // two seconds later.
                    startForeground(235, notification);

                    new Handler().postDelayed(new BrightnessStopTask(this), 2000);
                } catch (NullPointerException e) {
                    // A NullPointerException in this block is only logged, and processing
                    // continues to the permission check and the toggle.
                    e.printStackTrace();
                }
            }
        }

        // Without WRITE_SETTINGS the toggle is skipped; on M and later the app's write-settings
        // page is opened, which needs FLAG_ACTIVITY_NEW_TASK because it is launched from a service
        // rather than an activity.
        if (!PermissionHelper.canWriteSettings(this)){//如果未允許修改設定，請求允許
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intentToSettings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intentToSettings.setData(Uri.parse("package:" + this.getPackageName()));
                intentToSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intentToSettings);
                PrefsHelper.showToast(this, "使用調節亮度功能必須允許\"修改系統設定\"的權限");
            }
            return START_STICKY;
        }

        // A null intent arrives when the system restarts a sticky service; only an explicit click
        // toggles the screen.
        if(intent!=null) {
            if (intent.getBooleanExtra("ACTION_CLICK", false))
                setScreenLit(lit);
        }
        return START_STICKY;
    }

    /**
     * Defaults to false, so if the process has been killed since lighting up, dimming leaves the
     * system in manual mode.
     */
    public static boolean autoModeWasOn;
    /**
     * Only a staging value for saveBrightness; the copy that survives between instances is the
     * "brightness_temp" preference.
     */
    public int savedBrightness;

    public void setAutoBrightness(){
        ContentResolver cr = getContentResolver();
        Settings.System.putInt(cr,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        cr.notifyChange(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                null);//立即生效
    }

    public void setManualBrightness(){
        ContentResolver cr = getContentResolver();
        Settings.System.putInt(cr,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        cr.notifyChange(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                null);//立即生效
    }
    public final void updateWidget(){
        int[] appWidgetids = new int[] {R.xml.widget_barcode};
        // The broadcast is addressed directly to WidgetBarcode with the standard update action, so
        // that provider's update handling runs with this array as its widget ids.
        Intent updateintent = new Intent(this, WidgetBarcode.class);
        updateintent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        updateintent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_IDS,
                appWidgetids
        );
        sendBroadcast(updateintent);
    }
    public final void saveBrightness(){
        try {
            savedBrightness =
                    Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);//另存目前亮度
        } catch (Settings.SettingNotFoundException e) {
            // When the setting cannot be read, 128 is used and, not being 255, is stored as the
            // level to restore.
            savedBrightness=128;
            e.printStackTrace();
        }

        if(savedBrightness!=255)
            PrefsHelper.putInt(this, "brightness_temp", savedBrightness);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public int getBrightnessMode() {
        // When the mode cannot be read, setScreenLit therefore records autoModeWasOn as true and
        // switches to manual, and dimming later turns automatic mode on.
        int brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        try {
            brightnessMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            // missing setting: treat as automatic
        }
        return brightnessMode;
    }
    @SuppressWarnings("deprecation")
    public final void setWindowBrightness(int brightness) {
        // The level is scaled into the 0.0–1.0 range of screenBrightness, e.g. 255 gives 1.0 and
        // 128 about 0.502; the full-screen TYPE_PHONE view is added and removed at once, and any
        // failure while adding it is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = window.getDefaultDisplay().getWidth();
                int height = window.getDefaultDisplay().getHeight();

                LinearLayout layout = new LinearLayout(this);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.x = 0;
                layoutParams.y = 0;
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.screenBrightness = brightness / (float) 255;
                window.addView(layout, layoutParams);
                window.removeView(layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
