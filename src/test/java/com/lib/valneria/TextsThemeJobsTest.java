/*
 * Drives the app's screens under Robolectric and checks that texts, dialogs and toasts match the
 * values the code works with, that a dark theme choice reaches home and the account list, that a
 * custom-scheme link reaches the deep-link screen, that the brightness widget toggles and restores
 * the setting, and that the amount field hands off to the calculator screen. Each step clicks a
 * view, drains the main looper with idle(), and then either opens the activity that the click
 * started, taken from getNextStartedActivity(), or reads the latest dialog or toast.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.backup.ValneRiaDbHelper;
import app.date.PrefsHelper;
import app.theme.ThemeDark;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import valneria.service.BrightnessService;
import valneria.viewcontroller.AccountActivity;
import valneria.viewcontroller.BudgetActivity;
import valneria.viewcontroller.CalculatorActivity;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.ItemActivity;
import valneria.viewcontroller.RecordActivity;
import valneria.viewcontroller.SettingActivity;
import valneria.viewcontroller.WebViewController;
import valneria.viewcontroller.fragment.ExpenseFragment;
import valneria.viewcontroller.fragment.TransFragment;
import valneria.viewcontroller.openbank.AccountEditActivity;
import valneria.viewcontroller.protocol.DeeplinkActivity;

/** Texts that fit the code using them, the theme choice, the deep link, the brightness toggle, the calculator screen. */
@RunWith(RobolectricTestRunner.class)
public class TextsThemeJobsTest {
    Context app;
    /**
     * Formatted once when the test object is built, in the same yyyy/MM/dd shape as the records
     * inserted below; the chart check keeps its first seven characters, the yyyy/MM part.
     */
    String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

