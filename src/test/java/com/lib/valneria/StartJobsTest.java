/*
 * Tests app start: the home page buttons with one seeded expense, and the first-use pager's last
 * page both offline and online. The third test checks the language picker that follows first use.
 * openLastPage opens the first-use pager from a home screen whose first-use flag is unset, then
 * clicks the last page. Each test then reads dialogs, toasts and preferences to check the outcome.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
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
import org.robolectric.shadows.ShadowToast;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.fragment.FirstUsePager;
import valneria.viewcontroller.fragment.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void job1HomeButtons() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // The amount 120 is dated today, so the home total is expected to include it.
        new ValneRiaDbHelper(app).insertRecord("120", today, "1", "1", "1", "lunch", "0", today, "", "", "", "", "0", "1", "", "", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        HomeFragment page = home.homeFragment;
        assertTrue(page.mTextMoneyCenter1.getText().toString().contains("120"));
        System.out.println("LIST rows=" + page.mListView.getAdapter().getItemCount());
        page.getView().findViewById(R.id.mainBtnAdd).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpenseManagerActivity.class.getName(), next.getComponent().getClassName());
        page.getView().findViewById(R.id.image_center_control).performClick();
        idle();
        // The eye control masks the amount as "****"; the second click restores it before the
        // remaining buttons are tested.
        assertEquals("****", page.mTextMoneyCenter1.getText().toString());
        page.getView().findViewById(R.id.image_center_control).performClick();
        idle();
        page.getView().findViewById(R.id.button_calendar).performClick();
        idle();
        // The calendar button moves the pager to page 1; it is set back to 0 so the report button
        // is pressed on the home page.
        assertEquals(1, home.mViewPager.getCurrentItem());
        home.mViewPager.setCurrentItem(0);
        page.getView().findViewById(R.id.mBtnReportGroup).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        System.out.println("REPORT dialog " + ShadowDialog.getLatestDialog());
    }

    /**
     * With Pref_FirstUse unset, HomeActivity starts FirstUsePager, which is built here and moved
     * to page 5. Adjacent pages also exist after setCurrentItem, so only the fragment whose
     * pageIndex is 5 is clicked. Every fragment is cast to FirstUseImagePage, and any other type
     * would throw a ClassCastException.
     */
    FirstUsePager openLastPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        FirstUsePager pager = Robolectric.buildActivity(FirstUsePager.class, next).setup().get();
        pager.pager.setCurrentItem(5);
        idle();
        for (androidx.fragment.app.Fragment f : pager.getSupportFragmentManager().getFragments()) {
            System.out.println("PAGE " + ((app.ui.listeners.FirstUseImagePage) f).pageIndex);
            if (((app.ui.listeners.FirstUseImagePage) f).pageIndex == 5) f.getView().performClick();
        }
        idle();
        return pager;
    }

    @Test
    public void job2OfflineDeclines() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device appear offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FirstUsePager pager = openLastPage();
        assertTrue(pager.isFinishing());
        assertEquals(app.getString(R.string.msg_toast_privacy_without_network), ShadowToast.getTextOfLatestToast());
        // The flag stays 0, so first use counts as not accepted.
        assertEquals(0, (int) PrefsHelper.getInt2(app, "Pref_FirstUse", 0));
    }

    @Test
    public void job2OnlineAccepts() {
        Context app = RuntimeEnvironment.getApplication();
        FirstUsePager pager = openLastPage();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        // The ll_btn view in this dialog accepts; it must set the flag to 1 and finish the pager.
        d.findViewById(R.id.ll_btn).performClick();
        idle();
        assertEquals(1, (int) PrefsHelper.getInt2(app, "Pref_FirstUse", 0));
        assertTrue(pager.isFinishing());
    }

    @Test
    public void job3LanguageAfterFirstUse() {
        Context app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The flag is set before the result arrives, as if the pager had accepted; a RESULT_OK
        // result must then bring up the language picker.
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        shadowOf(home).receiveResult(next, Activity.RESULT_OK, null);
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(picker);
        // Item 3 followed by the positive button must store "en" under keyLang.
        shadowOf(picker).clickOnItem(3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("en", PrefsHelper.getString2(app, "keyLang", ""));
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        // A separate restart dialog must follow; its positive button must start HomeActivity again
        // and finish the current one.
        assertNotSame(picker, restart);
        restart.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // A home screen built after the choice of "en" is expected to hide mBtnNews.
        assertEquals(View.GONE, again.mBtnNews.getVisibility());
    }
}
