/*
 * Screen for adding or editing an income/expense record, a recurring cycle or a template, laid out
 * as tabbed pages in a ViewPager with a pop-up calculator toolbar and a scan button. onCreate
 * reads the launching Intent's extras to decide the record mode, edit versus new entry, the
 * starting page, the title and which controls show; without extras it opens a default pager on
 * page 1. The shared fields currentPageIndex, recordMode, isEditMode and modeType are set there
 * and later read by showCalculator and openCycleRecord. Location lookup runs only for new entries
 * while GPS is enabled, and permission results are routed through EasyPermissions.
 */
package valneria.viewcontroller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.ERecordMode;
import valneria.model.DataCycle;
import valneria.view.CWCalcuaotrView;
import valneria.view.NavigateView;

import app.adapter.RecordPagerAdapter;
import app.dialogs.LocaleCheck;
import app.dialogs.PermissionHelper;
import app.dialogs.WidgetUpdater;
import app.analytics.EventTracker;
import app.theme.BaseAppCompatActivity;
import app.theme.ThemeUtil;
import app.date.DialogHelper;
import app.date.PrefsHelper;
import app.date.location.GeoAddressHelper;
import app.listeners.ExpenseCalculatorListener;
import app.listeners.ExpenseFragmentRefreshListener;
import app.listeners.ExpenseLocationListener;
import app.listeners.ExpensePageChangeListener;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ExpenseManagerActivity extends BaseAppCompatActivity implements
        EasyPermissions.PermissionCallbacks {
    public TextView mBarTitle;
    public RelativeLayout mListHeader;
    public ViewPager mViewPagers;
    public RelativeLayout mBgMain;
    public CWCalcuaotrView mCalculatorView;
    public LinearLayout mBottomTool;
    public RelativeLayout mQrcodeScan;
    public PagerSlidingTabStrip mTabstrip;
    public Button mBtnCloseCalc;

    /**
     * Created only when startLocationTracking gets permission and stays null otherwise, which is
     * why every use checks for null.
     */
    public GeoAddressHelper locationTracker;

    /**
     * Starts at 0, not -1; see the id handling in onCreate.
     */
    public int viewPagerId = 0;
    public RecordPagerAdapter pagerAdapter;

    /**
     * Selected pager page; Normal mode uses an index one higher than Cycle and Templet mode for
     * the same modeType.
     */
    public int currentPageIndex = 0;
    /**
     * Set to false whenever the activity is launched with extras.
     */
    public boolean isNewEntry = true;
    public boolean isEditMode = false;
    /**
     * Values 1, 2 and 3 pick the starting page for a new entry; any other value leaves
     * currentPageIndex unchanged.
     */
    public int modeType = 0;
    /**
     * Falls back to Normal when the extras hold no recognised mode.
     */
    public ERecordMode recordMode = ERecordMode.Normal;

    /**
     * Built with this activity and attached to the tab strip in onCreate.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ExpensePageChangeListener(this);

    public static int getCurrentPageIndex(ExpenseManagerActivity activity) {
        return activity.currentPageIndex;
    }

    public static RecordPagerAdapter getPagerAdapter(ExpenseManagerActivity activity) {
        return activity.pagerAdapter;
    }

    public static ERecordMode getRecordMode(ExpenseManagerActivity activity) {
        return activity.recordMode;
    }

    public static void triggerShowQrcodeScan(ExpenseManagerActivity activity) {
        activity.showQrcodeScan();
    }

    public static void triggerHideQrcodeScan(ExpenseManagerActivity activity) {
        activity.hideQrcodeScan();
    }

    /**
     * Stores the index and returns that same value.
     */
    public static int setCurrentPageIndex(ExpenseManagerActivity activity, int index) {
        activity.currentPageIndex = index;
        return index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10005 returning RESULT_OK stops location updates; any other request returning
        // RESULT_OK reloads the pager's templates through refreshPages. Results that are not
        // RESULT_OK are ignored.
        if (requestCode == 10005) {
            if (resultCode == Activity.RESULT_OK) {
                if (locationTracker != null){
                    locationTracker.stopLocationUpdates();
                }
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                refreshPages();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate but before setContentView, the order a window feature
        // request requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_expense_manager);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (savedInstanceState != null) {
            // getInt returns -1 when the saved state lacks the key.
            viewPagerId = savedInstanceState.getInt("viewpagerid", -1);
        }

        // On a fresh launch viewPagerId is still 0, so this branch runs and the pager takes the id
        // "VP".hashCode(). Only saved state without the key (-1) keeps the layout's id and records
        // it.
        if (viewPagerId != -1) {
            mViewPagers.setId("VP".hashCode());
        } else {
            viewPagerId = mViewPagers.getId();
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            isNewEntry = false;
        }

        Intent intent = this.getIntent();
        isEditMode = false;
        if (intent != null && intent.getExtras() != null) {
            // The adapter receives the whole extras bundle, so it sees the same mode, id and type
            // values read below.
            pagerAdapter = new RecordPagerAdapter(this, getSupportFragmentManager(), intent.getExtras());
            mViewPagers.setAdapter(pagerAdapter);
            mTabstrip.setViewPager(mViewPagers);

            Bundle extras = intent.getExtras();
            if (extras != null) {
                String mode = extras.getString("mode");
                String modeid = extras.getString("modeid");

                modeType = extras.getInt("modeType");

                // getBoolean gives false when the key is missing, which leaves the expense filter
                // off.
                boolean filter = extras.getBoolean("modeQRCodeScan");

                recordMode = ERecordMode.fromInt(extras.getInt("Mode_Recording"));
                // The fallback matters because switching on a null enum below would throw
                // NullPointerException.
                if (recordMode == null) {
                    recordMode = ERecordMode.Normal;
                }

                // Edit mode needs both "mode" and "modeid" to be non-blank; CycleActivity's edit
                // path sends both and its add path sends neither.
                if (!PrefsHelper.isBlank(mode) && !PrefsHelper.isBlank(modeid)) {
                    isEditMode = true;
                    // Edit mode works on a single record, so the tabs and the calculator toolbar
                    // are hidden and the header is shortened.
                    mTabstrip.setVisibility(View.GONE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListHeader.getLayoutParams();
                    // Integer arithmetic with the multiply first: a 100 px header becomes 100 * 4
                    // / 7 = 57 px, whereas dividing first would give 100 / 7 * 4 = 56.
                    int targetHeight = params.height * 4 / 7;
                    params.height = targetHeight;
                    mListHeader.setLayoutParams(params);

                    mBottomTool.setVisibility(View.GONE);

                    // The scan button is visible only for modeType 1; INVISIBLE keeps its space in
                    // the layout.
                    if (modeType == 1) {
                        mQrcodeScan.setVisibility(View.VISIBLE);
                    } else {
                        mQrcodeScan.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Example: modeType 2 selects page 2 in Normal mode and page 1 in Cycle or
                    // Templet mode.
                    switch (modeType) {
                        case 1:
                            switch (recordMode) {
                                case Cycle:
                                case Templet:
                                    currentPageIndex = 0;
                                    break;
                                case Normal:
                                    currentPageIndex = 1;
                                    break;
                                default:
                                    break;
                            }
                            // Of the three page cases, only case 1 shows the scan button; cases 2
                            // and 3 hide it.
                            mViewPagers.setCurrentItem(currentPageIndex);
                            mQrcodeScan.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            switch (recordMode) {
                                case Cycle:
                                case Templet:
                                    currentPageIndex = 1;
                                    break;
                                case Normal:
                                    currentPageIndex = 2;
                                    break;
                                default:
                                    break;
                            }
                            mViewPagers.setCurrentItem(currentPageIndex);
                            mQrcodeScan.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            switch (recordMode) {
                                case Cycle:
                                case Templet:
                                    currentPageIndex = 2;
                                    break;
                                case Normal:
                                    currentPageIndex = 3;
                                    break;
                                default:
                                    break;
                            }
                            mViewPagers.setCurrentItem(currentPageIndex);
                            mQrcodeScan.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            break;
                    }
                }

                // Logs a screen name to analytics and sets the bar title, each chosen by record
                // mode and edit state.
                switch (recordMode) {
                    case Cycle:
                        if (isEditMode) {
                            EventTracker.trackScreen(this,"編輯固定收支頁面");
                            mBarTitle.setText(getString(R.string.cyclepay_edit_title));
                        } else {
                            EventTracker.trackScreen(this,"新增固定收支頁面");
                            mBarTitle.setText(getString(R.string.cyclepay_add_title));
                        }
                        break;
                    case Templet:
                        if (isEditMode) {
                            EventTracker.trackScreen(this,"編輯常用收支頁面");
                            mBarTitle.setText(R.string.templet_edit_title);
                        } else {
                            EventTracker.trackScreen(this,"新增常用收支頁面");
                            mBarTitle.setText(R.string.templet_add_title);
                        }
                        break;
                    case Normal:
                        if (isEditMode) {
                            EventTracker.trackScreen(this, "編輯收支頁面");
                            mBarTitle.setText(getString(R.string.expense_edit_title));
                        } else {
                            EventTracker.trackScreen(this, "新增收支頁面");
                            mBarTitle.setText(getString(R.string.expense_add_title));
                        }
                        break;
                }

                // Only a true flag is passed on; false leaves the adapter's default.
                if (filter) {
                    pagerAdapter.setExpenseFilter(filter);
                }
            }

        } else {
            // Without extras the activity stays out of edit mode and in Normal mode, and page 1 is
            // the page Normal mode uses for modeType 1.
            pagerAdapter = new RecordPagerAdapter(this, getSupportFragmentManager());
            mViewPagers.setAdapter(pagerAdapter);
            mViewPagers.setCurrentItem(1);
            mTabstrip.setViewPager(mViewPagers);
        }

        // The delete button is made visible only when editing a Normal record.
        if (isEditMode && recordMode == ERecordMode.Normal) {
            findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
        }

        // Runs after isEditMode is known, because tracking is skipped while editing.
        this.startLocationTracking();

        this.setupCalculator();

        // Page changes reach pageChangeListener through the tab strip, which was given the pager
        // on both launch paths above.
        mTabstrip.setOnPageChangeListener(pageChangeListener);

        // English gets 11 dp tab text; any other language, or a blank one, gets 16 dp.
        if (!PrefsHelper.isBlank(main.language) && main.language.equalsIgnoreCase("en")) {
            mTabstrip.setTextSize(PrefsHelper.dpToPx(this, 11));
        } else {
            mTabstrip.setTextSize(PrefsHelper.dpToPx(this, 16));
        }

        // Only a new Normal entry checks the first-use flag. The flag is written before the guide,
        // so the guide is tried once whether or not NavigateView.shouldShow allows it. When this
        // branch runs, the toolbar branches below are skipped.
        if (!isEditMode && recordMode == ERecordMode.Normal && PrefsHelper.getInt2(this, "Pref_FirstExpenseUse1", 0) == 0) {
            PrefsHelper.putInt(this, "Pref_FirstExpenseUse1", 1);
            if (NavigateView.shouldShow(this, NavigateView.NavigateMode.EXPENSE)) {
                new NavigateView(this, (RelativeLayout) findViewById(R.id.body), NavigateView.NavigateMode.EXPENSE);
            }
        } else if (main.autoCalc) {
            // The toolbar pops in after a 500 ms delay; where LocaleCheck disables the feature,
            // the scan button is hidden first.
            if (!LocaleCheck.isFeatureEnabled()) {
                mQrcodeScan.setVisibility(View.INVISIBLE);
            }

            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.anim_pop);
            animation.setStartOffset(500);
            mBottomTool.startAnimation(animation);
        } else {
            // Without autoCalc the toolbar starts hidden until showCalculator opens it.
            mBottomTool.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // locationTracker can be null even with GPS on, when permission was missing or setup
        // threw.
        if (main.gpsEnabled) {
            if (locationTracker != null) {
                locationTracker.stopLocationUpdates();
            }
        }

        // Sent on every destroy, whether or not a record was saved.
        WidgetUpdater.sendWidgetUpdate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With backExit set, back finishes the activity at once; the repeat-count test accepts any
        // back press.
        if (main.backExit) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() >= 0) {
                finish();
                return true;
            }
        }

        // Otherwise the first back press closes an open calculator toolbar, and a back press with
        // the toolbar closed finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mBottomTool.isShown()) {
                hideBottomTool();
            } else {
                finish();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports back through onPermissionsGranted
        // or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        applyTabColors();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    public void onViewClicked(View v) {
        main.vibrate2(this);

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_close_calc:
            case R.id.btn_close_calc_group:
                hideBottomTool();
                break;
            case R.id.btn_delete:
                DialogHelper.showConfirmDialog(this,getString(R.string.alert_title),getString(R.string.title_delete_sure),new ExpenseFragmentRefreshListener(this));
                break;
            case R.id.qrcode_scan:
                pagerAdapter.refreshExpense();
                hideBottomTool();

                break;
        }
    }

    /**
     * 隱藏底部計算機工具列
     */
    public void hideBottomTool() {
        // Does nothing if the toolbar is already hidden; otherwise it animates out, becomes GONE
        // and the calculator view is reset before it is next shown.
        if (mBottomTool.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.anim_hide);
            mBottomTool.startAnimation(animation);
            mBottomTool.setVisibility(View.GONE);
            mCalculatorView.reset();
        }
    }

    public void setupCalculator() {
        // The listener is built with this activity, and calculator clicks are delivered through
        // it.
        mCalculatorView.setOnCalcCliccListener(new ExpenseCalculatorListener(this));
    }

    public final void startLocationTracking() {
        // Skipped when GPS is off or an existing record is being edited. If PermissionHelper
        // reports that permission is not available, a warning toast shows instead, and
        // onPermissionsGranted later calls this method again.
        if (main.gpsEnabled && !isEditMode) {
            if (PermissionHelper.requestLocationPermissions(this)) {
                try {
                    // A failure here is printed and otherwise ignored, leaving locationTracker
                    // null if construction threw, or set but without updates if requestLocation
                    // threw.
                    locationTracker = new GeoAddressHelper();
                    locationTracker.requestLocation(this, new ExpenseLocationListener(this));
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                PrefsHelper.showToast(this,getString(R.string.warrning_location_permission));

            }
        }
    }

    public void refreshAll() {
        pagerAdapter.refreshAll();
    }

    /**
     * Unlike refreshAll, reloads only the pager's templates.
     */
    public void refreshPages() {
        pagerAdapter.refreshTemplets();
    }

    /**
     * Does nothing when LocaleCheck disables the feature or the button is already on screen, so
     * repeated calls do not restart the animation.
     */
    public final void showQrcodeScan() {

        if (!LocaleCheck.isFeatureEnabled()) {
            return;
        }

        if (!mQrcodeScan.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.anim_pop);
            mQrcodeScan.startAnimation(animation);
            mQrcodeScan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does not
     * shift.
     */
    public final void hideQrcodeScan() {
        if (mQrcodeScan.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.anim_hide);
            mQrcodeScan.startAnimation(animation);
            mQrcodeScan.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 設定標題
     *
     * @param title
     */
    public void setBarTitle(String title) {
        mBarTitle.setText(title);
    }

    /**
     * Called from onResume, so the indicator picks up the current theme's highlight colour each
     * time the screen returns.
     */
    public final void applyTabColors() {
        mTabstrip.setIndicatorColor(ThemeUtil.getTheme().highlightColor);
        mTabstrip.setTextColor(Color.WHITE);
    }

    /**
     * The pop-in animation runs only while the toolbar is hidden, but the value is passed to the
     * calculator on every call.
     */
    public void showCalculator(String value) {
        if (!mBottomTool.isShown()) {

            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_pop);
            animation.setStartOffset(100);
            mBottomTool.setVisibility(View.VISIBLE);
            mBottomTool.startAnimation(animation);

            // Scan button rules: hidden where LocaleCheck disables it; in edit mode shown only for
            // modeType 1; otherwise shown only on the page modeType 1 opens, which is page 0 for
            // Cycle and Templet and page 1 for Normal.
            if (!LocaleCheck.isFeatureEnabled()) {
                mQrcodeScan.setVisibility(View.INVISIBLE);
            } else if (isEditMode) {
                if (modeType == 1) {
                    mQrcodeScan.setVisibility(View.VISIBLE);
                } else {
                    mQrcodeScan.setVisibility(View.INVISIBLE);
                }
            } else {
                switch (recordMode) {
                    case Cycle:
                    case Templet:
                        if (currentPageIndex == 0) {
                            mQrcodeScan.setVisibility(View.VISIBLE);
                        } else {
                            mQrcodeScan.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case Normal:
                        if (currentPageIndex == 1) {
                            mQrcodeScan.setVisibility(View.VISIBLE);
                        } else {
                            mQrcodeScan.setVisibility(View.INVISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        mCalculatorView.setValue(value);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e("ValneRia", "onPermissionsGranted");

        // Retrying after a grant creates the tracker that the first attempt could not.
        startLocationTracking();

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e("ValneRia", "onPermissionsDenied");

        // Turns GPS off app-wide and stores "keyGPS" as false, so startLocationTracking does
        // nothing while main.gpsEnabled stays false.
        main.gpsEnabled = false;
        PrefsHelper.putBoolean(this, "keyGPS", false);
    }

    public void openCycleRecord(DataCycle cycle) {
        // Ignored for a null cycle or while editing an existing record.
        if(cycle != null && !isEditMode){

            // Types 1, 2 and 3 map to pages 1, 2 and 3, the Normal mode layout; any other type
            // keeps the current page, and the adapter still receives the cycle.
            switch(cycle.Type){
                case 1:
                    mViewPagers.setCurrentItem(1);
                    break;
                case 2:
                    mViewPagers.setCurrentItem(2);
                    break;
                case 3:
                    mViewPagers.setCurrentItem(3);
                    break;
                default:
                    break;
            }

            pagerAdapter.updateCycle(cycle);
        }
    }
}