    /**
     * Runs before each test, and before any activity is built, because Robolectric gives each test
     * a new application and the two first-use preferences must be written again each time.
     */
    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        PrefsHelper.putInt(app, "Pref_FirstExpenseUse1", 1);
    }

    /**
     * Clicks and dialogs queue work on the main looper, so every action below is followed by
     * idle() before its effect is asserted or the next screen is read.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Creates the manifest's content providers first (once per application, through
     * StartProgram.createProviders), then builds HomeActivity through setup() and drains the
     * looper; the theme test builds home without this helper so it can control the lifecycle.
     */
    HomeActivity home() { StartProgram.createProviders(); HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get(); idle(); return h; }

    /**
     * Follows a screen handover: the intent is the one an earlier click started, and setup() takes
     * the activity through create, start and resume before the looper is drained.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) { T a = Robolectric.buildActivity(c, i).setup().get(); idle(); return a; }

    /**
     * Reads each row of the dialog's list through its adapter as a string, giving the menu labels
     * in display order; a dialog without list items fails here.
     */
    static List<String> items(AlertDialog d) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < d.getListView().getAdapter().getCount(); i++) l.add(String.valueOf(d.getListView().getAdapter().getItem(i)));
        return l;
    }

    /**
     * Looked up again on each call, so after a click opens a new dialog this returns that new one,
     * not the dialog just clicked.
     */
    static AlertDialog latest() { return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog(); }

    /**
     * Clicks the positive button, then drains the looper so the button's handler and anything it
     * posts have run.
     */
    static void ok(AlertDialog d) { d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle(); }

    /**
     * A long click on the add button opens a menu whose item 2 leads to the transfer page; the
     * first save asks for a fee kind, and only the save after that dialog is confirmed shows the
     * transfer summary.
     */
    @Test public void transferConfirmationReadsItsValues() {
        HomeActivity home = home();
        home.findViewById(R.id.mainBtnAdd).performLongClick();
        idle();
        shadowOf(latest()).clickOnItem(2);
        idle();
        ExpenseManagerActivity a = open(ExpenseManagerActivity.class, shadowOf(home).getNextStartedActivity());
        TransFragment t = (TransFragment) a.pagerAdapter.getItem(a.mViewPagers.getCurrentItem());
        // The source spinner stays on account 0 and the destination becomes account 1, matching
        // accounts.get(0) and get(1) in the expected text.
        t.mSpDestAcc.setSelection(1);
        t.mEdMoney.setText("500");
        t.mEdMoneyFee.setText("12");
        t.mBtnSaveTrans.performClick();   // first time: the hint as the fee-kind dialog opens
        idle();
        assertTrue(ShadowToast.showedToast("Choose the kind that transfer fees are recorded under, then save again."));
        assertEquals(app.getString(R.string.tran_fee), shadowOf(latest()).getTitle().toString());
        // Confirming the fee-kind dialog with its preselected choice is what lets the second save
        // reach the confirmation instead of the hint again.
        ok(latest());
        t.mBtnSaveTrans.performClick();
        idle();
        // Received is taken from t.convertedMoney, so the check holds for whatever rates the two
        // accounts carry; only the layout, labels and the typed 500 and 12 are fixed.
        String expected = "From: " + t.accounts.get(0).Title + "\nRate: " + t.accounts.get(0).Rate + ":1\nAmount: 500\nFee: 12\n"
                + "---------------------------\nTo: " + t.accounts.get(1).Title + "\nRate: " + t.accounts.get(1).Rate + ":1\nReceived: " + t.convertedMoney;
        assertEquals(expected, shadowOf(latest()).getMessage().toString());
    }

    @Test public void recordListAndCalendarRowMenus() {
        // One record dated today at 10:00; the test relies on it being row 0 both in the
        // calendar's list and in the home's day list.
        new ValneRiaDbHelper(app).insertRecord("120", today, "1", "1", "1", "lunch", "0", today + " 10:00", "", "", "", "", "0", "1", "", "", "");
        HomeActivity home = home();
        // Both row menus must give these three labels in this order; the clicks below use index 1
        // for the map entry and 2 for delete.
        List<String> labels = Arrays.asList("Edit", "Show on map", "Delete");
        // calendar page: the row menu, and its map entry on a record without a place
        home.homeFragment.getView().findViewById(R.id.button_calendar).performClick();
        idle();
        ListView calRows = home.calendarFragment.recordList;
        // The listener is called directly with a null view, so the handler has to work from
        // position 0 alone.
        calRows.getOnItemLongClickListener().onItemLongClick(calRows, null, 0, 0);
        idle();
        assertEquals(labels, items(latest()));
        shadowOf(latest()).clickOnItem(1);
        idle();
        assertEquals("This record has no place to show on the map.", ShadowToast.getTextOfLatestToast());
        // record list from the home's day row: delete, then the toast tells it is done
        RecyclerView list = home.homeFragment.mListView;
        // A RecyclerView makes view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        RecordActivity rec = open(RecordActivity.class, shadowOf(home).getNextStartedActivity());
        ListView rows = rec.findViewById(R.id.reclist);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        idle();
        assertEquals(labels, items(latest()));
        // Delete first opens a confirmation dialog; ok() confirms it, after which the list is
        // empty and the toast appears.
        shadowOf(latest()).clickOnItem(2);
        idle();
        ok(latest());
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals("Record deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test public void projectMenuLabelsFollowItsActions() {
        HomeActivity home = home();
        // The report group opens a grid dialog; grid_item5 leads to the project list.
        home.homeFragment.getView().findViewById(R.id.mBtnReportGroup).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.grid_item5).performClick();
        idle();
        ItemActivity items = open(ItemActivity.class, shadowOf(home).getNextStartedActivity());
        ListView rows = items.findViewById(R.id.prelist_item);
        // No project is inserted here, so this relies on the list already holding one at position
        // 0.
        rows.performItemClick(null, 0, 0);
        idle();
        List<String> labels = items(latest());
        assertEquals(Arrays.asList("Records", "Rename", "Recalculate", "Delete"), labels);
        // The index is looked up by label, so the click follows Delete if the menu order changes.
        shadowOf(latest()).clickOnItem(labels.indexOf("Delete"));
        idle();
        // The latest dialog is now the delete confirmation, a new dialog, and its message starts
        // with the name of project 0.
        assertTrue(latest().isShowing());
        assertTrue(shadowOf(latest()).getMessage().toString().startsWith("Delete project " + items.names.get(0)));
    }

    @Test public void budgetAccountAndDayChartTexts() {
        // Gives kind row 1 a budget of 300; a monthly budget of 100 is then entered, 100 being
        // below 300, so the stored monthly value ends at 300 and a toast explains why.
        new ValneRiaDbHelper(app).updateRow("kind_table", 1, "preMoney", "300");
        HomeActivity home = home();
        // a monthly budget below the kinds' budgets
        home.homeFragment.getView().findViewById(R.id.mBtnReportGroup).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.grid_item6).performClick();
        idle();
        BudgetActivity budget = open(BudgetActivity.class, shadowOf(home).getNextStartedActivity());
        budget.findViewById(R.id.img_pen).performClick();
        idle();
        ((EditText) latest().findViewById(R.id.panel)).setText("100");
        ok(latest());
        // A float read back, compared with a tolerance of 0.01.
        assertEquals(300f, PrefsHelper.getFloat2(app, "keyBudgetMonth", 0f), 0.01);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The monthly budget cannot be less than the kinds' budgets"));
        // an account saved without a name
        home.homeFragment.getView().findViewById(R.id.mainBtnAccount).performClick();
        idle();
        AccountActivity accounts = open(AccountActivity.class, shadowOf(home).getNextStartedActivity());
        accounts.findViewById(R.id.mBtnAccount_acc).performClick();
        idle();
        AccountEditActivity edit = open(AccountEditActivity.class, shadowOf(accounts).getNextStartedActivity());
        // Saving the edit screen without typing a name shows an alert instead of saving.
        edit.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("Please enter the account name.", shadowOf(latest()).getMessage().toString());
        // the per-day bar chart's title
        home.homeFragment.getView().findViewById(R.id.mBtnReportGroup).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.grid_item4).performClick();
        idle();
        Activity days = open(valneria.viewcontroller.BarChartActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(today.substring(0, 7) + " expense by day", ((TextView) days.findViewById(R.id.barchart_title)).getText().toString());
    }

    /**
     * Works only on views whose background is a plain ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    static int background(View v) { return ((ColorDrawable) v.getBackground()).getColor(); }

    @Test public void themeChoiceShowsOnHomeAndTheScreensItOpens() {
        // The controller is kept so home can be paused, stopped and restarted in the order the
        // system uses while another screen covers it.
        ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = hc.get();
        idle();
        home.homeFragment.getView().findViewById(R.id.mBtnSettingGroup).performClick();
        idle();
        hc.pause().stop();
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityController<SettingActivity> sc = Robolectric.buildActivity(SettingActivity.class, next).setup();
        ReminderWidgetSettingsJobsTest.clickPref(sc.get(), "keyBG");
        shadowOf(latest()).clickOnItem(1);   // Dark
        idle();
        // Settings is finished and destroyed, home receives a cancelled result for the settings
        // intent, then restarts and resumes; the colours asserted below must already be applied by
        // that point.
        sc.pause().stop().destroy();
        shadowOf(home).receiveResult(next, Activity.RESULT_CANCELED, null);
        hc.restart().resume();
        idle();
        // Expected colours come from ThemeDark itself, so the checks follow its values rather than
        // fixed numbers.
        ThemeDark dark = new ThemeDark(app);
        assertEquals(dark.lightBackground, background(home.homeFragment.getView()));
        assertEquals(dark.errorColor, home.homeFragment.mTextMoneyCenter1.getCurrentTextColor());
        assertEquals(dark.panelColor, background((View) home.findViewById(R.id.mainBtnAdd).getParent()));
        home.homeFragment.getView().findViewById(R.id.mainBtnAccount).performClick();
        idle();
        AccountActivity accounts = open(AccountActivity.class, shadowOf(home).getNextStartedActivity());
        // The first child of android.R.id.content is the account screen's own root layout.
        assertEquals(dark.lightBackground, background(((ViewGroup) accounts.findViewById(android.R.id.content)).getChildAt(0)));
        ListView rows = accounts.findViewById(R.id.acclist);
        // Inflates a fresh row for position 0, as no convertView is passed; no account is inserted
        // here, so the list must already hold one.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(dark.primaryTextColor, ((TextView) row.findViewById(R.id.accTitle)).getCurrentTextColor());
    }

    @Test public void deepLinkFromOutsideOpensItsPage() throws Exception {
        String page = "https://news.example/a?b=1";
        // The page goes into the link URL-encoded; the extra checked below must equal the
        // unencoded page, so the deep-link screen has to decode it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("valneria://open?url=" + URLEncoder.encode(page, "UTF-8")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Checks the manifest's intent filter: a VIEW intent with the browsable category and this
        // scheme must resolve to DeeplinkActivity.
        assertEquals(DeeplinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DeeplinkActivity d = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(WebViewController.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("deeplink_url"));
    }

    @Test public void barcodeWidgetBrightnessRestoresAutomaticMode() {
        ContentResolver cr = app.getContentResolver();
        // Starts in automatic mode at brightness 100, so the test can see both the raised value
        // and the restore.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 100);
        ShadowAppWidgetManager wm = shadowOf(AppWidgetManager.getInstance(app));
        View widget = wm.getViewFor(wm.createWidgets(WidgetBarcode.class, R.layout.widgetview_barcode, 1)[0]);
        for (int click = 0; click < 2; click++) {   // each click runs in a new service instance
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();   // the widget updates start others
            widget.findViewById(R.id.widget_brightness).performClick();
            idle();
            Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Runs the service by hand on the started intent, with flags 0 and start id 1.
            Robolectric.buildService(BrightnessService.class, svc).create().startCommand(0, 1);
            // The first click raises brightness to 255 and the second brings back the earlier 100,
            // even though the second runs in a new service instance.
            assertEquals(click == 0 ? 255 : 100, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
        }
        // After the restore, the brightness mode is back to automatic as well as the level.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    @Test public void amountOpensTheCalculatorScreenWhileTheKeypadIsOff() {
        // With this preference off, tapping the amount field hides the bottom tool and starts the
        // calculator screen for a result.
        PrefsHelper.putBoolean(app, "keyAutocalc", false);
        HomeActivity home = home();
        home.findViewById(R.id.mainBtnAdd).performClick();
        idle();
        ExpenseManagerActivity a = open(ExpenseManagerActivity.class, shadowOf(home).getNextStartedActivity());
        ExpenseFragment f = (ExpenseFragment) a.pagerAdapter.getItem(a.mViewPagers.getCurrentItem());
        f.mEdMoney.setText("12");
        f.mEdMoney.performClick();
        idle();
        assertEquals(View.GONE, a.mBottomTool.getVisibility());
        Intent calc = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CalculatorActivity.class.getName(), calc.getComponent().getClassName());
        CalculatorActivity c = open(CalculatorActivity.class, calc);
        // X then 3 then OK multiply the amount already in the field: 12 × 3 = 36.
        for (int id : new int[]{R.id.calcX, R.id.calc3, R.id.calcOK}) { c.findViewById(id).performClick(); idle(); }
        shadowOf(a).receiveResult(calc, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        idle();
        // The result may come back as 36 or 36.0; removing ".0" accepts both.
        assertEquals("36", f.mEdMoney.getText().toString().replace(".0", ""));
    }
}
