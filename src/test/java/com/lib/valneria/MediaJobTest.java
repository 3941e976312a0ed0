/*
 * Exercises what can be attached to an expense: a gallery photo that is then cropped, a spoken
 * remark and a GPS location moved on a map. It also checks the subscription test that runs before
 * a mobile code is bound. openForm() reaches the form the way a user does, from the home screen's
 * add button. Each test answers the activities the form starts for a result by calling
 * receiveResult with a prepared intent. Saved rows are read back through RecordJobTest.rows, so
 * expected values use its "a|b;" format. A Robolectric shadow replaces Geocoder so that addresses
 * are predictable.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import app.core.feature.FeatureGate;
import app.date.PrefsHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import android.location.Geocoder;
import java.util.List;
import valneria.utils.CameraActivity;
import valneria.viewcontroller.CashMapActivity;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.einvoice.EInvoiceBindActivity;
import valneria.viewcontroller.fragment.ExpenseFragment;

@RunWith(RobolectricTestRunner.class)
public class MediaJobTest {
    Context app;

    /**
     * Both preferences are written before each test, ahead of any activity being built.
     */
    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        PrefsHelper.putInt(app, "Pref_FirstExpenseUse1", 1);
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Returns each row as columns joined by "|" and ending in ";", so a single saved record ends
     * with one ";".
     */
    String q(String sql) { return RecordJobTest.rows(app, sql); }

    ExpenseManagerActivity openForm() {
        // Called before HomeActivity is built, as RecordJobTest.home() also does.
        StartProgram.createProviders();
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        h.findViewById(R.id.mainBtnAdd).performClick();
        idle();
        ExpenseManagerActivity a = Robolectric.buildActivity(ExpenseManagerActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    /**
     * The cast holds only while the pager's current page is an expense page.
     */
    ExpenseFragment page(ExpenseManagerActivity a) { return (ExpenseFragment) a.pagerAdapter.getItem(a.mViewPagers.getCurrentItem()); }

    @Test public void job13_photoFromGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pic = new File(app.getCacheDir(), "pic.jpg");
        // A small 40 × 30 JPEG in the cache folder is the file handed back as the gallery pick.
        try (FileOutputStream out = new FileOutputStream(pic)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); }
        ExpenseManagerActivity a = openForm();
        ExpenseFragment f = page(a);
        f.mImgPhoto.performClick();
        idle();
        // The album entry makes the form start ACTION_PICK for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // album
        idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the file's Uri makes the form start CameraActivity for cropping.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        idle();
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), crop.getComponent().getClassName());
        CameraActivity c = Robolectric.buildActivity(CameraActivity.class, crop).setup().get();
        c.confirmButton.performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // The crop screen writes its output to the path given in its own intent extra, and the
        // form saves that path.
        String out = crop.getStringExtra("crop_catch_path");
        assertTrue(new File(out).exists());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        idle();
        f.mEdMoney.setText("12");
        f.mBtnSave.performClick();
        idle();
        // The photo column holds exactly that path; the trailing ";" is only the row end added by
        // rows().
        assertEquals("12|" + out + ";", q("SELECT i_money, i_photo FROM rec_table"));
        // a large photo is shown scaled down to a thumbnail
        File big = new File(app.getCacheDir(), "big.jpg");
        try (FileOutputStream o = new FileOutputStream(big)) { Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o); }
        // 4000 / 125 = 32, so the 4000-pixel-wide image is decoded at one thirty-second of its
        // width.
        assertEquals(125, main.decodeScaledBitmap(big.getPath()).getWidth());
    }

    @Test public void job14_voiceRemark() {
        ExpenseManagerActivity a = openForm();
        ExpenseFragment f = page(a);
        f.mBtnVoice.performClick();
        idle();
        // The voice button starts the platform speech recognizer for a result.
        Intent speech = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", speech.getAction());
        shadowOf(a).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(Arrays.asList("taxi", "taxi home"))));
        idle();
        // The two recognizer results are offered in a list dialog; entry 1 is the second one,
        // "taxi home".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("taxi home", f.mEdRemark.getText().toString());
        f.mEdMoney.setText("20");
        f.mBtnSave.performClick();
        idle();
        assertEquals("20|taxi home;", q("SELECT i_money, i_remark FROM rec_table"));
    }

    @Implements(Geocoder.class) public static class FixedGeocoder {   // stands in for the geocoding service
        @Implementation protected List<Address> getFromLocation(double lat, double lon, int n) {
            Address ad = new Address(Locale.US);
            ad.setAddressLine(0, "Road " + lat);
            return Arrays.asList(ad);
        }
    }

    @Config(shadows = FixedGeocoder.class)
    @Test public void job15_locationTagAndMapPicker() {
        // GPS tagging is switched on, the location permissions are granted and the provider is
        // enabled before the form opens, so the form can read the last known fix.
        PrefsHelper.putBoolean(app, "keyGPS", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.0f); fix.setLongitude(121.5f); fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ExpenseManagerActivity a = openForm();
        ExpenseFragment f = page(a);
        // The form reverse-geocodes the last known fix when it opens, and the shadow turns that
        // into "Road 25.0".
        assertEquals("Road 25.0", f.mEditLocation.getText().toString());
        f.mBtnLocation.performClick();
        idle();
        Intent map = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CashMapActivity.class.getName(), map.getComponent().getClassName());
        // The map picker is started at the current fix.
        assertEquals(25.0, map.getDoubleExtra("Bundle_GPS_Lat", 0), 1e-6);
        // The map hands back a new point, and the saved row then holds it as "lat,lon" in i_gps
        // and the address for the new latitude in i_rev3.
        shadowOf(a).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("Bundle_GPS_Lat", 24.5).putExtra("Bundle_GPS_Lon", 121.0));
        idle();
        f.mEdMoney.setText("8");
        f.mBtnSave.performClick();
        idle();
        assertEquals("8|24.5,121.0|Road 24.5;", q("SELECT i_money, i_gps, i_rev3 FROM rec_table"));
    }

    @Test public void job08_bindGateRefusesWithoutPro() {
        EInvoiceBindActivity b = Robolectric.buildActivity(EInvoiceBindActivity.class).setup().get();
        // With no subscription data the bind is refused: the purchase dialog shows, no code is
        // stored and the screen stays open.
        b.showBindResult("/ABC1234", "1234");
        idle();
        assertEquals(app.getString(R.string.buyex_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("", PrefsHelper.getString2(app, "keyMobileCode", ""));
        assertFalse(b.isFinishing());

        // An entry whose end date lies far in the future counts as a subscription, so the same
        // call then stores the code and closes the screen.
        PrefsHelper.putString(app, "SubscribeDatas", "[{\"serial_id\":\"1\",\"end_at\":\"2099-12-31\"}]");   // Pro
        b.showBindResult("/ABC1234", "1234");
        idle();
        assertEquals("/ABC1234", PrefsHelper.getString2(app, "keyMobileCode", ""));
        assertTrue(b.isFinishing());
    }
}
