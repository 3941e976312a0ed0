/*
 * Drives the budget screens end to end under Robolectric, starting from one expense of 120 dated
 * today. The home screen opens the report picker, and its sixth grid item must start
 * BudgetActivity. The test then sets a monthly budget through the calculator dialog, adds and
 * deletes a kind, and adds a sub-kind in SubKindActivity. After each step it checks the database
 * row counts and the list adapters. Every click is followed by idle(), so posted work runs before
 * the next lookup of the latest dialog or started activity.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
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
import valneria.viewcontroller.BudgetActivity;
import valneria.viewcontroller.SubKindActivity;

@RunWith(RobolectricTestRunner.class)
public class BudgetJobTest {
    /**
     * Runs every task queued on the main looper; dialogs, adapter changes and queued intents only
     * become visible to the asserts after this.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    /**
     * Returns the first column of the first row of a single-value query such as count(*), and
     * closes the cursor before returning. The query must yield a row, because getInt is called
     * right after moveToFirst without checking its result.
     */
    static int count(ValneRiaDbHelper db, String sql) {
        Cursor c = db.openDatabase().rawQuery(sql, null); c.moveToFirst(); int n = c.getInt(0); c.close(); return n;
    }

    @Test
    public void budgetKindsAndSubKinds() {
        Context app = RuntimeEnvironment.getApplication();
        // Stored before HomeActivity is built, so the activity reads it during creation.
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        // Both date columns of the record use this yyyy/MM/dd form, so the 120 counts toward the
        // current period that the budget screen totals.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        db.insertRecord("120", today, "1", "1", "1", "lunch", "0", today, "", "", "", "", "0", "1", "", "", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.homeFragment.getView().findViewById(R.id.mBtnReportGroup).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.grid_item6).performClick();
        idle();
        // Under Robolectric the click only queues the intent; it is read back here and used to
        // build BudgetActivity by hand.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BudgetActivity.class.getName(), open.getComponent().getClassName());
        BudgetActivity budget = Robolectric.buildActivity(BudgetActivity.class, open).setup().get();
        idle();
        ListView rows = budget.findViewById(R.id.prelist);
        // One list row is expected per kind_table row; this count is also the baseline for the add
        // and delete steps below.
        int kinds = count(db, "select count(*) from kind_table");
        assertEquals(kinds, rows.getAdapter().getCount());
        assertEquals("120", budget.budgetExpenseText.getText().toString());

        // monthly budget through the calculator
        budget.findViewById(R.id.img_pen).performClick();
        idle();
        AlertDialog calc = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) calc.findViewById(R.id.panel)).setText("5000");
        calc.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(5000f, PrefsHelper.getFloat2(app, "keyBudgetMonth", 0f), 0.01);
        // The 5000 budget minus the 120 spent leaves 4880, shown with a grouping separator.
        assertEquals("4,880", budget.budgetLastText.getText().toString());

        // add a kind
        budget.findViewById(R.id.mBtnKind_pre).performClick();
        idle();
        AlertDialog add = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.input_kind)).setText("Pets");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(kinds + 1, count(db, "select count(*) from kind_table"));
        assertEquals(kinds + 1, rows.getAdapter().getCount());

        // delete it: row menu item 4, then confirm
        int pets = -1;
        // The new kind is found by title, so the test does not depend on where it lands in the
        // list; with no match, pets stays -1.
        for (int i = 0; i < budget.kinds.size(); i++) if ("Pets".equals(budget.kinds.get(i).Title)) pets = i;
        rows.performItemClick(null, pets, 0);
        idle();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(4);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // really delete
        idle();
        // Only the table is checked here, and it must be back at the baseline count.
        assertEquals(kinds, count(db, "select count(*) from kind_table"));

        // sub-kinds of the first kind: add one
        rows.performItemClick(null, 0, 0);
        idle();
        // Item 2 of the first row's menu opens the sub-kind screen for that kind, through the same
        // queued-start route.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        idle();
        Intent sub = shadowOf(budget).getNextStartedActivity();
        assertEquals(SubKindActivity.class.getName(), sub.getComponent().getClassName());
        SubKindActivity subs = Robolectric.buildActivity(SubKindActivity.class, sub).setup().get();
        idle();
        ListView subRows = subs.findViewById(R.id.prelist_kind);
        // The baseline is taken before adding, since the first kind may already have sub-kinds.
        int n = subRows.getAdapter().getCount();
        subs.findViewById(R.id.mBtnKind_kind).performClick();
        idle();
        AlertDialog addSub = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) addSub.findViewById(R.id.input)).setText("Snacks");
        addSub.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(n + 1, subRows.getAdapter().getCount());
        // Sub-kinds are stored in kinds_table with the parent kind's ID, so exactly one matching
        // row shows the new entry went under the first kind.
        assertEquals(1, count(db, "select count(*) from kinds_table where kindstext='Snacks' and kindid=" + budget.kinds.get(0).ID));
    }
}
