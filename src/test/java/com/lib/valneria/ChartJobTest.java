/*
 * Exercises the report charts reached from the home screen's report picker, using two expenses
 * dated today of 120 and 80 under different kinds. The month pie is followed from kinds to the
 * sub-kinds of one kind, and then to its record list. Its next-month button must start a fresh
 * chart that shows the empty state. Other tests check that a total below one still draws a pie,
 * that the year pie opens a purchase dialog instead of an activity, and that the monthly and daily
 * bar charts put the 200 total in the right bar. pick and start hold the setup the tests share.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import app.backup.ValneRiaDbHelper;
import app.date.PrefsHelper;
import com.lib.valneria.HomeActivity;
import com.lib.valneria.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import valneria.viewcontroller.BarChartActivity;
import valneria.viewcontroller.PieChartActivity;
import valneria.viewcontroller.RecordActivity;

@RunWith(RobolectricTestRunner.class)
public class ChartJobTest {
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Opens the report picker, clicks the given grid item and returns the intent that click
     * queued, or null if it started nothing. getNextStartedActivity also removes the intent it
     * returns, so each call sees only the newest start.
     */
    static Intent pick(HomeActivity home, int item) {
        home.homeFragment.getView().findViewById(R.id.mBtnReportGroup).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(item).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The two expenses are stored before HomeActivity is built, so its first load already sees
     * them; the home screen is returned after idling.
     */
    static HomeActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        db.insertRecord("120", today, "1", "1", "1", "lunch", "0", today, "", "", "", "", "0", "1", "", "", "");
        db.insertRecord("80", today, "2", "0", "1", "bus", "0", today, "", "", "", "", "0", "1", "", "", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    @Test
    public void monthPieByKindThenSubKindThenRecords() {
        HomeActivity home = start();
        Intent open = pick(home, R.id.grid_item2);
        assertEquals(PieChartActivity.class.getName(), open.getComponent().getClassName());
        PieChartActivity pie = Robolectric.buildActivity(PieChartActivity.class, open).setup().get();
        idle();
        ListView rows = pie.findViewById(R.id.chartlist);
        // There is one row per kind with spending, and the total line shows the 120 + 80 = 200
        // sum.
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(((TextView) pie.findViewById(R.id.text_total)).getText().toString().contains("200"));
        // The row for kind id 1 is located through kind_id_list rather than a fixed index, so the
        // test does not depend on row order.
        rows.performItemClick(null, pie.kind_id_list.indexOf(1), 0);
        idle();
        Intent sub = shadowOf(pie).getNextStartedActivity();
        // The click starts another PieChartActivity for that kind's sub-kinds; only the 120 record
        // falls under it, so one row is expected.
        PieChartActivity kindPie = Robolectric.buildActivity(PieChartActivity.class, sub).setup().get();
        idle();
        ListView subRows = kindPie.findViewById(R.id.chartlist);
        assertEquals(1, subRows.getAdapter().getCount());
        subRows.performItemClick(null, 0, 0);
        idle();
        Intent recs = shadowOf(kindPie).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), recs.getComponent().getClassName());
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class, recs).setup().get();
        idle();
        // The record screen lists only the record behind the chosen sub-kind.
        assertEquals(1, rec.recordIds.size());
        assertEquals("120", rec.recordMoney.get(0));
        // next month: a fresh chart, empty
        pie.nextMonthButton.performClick();
        idle();
        Intent next = shadowOf(pie).getNextStartedActivity();
        // The next-month button starts the chart again with addRange 1 instead of redrawing in
        // place.
        assertEquals(1, next.getIntExtra("addRange", 0));
        PieChartActivity nextPie = Robolectric.buildActivity(PieChartActivity.class, next).setup().get();
        idle();
        // No records exist next month, so the empty-state group must be visible.
        assertEquals(android.view.View.VISIBLE, nextPie.mGroupEmpty.getVisibility());
    }

    /** A month whose expenses sum below one still draws its pie. */
    @Test
    public void pieOfAmountsBelowOneIsNotEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // A single amount of 0.5 puts the month total below one.
        new ValneRiaDbHelper(app).insertRecord("0.5", today, "1", "1", "1", "gum", "0", today, "", "", "", "", "0", "1", "", "", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        PieChartActivity pie = Robolectric.buildActivity(PieChartActivity.class, pick(home, R.id.grid_item2)).setup().get();
        idle();
        assertNotEquals(android.view.View.VISIBLE, pie.mGroupEmpty.getVisibility());
    }

    @Test
    public void yearPieStaysBehindItsGate() {
        HomeActivity home = start();
        Intent open = pick(home, R.id.grid_item1);
        // The year pie item starts no activity, so pick returns null.
        assertNull(open);
        AlertDialog buy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The purchase dialog shows instead, identified by its title string.
        assertEquals(home.getString(R.string.buyex_title), shadowOf(buy).getTitle().toString());
    }

    @Test
    public void barChartsMonthlyAndDaily() {
        HomeActivity home = start();
        Intent monthly = pick(home, R.id.grid_item3);
        assertEquals(BarChartActivity.class.getName(), monthly.getComponent().getClassName());
        BarChartActivity bars = Robolectric.buildActivity(BarChartActivity.class, monthly).setup().get();
        idle();
        // There is one bar per month of the year.
        assertEquals(12, bars.values.size());
        // Calendar.MONTH is zero-based, which matches the index of this month's bar; that bar
        // holds 120 + 80.
        assertEquals(200f, bars.values.get(java.util.Calendar.getInstance().get(java.util.Calendar.MONTH)), 0.01);

        Intent daily = pick(home, R.id.grid_item4);
        BarChartActivity days = Robolectric.buildActivity(BarChartActivity.class, daily).setup().get();
        idle();
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // Each daily bar is labelled with a yyyy/MM/dd date, so today's bar is found by its label.
        int i = days.labels.indexOf(today);
        assertEquals(200f, days.values.get(i), 0.01);
        ListView list = days.findViewById(R.id.barchartlist);
        // The list is clicked at the bar's index, which relies on the list rows following bar
        // order.
        list.performItemClick(null, i, 0);
        idle();
        Intent recs = shadowOf(days).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), recs.getComponent().getClassName());
        // The record screen opens for that single day, passed as startDate.
        assertEquals(today, recs.getStringExtra("startDate"));
    }
}
