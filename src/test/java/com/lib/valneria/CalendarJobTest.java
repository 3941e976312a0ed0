/*
 * Checks the calendar page of the home screen against one stored expense of 75 on day 15 of the
 * current month. The test switches the pager to the calendar and selects that day's grid cell. It
 * then long-presses the cell to start a new expense, steps to the next month and back, and deletes
 * the record from the day's list. The Config qualifiers fix the emulated screen width and height
 * for the run.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import app.backup.ValneRiaDbHelper;
import app.date.PrefsHelper;
import app.ui.listeners.CalendarFragment;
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

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class CalendarJobTest {
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void calendarPageDayListAddAndMonthStep() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        String month = new SimpleDateFormat("yyyy/MM").format(new Date());
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        // The record's date and its time stamp both fall on day 15, so the checks do not depend on
        // which day the test runs.
        db.insertRecord("75", month + "/15", "1", "1", "1", "book", "0", month + "/15 10:00", "", "", "", "", "0", "1", "", "", "");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.homeFragment.getView().findViewById(R.id.button_calendar).performClick();
        idle();
        // Page index 1 of the pager holds the calendar fragment.
        assertEquals(1, home.mViewPager.getCurrentItem());
        CalendarFragment cal = home.calendarFragment;
        GridView grid = cal.calendarGrid;
        // The grid position is found by its day text, because the cell of the 15th shifts with the
        // weekday on which the month starts.
        int cell = cal.calendarAdapter.getDayTexts().indexOf("15");
        // a cell drawn again after a pass over the whole month keeps its day
        for (int i = 0; i < cal.calendarAdapter.getCount(); i++) cal.calendarAdapter.getView(i, null, grid);
        View again = cal.calendarAdapter.getView(cell, null, grid);
        assertEquals("15", ((TextView) again.findViewById(R.id.DayText)).getText().toString());
        grid.performItemClick(null, cell, cell);
        idle();
        // curDate takes the yyyy/MM/dd form of the chosen cell.
        assertEquals(month + "/15", cal.curDate);
        ListView list = cal.recordList;
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(cal.moneyText.getText().toString().contains("75"));

        // long press on the day → add expense on that date
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, cell, cell);
        idle();
        // Item 0 of the long-press menu starts the expense editor and passes the chosen day as the
        // exdate extra.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        idle();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals("valneria.viewcontroller.ExpenseManagerActivity", add.getComponent().getClassName());
        assertEquals(month + "/15", add.getStringExtra("exdate"));

        // next month
        String shown = cal.queryRangeText.getText().toString();
        cal.nextMonthButton.performClick();
        idle();
        assertNotEquals(shown, cal.queryRangeText.getText().toString());
        // Dates are compared as strings; the yyyy/MM form sorts in date order, so a later start
        // date compares greater.
        assertTrue(cal.startDate.compareTo(month) > 0);
        // Tapping the range text returns to the current month, which must restore exactly the text
        // shown before.
        cal.queryRangeText.performClick();   // back to this month
        idle();
        assertEquals(shown, cal.queryRangeText.getText().toString());

        // long press on the record → delete → confirm
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        // Item 2 of the record's menu leads to a confirm dialog, which is accepted next.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
        // The deletion must reach the table as well as the list, leaving no rows in rec_table.
        Cursor c = db.openDatabase().rawQuery("select count(*) from rec_table", null);
        c.moveToFirst(); assertEquals(0, c.getInt(0)); c.close();
    }
}
