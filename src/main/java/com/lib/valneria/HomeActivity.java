/*
 * Hosts the main screen. onCreate loads preferences and locale, binds views, subscribes to
 * lifecycle events, registers the achievement receiver, and builds a two-page ViewPager plus the
 * sliding menu. Start-up work runs in startUp, either at once or, on first use, only after
 * FirstUsePager returns with Pref_FirstUse set. Lifecycle events drive the lock dialog through
 * lockPending and trigger a home refresh on each START. Header taps, menu rows and activity
 * results route to other screens, and several paths end in updateMemberInfo, which redraws the
 * menu header and badges. The pager adapter fills homeFragment and calendarFragment, and each use
 * of them checks for null.
 */
package com.lib.valneria;

import app.dialogs.CycleNotice;
import valneria.service.RemindService;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.reactivex.disposables.Disposable;

import valneria.config.event.LifeCycleEvent;
import valneria.helper.MemberHelper;
import valneria.helper.badge.NewBadgeManager;
import valneria.helper.database.DBMethod;
import valneria.model.DataExpandModel;
import valneria.viewcontroller.AchieveStoreActivity;
import valneria.viewcontroller.CycleActivity;
import valneria.viewcontroller.LoginActivity;
import valneria.viewcontroller.NewsActivity;
import valneria.viewcontroller.WebViewController;
import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;
import valneria.viewcontroller.fragment.FirstUsePager;
import valneria.viewcontroller.fragment.HomeFragment;

import app.achievement.AchievementReceiver;
import app.adapter.SlidingMenuAdapter;
import app.cloud.CloudBackupHelper;
import app.date.DialogHelper;
import app.date.PrefsHelper;
import app.dialogs.AchievementHelper;
import app.dialogs.LockDialogs;
import app.dialogs.UpdateDialog;
import app.home.CloudBackupListener;
import app.home.CloudSyncListener;
import app.home.HomePageChangeListener;
import app.home.HomeRefreshRunnable;
import app.ixbevio.HamiPassVerifier;
import app.launch.PushRouter;
import app.network.ApiRepository;
import app.rxbus.RxBus;
import app.theme.BaseAppCompatActivity;
import app.ui.listeners.CalendarFragment;

/**
 * The launcher: home page and calendar page in a ViewPager under a sliding menu. On the very first
 * start it opens the first-use pages (their privacy dialog stores Pref_FirstUse); otherwise it runs
 * the start-up checks (version, licence verification, auto backup, push intent).
 */
public class HomeActivity extends BaseAppCompatActivity {
    /**
     * Request code for FirstUsePager. onActivityResult uses it to choose between closing the
     * activity and running startUp.
     */
    public static final int REQUEST_FIRST_USE = 1;

    /**
     * None of these view fields is assigned in this class, yet onCreate, the click handlers and
     * updateMemberInfo dereference them. They must already hold views when onCreate reaches
     * updateMemberInfo.
     */
    public DrawerLayout mDrawerLayout;
    public LinearLayout mSlidingMenu;
    public ListView mListviewMenu;
    public RelativeLayout mMenuTopbar;
    public ImageView mIconMember;
    public ImageView mIconMemberVip;
    public TextView mTextMember;
    public ImageView mIconMainMember;
    public ImageView mIconMainVip;
    public TextView mTextVipDate;
    public ImageView mIconPoint;
    public TextView mTextPoint;
    public ImageView mImageLogo;
    public ImageView mImageMenu;
    public ImageView mImageNews;
    public TextView mTextNews;
    public Button mBtnNews;
    public View mBadgeAvatar;
    public View mBadgeNewsView;

    /**
     * The only view here looked up with findViewById, in onCreate. onBackPressed reads its current
     * page.
     */
    public ViewPager mViewPager;
    /**
     * Set by HomePagerAdapter.instantiateItem and null until the pager has produced page 0.
     */
    public HomeFragment homeFragment;
    /**
     * Page 1, filled the same way as homeFragment. refreshHome skips it while it is null or not
     * added.
     */
    public CalendarFragment calendarFragment;
    /**
     * updateMemberInfo reads showMagazine from it, so it must exist before the first
     * updateMemberInfo call.
     */
    public SlidingMenuAdapter menuAdapter;
    /**
     * Holds the RxBus subscription made in onCreate until onDestroy disposes it.
     */
    public Disposable lifeCycleSubscription;
    // shows the top snackbar when a queued achievement is granted (AchievementHelper)
    public AchievementReceiver achievementReceiver;
    // the calendar page is tracked once (HomePageChangeListener)
    public boolean shouldTrackCalendarPage = true;
    // the pattern is asked on the app's first start and after RESUME_IDLE (5 minutes in background)
    public boolean lockPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main.loadPreferences(this);
        // Runs before setContentView so the layout inflates after the locale has been set.
        main.setLocale(this, main.language);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // AppLifecycleCallbacks posts START from onStart, so the subscription comes first;
        // lastSyncId is -2 until the app's first activity has started.
        lockPending = App.getInstance().lastSyncId == -2;
        lifeCycleSubscription = RxBus.getDefault().subscribe(LifeCycleEvent.class, this::onLifeCycleEvent);
        achievementReceiver = new AchievementReceiver(this);
        // Registered on every onCreate and unregistered in onDestroy, so each registration has
        // exactly one matching removal.
        registerReceiver(achievementReceiver, new IntentFilter("com.lib.valneria.ACHIEVEMENT"));

