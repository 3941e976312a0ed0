/*
 * Drives the app's e-invoice screens under Robolectric against the server that StandInServer
 * starts, and asserts on the SQLite rows, preferences and dialogs each job leaves behind. setUp
 * sets three first-use preferences to 1, because with Pref_FirstUse unset HomeActivity starts
 * FirstUsePager instead (see HomeActivityTest), and then starts the server. Each test walks from
 * home() through open(), which clicks a button, checks which activity the click started and builds
 * that activity from the captured Intent. Replies that come asynchronously are awaited with
 * StandInServer.waitFor on a condition, while idle() only runs what is already queued on the main
 * looper.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import app.backup.ValneRiaDbHelper;
import app.calculator.InvoicePrizeDialog;
import app.date.PrefsHelper;
import com.google.android.gms.vision.barcode.Barcode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.QrcodeScannerActivity;
import valneria.viewcontroller.RecordActivity;
import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;
import valneria.viewcontroller.einvoice.EInvoiceBindActivity;
import valneria.viewcontroller.einvoice.EInvoiceNavigationActivity;
import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;
import valneria.viewcontroller.fragment.ExpenseFragment;

/** The e-invoice jobs against the stand-in server (stubs/server/EInvoiceRoutes.java, data.json "einv_*"). */
@RunWith(RobolectricTestRunner.class)
public class EInvoiceJobsTest {
    /**
     * The Robolectric application for the current test; the helpers and preference calls read it.
     */
    Context app;

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        PrefsHelper.putInt(app, "Pref_FirstExpenseUse1", 1);
        PrefsHelper.putInt(app, "Pref_FirstMobileBarcodeHint", 1);
        StandInServer.start();
    }

    /**
     * Runs every task already posted to the main looper, so clicks and posted UI updates take
     * effect before the next assertion; it does not wait for work on other threads, which is what
     * StandInServer.waitFor is for.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * The assertions below show the text form RecordJobTest.rows builds: columns are joined with |
     * and each row ends with ;, so one row of 150 and 2024/03/05 reads 150|2024/03/05;.
     */
    String q(String sql) { return RecordJobTest.rows(app, sql); }

    /**
     * Also starts the server and creates the providers before HomeActivity is built.
     */
    HomeActivity home() { return EngageJobsTest.home(); }

    /** Clicks the view and starts the activity that the click started. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        idle();
        // getNextStartedActivity pops the recorded Intent, so each call sees only what was started
        // since the last one; a click that starts nothing leaves next null and the test fails at
        // getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // and its start-up calls are issued; the idle after it runs what those calls posted.
        T a = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return a;
    }

    /**
     * AlertDialog puts its message text in the framework view android.R.id.message, which is read
     * here.
     */
    static String message(Dialog d) { return ((TextView) d.findViewById(android.R.id.message)).getText().toString(); }

    /**
     * True only if the latest dialog is an AlertDialog that is still showing with exactly this
     * title; as a waitFor condition it stays false until the reply has produced the dialog.
     */
    static boolean showing(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && title.equals(shadowOf((AlertDialog) d).getTitle().toString());
    }

    /** A paper e-invoice's left QR code: number, ROC date 113/03/05, random 1234, total 150, seller 12345678, one item. */
    static String qr(String invNum) {
        return invNum + "1130305" + "1234" + "00000000" + "00000096" + "00000000" + "12345678" + "ABCDEFGHIJKLMNOPQRSTUVWX" + ":**********:1:1:1:Tea:2:35";
    }

    /**
     * Plays the camera round trip: takes the pending Intent started for a result, builds the
     * scanner from it, hands it a Barcode carrying the code as raw and display value, and feeds
     * the scanner's result back with RESULT_OK. A startActivityForResult must be pending, or the
     * first line fails.
     */
    static void scan(ExpenseManagerActivity a, String code) {
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        QrcodeScannerActivity s = Robolectric.buildActivity(QrcodeScannerActivity.class, intent).setup().get();
        Barcode b = new Barcode();
        b.rawValue = b.displayValue = code;
        s.onBarcodeDetected(b);
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        idle();
    }

    @Test public void job16_scanPaperInvoiceFillsRecord() throws Exception {
        // Granted before opening so the scanner starts without a permission request; the first
        // scan below uses the Intent that opening the screen left pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ExpenseManagerActivity a = open(home(), R.id.mBtnInvoiceGroup, ExpenseManagerActivity.class);
        // The page the pager currently shows; its fields receive the scanned invoice.
        ExpenseFragment f = (ExpenseFragment) a.pagerAdapter.getItem(a.mViewPagers.getCurrentItem());
        scan(a, qr("ZZ99999999"));   // the stand-in knows no such invoice: the code's own first item
        // Polled rather than idled once, since the remark may be filled only after the scan's
        // reply comes back.
        StandInServer.waitFor(() -> f.mEdRemark.getText().length() > 0);
        // The remark is item name, x, quantity, = and the line total from the code's item list:
        // Tea, quantity 2 at 35 gives Teax2=70.
        assertEquals("Teax2=70", f.mEdRemark.getText().toString());
        assertEquals("ZZ99999999", f.mEdInvoice.getText().toString());

        // A second scan needs a new pending scanner Intent, which this click starts.
        f.mBtnQRCodeScan.performClick();
        idle();
        scan(a, qr("AB12345678"));
        // The known number's reply adds Bread; the saved record keeps both lines, each ending with
        // a comma and newline, and the ROC date 113/03/05 is stored as 2024/03/05 (113 + 1911).
        StandInServer.waitFor(() -> f.mEdRemark.getText().toString().contains("Bread"));
        f.mBtnSave.performClick();
        idle();
        assertEquals("150|2024/03/05|AB12345678|Teax2=70,\nBreadx1=80,\n;", q("SELECT i_money, i_date, i_invoice, i_remark FROM rec_table"));
        // the scanned invoice's raw text reaches the stand-in
        List<?> submitted = (List<?>) ClassLoader.getSystemClassLoader().loadClass("server.EInvoiceRoutes").getField("submitted").get(null);
        // Polled because the submission need not have arrived when the save returns; contains
        // compares with the exact string qr builds.
        StandInServer.waitFor(() -> submitted.contains(qr("AB12345678")));
    }

    /**
     * Unchecked because the server's applications map is read by reflection with no type
     * arguments.
     */
    @SuppressWarnings("unchecked")
    @Test public void job33_applyForMobileBarcode() throws Exception {
        EInvoiceNavigationActivity nav = open(home(), R.id.mBtnMobileBarcodeGroup, EInvoiceNavigationActivity.class);
        EInvoiceRegisterActivity r = open(nav, R.id.btn_no_apply, EInvoiceRegisterActivity.class);
        shadowOf(r).setCurrentFocus(r.inputEditText);   // Robolectric's activity does not follow the focus itself
        r.inputEditText.setText("0933000222");
        r.nextButtonView.performClick();
        r.inputEditText.setText("new@mail.test");
        r.nextButtonView.performClick();
        // step turns 3 once the email step is accepted, which needs the server's reply.
        StandInServer.waitFor(() -> r.step == 3);

        // the same phone again: "already applied", then the code of that carrier is asked for
        r.backImageView.performClick();
        // After back, next submits the phone step again with the same number, which the server
        // reports as already applied.
        r.nextButtonView.performClick();
        StandInServer.waitFor(() -> showing("提示訊息"));
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("已申請過"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK on that dialog moves on to the verify-code step without a new application.
        assertEquals(3, r.step);

        // the verify code that the stand-in sent "by SMS"
        Map<String, ?> sms = (Map<String, ?>) ClassLoader.getSystemClassLoader().loadClass("server.EInvoiceRoutes").getField("applications").get(null);
        // The map is keyed by phone and holds JSON text whose verifyCode is the code the app must
        // send.
        r.inputEditText.setText(new JSONObject(sms.get("0933000222").toString()).getString("verifyCode"));
        r.nextButtonView.performClick();
        StandInServer.waitFor(() -> showing(app.getString(R.string.buyex_title)));   // a free user: nothing is stored
        assertEquals("", PrefsHelper.getString2(app, "keyMobileCode", ""));
    }

    /**
     * Binding is gated twice: a wrong verify code gets the server's error text, a correct one for
     * an unpaid member gets the purchase dialog and stores nothing, and only after makePaid does
     * the bind store the barcode and code, turn on Pref_AutoSyncBarcode and finish.
     */
    @Test public void job33_bindBarcodeBehindGate() throws Exception {
        StandInServer.logIn("bind@mail.example");

        // Nested open: home to the navigation screen, then its yes button to the bind screen.
        EInvoiceBindActivity b = open(open(home(), R.id.mBtnMobileBarcodeGroup, EInvoiceNavigationActivity.class), R.id.btn_yes_apply, EInvoiceBindActivity.class);
        b.mEditCellPhone.setText("/AB1C2D3");
        b.mEditVerify.setText("0000");
        b.mBtnBind.performClick();
        StandInServer.waitFor(() -> showing(app.getString(R.string.dlg_default_title)));
        // The dialog body is the server's error text as sent, under dlg_default_title.
        assertEquals("wrong barcode or verify code", message(ShadowDialog.getLatestDialog()));

        b.mEditVerify.setText("5678");
        b.mBtnBind.performClick();
        StandInServer.waitFor(() -> showing(app.getString(R.string.buyex_title)));
        assertEquals("", PrefsHelper.getString2(app, "keyMobileCode", ""));

        // The plan is changed on the server only; the next click sees it without reopening the
        // screen.
        StandInServer.makePaid("bind@mail.example", "1");
        b.mBtnBind.performClick();
        StandInServer.waitFor(b::isFinishing);
        assertEquals("/AB1C2D3|5678|true", PrefsHelper.getString2(app, "keyMobileCode", "") + "|" + PrefsHelper.getString2(app, "keyVerifyCode", "")
                + "|" + PrefsHelper.getBoolean2(app, "Pref_AutoSyncBarcode", false));
    }

    /**
     * With a barcode and verify code already stored, the barcode button opens
     * EInvoiceBarcodeActivity instead of the navigation screen that the jobs above reach with none
     * stored.
     */
    @Test public void job34_syncCarrierInvoices() throws Exception {
        PrefsHelper.putString(app, "keyMobileCode", "/AB1C2D3");
        PrefsHelper.putString(app, "keyVerifyCode", "5678");
        EInvoiceBarcodeActivity b = open(home(), R.id.mBtnMobileBarcodeGroup, EInvoiceBarcodeActivity.class);
        b.mBtnChoiceDate.performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // last 3 months
        idle();
        String rows = "CD00000001|120|Noodle House;CD00000002|65|Book Corner;";
        for (int i = 0; i < 2; i++) {   // the second sync adds nothing
            // Cleared before each click so the wait sees the stamp written when this sync is done;
            // the same two rows after the second round show that syncing the same range inserts no
            // duplicates.
            PrefsHelper.putString(app, "keyLastSyncTime", "");
            b.findViewById(R.id.btn_sync).performClick();
            StandInServer.waitFor(() -> !PrefsHelper.getString2(app, "keyLastSyncTime", "").isEmpty());
            assertEquals(rows, q("SELECT i_invoice, i_money, i_remark FROM rec_table ORDER BY i_invoice"));
        }

        // A wrong verify code makes the server refuse the carrier query, shown as its message
        // under dlg_default_title.
        PrefsHelper.putString(app, "keyVerifyCode", "0000");
        b.findViewById(R.id.btn_sync).performClick();
        StandInServer.waitFor(() -> showing(app.getString(R.string.dlg_default_title)));
        assertEquals("wrong carrier or verify code", message(ShadowDialog.getLatestDialog()));
    }

    @Test public void job35_prizeCheckFiltersRecords() throws Exception {
        // Reset because the field is static and outlives a test; the wait below needs it empty
        // until the fetch fills it.
        InvoicePrizeDialog.invoiceNumber = "";
        ExpenseManagerActivity a = open(home(), R.id.mainBtnAdd, ExpenseManagerActivity.class);
        ((ExpenseFragment) a.pagerAdapter.getItem(a.mViewPagers.getCurrentItem())).mBtnInvoice.performClick();
        StandInServer.waitFor(() -> !InvoicePrizeDialog.invoiceNumber.isEmpty());
        String html = shadowOf(InvoicePrizeDialog.prizeWebView).getLastLoadDataWithBaseURL().data;
        // Codes are space-separated; trim drops edge spaces so split yields no empty first or last
        // item.
        List<String> codes = Arrays.asList(InvoicePrizeDialog.invoiceNumber.trim().split(" "));
        assertEquals(5, codes.size());   // 3 first prizes (last three digits) and 2 extra sixth prizes
        assertTrue(html.contains("期數：" + InvoicePrizeDialog.termCodes.get(0)) && html.contains(codes.get(4)));

        String other = "000";
        while (codes.contains(other)) other = String.format("%03d", Integer.parseInt(other) + 1);
        String day = InvoicePrizeDialog.startDates.get(0);
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        // XY12345 plus three digits makes a ten-character number whose last three digits match a
        // prize code or, in the next record, none.
        db.insertRecord("50", day, "1", "1", "1", "win", "0", day + " 10:00", "", "XY12345" + codes.get(0), "", "", "0", "1", "", "", "");
        db.insertRecord("60", day, "1", "1", "1", "lose", "0", day + " 11:00", "", "XY12345" + other, "", "", "0", "1", "", "", "");
        InvoicePrizeDialog.checkButton.performClick();
        idle();
        // The check starts RecordActivity with the matching records; recordIds holds their row
        // ids, here only the 50 record's.
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(1, rec.recordIds.size());
        assertEquals("50", q("SELECT i_money FROM rec_table WHERE _id = " + rec.recordIds.get(0)).replace(";", ""));
    }
}
