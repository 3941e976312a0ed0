/*
 * Tests pattern and fingerprint locking through the real activities. The tests cover setting and
 * changing a pattern from the settings screen, unlocking on start, locking again after a long
 * absence, clearing the pattern with the master code and unlocking by fingerprint. draw() turns a
 * list of dot indices into one touch gesture on a PatternLockView. LockDialogs is read both for
 * the stored pattern and for the lock dialog currently shown. Its lock flag is static and is reset
 * before each test, and tests that build HomeActivity destroy it at the end.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import app.date.PrefsHelper;
import app.dialogs.LockDialogs;
import com.andrognito.patternlockview.PatternLockView;
import com.lib.valneria.App;
import com.lib.valneria.HomeActivity;
import com.lib.valneria.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import valneria.viewcontroller.LockMenuActivity;
import valneria.viewcontroller.LockSettingActivity;
import valneria.viewcontroller.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {
    /**
     * Runs the main looper's queued tasks so posted UI work completes before the next check.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Dots are numbered 0 to 8 row by row, and dot d sits in column d % 3 and row d / 3. Each
     * touch lands at the centre of its cell; for example, dot 5 is column 2, row 1, so it is
     * touched at 2.5 cell widths and 1.5 cell heights.
     */
    static void draw(PatternLockView v, int... dots) {
        float cw = v.getWidth() / 3f, ch = v.getHeight() / 3f;
        // A view that has not been laid out has zero size and every touch would land at its
        // corner, so the helper fails here instead.
        assertTrue(cw > 0 && ch > 0);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            x = (dots[i] % 3 + 0.5f) * cw; y = (dots[i] / 3 + 0.5f) * ch;
            // The first dot starts the gesture with ACTION_DOWN and each later dot extends it with
            // ACTION_MOVE; all events share one timestamp.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last dot ends the gesture, and idle() then lets the screen react to the
        // finished pattern.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * LockDialogs keeps its lock flag in static state, which would otherwise carry over from an
     * earlier test in the same run.
     */
    @Before
    public void reset() { LockDialogs.resetLockedFlag(); }

    @Test
    public void job4SetAndChangePattern() {
        Context app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Preference lock = settings.findPreference("keyLock");
        assertNotNull("no lock row in settings", lock);
        android.widget.ListView list = settings.getListView();
        // Matches the adapter item by identity with the preference found above and clicks that
        // row.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == lock) list.performItemClick(null, i, i);
        idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LockMenuActivity.class.getName(), next.getComponent().getClassName());

        LockMenuActivity menu = Robolectric.buildActivity(LockMenuActivity.class, next).setup().get();
        // With no pattern stored, the lock row opens LockSettingActivity in "Setting" mode.
        menu.findViewById(R.id.rl_lock).performClick();
        idle();
        next = shadowOf(menu).getNextStartedActivity();
        assertEquals("Setting", next.getStringExtra("Mode"));
        LockSettingActivity set = Robolectric.buildActivity(LockSettingActivity.class, next).setup().get();
        // Two dots are refused, while the four-dot pattern below is accepted.
        draw(set.patternLockView, 0, 1); // too short
        assertEquals(app.getString(R.string.lock_wrong_pattern), set.guideText.getText().toString());
        draw(set.patternLockView, 0, 1, 2, 5);
        // Next asks for the same pattern a second time, as the guide text shows.
        set.rightButton.performClick();
        idle();
        assertEquals(app.getString(R.string.lock_draw_again), set.guideText.getText().toString());
        draw(set.patternLockView, 0, 1, 2, 5);
        // Advances the clock by 600 ms so that the close which follows the matching second draw
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(set.isFinishing());
        // The stored pattern is the dot indices in drawing order, so 0, 1, 2, 5 becomes "0125".
        assertEquals("0125", LockDialogs.loadLockNumber(app));

        // change: old pattern first
        menu.findViewById(R.id.rl_change_code).performClick();
        // The change row opens the same screen in "Change" mode, which asks for the current
        // pattern first.
        next = shadowOf(menu).getNextStartedActivity();
        assertEquals("Change", next.getStringExtra("Mode"));
        LockSettingActivity change = Robolectric.buildActivity(LockSettingActivity.class, next).setup().get();
        // 8, 7, 6, 3 does not match the stored "0125", so the error text shows.
        draw(change.patternLockView, 8, 7, 6, 3);
        assertEquals(app.getString(R.string.lock_wrong_old_pattern), change.errorText.getText().toString());
        // The correct old pattern comes first, then the new one, which is drawn again after Next.
        draw(change.patternLockView, 0, 1, 2, 5);
        draw(change.patternLockView, 6, 4, 2, 1);
        change.rightButton.performClick();
        draw(change.patternLockView, 6, 4, 2, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("6421", LockDialogs.loadLockNumber(app));

        // lock off
        ActivityController<LockMenuActivity> c = Robolectric.buildActivity(LockMenuActivity.class).setup();
        // A fresh menu shows the switch on because a pattern is stored, and clicking the lock row
        // in that state empties the stored pattern.
        assertTrue(c.get().lockSwitch.isChecked());
        c.get().findViewById(R.id.rl_lock).performClick();
        assertEquals("", LockDialogs.loadLockNumber(app));
    }

    @Test
    public void job5UnlockOnStartAndAfterIdle() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        // Saving a pattern before HomeActivity starts makes the activity show the lock dialog on
        // start.
        LockDialogs.saveLockNumber(app, "0125");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        Dialog lock = LockDialogs.getLockDialog();
        assertNotNull(lock);
        assertTrue(lock.isShowing());
        PatternLockView v = lock.findViewById(R.id.pattern_lock_view);
        // Three dots that are not the stored pattern keep the dialog up and set the retry title.
        draw(v, 0, 1, 2);
        assertEquals(app.getString(R.string.lock_try_again), ((TextView) lock.findViewById(R.id.tv_title)).getText().toString());
        draw(v, 0, 1, 2, 5);
        assertFalse(lock.isShowing());

        // back within 5 minutes: no lock
        c.pause().stop();
        // Restarting straight away stays within the five-minute window, so no new dialog appears.
        c.restart().resume();
        idle();
        assertFalse(LockDialogs.getLockDialog().isShowing());

        // back after 5 minutes: lock again
        c.pause().stop();
        System.out.println("DBG flags=" + App.getInstance().flags + " sync=" + App.getInstance().lastSyncId + " pending=" + c.get().lockPending);
        // Setting the value 400000 ms (400 s) before now, which is past five minutes (300000 ms),
        // makes the resume below count as a late return. A new dialog instance is then shown.
        App.getInstance().lastSyncId = System.currentTimeMillis() - 400000;
        c.restart().resume();
        System.out.println("DBG2 flags=" + App.getInstance().flags + " sync=" + App.getInstance().lastSyncId + " pending=" + c.get().lockPending + " locked=" + LockDialogs.isLocked + " num=" + LockDialogs.loadLockNumber(app));
        idle();
        Dialog again = LockDialogs.getLockDialog();
        assertNotSame(lock, again);
        assertTrue(again.isShowing());

        // forgot: master code clears the pattern
        again.findViewById(R.id.btn_forget).performClick();
        idle();
        // The forget button opened this AlertDialog with a text field; confirming the typed code
        // dismisses the lock dialog and empties the stored pattern.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(R.id.edit_text)).setText("3895237923481");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(again.isShowing());
        assertEquals("", LockDialogs.loadLockNumber(app));
        // HomeActivity is torn down fully so that nothing it set up carries into later tests.
        c.pause().stop().destroy();
    }

    @Test
    public void job4and5Fingerprint() {
        Context app = RuntimeEnvironment.getApplication();
        ((org.robolectric.shadows.ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE))).setIsHardwareDetected(true);
        ((org.robolectric.shadows.ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE))).setHasEnrolledFingerprints(true);
        // Detected hardware, an enrolled fingerprint, a secure keyguard and the granted permission
        // are all in place before the menu is built, and with them the fingerprint row is visible.
        shadowOf((android.app.KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        LockDialogs.saveLockNumber(app, "0125");
        ActivityController<LockMenuActivity> mc = Robolectric.buildActivity(LockMenuActivity.class).setup();
        LockMenuActivity menu = mc.get();
        assertEquals(android.view.View.VISIBLE, menu.fingerprintLayout.getVisibility());
        menu.fingerprintLayout.performClick();
        // Clicking the fingerprint row turns on the stored fingerprint preference.
        assertTrue(PrefsHelper.getBoolean2(app, "key_open_finger_printer", false));

        mc.pause().stop().destroy();
        App.getInstance().lastSyncId = -2; // next start of the app
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        // The pattern saved above is still stored, so HomeActivity shows the lock dialog on start.
        ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        Dialog lock = LockDialogs.getLockDialog();
        assertTrue(lock.isShowing());
        // With the fingerprint preference on, the lock dialog also shows the fingerprint image.
        assertEquals(android.view.View.VISIBLE, lock.findViewById(R.id.img_finger).getVisibility());
        ((org.robolectric.shadows.ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE))).authenticationSucceeds();
        // The shadow has reported a successful authentication, and draining the looper lets that
        // result dismiss the dialog.
        idle();
        assertFalse(lock.isShowing());
        hc.pause().stop().destroy(); // HomeActivity's RxBus subscription is static: leave none behind
    }

    @Test
    public void job4NextBeforeDrawing() {
        // Builds LockSettingActivity directly in setting mode, skipping the settings and menu
        // screens.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LockSettingActivity.class).putExtra("Mode", "Setting");
        LockSettingActivity set = Robolectric.buildActivity(LockSettingActivity.class, i).setup().get();
        // Next and Cancel appear only once a pattern is drawn
        assertEquals(android.view.View.GONE, set.rightButton.getVisibility());
        draw(set.patternLockView, 0, 1, 2, 5);
        assertEquals(android.view.View.VISIBLE, set.rightButton.getVisibility());
    }
}
