/*
 * Tests the ways a record is entered, from start to end. They cover expenses and income from the
 * home screen, transfers with a fee, templates, recurring entries, Hong Kong store and payment
 * fields, the add shortcut and the three calculators. Each test reaches ExpenseManagerActivity the
 * way a user does, or by passing it the same extras, and then drives the fragment on the current
 * pager page. Results are checked in rec_table and acc_table through rows(), and templates and
 * recurring entries through CycleStorage, CycleNotice and preferences. Dialogs are answered with
 * ok() or by list position, each followed by idle() so posted work has finished.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import app.backup.ValneRiaDbHelper;
import app.date.PrefsHelper;
import app.dialogs.CycleStorage;
import app.dialogs.CycleNotice;
import app.calculator.Calculator;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import valneria.viewcontroller.CalculatorActivity;
import valneria.viewcontroller.CycleActivity;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.fragment.ExpenseFragment;
import valneria.viewcontroller.fragment.TempletFragment;
import valneria.viewcontroller.fragment.TransFragment;

@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {
    Context app;

    /**
     * Runs before each test, ahead of any activity being built.
     */
    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        PrefsHelper.putInt(app, "Pref_FirstExpenseUse1", 1);
    }

    /**
     * Drains the main looper so that work posted by a click is done before the test reads the
     * result.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    String q(String sql) { return rows(app, sql); }

    /** The query's rows as "a|b;c|d;". */
    static String rows(Context app, String sql) {
        // Opens a new helper on each call and reads every column with getString. An empty result
        // gives "", and a null column is appended as the text "null". For example, rows (1, -150)
        // and (2, 0) give "1|-150;2|0;".
        Cursor c = new ValneRiaDbHelper(app).getReadableDatabase().rawQuery(sql, null);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) { for (int i = 0; i < c.getColumnCount(); i++) sb.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "|" : ";"); }
        c.close();
        return sb.toString();
    }

    /**
     * setup() takes the activity through create, start and resume, and idle() then runs the work
     * its fragments posted.
     */
    ExpenseManagerActivity open(Intent intent) {
        ExpenseManagerActivity a = Robolectric.buildActivity(ExpenseManagerActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Returns the fragment of the current pager page; callers cast it to the type that page holds.
     */
    Object page(ExpenseManagerActivity a) { return a.pagerAdapter.getItem(a.mViewPagers.getCurrentItem()); }

    /**
     * Throws ClassCastException if the dialog is not an AlertDialog; idles after the click so the
     * button's work completes.
     */
    static void ok(Dialog d) { ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle(); }

    /**
     * Providers are created before HomeActivity is built, and the looper is drained afterwards.
     */
    HomeActivity home() { StartProgram.createProviders(); HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get(); idle(); return h; }

    @Test public void job09_addEditDeleteExpense() {
        HomeActivity home = home();
        // A snapshot of the first account taken before any record exists, compared again after the
        // delete.
        String acc0 = q("SELECT _id, accmoney FROM acc_table ORDER BY _id LIMIT 1");
        home.findViewById(R.id.mainBtnAdd).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpenseManagerActivity.class.getName(), next.getComponent().getClassName());
        ExpenseManagerActivity a = open(next);
        ExpenseFragment f = (ExpenseFragment) page(a);
        f.mEdMoney.setText("150");
        f.mEdRemark.setText("lunch");
        f.mBtnSave.performClick();
        idle();
        assertTrue(a.isFinishing());
        String row = q("SELECT _id, i_money, i_type, i_account, i_remark, i_rev1 FROM rec_table");
        // The row starts with _id, and "|" is a regex metacharacter, so it is escaped for split.
        String id = row.split("\\|")[0];
        // The expense is saved with type 1 in account 1, and i_rev1 is 0.
        assertEquals(id + "|150|1|1|lunch|0;", row);
        // The 150 expense is taken from account 1, leaving a balance of -150.
        assertEquals("1|-150;", q("SELECT _id, accmoney FROM acc_table WHERE _id = 1"));

        Bundle b = new Bundle();
        // These extras reopen the saved record in the form, with its amount loaded.
        b.putString("mode", "1");
        b.putString("modeid", id);
        b.putInt("modeType", 1);
        a = open(new Intent(app, ExpenseManagerActivity.class).putExtras(b));
        f = (ExpenseFragment) page(a);
        assertEquals("150", f.mEdMoney.getText().toString());
        f.mEdMoney.setText("100");
        f.mBtnSave.performClick();
        idle();
        assertEquals("100;", q("SELECT i_money FROM rec_table"));
        // The edit replaces the old amount instead of adding to it: -150 + 150 - 100 = -100.
        assertEquals("1|-100;", q("SELECT _id, accmoney FROM acc_table WHERE _id = 1"));

        a = open(new Intent(app, ExpenseManagerActivity.class).putExtras(b));
        // The delete asks for confirmation; once confirmed, the table is empty and the first
        // account is back to its snapshot.
        a.findViewById(R.id.btn_delete).performClick();
        idle();
        ok(ShadowDialog.getLatestDialog());
        assertEquals("0;", q("SELECT count(*) FROM rec_table"));
        assertEquals(acc0, q("SELECT _id, accmoney FROM acc_table ORDER BY _id LIMIT 1"));
    }

    @Test public void job09_incomeFromLongPressMenu() {
        HomeActivity home = home();
        // A long press opens a menu of entry types, and entry 1 leads to the income form.
        home.findViewById(R.id.mainBtnAdd).performLongClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        ExpenseManagerActivity a = open(shadowOf(home).getNextStartedActivity());
        ExpenseFragment f = (ExpenseFragment) page(a);
        f.mEdMoney.setText("500");
        // Save-and-new keeps the form open and resets the amount to "0" for the next entry.
        f.mBtnSaveNew.performClick();
        idle();
        assertFalse(a.isFinishing());
        assertEquals("0", f.mEdMoney.getText().toString());
        assertEquals("500|2;", q("SELECT i_money, i_type FROM rec_table"));
        // The income is saved as type 2 and raises account 1 to 500.
        assertEquals("500;", q("SELECT accmoney FROM acc_table WHERE _id = 1"));
    }

    /** Home's transfer form with 200 and a fee of 15, saved once: the first save shows the fee-kind dialog. */
    ExpenseManagerActivity transferWithFee() {
        HomeActivity home = home();
        home.findViewById(R.id.mainBtnAdd).performLongClick();
        idle();
        // Entry 2 of the long-press menu leads to the transfer form, where the destination is set
        // to spinner position 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        ExpenseManagerActivity a = open(shadowOf(home).getNextStartedActivity());
        TransFragment t = (TransFragment) page(a);
        t.mSpDestAcc.setSelection(1);
        t.mEdMoney.setText("200");
        t.mEdMoneyFee.setText("15");
        // The method returns with the fee-kind dialog still open, and each caller answers it.
        t.mBtnSaveTrans.performClick();
        idle();
        return a;
    }

    @Test public void job10_transfer() {
        ExpenseManagerActivity a = transferWithFee();
        TransFragment t = (TransFragment) page(a);
        // Accepting the fee-kind dialog stores keyFeeKind, and the second save then shows the
        // confirmation.
        ok(ShadowDialog.getLatestDialog());
        t.mBtnSaveTrans.performClick();   // confirm dialog
        idle();
        ok(ShadowDialog.getLatestDialog());
        assertTrue(a.isFinishing());
        // There are three rows in id order. The first is the 200 out of account 1. The second is
        // the 15 fee out of account 1, with the stored fee kind and i_rev1 2. The third is the
        // incoming type 2 row in account 2, whose amount is 43.48 rather than 200.
        assertEquals("200|1|1|0|1;15|1|1|" + PrefsHelper.getInt2(app, "keyFeeKind", -1) + "|2;43.48|2|2|0|1;",
                q("SELECT i_money, i_type, i_account, i_kind, i_rev1 FROM rec_table ORDER BY _id"));
        // The fee is charged only to the source account, -200 - 15 = -215, while account 2 holds
        // 43.48.
        assertEquals("-215;43.48;", q("SELECT accmoney FROM acc_table WHERE _id IN (1,2) ORDER BY _id"));
    }

    /** A fee kind that has no sub-kinds is refused with a hint, and the stored fee kind stays. */
    @Test public void feeKindWithoutSubKindsIsRefused() {
        // The new kind has no sub-kinds and is inserted before the form opens, so it appears in
        // the fee-kind spinner.
        new ValneRiaDbHelper(app).insertKind("Pets", "k113");
        TransFragment t = (TransFragment) page(transferWithFee());
        // Selects the spinner entry titled "Pets"; if more than one entry matched, the last one
        // would stay selected.
        for (int i = 0; i < t.kinds.size(); i++) if ("Pets".equals(t.kinds.get(i).Title)) t.kindSpinner.setSelection(i);
        idle();
        ok(ShadowDialog.getLatestDialog());
        // -1 is the default returned when the key is absent, so the refused choice stored nothing.
        assertEquals(-1, (int) PrefsHelper.getInt2(app, "keyFeeKind", -1));
        assertEquals(app.getString(R.string.err_msg_reselect_fee), ShadowToast.getTextOfLatestToast());
    }

    @Test public void job11_templateAddThenUse() {
        HomeActivity home = home();
        home.findViewById(R.id.mainBtnAdd).performClick();
        idle();
        ExpenseManagerActivity a = open(shadowOf(home).getNextStartedActivity());
        // Page 0 of the pager holds the template list.
        a.mViewPagers.setCurrentItem(0);
        idle();
        TempletFragment tf = (TempletFragment) page(a);
        // The add button starts a second ExpenseManagerActivity, whose save asks for a template
        // name.
        tf.mBtnAdd.performClick();
        idle();
        Intent addIntent = shadowOf(a).getNextStartedActivity();
        assertNotNull(addIntent);
        ExpenseManagerActivity ta = open(addIntent);
        ExpenseFragment f = (ExpenseFragment) page(ta);
        f.mEdMoney.setText("65");
        f.mEdRemark.setText("coffee");
        f.mBtnSave.performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = d.findViewById(R.id.edit_text);
        assertEquals("coffee", name.getText().toString()); // the remark is offered as the name
        ok(d);
        // The template is kept in CycleStorage, and the add screen closes.
        assertTrue(ta.isFinishing());
        assertEquals(1, CycleStorage.getCycles(app).size());
        assertEquals("coffee", CycleStorage.getCycles(app).get(0).Name);

        tf.resetPhotoState();
        ListView list = tf.mListView;
        int pos = -1;
        // Section positions are skipped, and the first other position is the template just added.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (!tf.adapter.isSectionPosition(i)) { pos = i; break; }
        list.performItemClick(null, pos, 0);
        idle();
        // Using the template switches the pager to page 1 and fills the expense form there.
        assertEquals(1, a.mViewPagers.getCurrentItem());
        f = (ExpenseFragment) page(a);
        assertEquals("65", f.mEdMoney.getText().toString());
        assertEquals("coffee", f.mEdRemark.getText().toString());
        f.mBtnSave.performClick();
        idle();
        // Only one row exists, so saving the template wrote no record; this row comes from the
        // save after the template was used.
        assertEquals("65|coffee|1;", q("SELECT i_money, i_remark, i_type FROM rec_table"));
    }

    @Test public void job11_transferTemplateUseEditDelete() {
        HomeActivity home = home();
        home.findViewById(R.id.mainBtnAdd).performClick();
        idle();
        ExpenseManagerActivity a = open(shadowOf(home).getNextStartedActivity());
        // Page 3 of the pager holds the transfer form.
        a.mViewPagers.setCurrentItem(3);
        idle();
        TransFragment t = (TransFragment) page(a);
        t.mSpDestAcc.setSelection(3);
        t.mEdMoney.setText("1000");
        t.mEdRemark.setText("salary to bank");
        // As with expense templates, the remark is offered as the template name.
        t.mBtnTemplet.performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("salary to bank", ((EditText) d.findViewById(R.id.edit_text)).getText().toString());
        ok(d);
        // Type 3 marks a transfer template, and using it later brings the pager back to page 3.
        assertEquals(3, CycleStorage.getCycles(app).get(0).Type);

        a.mViewPagers.setCurrentItem(0);
        idle();
        TempletFragment tf = (TempletFragment) page(a);
        int pos = -1;
        for (int i = 0; i < tf.adapter.getCount(); i++) if (!tf.adapter.isSectionPosition(i)) { pos = i; break; }
        tf.mListView.performItemClick(null, pos, 0);
        idle();
        assertEquals(3, a.mViewPagers.getCurrentItem());
        // The same fragment t is filled in place with the template's amount and destination.
        assertEquals("1000", t.mEdMoney.getText().toString());
        assertEquals(3, t.mSpDestAcc.getSelectedItemPosition());

        a.mViewPagers.setCurrentItem(0);
        idle();
        // Edit mode makes a list click open a menu instead of applying the template, and it stays
        // on for the delete further down.
        tf.mBtnEdit.performClick();
        tf.mListView.performItemClick(null, pos, 0);
        idle();
        // Menu entry 0 starts a new form loaded with the template.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // edit
        idle();
        Intent edit = shadowOf(a).getNextStartedActivity();
        ExpenseManagerActivity ea = open(edit);
        TransFragment et = (TransFragment) page(ea);
        assertEquals("1000", et.mEdMoney.getText().toString());
        et.mEdMoney.setText("1200");
        et.mBtnTemplet.performClick();
        idle();
        ok(ShadowDialog.getLatestDialog());
        // The edit replaces the stored template instead of adding one, so there is still one
        // entry, now with 1200.
        assertEquals("1200", CycleStorage.getCycles(app).get(0).Money);
        assertEquals(1, CycleStorage.getCycles(app).size());

        tf.resetPhotoState();
        tf.mListView.performItemClick(null, pos, 0);
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // delete
        idle();
        assertEquals(0, CycleStorage.getCycles(app).size());
    }

    @Test public void job12_recurringAddDueCheckEditDelete() {
        // The add button of CycleActivity opens the form with the frequency group shown.
        CycleActivity cyc = Robolectric.buildActivity(CycleActivity.class).setup().get();
        cyc.mBtnAdd.performClick();
        idle();
        ExpenseManagerActivity a = open(shadowOf(cyc).getNextStartedActivity());
        ExpenseFragment f = (ExpenseFragment) page(a);
        assertEquals(View.VISIBLE, f.mFreqGroup.getVisibility());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -2);
        // The start date is two days back, so with a daily frequency three entries are due by
        // today: two days ago, yesterday and today.
        f.mEdDate.setText(new SimpleDateFormat("yyyy/MM/dd").format(c.getTime()));
        f.mSpFrequency.setSelection(0); // daily
        f.mEdMoney.setText("30");
        f.mEdRemark.setText("bus");
        f.mBtnSave.performClick();
        idle();
        assertTrue(a.isFinishing());

        HomeActivity home = home();
        AlertDialog due = null;   // the backup reminder may be on top of it
        // Searches every shown dialog for the one whose message names the entry, since it may not
        // be the latest.
        for (Dialog dd : ShadowDialog.getShownDialogs())
            if (dd instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) dd).getMessage()).contains("bus")) due = (AlertDialog) dd;
        assertNotNull(due);
        // Confirming writes the due entries, and 3 × 30 = 90 is taken from account 1.
        ok(due);
        // GROUP BY i_money folds the three equal rows into one line with their count.
        assertEquals("3|30|bus|0;", q("SELECT count(*), i_money, i_remark, i_rev1 FROM rec_table GROUP BY i_money"));
        assertEquals("-90;", q("SELECT accmoney FROM acc_table WHERE _id = 1"));

        // A new CycleActivity reads the stored entry, so its list has one row.
        cyc = Robolectric.buildActivity(CycleActivity.class).setup().get();
        assertEquals(1, cyc.adapter.getCount());
        cyc.mListview.performItemClick(null, 0, 0);
        idle();
        // Menu entry 0 opens the recurring entry in the form for editing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        a = open(shadowOf(cyc).getNextStartedActivity());
        f = (ExpenseFragment) page(a);
        assertEquals("30", f.mEdMoney.getText().toString());
        f.mEdMoney.setText("35");
        f.mBtnSave.performClick();
        idle();
        // Recurring entries are stored as JSON in the CycleDatas preference, where the new amount
        // now appears.
        assertTrue(PrefsHelper.getString2(app, "CycleDatas", "").contains("\"Money\":\"35\""));

        cyc.mListview.performItemClick(null, 0, 0);
        idle();
        // Menu entry 1 deletes the entry, after which CycleNotice loads none.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(0, new CycleNotice().loadCycles(app).size());
    }

    /**
     * Each of these spinners opens a dialog that holds a ListView; the click opens it, and the
     * item click then chooses by position.
     */
    static void pick(View spinner, int position) {
        spinner.performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        shadowOf(list).performItemClick(position);
        idle();
    }

    @Test public void job09_hongKongStoreAndPayment() {
        // The language preference is set before HomeActivity starts, so the form is built for Hong
        // Kong.
        PrefsHelper.putString(app, "keyLang", "zh_HK");
        HomeActivity home = home();
        home.findViewById(R.id.mainBtnAdd).performClick();
        idle();
        ExpenseManagerActivity a = open(shadowOf(home).getNextStartedActivity());
        ExpenseFragment f = (ExpenseFragment) page(a);
        // The payment group is shown at once, while the store group only appears after a kind with
        // stores is picked.
        assertEquals(View.VISIBLE, f.mPayGroup.getVisibility());
        assertEquals(View.GONE, f.mStoreGroup.getVisibility());
        pick(f.mSpKinds, 3);                       // kind 0, sub-kind 3 has stores in json_store_hk
        assertEquals(View.VISIBLE, f.mStoreGroup.getVisibility());
        // This sub-kind offers three stores.
        assertEquals(3, f.mSpStore.getCount());
        pick(f.mSpStore, 1);
        pick(f.mSpPay, 3);
        f.mEdMoney.setText("40");
        f.mBtnSave.performClick();
        idle();
        // The store and the payment are both saved by title, in i_rev5 and i_rev6.
        assertEquals("40|FamilyMart|Apple Pay;", q("SELECT i_money, i_rev5, i_rev6 FROM rec_table"));

        Bundle b = new Bundle();
        b.putString("mode", "1");
        // Strips the row-end ";" to get the bare id.
        b.putString("modeid", q("SELECT _id FROM rec_table").replace(";", ""));
        b.putInt("modeType", 1);
        f = (ExpenseFragment) page(open(new Intent(app, ExpenseManagerActivity.class).putExtras(b)));
        // Reopening the record restores both choices by their titles.
        assertEquals("FamilyMart", f.mSpStore.getSelectedTitle());
        assertEquals("Apple Pay", f.mSpPay.getSelectedTitle());
        // This checks page 2 of the first activity, the income form, which has no payment group.
        assertEquals(View.GONE, ((ExpenseFragment) a.pagerAdapter.getItem(2)).mPayGroup.getVisibility()); // income: none
    }

    @Test public void job09_noStoreOrPaymentOutsideHongKong() {
        HomeActivity home = home();
        home.findViewById(R.id.mainBtnAdd).performClick();
        idle();
        ExpenseFragment f = (ExpenseFragment) page(open(shadowOf(home).getNextStartedActivity()));
        // This picks the same kind as the Hong Kong test, but with the default language neither
        // group appears.
        pick(f.mSpKinds, 3);
        assertEquals(View.GONE, f.mPayGroup.getVisibility());
        assertEquals(View.GONE, f.mStoreGroup.getVisibility());
    }

    @Test public void job17_shortcut() {
        // With ACTION_CREATE_SHORTCUT, ShortCut returns its launch intent as a result instead of
        // opening the form.
        ShortCut create = Robolectric.buildActivity(ShortCut.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        Intent result = shadowOf(create).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        Intent tap = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortCut.class.getName(), tap.getComponent().getClassName());
        // Launching that intent makes ShortCut start the form, which opens on page 1, the expense
        // page.
        ShortCut s = Robolectric.buildActivity(ShortCut.class, tap).setup().get();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(ExpenseManagerActivity.class.getName(), next.getComponent().getClassName());
        ExpenseManagerActivity a = open(next);
        assertTrue(page(a) instanceof ExpenseFragment);
        assertEquals(1, a.mViewPagers.getCurrentItem());
    }

    @Test public void job18_calculators() {
        HomeActivity home = home();
        home.findViewById(R.id.mainBtnAdd).performClick();
        idle();
        ExpenseManagerActivity a = open(shadowOf(home).getNextStartedActivity());
        ExpenseFragment f = (ExpenseFragment) page(a);
        // Tapping the amount shows the built-in calculator in the bottom tool area.
        f.mEdMoney.performClick();
        idle();
        assertTrue(a.mBottomTool.getVisibility() == View.VISIBLE);
        // Clear, then 12 + 3 = gives 15 in the amount field.
        for (int id : new int[]{R.id.calcClr, R.id.calc1, R.id.calc2, R.id.calcPlus, R.id.calc3, R.id.calcAns}) {
            a.mCalculatorView.findViewById(id).performClick();
            idle();
        }
        assertEquals("15", f.mEdMoney.getText().toString());

        // dialog calculator
        Calculator.showCalculator(a, "7", r -> f.mEdRemark.setText(r));
        idle();
        // The dialog calculator opened with "7" is the latest dialog, and OK hands its result to
        // the callback, which writes it into the remark.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // 7 × 3 = 21; ".0" is stripped in case the result comes back as a decimal.
        for (int id : new int[]{R.id.calcX, R.id.calc3}) { d.findViewById(id).performClick(); idle(); }
        ok(d);
        assertEquals("21", f.mEdRemark.getText().toString().replace(".0", ""));

        // legacy screen
        CalculatorActivity ca = Robolectric.buildActivity(CalculatorActivity.class, new Intent().putExtra("input", "4")).setup().get();
        // The older screen takes its start value in the "input" extra and returns the result in
        // "Number": 4 + 5 = 9.
        for (int id : new int[]{R.id.calcPlus, R.id.calc5, R.id.calcOK}) { ca.findViewById(id).performClick(); idle(); }
        assertEquals("9", String.valueOf(shadowOf(ca).getResultIntent().getExtras().get("Number")).replace(".0", ""));
    }
    /** Each calculator takes a negative factor, a dot in the second operand and results past ten million. */
    @Test public void calculatorsKeepSignsDotsAndLargeResults() {
        HomeActivity home = home();
        home.findViewById(R.id.mainBtnAdd).performClick();
        idle();
        ExpenseManagerActivity a = open(shadowOf(home).getNextStartedActivity());
        ExpenseFragment f = (ExpenseFragment) page(a);
        f.mEdMoney.performClick();
        idle();
        // 5000 × 2000 + 1.01 = 10000001.01; any grouping commas in the field are removed before
        // comparing.
        for (int id : new int[]{R.id.calcClr, R.id.calc5, R.id.calc0, R.id.calc0, R.id.calc0, R.id.calcX, R.id.calc2, R.id.calc0, R.id.calc0, R.id.calc0,
                R.id.calcPlus, R.id.calc1, R.id.calcDot, R.id.calc0, R.id.calc1, R.id.calcAns}) {
            a.mCalculatorView.findViewById(id).performClick();
            idle();
        }
        assertEquals("10000001.01", f.mEdMoney.getText().toString().replace(",", ""));

        Calculator.showCalculator(a, "7", r -> f.mEdRemark.setText(r));
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // A minus pressed after × negates the next operand, giving 7 × -3 = -21.
        for (int id : new int[]{R.id.calcX, R.id.calcMin, R.id.calc3}) { d.findViewById(id).performClick(); idle(); }
        ok(d);
        assertEquals("-21", f.mEdRemark.getText().toString().replace(".0", ""));
        Calculator.showCalculator(a, "1.5", r -> f.mEdRemark.setText(r));
        idle();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dot in the second operand keeps its fraction: 1.5 + 2.5 = 4.
        for (int id : new int[]{R.id.calcPlus, R.id.calc2, R.id.calcDot, R.id.calc5}) { d.findViewById(id).performClick(); idle(); }
        ok(d);
        assertEquals("4", f.mEdRemark.getText().toString().replace(".0", ""));

        CalculatorActivity ca = Robolectric.buildActivity(CalculatorActivity.class, new Intent().putExtra("input", "5000")).setup().get();
        // 5000 × 2000 + 1 + 1.01 = 10000002.01.
        for (int id : new int[]{R.id.calcX, R.id.calc2, R.id.calc0, R.id.calc0, R.id.calc0, R.id.calcPlus, R.id.calc1, R.id.calcPlus, R.id.calc1, R.id.calcDot, R.id.calc0, R.id.calc1, R.id.calcOK}) {
            ca.findViewById(id).performClick();
            idle();
        }
        // The result is compared to the string with no clean-up, so the extra must be exactly
        // "10000002.01".
        assertEquals("10000002.01", shadowOf(ca).getResultIntent().getExtras().get("Number"));
    }
}
