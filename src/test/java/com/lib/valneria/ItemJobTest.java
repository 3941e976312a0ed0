/*
 * Drives the project list from the home screen through add, rename, browse and delete, checking
 * the list adapter and the item_table and rec_table rows after each step. A seeded record ties an
 * amount of 120 to project id 2, and the later steps act on that project. The list is opened from
 * the report dialog on the home screen. Every click is followed by idle(), so work posted to the
 * main looper finishes before the next assertion. The steps share one ItemActivity and the row
 * index of project 2, so they must run in this order.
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
import valneria.viewcontroller.ItemActivity;
import valneria.viewcontroller.RecordActivity;

@RunWith(RobolectricTestRunner.class)
public class ItemJobTest {
    /**
     * Runs every task queued on the main looper; Robolectric's paused looper leaves posted work
     * undone until this is called.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    /**
     * Returns column 0 of the first row, so the query must yield at least one row, which a
     * count(*) query always does.
     */
    static int count(ValneRiaDbHelper db, String sql) {
        Cursor c = db.openDatabase().rawQuery(sql, null); c.moveToFirst(); int n = c.getInt(0); c.close(); return n;
    }

    @Test
    public void projectsListAddRenameRecordsDelete() {
        Context app = RuntimeEnvironment.getApplication();
        // Written before HomeActivity is built, so the value is already stored when the activity
        // starts.
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        // The first argument, 120, is the amount and the seventh, "2", is the project id; the
        // totals check and the final i_item='2' query both rely on these positions.
        db.insertRecord("120", today, "1", "1", "1", "lunch", "2", today, "", "", "", "", "0", "1", "", "", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The report-group button opens a grid dialog, and its fifth cell starts ItemActivity.
        home.homeFragment.getView().findViewById(R.id.mBtnReportGroup).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.grid_item5).performClick();
        idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), open.getComponent().getClassName());
        ItemActivity items = Robolectric.buildActivity(ItemActivity.class, open).setup().get();
        idle();
        ListView rows = items.findViewById(R.id.prelist_item);
        // The list shows one row per item_table row, so n is the expected adapter count.
        int n = count(db, "select count(*) from item_table");
        assertEquals(5, count(db, "select count(distinct itemtext) from item_table"));   // five distinct default projects
        assertEquals(n, rows.getAdapter().getCount());
        // ids and firstTotals are parallel lists, so the index of id 2 picks that project's total,
        // which is 120 from the seeded record.
        int row = items.ids.indexOf(2);
        assertEquals(120f, Float.parseFloat(String.valueOf(items.firstTotals.get(row))), 0.01);

        // add
        items.findViewById(R.id.mBtnKind_item).performClick();
        idle();
        // The add button shows an input dialog; confirming it with "Trip" writes one new
        // item_table row.
        AlertDialog add = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.input)).setText("Trip");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Adding one project gives n + 1 rows, and the delete below brings the count back to n.
        assertEquals(n + 1, rows.getAdapter().getCount());
        assertEquals(1, count(db, "select count(*) from item_table where itemtext='Trip'"));

        // rename the project with the record, then open its records
        rows.performItemClick(null, row, 0);
        idle();
        // The click reuses the index found before the add, so it relies on "Trip" not being placed
        // ahead of project 2. Menu entry 1 is the rename prompt, and the rename keeps _id 2.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle();
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input)).setText("House");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, count(db, "select count(*) from item_table where itemtext='House' and _id=2"));
        rows.performItemClick(null, row, 0);
        idle();
        // Menu entry 0 starts RecordActivity for the project, which lists the one seeded record.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        idle();
        Intent recs = shadowOf(items).getNextStartedActivity();
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class, recs).setup().get();
        idle();
        assertEquals(1, rec.recordIds.size());

        // delete it with its record
        rows.performItemClick(null, row, 0);
        idle();
        // Menu entry 3 starts the delete, which asks for confirmation twice before anything is
        // removed.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // really delete
        idle();
        assertEquals(0, count(db, "select count(*) from item_table where _id=2"));
        // The project's records are removed with it, so no rec_table row keeps i_item 2.
        assertEquals(0, count(db, "select count(*) from rec_table where i_item='2'"));
        assertEquals(n, rows.getAdapter().getCount());
    }
}
