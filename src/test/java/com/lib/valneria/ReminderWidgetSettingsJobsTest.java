/*
 * Tests the hourly reminder and its notification, the three home-screen widgets, and the settings
 * screen's sign and language choices. The services and widgets answer from other threads, so
 * waitFor repeatedly sleeps and drains the main looper until a condition holds, for at most about
 * five seconds. Alarms, widget views and started services are read back through Robolectric
 * shadows and then run by hand, because Robolectric only records them. The settings test also
 * pauses and restarts the home screen around the settings activity so that its return path runs.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.date.PrefsHelper;
import com.lib.valneria.HomeActivity;
import com.lib.valneria.R;
import com.lib.valneria.Widget;
import com.lib.valneria.Widget2;
import com.lib.valneria.WidgetBarcode;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import valneria.service.RemindService;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class ReminderWidgetSettingsJobsTest {
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Checks before the first sleep, so it returns at once if the condition already holds;
        // otherwise it runs up to 50 rounds of 100 ms, and the final assert fails with "timed
        // out".
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) { Thread.sleep(100); idle(); }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void job45Reminder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        PrefsHelper.putBoolean(app, "keyNotify", true);
        // Reminders are switched on and the last tracking time is set 25 h back (25 × 3600 × 1000
        // = 90,000,000 ms); with these settings the service is expected to post a notification.
        PrefsHelper.putLong(app, "keyLastTrack", System.currentTimeMillis() - 25 * 3600 * 1000L);
        Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The reminder must repeat every 3,600,000 ms, which is one hour.
        assertEquals(3600000L, alarm.getIntervalMs());
        // getSavedIntent shows what the alarm's PendingIntent would start, so the service can be
        // built and started directly.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(RemindService.class.getName(), fired.getComponent().getClassName());
        Robolectric.buildService(RemindService.class, fired).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted off the main thread, so polling is needed.
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getNotification(10001);
        assertNotNull(n);
        assertEquals(app.getString(R.string.widget_reminder), shadowOf(n).getContentText().toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The stored id is expected to be one past the posted notification's id, 10001.
        assertEquals(10002, (int) PrefsHelper.getInt2(app, "keyNotifyId", 0));
        // just alerted: no second notification
        Robolectric.buildService(RemindService.class, fired).create().startCommand(0, 2);
        // Nothing should happen here, so there is no condition to wait for; a fixed 500 ms sleep
        // and a drain come before the count.
        Thread.sleep(500);
        idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void job46Widgets() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean(app, "keyNotify", true);
        PrefsHelper.putLong(app, "keyLastTrack", System.currentTimeMillis() - 25 * 3600 * 1000L);
        ShadowAppWidgetManager wm = shadowOf(AppWidgetManager.getInstance(app));
        // createWidgets makes one Widget instance from widgetview and returns its id; the view
        // from getViewFor fires its pending intents when a view in it is clicked.
        int[] ids = wm.createWidgets(Widget.class, R.layout.widgetview, 1);
        View w = wm.getViewFor(ids[0]);
        w.findViewById(R.id.widget_btn2).performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExpenseManagerActivity.class.getName(), next.getComponent().getClassName());
        // modeType 1 is the extra this widget button must put on the expense form's intent.
        assertEquals(1, next.getIntExtra("modeType", 0));
        // Creating the widget also starts Widget.UpdateService, which is read back and run by
        // hand.
        Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Widget.UpdateService.class.getName(), svc.getComponent().getClassName());
        Robolectric.buildService(Widget.UpdateService.class, svc).create().startCommand(0, 1);
        // With the 25-hour-old tracking time set above, the update service is expected to show the
        // widget_reminder text as a toast.
        waitFor(() -> app.getString(R.string.widget_reminder).equals(ShadowToast.getTextOfLatestToast()));

        int[] ids2 = wm.createWidgets(Widget2.class, R.layout.widgetview2, 1);
        Intent svc2 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Widget2.UpdateService.class.getName(), svc2.getComponent().getClassName());
        Robolectric.buildService(Widget2.UpdateService.class, svc2).create().startCommand(0, 1);
        // There is no toast or other signal to poll for, so a fixed wait lets the update service's
        // thread set the widget text.
        Thread.sleep(500);
        idle();
        View w2 = wm.getViewFor(ids2[0]);
        assertEquals(app.getString(R.string.widget_QuickName), ((TextView) w2.findViewById(R.id.widget_money)).getText().toString());
        w2.findViewById(R.id.widget_money).performClick();
        idle();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExpenseManagerActivity.class.getName(), next.getComponent().getClassName());

    }

    @Test
    public void job46BarcodeWidget() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager wm = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = wm.createWidgets(WidgetBarcode.class, R.layout.widgetview_barcode, 1);
        View w = wm.getViewFor(ids[0]);
        assertEquals(app.getString(R.string.einv_plz_cellphone), ((TextView) w.findViewById(R.id.widget_barcode_text)).getText().toString());
    }

    static void clickPref(SettingActivity s, String key) {
        // Finds the list position whose adapter item is this exact Preference object and clicks
        // it, passing i as both position and id. If the key is not listed, nothing is clicked.
        Preference p = s.findPreference(key);
        ListView list = s.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == p) list.performItemClick(null, i, i);
        idle();
    }

    @Test
    public void job47Settings() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        org.robolectric.android.controller.ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = hc.get();
        idle();
        home.homeFragment.getView().findViewById(R.id.mBtnSettingGroup).performClick();
        idle();
        // Home is paused and stopped as it would be under the settings screen, so the later
        // restart and resume run its return path.
        hc.pause().stop();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, next).setup();
        SettingActivity s = c.get();
        // No cloud credentials are saved in this test, so the logout preference is expected to be
        // disabled.
        assertFalse(s.findPreference("keyCWCloudLogout").isEnabled());
        clickPref(s, "keySign");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the sign dialog must store "1" under keySign.
        shadowOf(d).clickOnItem(1);
        idle();
        assertEquals("1", PrefsHelper.getString2(app, "keySign", ""));
        clickPref(s, "keyLang");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        idle();
        // Item 3 of the language list must lead to a dialog with the main_restart message.
        assertEquals(app.getString(R.string.main_restart), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        c.pause().stop().destroy();
        // Settings is destroyed and a cancelled result delivered before home restarts; the money
        // label must then begin with "NT$".
        shadowOf(home).receiveResult(next, android.app.Activity.RESULT_CANCELED, null);
        hc.restart().resume();
        idle();
        System.out.println("MONEY " + home.homeFragment.mTextMoneyCenter1.getText());
        assertTrue(home.homeFragment.mTextMoneyCenter1.getText().toString().startsWith("NT$"));
    }
}
