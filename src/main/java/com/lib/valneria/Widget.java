/*
 * Home-screen widget provider plus the service that refreshes it. onUpdate reads the skin and
 * language preferences, builds a RemoteViews per widget from the skin's layout, wires three
 * buttons to PendingIntents and pushes the views, then arms the repeating alarm and starts
 * UpdateService. The alarm's PendingIntent lives in the static UpdateService.alarmIntent shared by
 * scheduleAlarm and cancelAlarm; onEnabled arms it, while onDeleted (once no widgets remain) and
 * onDisabled disarm it and stop the service. Each service start re-reads preferences and hands the
 * work to a WidgetUpdateThread.
 */
package com.lib.valneria;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import valneria.enums.ERecordMode;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.RecordActivity;

import app.home.WidgetUpdateThread;

import app.analytics.EventTracker;
import app.date.PrefsHelper;

import java.sql.Date;
import java.sql.Time;
import java.util.Calendar;
import java.util.TimeZone;

public class Widget extends AppWidgetProvider {
    /**
     * Static and overwritten for every widget in onUpdate, so after the loop it holds the views of
     * the last widget updated.
     */
    public static RemoteViews widgetViews;
    /**
     * Defaults used until onUpdate reads the stored preferences.
     */
    public String skin = "blue";
    public SharedPreferences prefs;
    public String language = "zh";

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        try {
            // Runs for any removed widget; the service and alarm stop only once no widgets
            // remain.
            if (AppWidgetManager.getInstance(context).getAppWidgetIds(
                    new ComponentName(context, Widget.class)).length == 0) {
                context.stopService(new Intent(context, UpdateService.class));
                UpdateService.cancelAlarm(context);
            }
        } catch (Exception ex) {
            Log.e("Widget", "Exception : " + ex.getMessage());
        }

        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Runs after the last widget is removed, possibly right after onDeleted took its no-widgets
     * branch; cancelAlarm tolerates a null alarmIntent, so disarming twice is harmless.
     */
    @Override
    public void onDisabled(Context context) {
        context.stopService(new Intent(context, UpdateService.class));
        UpdateService.cancelAlarm(context);
        EventTracker.trackGeneralEvent(context, "\u79fb\u96644x1 Widget");
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        // First trigger comes five minutes after this call, then roughly every five minutes.
        UpdateService.scheduleAlarm(context);
        Log.e("ValneRia", "Enable Service");
        EventTracker.trackGeneralEvent(context, "\u5efa\u7acb4x1 Widget");
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
        int[] appWidgetIds) {
        try {
            // Preferences are re-read on every update so a changed skin or language applies on the
            // next refresh.
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            skin = prefs.getString("keyWSkin", "blue");
            language = prefs.getString("keyLang", "zh");
            // Locale is set before any views are built so resource text follows the stored
            // language.
            main.setLocale(context, language);
            super.onUpdate(context, appWidgetManager, appWidgetIds);
            final int widgetNumbers = appWidgetIds.length;

            // Guards the equalsIgnoreCase calls below against a stored null.
            if (skin == null)
                skin = "blue";


            // The GMT calendar only yields the current instant; the value feeds nothing but the
            // log line.
            Calendar calTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            java.util.Date cd = calTime.getTime();
            long vt = cd.getTime();
            Log.e("ValneRia", "Timer Start:" + new Date(vt) + " " + new Time(vt));

            for (int i = 0; i < widgetNumbers; i++) {
                int appWigetId = appWidgetIds[i];
                // Instantiate a Remote Views manager.
                widgetViews =
                    new RemoteViews(context.getPackageName(),
                        R.layout.widgetview);

                // Default layout first, then replaced on a case-insensitive match; for example
                // skin "PINK" picks widgetview_pink, while "green" keeps widgetview.
                if (skin.equalsIgnoreCase("pink"))
                    widgetViews =
                        new RemoteViews(context.getPackageName(),
                            R.layout.widgetview_pink);
                if (skin.equalsIgnoreCase("yellow"))
                    widgetViews =
                        new RemoteViews(context.getPackageName(),
                            R.layout.widgetview_yellow);
                if (skin.equalsIgnoreCase("comp"))
                    widgetViews =
                        new RemoteViews(context.getPackageName(),
                            R.layout.widgetview_comp);

                // Pass data to HomeActivity
                Intent datahomeintent = new Intent(context, HomeActivity.class);
                Bundle bundle = new Bundle();
                // HomeActivity receives isBarcodeWidget 0 from this button.
                bundle.putInt("isBarcodeWidget", 0);
                datahomeintent.putExtras(bundle);

                // Request code 0 and flags 0 for all three buttons: their intents differ by target
                // class, so they stay separate PendingIntents, but a matching existing one is
                // reused with its first extras, which here never change.
                PendingIntent pIntent =
                    PendingIntent.getActivity(context, 0, datahomeintent, 0);
                widgetViews.setOnClickPendingIntent(R.id.widget_btn1, pIntent);

                Intent IntentRecord =
                    new Intent(context, ExpenseManagerActivity.class);
                // Same kind, modeType and Mode_Recording extras that ShortCut sends, so this
                // button opens the same recording screen.
                Bundle mBundle = new Bundle();
                mBundle.putString("kind", "1001");
                mBundle.putInt("modeType", 1);
                mBundle.putInt("Mode_Recording", ERecordMode.Normal.getValue());
                IntentRecord.putExtras(mBundle);
                PendingIntent record =
                    PendingIntent.getActivity(context, 0, IntentRecord, 0);
                widgetViews.setOnClickPendingIntent(R.id.widget_btn2, record);

                PendingIntent manage =
                    PendingIntent.getActivity(context, 0, new Intent(context,
                            RecordActivity.class), 0);
                widgetViews.setOnClickPendingIntent(R.id.widget_btn3, manage);

                appWidgetManager.updateAppWidget(appWigetId, widgetViews);
            }

            Log.e("Widget", "Widget onUpdate done");
        } catch (Exception ex) {
            // A failure ends the loop for the remaining widgets, yet the alarm and service block
            // below still runs.
            Log.e("Widget", "Exception : " + ex.getMessage());
        }

        try {
            // Each update re-arms the alarm, so the five-minute countdown restarts from now.
            UpdateService.scheduleAlarm(context);

            // Starting the service runs onStart now instead of waiting for the first alarm.
            context.startService(new Intent(context, UpdateService.class));
        } catch (Exception ex) {
            Log.e("Widget", "Exception : " + ex.getMessage());
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Started-only service run by the alarm and by onUpdate; its static alarmIntent is the one
     * PendingIntent that scheduleAlarm and cancelAlarm share.
     */
    public static final class UpdateService extends Service {
        public static PendingIntent alarmIntent = null;
        public String skin = "blue";
        public SharedPreferences preferences;
        public RemoteViews remoteViews;
        public Context context;
        public ComponentName comp;
        public AppWidgetManager manager = null;
        public String language = "zh";

        @Override
        public IBinder onBind(Intent intent) {
            // No binding is offered; the service is only started.
            return null;
        }

        /**
         * Per-instance setup done once: preferences, locale, stored context, the skin's layout,
         * the provider's ComponentName and the AppWidgetManager.
         */
        @Override
        public void onCreate() {
            super.onCreate();
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            skin = preferences.getString("keyWSkin", "blue");
            language = preferences.getString("keyLang", "zh");
            main.setLocale(this, language);
            context = this;

            if (skin == null)
                skin = "blue";
            remoteViews =
                new RemoteViews(getPackageName(), R.layout.widgetview);

            if (skin.equalsIgnoreCase("pink"))
                remoteViews =
                    new RemoteViews(getPackageName(), R.layout.widgetview_pink);
            if (skin.equalsIgnoreCase("yellow"))
                remoteViews =
                    new RemoteViews(getPackageName(), R.layout.widgetview_yellow);

            if (skin.equalsIgnoreCase("comp"))
                remoteViews =
                    new RemoteViews(getPackageName(), R.layout.widgetview_comp);

            comp = new ComponentName(this, Widget.class);
            manager = AppWidgetManager.getInstance(this);
        }

        @Override
        public void onStart(Intent intent, int startId) {
            // Runs on every start after onCreate; the skin default here is empty rather than
            // "blue", so a missing key matches no skin and selects widgetview.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            skin = preferences.getString("keyWSkin", "");
            language = preferences.getString("keyLang", "zh");
            if (skin == null)
                skin = "blue";

            // These checks only rebuild what onCreate has normally set already; remoteViews keeps
            // its onCreate layout, so the skin read above matters only when it is null.
            if (comp == null)
                comp = new ComponentName(this, Widget.class);
            if (manager == null)
                manager = AppWidgetManager.getInstance(this);

            if (remoteViews == null) {
                if (skin.equalsIgnoreCase("pink"))
                    remoteViews =
                        new RemoteViews(getPackageName(),
                            R.layout.widgetview_pink);
                else if (skin.equalsIgnoreCase("yellow"))
                    remoteViews =
                        new RemoteViews(getPackageName(),
                            R.layout.widgetview_yellow);
                else if (skin.equalsIgnoreCase("comp"))
                    remoteViews =
                        new RemoteViews(getPackageName(),
                            R.layout.widgetview_comp);
                else
                    remoteViews =
                        new RemoteViews(getPackageName(), R.layout.widgetview);
            }
            // context was stored in onCreate, which runs before onStart.
            main.setLocale(context, language);
            // The update work runs on a separate WidgetUpdateThread that is given this service.
            new WidgetUpdateThread(this).start();

        }

        public static void cancelAlarm(Context paramContext) {

            // When alarmIntent is null it is rebuilt so the scheduled alarm is still cancelled;
            // clearing it makes the next scheduleAlarm build a fresh one.
            if (UpdateService.alarmIntent == null)
                UpdateService.alarmIntent =
                    PendingIntent.getService(paramContext, 0, new Intent(
                            paramContext, UpdateService.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
            if (UpdateService.alarmIntent != null) {
                ((AlarmManager) paramContext
                    .getSystemService(Context.ALARM_SERVICE))
                    .cancel(alarmIntent);
                alarmIntent = null;
            }
            Log.e("ValneRia", "Disable");
        }

        /**
         * Arms the repeating alarm on the elapsed-time clock; called at elapsed 10,000 ms, the
         * first trigger is at 310,000 ms and later ones about every 300,000 ms, inexact, waking
         * the device each time.
         */
        public static void scheduleAlarm(Context paramContext)

        {
            AlarmManager am =
                (AlarmManager) paramContext
                    .getSystemService(Context.ALARM_SERVICE);

            // The held PendingIntent is cancelled before re-arming; when none is held a new one is
            // obtained for the same service intent, and AlarmManager replaces any alarm already
            // set for it.
            if (UpdateService.alarmIntent != null)
                am.cancel(UpdateService.alarmIntent);

            if (UpdateService.alarmIntent == null)
                UpdateService.alarmIntent =
                    PendingIntent.getService(paramContext, 0, new Intent(
                            paramContext, UpdateService.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);

            // Repeat every 5 minutes
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000 * 60 * 5
                + SystemClock.elapsedRealtime(), 1000L * 60 * 5,
                UpdateService.alarmIntent);
        }

        public void showReminder() {
          PrefsHelper.runOnMainThread(() -> {
            // Uses the context stored in onCreate, so this only works on a service that has been
            // created.
            Toast.makeText(context, getResources().getString(R.string.widget_reminder),
                Toast.LENGTH_LONG).show();
          });
        }
    }
}
