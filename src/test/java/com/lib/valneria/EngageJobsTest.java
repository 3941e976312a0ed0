/*
 * Drives the home screen's engagement features under Robolectric: the points store and queued
 * achievements, news, home and list ads, the sliding menu's badges, coupon and web pages, the push
 * token and advertising id, and exchange rates on foreign-currency accounts. home() is also used
 * by EInvoiceJobsTest and HomeActivityTest; it starts the server, creates the providers and builds
 * HomeActivity past its first-use pages. Tests log in or change plans on the server through
 * StandInServer, await asynchronous effects with waitFor, and read the server's member records by
 * reflection through server(). Two Robolectric shadows make the push token and advertising id
 * fixed values.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ad.ListAdCache;
import app.backup.ValneRiaDbHelper;
import app.cloud.CloudBackupHelper;
import app.date.PrefsHelper;
import app.dialogs.AchievementHelper;
import app.launch.PushRouter;
import app.network.ApiRepository;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import valneria.helper.topsnackbar.TSnackbar;
import valneria.model.DataAccount;
import valneria.model.DataExpandModel.EAction;
import valneria.viewcontroller.AccountActivity;
import valneria.viewcontroller.AchieveStoreActivity;
import valneria.viewcontroller.LoginActivity;
import valneria.viewcontroller.NewsActivity;
import valneria.viewcontroller.WebViewController;
import valneria.viewcontroller.fragment.HomeFragment;
import valneria.viewcontroller.openbank.AccountEditActivity;
import valneria.viewcontroller.openbank.ExchangeRateActivity;

/** Points store, news, ads, sliding menu, push token and exchange rates against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EngageJobsTest {
    /**
     * Runs tasks already queued on the main looper; it does not wait for network threads.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * The server is started and the providers created before the activity is built, and
     * Pref_FirstUse is set so HomeActivity does not start FirstUsePager; each call builds a new
     * HomeActivity.
     */
    static HomeActivity home() {
        StandInServer.start();
        StartProgram.createProviders();
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "Pref_FirstUse", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** A field of the stand-in's member (its own state). */
    static Object server(String email, String field) {
        try {
            // The server class is loaded through the system class loader and its static members
            // map read by email; the member's public field is then read by name, so a renamed
            // field surfaces as IllegalStateException and an unknown email as a
            // NullPointerException on getClass.
            Object m = ((Map<?, ?>) ClassLoader.getSystemClassLoader().loadClass("server.LedgerServer").getField("members").get(null)).get(email);
            return m.getClass().getField(field).get(m);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True if any row in the menu adapter carries this action, so it shows whether the menu
     * currently offers it.
     */
    static boolean hasRow(HomeActivity home, EAction action) {
        for (int i = 0; i < home.menuAdapter.items.size(); i++) if (home.menuAdapter.items.get(i).action == action) return true;
        return false;
    }

    /**
     * Clicks each row with the action, with the position passed as the id, idles, then pops
     * whatever that click started; a caller that expects a dialog, as with the coupon row, ignores
     * the returned Intent.
     */
    static Intent menu(HomeActivity home, EAction action) {
        for (int i = 0; i < home.menuAdapter.items.size(); i++)
            if (home.menuAdapter.items.get(i).action == action) home.mListviewMenu.performItemClick(null, i, i);
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    static boolean snackbarShown(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only direct children of the content view are checked; the result turns true once a
        // TSnackbar layout is attached there.
        for (int i = 0; i < content.getChildCount(); i++) if (content.getChildAt(i) instanceof TSnackbar.SnackbarLayout) return true;
        return false;
    }

    /** A list ad without a dark image or login message replaces the cached one, and an unchanged one keeps its shown state. */
    @Test
    public void listAdWithoutOptionalFieldsIsCached() {
        Context app = RuntimeEnvironment.getApplication();
        // web_title is filled by String.format, so saves differ only in that field.
        String ad = "{\"title\":\"t\",\"message\":\"m\",\"btn_title\":\"b\",\"web_url\":\"https://www.coinly.example/a\",\"web_title\":\"%s\",\"light_img_url\":\"https://www.coinly.example/l.png\"}";
        ListAdCache.saveAd(app, String.format(ad, "First"));
        ListAdCache.markAdShown(app);
        ListAdCache.saveAd(app, String.format(ad, "First"));
        assertTrue(ListAdCache.loadAd(app).isShown());
        // A changed ad replaces the cached one, so its title is what loadAd returns.
        ListAdCache.saveAd(app, String.format(ad, "Second"));
        assertEquals("Second", ListAdCache.loadAd(app).getWebTitle());
    }

    @Test
    public void job37QueuedAchievementIsClaimedThenStoreShowsWalletAndList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandInServer.logIn("points@example.com");
        AchievementHelper.enqueueAchievement(app, "LVQM"); // as a transfer does
        HomeActivity home = home();
        // the home resends the queue: the stand-in adds the points, the receiver shows the top snackbar
        StandInServer.waitFor(() -> snackbarShown(home));
        // Once the claim is sent the queue preference holds an empty string, not the null default,
        // and one LVQM claim gives the member 10 points on the server.
        assertEquals("", PrefsHelper.getString2(app, "achievement_queue", null));
        assertEquals(10, server("points@example.com", "points"));

        Intent open = menu(home, EAction.Achievement);
        AchieveStoreActivity store = Robolectric.buildActivity(AchieveStoreActivity.class, open).setup().get();
        // Waits until the store lists three achievements and shows the 10 points, which are also
        // written to Pref_Point.
        StandInServer.waitFor(() -> store.achievements.size() == 3 && "10".equals(store.mTvPoint.getText().toString()));
        assertEquals("10", String.valueOf(PrefsHelper.getInt2(app, "Pref_Point", 0)));
        // the claimed one is done and listed last
        assertTrue(store.achievements.get(2).isExhausted());
        assertFalse(store.achievements.get(0).isExhausted());
        // a claim's reply comes on the main thread (after a barcode sync it shows the snackbar there)
        Thread[] replied = new Thread[1];
        // The callback records the thread it ran on so the next assertion can compare it with the
        // main looper's thread.
        ApiRepository.getInstance().claimBonus("SCAN", code -> replied[0] = Thread.currentThread());
        StandInServer.waitFor(() -> replied[0] != null);
        assertSame(Looper.getMainLooper().getThread(), replied[0]);

        // a second claim is refused (403) and leaves the queue; the points stay
        AchievementHelper.enqueueAchievement(app, "LVQM");
        // Resent directly rather than through a new home; the queue empties even though the server
        // refuses this claim.
        AchievementHelper.resendQueuedAchievements(home);
        StandInServer.waitFor(() -> PrefsHelper.getString2(app, "achievement_queue", null).isEmpty());
        // 15 is the 10 from the first LVQM plus 5 from the SCAN claim above; the refused second
        // LVQM adds nothing.
        assertEquals(15, server("points@example.com", "points"));
    }

    @Test
    public void job39NewsListOpensTheArticle() throws Exception {
        HomeActivity home = home();
        home.mBtnNews.performClick();
        idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        // adapter is set once the list reply is handled, so a non-null value marks the fetch as
        // done.
        StandInServer.waitFor(() -> news.adapter != null);
        assertFalse(news.progressDialog.isShowing());
        // the free edition's items
        assertEquals(2, news.newsList.getAdapter().getCount());
        // Position 1 is the second item; its article URL reaches WebViewController in the KEYS_URL
        // extra.
        news.newsList.performItemClick(null, 1, 1);
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewController.class.getName(), article.getComponent().getClassName());
        assertEquals("https://www.ledger.example/app/news/2", article.getStringExtra("KEYS_URL"));

        // a fetch that fails still closes the wait dialog
        String url = main.baseUrl;
        // main.baseUrl is a static that the news fetch reads; the test expects this address to
        // fail, and the finally puts the old value back so later tests reach the server.
        main.baseUrl = "https://news.example:1/a/today";
        try {
            // The same Intent builds a new NewsActivity that fetches from the failing address, so
            // adapter stays null while the dialog still closes.
            NewsActivity failed = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
            StandInServer.waitFor(() -> !failed.progressDialog.isShowing());
            assertNull(failed.adapter);
        } finally {
            main.baseUrl = url;
        }
    }

    @Test
    public void job40AdsAndBroadcastShowAndOpen() throws Exception {
        HomeActivity home = home();
        HomeFragment page = home.homeFragment;
        // The three views become visible only after the ad and broadcast replies are applied, so
        // the wait is on their visibility.
        StandInServer.waitFor(() -> page.mImageAD.getVisibility() == View.VISIBLE && page.mTextToastAD.getVisibility() == View.VISIBLE
                && page.mGroupBroadcast.getVisibility() == View.VISIBLE);
        assertEquals("Cloud backup keeps thirty copies now", page.mTextBroadcast.getText().toString());
        assertEquals("Earn points for each record", page.mTextToastAD.getText().toString());
        // the toast ad needs a login: a guest is sent to it
        page.mTextToastAD.performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Log in to earn points", ShadowToast.getTextOfLatestToast());
        // the home ad opens its page and, shown once, hides
        page.mImageAD.performClick();
        idle();
        // A guest's token is empty, so the URL ends at access_token= with nothing after it.
        assertEquals("https://www.ledger.example/app/tips?access_token=", shadowOf(home).getNextStartedActivity().getStringExtra("KEYS_URL"));
        assertEquals(View.GONE, page.mImageAD.getVisibility());
        page.mTextBroadcast.performClick();
        idle();
        assertEquals("https://www.ledger.example/app/notice?access_token=", shadowOf(home).getNextStartedActivity().getStringExtra("KEYS_URL"));

        // a member also gets the list ad, first in the home list
        StandInServer.logIn("ads@example.com");
        // Built directly rather than through home(), since the server is already running; the
        // logged-in member gets the list ad.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = again.homeFragment.mListView;
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() > 0 && again.homeFragment.menuAdapter.isAdEnabled(again));
        // Laid out by hand so position 0 has a view holder; without a layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pay your bills", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        row.performClick();
        idle();
        Intent pay = shadowOf(again).getNextStartedActivity();
        // A member's URL carries the token CloudBackupHelper returns, unlike the guest URLs above.
        assertEquals("https://www.app-service.example/pay?access_token=" + CloudBackupHelper.getToken(again), pay.getStringExtra("KEYS_URL"));
    }

    @Test
    public void job44MenuBadgesCouponAndPages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandInServer.logIn("menu@example.com");
        HomeActivity home = home();
        // badges from /valneria_new_content: store and achievements on the avatar, news on its button
        StandInServer.waitFor(() -> home.mBadgeAvatar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.mBadgeNewsView.getVisibility());

        // the coupon dialog redeems a known code and refuses an unknown one
        for (String code : new String[]{"welcome100", "NOSUCHCODE"}) {
            menu(home, EAction.COUPON);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.edit_text)).setText(code);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            String toast = app.getString(code.startsWith("w") ? R.string.main_coupon_ok : R.string.main_coupon_err);
            StandInServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(100, server("menu@example.com", "points"));

        // LINE and FAQ open pages of the app's web host; the LINE page's link leaves the app
        assertEquals("https://www.budget-app.example/faq", menu(home, EAction.FAQ).getStringExtra("KEYS_URL"));
        Intent line = menu(home, EAction.LineJoin);
        assertEquals("https://www.budget-app.example/line", line.getStringExtra("KEYS_URL"));
        String link;
        // Fetches the LINE page and keeps its first href value by a regex over the whole body,
        // where (?s) lets . cross newlines; with no href, replaceFirst returns the body unchanged.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(line.getStringExtra("KEYS_URL")).build()).execute()) {
            link = r.body().string().replaceFirst("(?s).*href=\"([^\"]+)\".*", "$1");
        }
        WebViewController web = Robolectric.buildActivity(WebViewController.class, line).setup().get();
        // True from shouldOverrideUrlLoading means the WebView does not load the link itself; the
        // controller starts an ACTION_VIEW Intent for it instead.
        assertTrue(shadowOf(web.mWebView).getWebViewClient().shouldOverrideUrlLoading(web.mWebView, link));
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertTrue(out.getDataString().startsWith("https://line.me/"));

        // the magazine row is there only with the magazine subscription
        assertFalse(hasRow(home, EAction.MAGAZINE));
        // The plan is changed on the server, then the subscription is refetched and the member
        // info redrawn, after which the wait sees the MAGAZINE row.
        StandInServer.makePaid("menu@example.com", "2");
        ApiRepository.getInstance().fetchMemberSubscription(ok -> home.updateMemberInfo()); // as the login does
        StandInServer.waitFor(() -> hasRow(home, EAction.MAGAZINE));
        // The MAGAZINE row opens WebViewController with mode Magazine in the serializable
        // KEYS_MODE extra.
        assertEquals(WebViewController.WebMode.Magazine, menu(home, EAction.MAGAZINE).getSerializableExtra("KEYS_MODE"));
    }

    /** The device services that hand out the push token and the advertising id (Google Play services). */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowInstanceId {
        @Implementation
        protected static FirebaseInstanceId getInstance() { return Shadow.newInstanceOf(FirebaseInstanceId.class); }

        @Implementation
        protected Task<InstanceIdResult> getInstanceId() {
            return Tasks.forResult(new InstanceIdResult() {
                public String getId() { return "iid-1"; }
                public String getToken() { return "push-token-1"; }
            });
        }
    }

    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingId {
        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) { return new AdvertisingIdClient.Info("ad-id-1", false); }
    }

    @Test
    @Config(shadows = {ShadowInstanceId.class, ShadowAdvertisingId.class},
            instrumentedPackages = {"com.google.firebase.iid", "com.google.android.gms.ads.identifier"})
    public void job41PushTokenReachesTheStandIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandInServer.logIn("push@example.com");
        home();
        // The home start stores the advertising id in AAID; it is awaited before registering, and
        // the server's aaid field must hold it afterwards.
        StandInServer.waitFor(() -> "ad-id-1".equals(PrefsHelper.getString2(app, "AAID", "")));
        PushRouter.registerFcmToken(); // as the login does
        StandInServer.waitFor(() -> "push-token-1".equals(server("push@example.com", "pushToken")));
        assertEquals("ad-id-1", server("push@example.com", "aaid"));
    }

    @Test
    public void job26RatesApplyToForeignAccountsAndThePickerReturnsOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Started here because this test builds AccountActivity without home().
        StandInServer.start();
        ValneRiaDbHelper db = new ValneRiaDbHelper(app);
        db.insertAccount("Dollars", "30", "", "1", "100", "", "{\"currency\":\"USD\"}");
        AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
        StandInServer.waitFor(() -> "今日匯率已更新！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PrefsHelper.getString2(app, "key_exchange_rate", "").contains("USD"));
        DataAccount dollars = null;
        for (DataAccount a : accounts.accounts) if (a.Title.equals("Dollars")) dollars = a;
        // The rate comes from the server's rates for USD; the total label's 3,150 is 100 × 31.5.
        assertEquals("31.5", dollars.Rate);
        assertTrue(accounts.totalBalance.getText().toString().contains("3,150"));

        // the rate picker: Save appears only once the page reports a valid rate, and returns it
        Intent edit = new Intent(app, AccountEditActivity.class).putExtra("Data", dollars);
        AccountEditActivity editor = Robolectric.buildActivity(AccountEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.tv_rate_bind).performClick();
        idle();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        ExchangeRateActivity rate = Robolectric.buildActivity(ExchangeRateActivity.class, pick).setup().get();
        // Save stays hidden until the bridge reports a numeric rate; -- for HKD keeps it hidden.
        assertEquals(View.GONE, rate.mBtnSave.getVisibility());
        Object bridge = shadowOf(rate.mWebView).getJavascriptInterface("Rate");
        // onChange is looked up by reflection on the object registered as Rate; setAccessible
        // allows the call when its class is not public to the test.
        Method onChange = bridge.getClass().getMethod("onChange", String.class, String.class);
        onChange.setAccessible(true);
        onChange.invoke(bridge, "HKD", "--");
        assertEquals(View.GONE, rate.mBtnSave.getVisibility());
        // the page lists the asked currency first; a tap on HKD calls the bridge with the page's rate
        String page;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(rate.mWebView).getLastLoadedUrl()).build()).execute()) {
            page = r.body().string();
        }
        // Finds the page's Rate.onChange('CODE', 'rate') calls in order: the first must be USD,
        // the currency asked for, and the second is passed to the bridge as a tap would pass it;
        // the asserts below show it is HKD at 4.03.
        Matcher tap = Pattern.compile("Rate\\.onChange\\('(\\w+)', '([\\d.]+)'\\)").matcher(page);
        assertTrue(tap.find());
        assertEquals("USD", tap.group(1));
        assertTrue(tap.find());
        onChange.invoke(bridge, tap.group(1), tap.group(2));
        rate.mBtnSave.performClick();
        idle();
        // The picker's result Intent is delivered to the editor, which sets the account's currency
        // and the rate field from it.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(rate).getResultIntent());
        idle();
        assertEquals("HKD", editor.account.getCurrency());
        assertEquals("4.03", editor.binding.etRate.getText().toString());
    }
}
