/*
 * Runs an hourly reminder check. scheduleAlarm registers an inexact repeating alarm on elapsed
 * real time that starts this service. Each start rereads the "keyLang" preference, applies that
 * locale and launches a RemindCheckThread on the service. postDelayedTask hands a RemindNotifyTask
 * to the handler created with the service, so that task runs on the main thread. The static
 * accessors let code outside the class reach the service's context and preferences.
 */
package valneria.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lib.valneria.main;

import app.service.RemindCheckThread;
import app.service.RemindNotifyTask;

public class RemindService extends Service {

    /**
     * Shared by all calls: cancelAlarm clears it, and scheduleAlarm builds it only while it is
     * null.
     */
    public static PendingIntent alarmIntent = null;

    public static Context getContext(RemindService remindService){
        return remindService.context;
    }
    public static SharedPreferences getPreferences(RemindService remindService){
        return remindService.preferences;
    }
    public static SharedPreferences setPreferences(RemindService remindService, SharedPreferences sharedPreferences){
        remindService.preferences = sharedPreferences;
        return sharedPreferences;
    }

    public RemindService() {
    }

    //Preference
    public String language = "zh";
    public Context context;
    /**
     * Created while the service is constructed on the main thread, so tasks posted to it run on
     * the main looper.
     */
    public Handler handler = new Handler();
    public SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        language = preferences.getString("keyLang", "zh");
        context = this;
    }
    @Override
    public void onStart(Intent intent, int startId) {
        // Preferences and language are reread on every start, so a language changed since onCreate
        // is applied before the check thread runs.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        language = preferences.getString("keyLang", "zh");
        main.setLocale(context, language);

        new RemindCheckThread(this).start();
    }
    public void postDelayedTask(){
        handler.post(new RemindNotifyTask(this));
    }
    public static void cancelAlarm(Context context) {
        // Only the alarm whose PendingIntent is held in the static field can be cancelled; once
        // the process has restarted the field is null and nothing is cancelled.
        if (alarmIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent);
            alarmIntent = null;
        }
        Log.e("ValneRia", "Disable");//AlarmService debug
    }
    public static void scheduleAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling any earlier alarm before rescheduling leaves a single repeating alarm, so
        // repeated calls do not stack.
        if (alarmIntent != null)
            alarmMgr.cancel(alarmIntent);
        Log.e("ValneRia", "RemindService");//AlarmService debug

        if (alarmIntent == null)
            alarmIntent = PendingIntent.getService(context, 0, new Intent(context, RemindService.class), PendingIntent.FLAG_UPDATE_CURRENT);

        // The first run comes one hour from now, then about every 3,600,000 ms; the inexact
        // setting lets the system batch it, and the WAKEUP type wakes the device to deliver it.
        alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 1000 * 60 * 60, 1000 * 60 * 60, alarmIntent);    //每一小時
        Log.e("ValneRia", "RemindService Done1");//AlarmService debug
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
