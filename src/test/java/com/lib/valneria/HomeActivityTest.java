/*
 * Checks the launcher's start under Robolectric: with nothing stored, HomeActivity starts
 * FirstUsePager; with Pref_FirstUse set to 1 and two records for today, it starts nothing and the
 * home page shows their totals; and a logged-in member with an avatar URL sees their name.
 */
package com.lib.valneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import app.backup.ValneRiaDbHelper;
import app.cloud.CloudBackupHelper;
import app.date.PrefsHelper;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import valneria.viewcontroller.fragment.FirstUsePager;
import valneria.viewcontroller.fragment.HomeFragment;

/** The program's start: App, then the launcher HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void freshInstallOpensTheFirstUsePages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FirstUsePager.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homePageShowsTheMonthsTotalsFromTheDatabase() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        // Today in the yyyy/MM/dd form the records use, so both records fall in the current month.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        // The two calls differ in their fourth argument; the page shows 120 in the first total,
        // 500 in the second and their difference, 500 − 120 = 380, in the third.
        db.insertRecord("120", today, "1", "1", "1", "lunch", "0", today, "", "", "", "", "0", "1", "", "", "");
        db.insertTypedRecord("500", today, "1", "0", "1", "pay", "0", today, "", "", "", "", "0", "1");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // The home page is the first fragment in the activity's fragment manager.
        HomeFragment page = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.mTextMoneyCenter1.getText().toString().contains("120"));
        assertTrue(page.mTextMoneyCenter2.getText().toString().contains("500"));
        assertTrue(page.mTextMoneyCenter3.getText().toString().contains("380"));
    }

    @Test
    public void homeOpensForAMemberWithAnAvatar() throws Exception {
        StandInServer.logIn("avatar@example.com");
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "key_user_avatar", "https://www.ledger.example/img/avatar7.png");
        HomeActivity home = EngageJobsTest.home();   // with the manifest's providers (Picasso's), as the start creates them
        // The member label shows the name CloudBackupHelper reports for the logged-in account.
        assertEquals(CloudBackupHelper.getUserName(home), home.mTextMember.getText().toString());
    }
}
