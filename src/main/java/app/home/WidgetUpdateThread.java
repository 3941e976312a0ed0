/*
 * Background refresh for the main widget. It wires three buttons to the home, expense and record
 * screens. It then decides from shared preferences whether an inactivity reminder is due, and
 * finally pushes the service's remoteViews to every instance of the widget's component. It relies
 * on the UpdateService already holding its context, manager, component and remoteViews, and it
 * stores the loaded preferences back into the service.
 */
package app.home;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lib.valneria.HomeActivity;
import com.lib.valneria.R;
import com.lib.valneria.Widget.UpdateService;

import valneria.enums.ERecordMode;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.RecordActivity;

import app.date.DateUtils;

import java.sql.Time;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WidgetUpdateThread extends Thread {

    public final UpdateService service;

    public WidgetUpdateThread(UpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // Request code 0 and flag 0 are used for all three button intents; they differ by
            // target activity.
            Intent buttonIntent2 = new Intent(service.context, HomeActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(service.context, 0, buttonIntent2, 0);
            service.remoteViews.setOnClickPendingIntent(R.id.widget_btn1, pendingIntent);

            Intent buttonIntent = new Intent(service.context, ExpenseManagerActivity.class);
            Bundle bundle = new Bundle();
            // These extras tell ExpenseManagerActivity which entry mode to open in; the Normal
            // recording mode is passed as its numeric value.
            bundle.putString("kind", "1001");
            bundle.putInt("modeType", 1);
            bundle.putInt("Mode_Recording", ERecordMode.Normal.getValue());
            buttonIntent.putExtras(bundle);
            PendingIntent pendingIntent1 = PendingIntent.getActivity(service.context, 0, buttonIntent, 0);
            service.remoteViews.setOnClickPendingIntent(R.id.widget_btn2, pendingIntent1);

            Intent buttonIntent3 = new Intent(service.context, RecordActivity.class);
            PendingIntent pendingIntent2 = PendingIntent.getActivity(service.context, 0, buttonIntent3, 0);
            service.remoteViews.setOnClickPendingIntent(R.id.widget_btn3, pendingIntent2);

            TimeZone timeZone = TimeZone.getTimeZone("GMT");
            Calendar calendar = Calendar.getInstance(timeZone);
            Date current = calendar.getTime();
            // Date.getTime is epoch milliseconds, so the GMT time zone of the calendar does not
            // change this value.
            long longCurrent = current.getTime();

            service.preferences = PreferenceManager.getDefaultSharedPreferences(service.context);
            Long lastTracked = service.preferences.getLong("keyLastTrack", 0);
            if (lastTracked == 0)
                ;
            Long sync_id = service.preferences.getLong("keyLastAlert", 0);
            Long lastAlerted = sync_id;
            if (lastAlerted == 0) {
                // With no earlier alert recorded, the time since the last tracking stands in, so
                // the first alert depends only on tracking age.
                lastAlerted = lastTracked;
            }

            // The hour limit is stored as a string and defaults to 24; a non-numeric value throws
            // NumberFormatException, which the last catch absorbs and which skips the widget
            // update.
            int alertHour = Integer.parseInt(service.preferences.getString("keyAlertHour", "24"));

            Long lastTrackedInSec = DateUtils.secondsBetween(current.getTime(), lastTracked);
            Log.e("ValneRia", "Timer:" + new java.sql.Date(longCurrent) + " " + new Time(longCurrent));
            Long lastAlertedInSec = DateUtils.secondsBetween(current.getTime(), lastAlerted);
            // The elapsed seconds are cut to whole hours by integer division. For example, 90000 s
            // becomes 25 h, which meets the default of 24, while 86399 s becomes 23 h and does
            // not. Notifications must also be enabled.
            if (service.preferences.getBoolean("keyNotify", false) &&
                    (lastTrackedInSec / 60 / 60) >= alertHour &&
                    (lastAlertedInSec / 60 / 60) >= alertHour) {
                SharedPreferences.Editor editor = service.preferences.edit();
                editor.putLong("keyLastAlert", longCurrent);
                // commit writes synchronously, so the new alert time is saved before the reminder
                // starts and a run within the next alertHour hours does not alert again.
                editor.commit();
                new Thread(new WidgetAlertRunnable(this)).start();
                Log.e("ValneRia", "Timer Alert:" + new java.sql.Date(longCurrent) + " " + new Time(longCurrent));
            }
            // This push happens only if nothing above threw; it applies the button wiring to all
            // instances at once.
            service.manager.updateAppWidget(service.comp, service.remoteViews);
        } catch (NullPointerException nullptr) {
            nullptr.printStackTrace();
        } catch (IndexOutOfBoundsException outEx) {
            outEx.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
