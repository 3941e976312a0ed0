/*
 * Drives the account screens end to end under Robolectric, sharing one database helper with the
 * activities so stored values can be checked directly with SQL. Started activities are not
 * launched on their own. The test reads each next started intent, builds that activity from it,
 * and feeds results back with receiveResult. The first test adds an account, records on it,
 * recalculates, lists, renames and deletes it. The second test saves a seeded account unchanged
 * and checks its icon.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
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
import valneria.viewcontroller.AccountActivity;
import valneria.viewcontroller.RecordActivity;
import valneria.viewcontroller.openbank.AccountEditActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    /**
     * Runs the tasks queued on the main looper, because clicks post dialogs, activity starts and
     * reloads that later asserts depend on.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    static String one(ValneRiaDbHelper db, String sql) {
        // Returns the first column of the first row as text, or null when the query has no rows,
        // which is what the deletion check relies on.
        Cursor c = db.openDatabase().rawQuery(sql, null); String s = c.moveToFirst() ? c.getString(0) : null; c.close(); return s;
    }

    @Test
    public void accountsAddEditRecordsDelete() {
        Context app = RuntimeEnvironment.getApplication();
        // Set before any activity is built so startup reads this value.
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        // Same yyyy/MM/dd form used for the date fields of the inserted record.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.homeFragment.getView().findViewById(R.id.mainBtnAccount).performClick();
        idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), open.getComponent().getClassName());
        AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class, open).setup().get();
        idle();
        // Baseline taken from the table itself, since the store may already hold seeded accounts.
        int n = Integer.parseInt(one(db, "select count(*) from acc_table"));
        assertEquals(n, accounts.accounts.size());

        // add a liability account with an opening balance of 300
        accounts.findViewById(R.id.mBtnAccount_acc).performClick();
        idle();
        Intent add = shadowOf(accounts).getNextStartedActivity();
        assertEquals(AccountEditActivity.class.getName(), add.getComponent().getClassName());
        AccountEditActivity edit = Robolectric.buildActivity(AccountEditActivity.class, add).setup().get();
        idle();
        // Spinner position 3 is the type the assertions below expect to be stored with a negated
        // opening balance and icon m11.
        edit.binding.spAccountType.setSelection(3);
        idle();
        edit.binding.etTitle.setText("Loan");
        edit.binding.etInitMoney.setText("300");
        edit.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The 300 typed in is stored as -300.
        assertEquals("-300", one(db, "select accinit from acc_table where acctext='Loan'"));
        assertEquals("m11", one(db, "select accpic from acc_table where acctext='Loan'"));
        // The result is delivered by hand so AccountActivity reloads its list and totals.
        shadowOf(accounts).receiveResult(add, Activity.RESULT_OK, null);
        idle();
        assertEquals(n + 1, accounts.accounts.size());
        assertTrue(accounts.totalDept.getText().toString().contains("300"));

        // a record on it, then the account's records from its menu
        String id = one(db, "select _id from acc_table where acctext='Loan'");
        // A 50 record on the new account, linked by its _id.
        db.insertRecord("50", today, "1", "1", id, "fee", "0", today, "", "", "", "", "0", "1", "", "", "");
        int row = -1;
        // Finds the row by title rather than by assumed order, and row stays -1 if no title
        // matches.
        for (int i = 0; i < accounts.accounts.size(); i++) if ("Loan".equals(accounts.accounts.get(i).Title)) row = i;
        ListView list = accounts.accListView;
        list.performItemClick(null, row, 0);
        idle();
        // Menu items as used in this test are 0 records, 1 edit, 2 recalc and 3 delete.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);   // recalc
        idle();
        // -350 is the -300 opening balance minus the 50 record, and the 0.01 tolerance absorbs
        // float formatting.
        assertEquals(-350f, Float.parseFloat(one(db, "select accmoney from acc_table where acctext='Loan'")), 0.01);
        list.performItemClick(null, row, 0);
        idle();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);   // records
        idle();
        Intent recs = shadowOf(accounts).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), recs.getComponent().getClassName());
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class, recs).setup().get();
        idle();
        // no dates given: the search dialog comes first, with the account chosen
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, rec.recordIds.size());

        // edit: rename
        list.performItemClick(null, row, 0);
        idle();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle();
        Intent change = shadowOf(accounts).getNextStartedActivity();
        AccountEditActivity edit2 = Robolectric.buildActivity(AccountEditActivity.class, change).setup().get();
        idle();
        assertEquals("Loan", edit2.binding.etTitle.getText().toString());
        // The form shows 300 even though -300 is stored, so the sign is applied on save.
        assertEquals("300", edit2.binding.etInitMoney.getText().toString());
        edit2.binding.etTitle.setText("Car loan");
        edit2.findViewById(R.id.btn_save).performClick();
        idle();
        // Renaming keeps the negated opening balance.
        assertEquals("-300", one(db, "select accinit from acc_table where acctext='Car loan'"));
        shadowOf(accounts).receiveResult(change, Activity.RESULT_OK, null);
        idle();

        // delete with its records: two confirmations
        list.performItemClick(null, row, 0);
        idle();
        // Deleting asks twice, and both dialogs are accepted below.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // one returns null when no row has this id.
        assertNull(one(db, "select _id from acc_table where _id=" + id));
        // The account's records are removed along with it.
        assertEquals("0", one(db, "select count(*) from rec_table where i_account='" + id + "'"));
        // The list is back to the baseline count.
        assertEquals(n, accounts.accounts.size());
    }
    /** A default value-card account (icon m5) saved unchanged keeps its icon. */
    @Test
    public void valueCardSavedUnchangedKeepsItsIcon() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        // Seeds the English default accounts so that one with icon m5 exists.
        db.insertEnglishDefaults(db.openDatabase());   // the English seed's value cards
        AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        String title = one(db, "select acctext from acc_table where accpic='m5'");
        int row = -1;
        for (int i = 0; i < accounts.accounts.size(); i++) if (title.equals(accounts.accounts.get(i).Title)) row = i;
        accounts.accListView.performItemClick(null, row, 0);
        idle();
        // Item 1 opens the edit screen.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle();
        AccountEditActivity edit = Robolectric.buildActivity(AccountEditActivity.class, shadowOf(accounts).getNextStartedActivity()).setup().get();
        idle();
        // Saves with no field changed, and the icon has to stay m5.
        edit.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("m5", one(db, "select accpic from acc_table where acctext='" + title + "'"));
    }
}
