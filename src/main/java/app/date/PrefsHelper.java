/*
 * Static helpers for an Android app: typed reads and synchronous writes on the default
 * SharedPreferences, a device ID with a stored UUID fallback, tap debouncing, toasts, date and
 * unit conversions, and checks for phone numbers, e-mail and barcodes. Several helpers share
 * static state: the last tap and click times, the cached device ID, and the Application held in
 * app. setApplication, or getApplication on first use, registers the single
 * ActivityLifecycleTracker with that Application. From then on the tracker keeps the ordered list
 * of live activities, counts started ones to report foreground and background changes to
 * listeners, and cleans up after each destroyed activity.
 */
package app.date;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.lib.valneria.App;
import com.lib.valneria.main;

import me.drakeet.support.toast.ToastCompat;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrefsHelper {
    /**
     * Times of the last accepted tap and click, in epoch milliseconds. They start at 0, so the
     * first call is never treated as a repeat.
     */
    public static long lastTapTime,lastClickTime;
    /**
     * The one tracker instance; setApplication registers it with the Application and moves it when
     * the Application changes.
     */
    public static final ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker();
    public static final ExecutorService threadPool = Executors.newFixedThreadPool(3);
    /**
     * Overwritten by every getUniqueId call rather than read as a cache.
     */
    public static String androidId;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static int getDrawableId(Context context, String name) {
        // Resources.getIdentifier returns 0 when the package has no drawable with that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static synchronized String getUniqueId(Context context) {

        try {
            // Settings.Secure.ANDROID_ID is read again on every call.
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        if (androidId == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    "PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            androidId = sharedPrefs.getString("PREF_UNIQUE_ID", null);
            // The UUID is made only once. commit writes synchronously, so any later call finds the
            // same stored value; the method is synchronized so two threads cannot each create one.
            if (androidId == null) {
                androidId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("PREF_UNIQUE_ID", androidId);
                editor.commit();
            }
        }


        return androidId;
    }
    public static synchronized boolean isRepeatedTap() {
        long currentTapTime = System.currentTimeMillis();
        long diff = currentTapTime - lastTapTime;
        // A diff of zero or less, from the same millisecond or a clock set back, does not count as
        // a repeat. A repeat leaves lastTapTime unchanged, so the window runs from the last
        // accepted tap: taps at 0, 1500 and 2500 ms give false, true, false.
        if ((0 < diff) && (diff < 2000)) {
            return true;
        }
        lastTapTime = currentTapTime;
        return false;
    }
    public static synchronized boolean isRapidClick() {
        long currentClickTime = System.currentTimeMillis();
        long diff = currentClickTime - lastClickTime;
        // Same rule with a 1000 ms window: clicks at 0, 600 and 1200 ms give false, true, false.
        if ((0 < diff) && (diff < 1000)) {
            Log.e("com.example.clickguard", "Double Click");
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }
    public static void vibrateIfEnabled(Context act) {
        // Any exception from the system service or the vibrate call is printed and swallowed.
        try {
            if (main.vibrateEnabled) {

                Vibrator v = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(main.vibrateDuration);
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isBlank(String str) {
        // A string of only whitespace counts as blank.
        return (str == null || str.trim().length() <= 0);
    }
    public static void putString(Context context, String key, String value){
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString(key, value);
            // commit writes synchronously, so the value can be read back as soon as this returns.
            editor.commit();
        } catch (java.lang.Exception e) {
            Log.i("PrefStore", "setStringSet_Exception: " + e.toString());
        }
    }
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // The check requires an active network that is both connected and available; with no
        // active network the result is false.
        return networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.isAvailable();
    }
    public static String getString2(Context context, String key, String def){
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
        } catch (java.lang.Exception e) {
            Log.i("PrefStore", "getStringSet_Exception: " + e.toString());
            // On failure this returns an empty string, not def.
            return "";
        }
    }

    public static void enableAnimators() {
        // From Android O on, the early return applies only when animators are already enabled. On
        // older versions the reflective check always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ValueAnimator.areAnimatorsEnabled()) {
            return;
        }
        try {
            Field sDurationScaleField = ValueAnimator.class.getDeclaredField("sDurationScale");
            sDurationScaleField.setAccessible(true);
            float sDurationScale = (Float) sDurationScaleField.get(null);
            // A zero duration scale stops ValueAnimator animations from running. Resetting this
            // hidden static field to 1 restores normal speed for the whole process.
            if (sDurationScale == 0f) {
                sDurationScaleField.set(null, 1f);
                Log.i("Utils", "setAnimatorsEnabled: Animators are enabled now!");
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void initAnimators() {
        enableAnimators();
    }
    public static Integer getInt2(Context context, String key, Integer def){
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, def);
        } catch (java.lang.Exception e) {
            Log.i("PrefStore", "getStringSet_Exception: " + e.toString());
            // On failure, such as the key holding a value of another type, this returns 0 rather
            // than def.
            return 0;
        }
    }
    public static String getExtension(String filename) {
        String extension = "";
        try {
            // The result keeps the dot and uses the last one: "archive.tar.gz" gives ".gz". With
            // no dot, lastIndexOf returns -1 and substring throws; that case and a null name both
            // end in "".
            extension = filename.substring(filename.lastIndexOf("."), filename.length());
        } catch (java.lang.Exception e) {
            extension = "";
        }
        return extension;
    }
    public static boolean isValidEmail(String target) {
        //The substring before the "@" symbol can be a combination of letters, numbers, underscores, dashes and/or periods.
        //The domain and top-level domain names can only be a combination of letters, numbers, underscores, dashes and/or periods.
        if (target == null) {
            return false;
        }
        final String EMAIL_PATTERN =
                "^([\\w]+)(([-\\.][\\w]+)?)*@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

        // The address must end in a 2 to 4 letter top-level name or a number of 1 to 3 digits. A
        // bracketed dotted-number host followed by an optional closing bracket is also accepted.
        return target.matches(EMAIL_PATTERN);
    }

    public static void putInt(Context context, String key, Integer val){
        // val is unboxed here, so it must not be null; the same holds for putFloat, putLong and
        // putBoolean.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, val);
        editor.commit();
    }
    public static Application getApplicationReflectively() {
        try {
            // Reads the current Application through the hidden ActivityThread class.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object at =  activityThread
                    .getMethod("currentActivityThread")
                    .invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(at);
            if (app == null) {
                // A null Application and every reflection failure both end in the same
                // NullPointerException, so a caller sees only one kind of failure.
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }
    public static boolean isVibrateEnabled(Context context) {
        try {
            // The setting is stored as a string. The default "30" gives true, "0" gives false, and
            // text that does not parse also gives true.
            return Integer.parseInt(getString2(context, "keyVibList", "30")) > 0;
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            return true; // default
        }
    }
    public static Boolean getBoolean2(Context context, String key, boolean def){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def);
    }
    public static void putFloat(Context context, String key, Float val){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putFloat(key, val);
        editor.commit();
    }
    public static Float getFloat2(Context context, String key, Float def){

        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, def);

    }
    public static String getAppVersionName() {
        // Depends on App.getContext() and returns "" when the package lookup fails.
        PackageManager pm = App.getContext().getPackageManager();
        String appName = "";
        try {
            PackageInfo pi = pm.getPackageInfo(App.getContext().getPackageName(),0);
            appName = pi.versionName;
        } catch (java.lang.Exception e) {

        }
        return appName;
    }
    /** Hides the soft keyboard of the focused view; a context that is no Activity is ignored. */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
    /** Pref key of the update status "0".."5", one per app version. */
    public static String getUpdateStatusKey() {
        return "key_update_status" + getAppVersionName();
    }
    /** AES key of the stored cloud token and user ID: this device's ID. */
    public static String getCryptKey(Context context) {
        return getUniqueId(context);
    }
    public static Long getLong2(Context context, String key, Long def){

        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, def);

    }
    public static void putLong(Context context, String key, Long val){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public static void fetchAdvertisingId(Context context) {
        new Thread(() -> {
            AppLogger.logTagged("ADID", "START GET ADID RUNNING");
            try {
                AdvertisingIdClient.Info adInfo = null;
                // This call blocks while it reaches Google Play services and may not run on the
                // main thread, which is why it runs on its own thread.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                final String id = adInfo.getId();
                adInfo.isLimitAdTrackingEnabled();
                AppLogger.logTagged("ADID", "ADID: " + id);
                // The ID is stored under "AAID" in the default preferences.
                putString(context, "AAID", id);

            } catch (IOException e) {
                // Unrecoverable error connecting to Google Play services (e.g.,
                // the old version of the service doesn't support getting AdvertisingId).
                AppLogger.logTagged("ADID", "IOException : " + e.getMessage());
            } catch (GooglePlayServicesNotAvailableException e) {
                // Google Play services is not available entirely.
                AppLogger.logTagged("ADID", "GooglePlayServicesNotAvailableException : " + e.getMessage());
            } catch (GooglePlayServicesRepairableException e) {
                // Encountered a recoverable error connecting to Google Play services.
                AppLogger.logTagged("ADID", "GooglePlayServicesRepairableException : " + e.getMessage());
            } catch (Exception e) {
                // Every failure is only passed to AppLogger, whose methods do nothing, so errors
                // have no visible effect.
                AppLogger.logTagged("ADID", "Exception : " + e.getMessage());
            }
        }).start();
    }
    public static boolean isMobilePhone(String target){
        if (target == null) {
            return false;
        }
        // One or more "09" pairs followed by exactly eight digits, matched against the whole
        // string, so a ten-digit string starting with 09 passes.
        String expression = "(09)+[\\d]{8}";
        Pattern p = Pattern.compile(expression);
        Matcher m = p.matcher(target);
        return m.matches();
    }
    public static void showToast(final Context context, final String message) {
        // A blank message or a null context shows nothing.
        if (isBlank(message) || context == null) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ToastRunnable(context, message));
        } else {
            // new Handler() binds to the calling thread's Looper, so this branch needs a caller
            // thread that has one.
            new Handler().post(() -> ToastCompat
                .makeText(context, message, Toast.LENGTH_SHORT)
                .show());
        }
    }

    /**
     * 將路徑變成全域網址
     */
    public static String toFullUrl(String path) {
        // A path starting with "http", which includes "https", is returned unchanged.
        if (path.startsWith("http")) {
            return path;
        }
        String portSuffix = "";
            String hostUrl = "https://www.portal.example" + portSuffix;
            // No slash is inserted, so a relative path must bring its own leading slash.
            return hostUrl + path;
    }
    public static void putBoolean(Context context, String key, Boolean val){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, val);
        editor.commit();
    }
    public static long parseDateToMillis(String d) {
        String simpleDateFormat = "yyyy/MM/dd";
        // The date is parsed in the default time zone, giving midnight of that day. parseDate
        // returns null for text that does not parse, so d must match the pattern or getTime
        // throws.
        return parseDate(d, simpleDateFormat)
                .getTime();
    }

    public static Date parseDate(String d, String simpleDateFormat) {
        // A new formatter is made on each call because SimpleDateFormat instances are not safe to
        // share between threads.
        DateFormat formatter = new SimpleDateFormat(simpleDateFormat);
        try {
            return formatter.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String formatDate(String simpleDateFormat, long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        // Formats in the device's default time zone and locale.
        return new SimpleDateFormat(simpleDateFormat).format(cal.getTime());
    }
    /**
     * A text size in sp that is percent % of the screen width, so the text keeps its share of the
     * row on any screen.
     */
    public static float getScaledTextSize(Activity activity, int percent) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide, percent 5 and scaledDensity 3 give 1080 × 5 / 100 / 3 =
        // 18 sp.
        return metrics.widthPixels * percent / 100f / metrics.scaledDensity;
    }
    /**
     * E-invoice mobile barcode: "/" and 7 of 0-9, A-Z, ".", "+", "-" (e.g. "/AB12+.-").
     */
    public static boolean isCellPhoneBarcode(String code) {
        return code != null && code.matches("/[0-9A-Z.+\\-]{7}");
    }
    public static int dpToPx(Activity activity, int dp) {
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Uses the logical density: with densityDpi 320 the factor is 2, so 10 dp gives 20 px.
        return Math.round(dp * metrics.density);
    }
    public static String getVersionNameOf(Context context) {
        // Same lookup as getAppVersionName but through the given context; returns "" on failure.
        PackageManager pm = context.getPackageManager();
        String appName = "";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),0);
            appName = pi.versionName;
        } catch (java.lang.Exception e) {

        }
        return appName;
    }
    public static void runOnMainThread(final Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; on other
        // threads it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
    public static void setApplication(Application application) {
        // The first call registers the tracker with the given Application, or with the one found
        // by reflection when given null. A later call with an Application of a different class
        // moves the registration and clears the tracked activities. A later call with the same
        // class or null changes nothing.
        if (app == null) {
            if (application == null) {
                app = getApplicationReflectively();
            } else {
                app = application;
            }
            app.registerActivityLifecycleCallbacks(lifecycleTracker);
        } else if (application != null
                && application.getClass() != app.getClass()) {  // Non-null contexts of different types.
            app.unregisterActivityLifecycleCallbacks(lifecycleTracker);
            lifecycleTracker.activities.clear();
            app = application;
            app.registerActivityLifecycleCallbacks(lifecycleTracker);
        }
    }
    public static Application getApplication() {
        if (app != null) {
            return app;
        }
        // This local shadows the static field; setApplication stores it and registers the tracker.
        Application app = getApplicationReflectively();
        setApplication(app);
        return app;
    }
    /**
     * Called by the tracker once per destroyed activity for which the listener was entered in
     * destroyListeners.
     */
    public interface ActivityDestroyListener {
        void onActivityDestroyed(Activity activity);
    }
    /**
     * Called by the tracker's postStatus when the app moves between foreground and background.
     */
    public interface BackgroundListener {
        void onForeground();

        void onBackground();
    }
    @SuppressLint("StaticFieldLeak")
    public static Application app;
    /**
     * Keeps live activities in order of their latest create, start or resume, with the newest
     * last. It counts started activities to detect when the app goes to the background or returns.
     * changingConfigCount goes negative when an activity stops for a configuration change, so the
     * new instance's start brings it back to zero instead of adding to startedCount. Example: one
     * started activity is rotated; stop gives changingConfigCount −1, the restart gives 0, and
     * startedCount stays 1, so no background event is posted.
     */
    static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        public final LinkedList<Activity> activities = new LinkedList<>();
        public final Map<Object, BackgroundListener> backgroundListeners = new HashMap<>();
        public final Map<Activity, Set<ActivityDestroyListener>> destroyListeners = new HashMap<>();

        public int startedCount = 0;
        public int changingConfigCount = 0;
        public boolean inBackground = false;

        public ActivityLifecycleTracker() {
        }

        public final void trackActivity(final Activity activity) {
            // Activities of this class are compared by name and never tracked.
            if ("com.blankj.utilcode.util.PermissionUtils$PermissionActivity".equals(activity.getClass().getName())) {
                return;
            }
            if (activities.contains(activity)) {
                // An activity already in the list is moved to the end unless it is already last,
                // so the list holds no duplicates.
                if (!activities.getLast().equals(activity)) {
                    activities.remove(activity);
                    activities.addLast(activity);
                }
            } else {
                activities.addLast(activity);
            }
        }


        @Override
        public void onActivityStarted(Activity activity) {
            // While in the background, tracking waits for the resume that follows.
            if (!inBackground) {
                trackActivity(activity);
            }
            if (changingConfigCount < 0) {
                ++changingConfigCount;
            } else {
                ++startedCount;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            trackActivity(activity);
            // Only the first resume after the background flag was set reports foreground, so later
            // resumes post nothing.
            if (inBackground) {
                inBackground = false;
                postStatus(true);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity.isChangingConfigurations()) {
                --changingConfigCount;
            } else {
                --startedCount;
                // Once no started activity is left, the app is treated as being in the background
                // and listeners are told.
                if (startedCount <= 0) {
                    inBackground = true;
                    postStatus(false);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Each new activity triggers the animator duration-scale reset.
            initAnimators();
            trackActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            notifyOnActivityDestroyed(activity);
            clearInputMethodManagerLeak(activity);
        }

        public final void postStatus(final boolean isForeground) {
            if (backgroundListeners.isEmpty()) {
                return;
            }
            // The order of calls follows HashMap iteration order, which is not defined.
            for (BackgroundListener listener : backgroundListeners.values()) {
                if (listener == null) {
                    return;
                }
                if (isForeground) {
                    listener.onForeground();
                } else {
                    listener.onBackground();
                }
            }
        }

        public final void notifyOnActivityDestroyed(final Activity activity) {
            Iterator<Map.Entry<Activity, Set<ActivityDestroyListener>>>
                    iterator = destroyListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Activity, Set<ActivityDestroyListener>> entry = iterator.next();
                // Activities are compared by identity. The entry is removed through the iterator
                // after its listeners run, so each listener is called at most once and the map
                // does not fail from being changed during iteration.
                if (entry.getKey() == activity) {
                    for (ActivityDestroyListener destroyListener : entry.getValue()) {
                        destroyListener.onActivityDestroyed(activity);
                    }
                    iterator.remove();
                }
            }
        }

        // Drops InputMethodManager's references to views of the destroyed activity
        public static void clearInputMethodManagerLeak(Activity activity) {
            if (activity == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // Hidden InputMethodManager fields that may hold a view. Each lookup is tried on its
            // own, and the catch swallows any failure, such as a field missing on this platform
            // version.
            String[] arr = new String[]{"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
            Field f;
            Object obj_get;
            for (String param : arr) {
                try {
                    f = InputMethodManager.class.getDeclaredField(param);
                    if (f != null) {
                        if (!f.isAccessible()) {
                            f.setAccessible(true);
                        }
                        obj_get = f.get(imm);

                        if (obj_get != null && obj_get instanceof View) {
                            View v_get = (View) obj_get;

                            // A field is cleared only when its view belongs to the destroyed
                            // activity's window, so views of other windows are left in place.
                            if (v_get.getRootView() == activity.getWindow().getDecorView().getRootView()) {
                                f.set(imm, null); // 置空，破坏掉path to gc节点
                            }
                        }
                    }
                } catch (Throwable t) {
                }
            }
        }
    }
}
