/*
 * Decides on a background thread whether a reminder is due. It first stores the default shared
 * preferences on the RemindService, so every later getPreferences call reads that store. It then
 * reads the last-track time, last-alert time and alert interval in hours. When keyNotify is on and
 * both elapsed times reach the interval, it records now as the last alert and starts a
 * RemindAlertLauncher thread, which asks the service to post its delayed task.
 */
package app.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import valneria.service.RemindService;

import app.date.DateUtils;

import java.sql.Time;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class RemindCheckThread extends Thread {
    public final RemindService service;

    public RemindCheckThread(RemindService ownerService) {
        service = ownerService;
    }

    @Override
    public void run() {
        Date sysDate, lastAlert;
        String keyAlertHour;
        Long lsecond, nlastTrack, nlastAlert;
        int lhour;
        Calendar calendar;

        long nsysDate;
        SharedPreferences.Editor editor;

        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        sysDate = calendar.getTime();
        nsysDate = sysDate.getTime();
        RemindService.setPreferences(service, PreferenceManager.getDefaultSharedPreferences(RemindService.getContext(service)));

        nlastTrack = RemindService.getPreferences(service).getLong("keyLastTrack", 0);
        nlastAlert = RemindService.getPreferences(service).getLong("keyLastAlert", 0);
        lastAlert = new Date(nlastAlert);
        // With no alert recorded yet, the last-track time stands in for it, so the first alert is
        // measured from tracking alone.
        if (nlastAlert == 0) {
            lastAlert = new Date(nlastTrack);
        }
        keyAlertHour = RemindService.getPreferences(service).getString("keyAlertHour", "24");
        // The interval defaults to 24 hours when keyAlertHour is unset.
        lhour = Integer.parseInt(keyAlertHour);
        lsecond = DateUtils.secondsBetween(sysDate.getTime(), nlastTrack);
        // holds the seconds since the last alert, not a date
        lastAlert = new Date(DateUtils.secondsBetween(sysDate.getTime(), lastAlert.getTime()));

        Log.e("ValneRia", "Timer:" + new java.sql.Date(nsysDate) + " " + new Time(nsysDate));

        if (RemindService.getPreferences(service).getBoolean("keyNotify", false)) {
            // Both values are divided by 60 twice with integer division. For example, 90000
            // becomes 25, which passes the default limit of 24, while 86000 becomes 23 and does
            // not.
            if (lsecond / 60 / 60 >= lhour &&
                    lastAlert.getTime() / 60 / 60 >= lhour) {
                editor = RemindService.getPreferences(service).edit();
                // Now is saved before the launcher starts, so the next check measures from this
                // alert. commit writes synchronously.
                editor.putLong("keyLastAlert", nsysDate);
                editor.commit();
                new Thread(new RemindAlertLauncher(this)).start();
            }
        }
    }
}
