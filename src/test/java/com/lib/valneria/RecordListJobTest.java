/*
 * Tests the record list screen end to end: records are seeded through the database helper, and the
 * list is opened either from a home-page row or from a hand-built intent. The tests then check
 * sorting, remark search, deletion with its effect on the account balance, editing through the
 * expense form, and a horizontal fling to the next period. Robolectric records started activities
 * instead of launching them, so each step reads the next started intent and builds that activity
 * itself. The edit result is handed back with receiveResult. Every UI action is followed by idle()
 * so that work posted to the main looper has run before the next assertion.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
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
import valneria.viewcontroller.RecordActivity;
import valneria.viewcontroller.fragment.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class RecordListJobTest {
    /**
     * Runs every task queued on the paused main looper; without it, click handlers and dialog
     * callbacks posted to the looper would not yet have changed the views the assertions read.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void recordListFromHomeSearchSortDelete() {
        Context app = RuntimeEnvironment.getApplication();
        // Without this flag the home screen starts the first-use pager (see StartJobsTest), and
        // the next started activity would not be the record list.
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        // Both records are dated today in yyyy/MM/dd form so that they fall in the period opened
        // by the home row at adapter position 0.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        // The first argument is the amount and the sixth is the remark; the two rows total 120 +
        // 30 = 150, the figure expected later in the list's total.
        db.insertRecord("120", today, "1", "1", "1", "lunch", "0", today + " 10:00", "", "", "", "", "0", "1", "", "", "");
        db.insertRecord("30", today, "1", "1", "1", "tea", "0", today + " 11:00", "", "", "", "", "0", "1", "", "", "");
        // The balance of account 1 is read before anything is deleted, so the last check can
        // expect it to have risen by exactly the deleted 120.
        Cursor c = db.openDatabase().rawQuery("select accmoney from acc_table where _id=1", null);
        c.moveToFirst(); float before = Float.parseFloat(c.getString(0)); c.close();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        HomeFragment page = home.homeFragment;
        RecyclerView list = page.mListView;
        // RecyclerView binds view holders only during layout; measuring and laying it out at 1080
        // × 1800 lets findViewHolderForAdapterPosition return a holder instead of null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1800);
        RecyclerView.ViewHolder day = list.findViewHolderForAdapterPosition(0);
        day.itemView.performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is built into a real RecordActivity here, because the click above
        // only queued it.
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class, next).setup().get();
        idle();
        ListView rows = rec.findViewById(R.id.reclist);
        // Exactly the two seeded records are expected, and the total label must contain their sum,
        // 150.
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(((TextView) rec.findViewById(R.id.totalRec)).getText().toString().contains("150"));

        // sort: amount ascending
        rec.findViewById(R.id.mBtnSort).performClick();
        idle();
        AlertDialog sort = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Index 3 of the sort dialog's items; the check below confirms that the smaller amount,
        // 30, now leads recordMoney.
        shadowOf(sort).clickOnItem(3);
        idle();
        assertEquals("30", rec.recordMoney.get(0));

        // search by remark
        rec.findViewById(R.id.mBtnSearch_rec).performClick();
        idle();
        AlertDialog search = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.oRemark)).setText("lunch");
        // Only the "lunch" record matches the remark, so one row is left; that row, the 120
        // expense, is the one at position 0 below.
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, rows.getAdapter().getCount());

        // long press → delete → confirm
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        idle();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 2 of the long-press menu opens a second, confirming dialog, which is why the latest
        // dialog is fetched again before anything is deleted.
        shadowOf(menu).clickOnItem(2);
        idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, rows.getAdapter().getCount());
        c = db.openDatabase().rawQuery("select count(*) from rec_table", null);
        // One row must remain in rec_table: only the filtered lunch record goes, and the tea
        // record stays.
        c.moveToFirst(); assertEquals(1, c.getInt(0)); c.close();
        c = db.openDatabase().rawQuery("select accmoney from acc_table where _id=1", null);
        // The balance is expected to rise by the deleted amount, before + 120; the 0.01 delta
        // absorbs float rounding of the stored string.
        c.moveToFirst(); assertEquals(before + 120, Float.parseFloat(c.getString(0)), 0.01); c.close();
    }

    /**
     * Opens the list directly for May 2024, taps its only row, and changes the amount in the
     * expense form from 120 to 200. The saved result is then delivered back, and both the row and
     * the total label must show 200.
     */
    @Test
    public void editFromRecordList() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        db.insertRecord("120", "2024/05/02", "1", "1", "1", "lunch", "0", "2024/05/02 10:00", "", "", "", "", "0", "1", "", "", "");
        // The range 2024/05/01 to 2024/05/31 encloses the single record dated 2024/05/02, so row 0
        // is that record.
        Intent open = new Intent(app, RecordActivity.class).putExtra("type", 1)
                .putExtra("startDate", "2024/05/01").putExtra("endDate", "2024/05/31").putExtra("wedget", 1);
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class, open).setup().get();
        idle();
        ListView rows = rec.findViewById(R.id.reclist);
        rows.performItemClick(null, 0, 0);
        idle();
        Intent edit = shadowOf(rec).getNextStartedActivity();
        assertEquals("valneria.viewcontroller.ExpenseManagerActivity", edit.getComponent().getClassName());
        androidx.fragment.app.FragmentActivity form = (androidx.fragment.app.FragmentActivity) Robolectric.buildActivity(valneria.viewcontroller.ExpenseManagerActivity.class, edit).setup().get();
        idle();
        valneria.viewcontroller.fragment.ExpenseFragment f = null;
        // The form holds several fragments; only the visible ExpenseFragment edits the record. If
        // none matches, f stays null and the next line throws a NullPointerException.
        for (androidx.fragment.app.Fragment x : form.getSupportFragmentManager().getFragments())
            if (x instanceof valneria.viewcontroller.fragment.ExpenseFragment && x.isVisible()) f = (valneria.viewcontroller.fragment.ExpenseFragment) x;
        assertEquals("120", f.mEdMoney.getText().toString());
        f.mEdMoney.setText("200");
        f.mBtnSave.performClick();
        idle();
        // Saving must finish the form, which sets its result code and intent for the next step.
        assertTrue(form.isFinishing());
        // Robolectric does not route results between separately built activities, so the form's
        // result is passed to the list by hand.
        shadowOf(rec).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
        assertEquals("200", rec.recordMoney.get(0));
        // getView builds a fresh row from the adapter, so the check sees the adapter's current
        // data rather than a previously drawn child.
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(((TextView) row.findViewById(R.id.fMoney)).getText().toString().contains("200"));
        assertTrue(((TextView) rec.findViewById(R.id.totalRec)).getText().toString().contains("200"));
    }

    /**
     * Opens the list from the home row at adapter position 2, then swipes left across it. The list
     * is expected to start a new RecordActivity with dateAdd 1 and a later start date, and to
     * finish itself.
     */
    @Test
    public void monthRowFlingsToNextMonth() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        RecyclerView list = home.homeFragment.mListView;
        list.measure(0, 0); list.layout(0, 0, 1080, 1800);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class, next).setup().get();
        idle();
        // The start dates are yyyy/MM/dd strings, which compare in date order, so the later
        // period's startDate must compare greater than this one.
        String start = rec.startDate;
        ListView rows = rec.findViewById(R.id.reclist);
        long t = android.os.SystemClock.uptimeMillis();
        // All three events share downTime t and move 600 px leftward (900 → 300) at a constant y
        // of 500 within 40 ms.
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 900, 500, 0));
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 600, 500, 0));
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 300, 500, 0));
        idle();
        Intent after = shadowOf(rec).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(1, after.getIntExtra("dateAdd", 0));
        assertTrue(after.getStringExtra("startDate").compareTo(start) > 0);
        assertTrue(rec.isFinishing());
    }
}