        mViewPager = findViewById(R.id.viewpager);
        // Pages are created lazily, and HomePagerAdapter.instantiateItem records them in the two
        // fragment fields.
        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        menuAdapter = new SlidingMenuAdapter(this);
        mListviewMenu.setAdapter(menuAdapter);
        // The row position indexes menuAdapter.items directly, so the rows the adapter shows must
        // line up with that list.
        mListviewMenu.setOnItemClickListener((parent, view, position, id) -> openMenuItem(menuAdapter.items.get(position)));
        // Must follow the menuAdapter assignment, because updateMemberInfo reads
        // menuAdapter.showMagazine.
        updateMemberInfo();

        // Pref_FirstUse defaults to 0 when absent. A value of 0 means first use, so startUp waits
        // for the REQUEST_FIRST_USE result instead of running now.
        if (PrefsHelper.getInt2(this, "Pref_FirstUse", 0) == 0) {
            Intent intent = new Intent();
            intent.setClass(this, FirstUsePager.class);
            startActivityForResult(intent, REQUEST_FIRST_USE);
        } else {
            startUp();
        }
    }

    /**
     * Called from onCreate, or from onActivityResult once first use is accepted. The calls run in
     * this order, and two of them redraw parts of the screen from callbacks when they finish.
     */
    public void startUp() {
        PrefsHelper.fetchAdvertisingId(this);
        UpdateDialog.checkVersion(this);
        new HamiPassVerifier().startVerification(this);
        CloudBackupHelper backupHelper = new CloudBackupHelper(this);
        backupHelper.setCallback(new CloudBackupListener(this));
        backupHelper.autoBackupIfNeeded(this);
        // The callback ignores its ok value and redraws the member header either way.
        ApiRepository.getInstance().fetchNewContent(ok -> updateMemberInfo());
        AchievementHelper.resendQueuedAchievements(this);
        // Handles the intent that created the activity. Intents delivered later arrive through
        // onNewIntent.
        PushRouter.handleNotificationIntent(this, getIntent());
        // recurring records that fell due are offered for recording; the home totals follow
        CycleNotice.checkDueCycles(this, this::refresh);
        RemindService.scheduleAlarm(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this existing activity goes through the same router as the one
        // from onCreate.
        PushRouter.handleNotificationIntent(this, intent);
    }

    @Override
    public void onDestroy() {
        // Releases the two registrations made in onCreate, so lifecycle events and achievement
        // broadcasts stop reaching a destroyed activity.
        super.onDestroy();
        lifeCycleSubscription.dispose();
        unregisterReceiver(achievementReceiver);
    }

    /**
     * RESUME_IDLE arms lockPending, and the next START uses it. Example: after idling in the
     * background, RESUME_IDLE sets lockPending to true, and the following START asks for the lock
     * if one is stored. Every other event does nothing.
     */
    public void onLifeCycleEvent(LifeCycleEvent event) {
        if (event == LifeCycleEvent.RESUME_IDLE) {
            lockPending = true;
        } else if (event == LifeCycleEvent.START) {
            // A blank stored lock number means no lock is set, so no dialog appears even while the
            // flag is pending.
            if (lockPending && !PrefsHelper.isBlank(LockDialogs.loadLockNumber(this))) {
                // The callback clears the blurred background whatever value of ok it gets.
                LockDialogs.showLockDialog(this, ok -> LockDialogs.clearBlurBackground(this));
            }
            // Cleared even when no dialog was shown, so a later START without a new RESUME_IDLE
            // does not ask again.
            lockPending = false;
            // back in the foreground: records may have changed (widget, reminder)
            mDrawerLayout.post(new HomeRefreshRunnable(this));
        }
    }

    /**
     * Checks request codes first and result codes separately after that, then redraws the header.
     * Example: a declined first use leaves Pref_FirstUse at 0, so the activity finishes and
     * returns before anything else runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FIRST_USE) {
            // declined (or offline): the terms are not accepted, so the app closes
            if (PrefsHelper.getInt2(this, "Pref_FirstUse", 0) == 0) {
                finish();
                return;
            }
            startUp();
            // The language dialog is offered only when no language is stored and page 0 is already
            // attached. Otherwise it is skipped.
            if (PrefsHelper.isBlank(main.language) && homeFragment != null && homeFragment.isAdded()) {
                homeFragment.showFirstLanguageDialog();
            }
        } else if (requestCode == 4001) {
            // Request 4001 is not started in this class. Its result only reloads preferences.
            main.loadPreferences(this);
        }
        // AchieveStoreActivity: an achievement's target screen
        if (resultCode == 711 && homeFragment != null) {
            // Both record-form results need page 0, so while homeFragment is null they are
            // ignored. Result 711 passes false and 713 passes true.
            homeFragment.openRecordForm(1, false);
        } else if (resultCode == 713 && homeFragment != null) {
            homeFragment.openRecordForm(1, true);
        } else if (resultCode == 712) {
            // Result 712 needs no fragment, so it opens the barcode screen directly.
            Intent intent = new Intent();
            intent.setClass(this, EInvoiceBarcodeActivity.class);
            startActivity(intent);
        }
        // Runs for every result that does not close the activity, including login (9002) and
        // achievements (700), so name, points and badges are redrawn.
        updateMemberInfo();
    }

    /**
     * Back steps out one layer at a time: first the drawer, then the calendar page, then the
     * default. Example: on the calendar page with the drawer open, it takes three presses to
     * leave.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(mSlidingMenu)) {
            mDrawerLayout.closeDrawer(mSlidingMenu);
        } else if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches by view id. Ids outside the three cases do nothing.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.menu_topbar:
                // logged in: the points store, else the login
                if (CloudBackupHelper.isLoggedIn(this)) {
                    PushRouter.openAchieveStore(this);
                } else {
                    intent.setClass(this, LoginActivity.class);
                    // The 9002 result returns through onActivityResult, whose final
                    // updateMemberInfo redraws the header.
                    startActivityForResult(intent, 9002);
                }
                break;
            case R.id.btn_news:
                // The news badge is marked read before NewsActivity opens.
                NewBadgeManager.markBadgeRead(this, NewBadgeManager.NewBadgeMode.News);
                intent.setClass(this, NewsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_menu:
                mDrawerLayout.openDrawer(mSlidingMenu);
                break;
        }
    }

    /**
     * Closes the drawer first, then acts on the row's action. For CWCloud and COUPON, a logged-out
     * user is sent to LoginActivity with request 9002 instead.
     */
    public void openMenuItem(DataExpandModel entity) {
        mDrawerLayout.closeDrawer(mSlidingMenu);
        Intent intent = new Intent();
        switch (entity.action) {
            case Pay:
                PushRouter.openPayCenter(this);
                break;
            case Store:
                NewBadgeManager.markBadgeRead(this, NewBadgeManager.NewBadgeMode.Market);
                PushRouter.openAchieveStore(this);
                break;
            case Achievement:
                NewBadgeManager.markBadgeRead(this, NewBadgeManager.NewBadgeMode.Achievement);
                intent.setClass(this, AchieveStoreActivity.class);
                intent.putExtra("viewMode", 1);
                // Results 711 to 713 from this screen are handled in onActivityResult.
                startActivityForResult(intent, 700);
                break;
            case CyclePay:
                intent.setClass(this, CycleActivity.class);
                startActivity(intent);
                break;
            case CWCloud:
                if (CloudBackupHelper.isLoggedIn(this)) {
                    new CloudBackupHelper(this).showBackupDialog(this, new CloudSyncListener(this));
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 9002);
                }
                break;
            case BackupDB:
                new DBMethod().showBackupDialog(this);
                break;
            case RestoreDB:
                new DBMethod().showRestoreDialog(this);
                break;
            case ExportExcel:
                // true selects the Excel export here and false the CSV one below, matching the two
                // menu actions.
                new DBMethod().showExportDialog(this, true);
                break;
            case ExportCSV:
                new DBMethod().showExportDialog(this, false);
                break;
            case COUPON:
                // Checked before the dialog so a logged-out user never reaches code entry. The
                // break leaves the switch.
                if (!CloudBackupHelper.isLoggedIn(this)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 9002);
                    break;
                }
                DialogHelper.showEditDialog(this, getString(R.string.main_menu_coupon), getString(R.string.main_coupon_hint), "", (ok, code) -> {
                    // Cancelled or blank input is dropped. The code is trimmed before it is sent,
                    // and the outcome shows one of two toasts.
                    if (ok && !PrefsHelper.isBlank(code)) {
                        ApiRepository.getInstance().redeemCoupon(code.trim(),
                                json -> PrefsHelper.showToast(this, getString(R.string.main_coupon_ok)),
                                json -> PrefsHelper.showToast(this, getString(R.string.main_coupon_err)));
                    }
                });
                break;
            case MAGAZINE:
            case LineJoin:
            case FAQ:
                // pages of the app's own web host (WebViewController adds agent and token); the LINE
                // page's link leaves through WebViewController's line.me branch
                boolean magazine = entity.action == DataExpandModel.EAction.MAGAZINE;
                intent.setClass(this, WebViewController.class);
                // The path is chosen by action: MAGAZINE gives magazine, FAQ gives faq, and
                // LineJoin, the remaining case, gives line.
                intent.putExtra("KEYS_URL", "https://www.budget-app.example/" + (magazine ? "magazine" : entity.action == DataExpandModel.EAction.FAQ ? "faq" : "line"));
                intent.putExtra("KEYS_TITLE", entity.label);
                // Only the magazine page gets WebMode.Magazine. The FAQ and LINE pages use None.
                intent.putExtra("KEYS_MODE", magazine ? WebViewController.WebMode.Magazine : WebViewController.WebMode.None);
                startActivity(intent);
                break;
            // Other actions do nothing beyond closing the drawer.
            default:
                break;
        }
    }

    // The member header of the sliding menu and the badges.
    public void updateMemberInfo() {
        // Read once, so the name and avatar checks below agree.
        boolean loggedIn = CloudBackupHelper.isLoggedIn(this);
        mTextMember.setText(loggedIn ? CloudBackupHelper.getUserName(this) : getString(R.string.str_login));
        // The avatar is loaded only for a logged-in member with a non-blank URL.
        if (loggedIn && !PrefsHelper.isBlank(CloudBackupHelper.getAvatarUrl(this))) {
            Picasso.get().load(CloudBackupHelper.getAvatarUrl(this)).into(mIconMember);
        }
        mTextPoint.setText(String.valueOf(CloudBackupHelper.getPoints(this)));
        // May be null, and null is shown as an empty string below.
        String expireDate = MemberHelper.getExpireDate(this, MemberHelper.MemberPermissionMode.PRO);
        // One value drives both VIP icons and the date text.
        int vip = MemberHelper.hasProAccess(this) ? View.VISIBLE : View.GONE;
        mIconMemberVip.setVisibility(vip);
        mIconMainVip.setVisibility(vip);
        mTextVipDate.setVisibility(vip);
        mTextVipDate.setText(expireDate == null ? "" : expireDate);
        // Each badge shows only when its count is above zero.
        mBadgeAvatar.setVisibility(NewBadgeManager.getLeftMenuBadgeCount(this) > 0 ? View.VISIBLE : View.GONE);
        mBadgeNewsView.setVisibility(NewBadgeManager.getBadgeCount(this, NewBadgeManager.NewBadgeMode.News) > 0 ? View.VISIBLE : View.GONE);
        // main.hideNews hides all three news views together.
        int news = main.hideNews ? View.GONE : View.VISIBLE;
        mImageNews.setVisibility(news);
        mTextNews.setVisibility(news);
        mBtnNews.setVisibility(news);
        // the magazine row is for members with the magazine subscription (MemberPermissionMode.MAGAZINE)
        if (menuAdapter.showMagazine != MemberHelper.hasSubscription(this, "2")) {
            // Toggled only when it differs from the subscription check, so setShowMagazine runs
            // only on a change. notifyDataSetChanged still runs on every call.
            menuAdapter.setShowMagazine(!menuAdapter.showMagazine);
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Only pages that exist and are attached are refreshed. A page not yet created is skipped.
     */
    public void refreshHome() {
        if (homeFragment != null && homeFragment.isAdded()) {
            homeFragment.refresh();
        }
        if (calendarFragment != null && calendarFragment.isAdded()) {
            calendarFragment.refreshData();
        }
    }

    /**
     * Header first, then pages. Also passed to CycleNotice as its callback.
     */
    public void refresh() {
        updateMemberInfo();
        refreshHome();
    }

    // After a restore: the settings and every list come from the new database.
    public void refreshData() {
        // Preferences are reloaded before refresh, so the header and pages read the restored
        // settings.
        main.loadPreferences(this);
        refresh();
    }

    /**
     * Two-page adapter. As a non-static inner class it writes the activity's fragment fields
     * directly.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the home page, and any other position is the calendar.
            return position == 0 ? new HomeFragment() : new CalendarFragment();
        }

        // Keeps the pages (also those the FragmentManager restored) in the fields.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base returns the fragment the FragmentManager already holds when there is one.
            // Recording here therefore also catches pages that getItem never built.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                homeFragment = (HomeFragment) fragment;
            } else {
                calendarFragment = (CalendarFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay 2, because getItem and instantiateItem treat every position other than 0
            // as the calendar.
            return 2;
        }
    }
}
