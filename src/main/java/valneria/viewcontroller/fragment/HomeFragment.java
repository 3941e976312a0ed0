/*
 * Runs the home page: onCreateView binds the layout, builds a HomeViewModel and a HomeRecAdapter,
 * wires the calendar and starts four ApiRepository fetches. Each fetch callback goes through
 * showAd, so it only touches views while the list view is bound. refresh copies the month totals,
 * the report rows and the selected day's records from the view model into the adapter and the
 * header texts, and runs on every resume, after a date pick and after the balance toggle. Taps go
 * to onViewClicked, onLongItemClick and onEvent, which open record, report, barcode, setting,
 * account or web screens, often through the host activity's startActivityForResult with fixed
 * request codes. selectedDate is the shared state: it picks which records are listed and is the
 * date handed to new records.
 */
package valneria.viewcontroller.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.valneria.HomeActivity;
import com.lib.valneria.R;
import com.lib.valneria.main;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import valneria.adapter.HomeRecAdapter;
import valneria.enums.ERecordMode;
import valneria.helper.badge.NewBadgeManager;
import valneria.helper.einvoice.EInvoiceHelper;
import valneria.model.DataRec;
import valneria.viewcontroller.AccountActivity;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.LoginActivity;
import valneria.viewcontroller.RecordActivity;
import valneria.viewcontroller.SettingActivity;
import valneria.viewcontroller.WebViewController;
import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;
import valneria.viewcontroller.einvoice.EInvoiceNavigationActivity;
import valneria.viewmodel.HomeViewModel;

import app.ad.AdItem;
import app.ad.BroadcastAdCache;
import app.ad.ListAdCache;
import app.calendar.AllDaysDecorator;
import app.calendar.SelectedDayDecorator;
import app.callback.ViewEventListener;
import app.cloud.CloudBackupHelper;
import app.date.DateUtils;
import app.date.PrefsHelper;
import app.dialogs.ReportPicker;
import app.home.CloudSyncListener;
import app.network.ApiRepository;
import app.theme.BaseFragment;
import app.ui.listeners.BackupNowListener;
import app.ui.listeners.BackupReminderListener;
import app.ui.listeners.BackupSkipListener;
import app.ui.listeners.BroadcastBannerClickListener;
import app.ui.listeners.BroadcastCloseClickListener;
import app.ui.listeners.BroadcastHideTask;
import app.ui.listeners.FirstLanguageCancelListener;
import app.ui.listeners.HomeAdLoader;
import app.ui.listeners.HomeDialogListener;
import app.ui.listeners.HomeMenuClickListener;
import app.ui.listeners.LanguageSelectListener;
import app.ui.listeners.ListViewLayoutListener;
import app.ui.listeners.OpenMarketListener;
import app.ui.listeners.ShowToastAdRunnable;
import app.ui.listeners.VersionSkipListener;

import valneria.helper.database.DBMethod;

import java.util.Arrays;

/**
 * Page 0 of HomeActivity: the month's expense, income and balance (or budget left), the report rows
 * and the records of the chosen day (today unless picked on the calendar), and the home buttons.
 */
public class HomeFragment extends BaseFragment implements ViewEventListener {

    public ImageView mImgTopMask;
    public ConstraintLayout mGroupRecord;
    public RelativeLayout mMBtnInvoiceGroup;
    public RelativeLayout mMBtnMobileBarcodeGroup;
    public RelativeLayout mMBtnReportGroup;
    public RelativeLayout mMBtnSettingGroup;
    public RelativeLayout mMBtnBackupGroup;
    public View mBadgePayView;
    public View mBadgeBarcodeView;
    /**
     * mListView is treated as the sign that the view is alive: showAd, refresh and
     * showStartNotices return early while it is null.
     */
    public RecyclerView mListView;
    public TextView mTextMoneyCenter1;
    public TextView mTextMoneyCenter2;
    public TextView mTextMoneyCenter3;
    public TextView mTextTitleCenter1;
    public TextView mTextTitleCenter2;
    public TextView mTextTitleCenter3;
    public TextView mTextDate;
    public MaterialCalendarView widget;
    public ImageView mImageBanner;
    public ImageView mImgCenterControl;
    public ImageView mImageAD;
    public TextView mTextBroadcast;
    public ConstraintLayout mGroupBroadcast;
    public Button mBtnBroadcast;
    public ImageView mImageCalendar;
    public Guideline mGuidelineList;
    public TextView mTextToastAD;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    public HomeViewModel viewModel;
    public HomeRecAdapter menuAdapter;
    // measured by ListViewLayoutListener; 0 = not yet
    public int listHeight = 0;
    // chosen row of the language picker, -1 = none
    public int languageIndex = -1;
    /**
     * selectDate parses this string with the pattern yyyy/MM/dd, so values written here must keep
     * that form.
     */
    public String selectedDate = DateUtils.getCurrentDateString(0);
    /**
     * Kept as a field so that selectDate can move the highlight without rebuilding the calendar
     * decorators.
     */
    public SelectedDayDecorator selectedDayDecorator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The view model and adapter are rebuilt with every new view, so they never outlive the
        // views they feed.
        viewModel = new HomeViewModel(getHostActivity());
        menuAdapter = new HomeRecAdapter(getHostActivity());
        menuAdapter.setListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        mListView.setAdapter(menuAdapter);
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ListViewLayoutListener(this));

        selectedDayDecorator = new SelectedDayDecorator(getHostActivity());
        widget.addDecorators(new AllDaysDecorator(getHostActivity()), selectedDayDecorator);
        // The picked CalendarDay is turned into a date string, and selectDate then hides the
        // calendar and reloads the list.
        widget.setOnDateChangedListener((calendarView, day, selected) -> selectDate(DateUtils.formatDate(day.getDate())));
        mBtnBroadcast.setOnClickListener(new BroadcastCloseClickListener(this));

        // The network answers may arrive after onDestroyView; showAd drops them in that case
        // instead of touching unbound views.
        ApiRepository.getInstance().fetchHomeAd(ok -> showAd(new HomeAdLoader(this)));
        ApiRepository.getInstance().fetchToastAd(ok -> showAd(new ShowToastAdRunnable(this)));
        ApiRepository.getInstance().fetchBroadcast(ok -> showAd(this::showBroadcast));
        ApiRepository.getInstance().fetchListAd(changed -> showAd(this::refresh));
        // the start-up notices wait for the first-use pages and the privacy acceptance
        if (PrefsHelper.getInt2(getHostActivity(), "Pref_FirstUse", 0) != 0) {
            // post defers the notices until the view is attached, because they need the host
            // activity to show dialogs.
            rootView.post(this::showStartNotices);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets records added or edited in the activities opened from here
        // show up on return.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, which is what the mListView checks rely
        // on.
        unbinder.unbind();
    }

    // Ads answer after the view may be gone.
    public void showAd(Runnable runnable) {
        if (mListView != null) {
            runnable.run();
        }
    }

    public void refresh() {
        if (mListView == null) {
            return;
        }
        // viewModel.refresh must come first, because the getters below read what it has loaded.
        viewModel.refresh();
        menuAdapter.setReports(viewModel.getReports());
        menuAdapter.setRecords(viewModel.getRecordsByDate(selectedDate));
        // A full notifyDataSetChanged is used because both the report section and the record
        // section were replaced.
        menuAdapter.notifyDataSetChanged();

        mTextDate.setText(selectedDate + " " + DateUtils.getWeekday(getHostActivity(), selectedDate));
        mTextTitleCenter1.setText(getString(R.string.bar_switch1));
        mTextTitleCenter2.setText(getString(R.string.bar_switch2));
        // Only the third title changes with a budget; its amount always comes from getBudgetLeft.
        mTextTitleCenter3.setText(getString(viewModel.hasBudget(getHostActivity()) ? R.string.title_budget_balance2 : R.string.bar_switch3));
        mTextMoneyCenter1.setText(showMoney(viewModel.getMonthExpense()));
        mTextMoneyCenter2.setText(showMoney(viewModel.getMonthIncome()));
        mTextMoneyCenter3.setText(showMoney(viewModel.getBudgetLeft()));
        // A badge dot stays visible while its unread count is above zero; openBarcode and the
        // setting button mark the counts read.
        mBadgePayView.setVisibility(NewBadgeManager.getNativeBadgeCount(getHostActivity(), NewBadgeManager.NewBadgeNativeMode.Setting) > 0 ? View.VISIBLE : View.GONE);
        mBadgeBarcodeView.setVisibility(NewBadgeManager.getNativeBadgeCount(getHostActivity(), NewBadgeManager.NewBadgeNativeMode.Barcode) > 0 ? View.VISIBLE : View.GONE);
    }

    public String showMoney(String amount) {
        // With hideBalance set, every amount shows as "****"; otherwise the sign is prefixed, e.g.
        // sign "$" and amount "1,200" give "$1,200".
        return main.hideBalance ? "****" : main.currencySign + amount;
    }

    public void selectDate(String date) {
        selectedDate = date;
        // The decorator only changes its state; invalidateDecorators is needed to redraw the new
        // highlight.
        selectedDayDecorator.setSelectedDate(DateUtils.parseDate(date, "yyyy/MM/dd"));
        widget.invalidateDecorators();
        // The calendar closes after each pick; tapping text_date opens it again.
        widget.setVisibility(View.GONE);
        refresh();
    }

    public void openIntent(Intent intent) {
        startActivity(intent);
    }

    // Opens the record form; modeType 1 expense, 2 income, 3 transfer, on the chosen day.
    public void openRecordForm(int modeType, boolean scan) {
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), ExpenseManagerActivity.class);
        Bundle bundle = new Bundle();
        // Transfers (3) carry no kind; expense maps to "1001" and income to "1002".
        if (modeType != 3) {
            bundle.putString("kind", modeType == 1 ? "1001" : "1002");
        }
        bundle.putInt("modeType", modeType);
        bundle.putString("exdate", selectedDate);
        bundle.putInt("Mode_Recording", ERecordMode.Normal.getValue());
        bundle.putBoolean("modeQRCodeScan", scan);
        intent.putExtras(bundle);
        // The request code encodes the type, e.g. 1001 for expense, and the result goes to the
        // host activity, not to this fragment.
        getHostActivity().startActivityForResult(intent, 1000 + modeType);
    }

    public void openBarcode() {
        NewBadgeManager.markNativeBadgeRead(getHostActivity(), NewBadgeManager.NewBadgeNativeMode.Barcode);
        Intent intent = new Intent();
        // With no mobile barcode saved, the user is sent to the setup navigation first; otherwise
        // the barcode is shown directly.
        intent.setClass(getHostActivity(), PrefsHelper.isBlank(EInvoiceHelper.getMobileBarcode(getHostActivity())) ? EInvoiceNavigationActivity.class : EInvoiceBarcodeActivity.class);
        startActivity(intent);
    }

    public void onViewClicked(View view) {
        // One Intent is shared by all cases; only the setting and account branches use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.mBtnInvoiceGroup:
                openRecordForm(1, true);
                break;
            case R.id.mBtnMobileBarcodeGroup:
                openBarcode();
                break;
            case R.id.mBtnReportGroup:
                new ReportPicker().show(getHostActivity(), new HomeMenuClickListener(this));
                break;
            case R.id.mBtnSettingGroup:
                NewBadgeManager.markNativeBadgeRead(getHostActivity(), NewBadgeManager.NewBadgeNativeMode.Setting);
                intent.setClass(getHostActivity(), SettingActivity.class);
                getHostActivity().startActivityForResult(intent, 4001);
                break;
            case R.id.mBtnBackupGroup:
                // cloud backup once logged in, otherwise a backup file on the device
                if (CloudBackupHelper.isLoggedIn(getHostActivity())) {
                    // The cast assumes the host is a HomeActivity, which CloudSyncListener needs.
                    new CloudBackupHelper(getHostActivity()).showBackupDialog(getHostActivity(), new CloudSyncListener((HomeActivity) getHostActivity()));
                } else {
                    new DBMethod().showBackupDialog(getHostActivity());
                }
                break;
            case R.id.text_date:
                // Toggles the calendar between shown and hidden.
                widget.setVisibility(widget.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.image_center_control:
                // The toggle is saved under keyHideBalance, and refresh re-renders the amounts
                // through showMoney.
                main.hideBalance = !main.hideBalance;
                PrefsHelper.putBoolean(getHostActivity(), "keyHideBalance", main.hideBalance);
                refresh();
                break;
            case R.id.mainBtnAdd:
                openRecordForm(1, false);
                break;
            case R.id.mainBtnAccount:
                intent.setClass(getHostActivity(), AccountActivity.class);
                getHostActivity().startActivityForResult(intent, 8001);
                break;
            case R.id.button_calendar:
                ((HomeActivity) getHostActivity()).mViewPager.setCurrentItem(1);
                break;
        }
    }

    // Long press on add: expense, income or transfer.
    public boolean onLongItemClick(View view) {
        String[] items = {getString(R.string.add_record_title1), getString(R.string.add_record_title2), getString(R.string.add_record_title3)};
        new AlertDialog.Builder(getHostActivity())
                .setTitle(getString(R.string.expense_add_title))
                .setItems(items, (dialog, which) -> openRecordForm(which + 1, false))
                .show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    /**
     * HomeRecAdapter rows: the list ad (when shown), four report rows (day, week, month, year),
     * then the day's records.
     */
    @Override
    public void onEvent(View view, int position) {
        // Whether the ad row is on decides if position 0 is the ad or the first report.
        boolean ad = menuAdapter.isAdEnabled(getHostActivity());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (ad && position == 0) {
            AdItem adItem = ListAdCache.loadAd(getHostActivity());
            // When the ad needs a login and no token is saved, the user gets the ad's login
            // message and the login screen instead of the page.
            if (ListAdCache.needsLogin(getHostActivity()) && PrefsHelper.isBlank(CloudBackupHelper.getToken(getHostActivity()))) {
                PrefsHelper.showToast(getHostActivity(), adItem.getMsgLogin());
                intent.setClass(getHostActivity(), LoginActivity.class);
            } else {
                ListAdCache.markAdShown(getHostActivity());
                intent.setClass(getHostActivity(), WebViewController.class);
                // The token is joined with "&" if the URL already has a query, e.g. ".../p?a=1"
                // becomes ".../p?a=1&access_token=…", otherwise with "?".
                intent.putExtra("KEYS_URL", adItem.getWebUrl() + (adItem.getWebUrl().contains("?") ? "&" : "?") + "access_token=" + CloudBackupHelper.getToken(getHostActivity()));
                intent.putExtra("KEYS_TITLE", adItem.getWebTitle());
            }
            openIntent(intent);
        } else if (position < menuAdapter.getAdSlotCount(getHostActivity())) {
            // a report row's value is "start~end", or the day itself
            int report = ad ? position - 1 : position;
            // getAdSlotCount counts the rows before the records; removing the ad offset gives the
            // report index, e.g. with the ad on, position 2 is report 1 and mode 1002.
            String[] range = viewModel.getReports().get(report).getValue().split("~");
            intent.setClass(getHostActivity(), RecordActivity.class);
            bundle.putInt("type", 1);
            // 1001..1004: day, week, month, year; RecordActivity's fling steps that range
            bundle.putInt("mode", 1001 + report);
            bundle.putString("startDate", range[0]);
            // Taking the last element covers a single-day value: split gives one element, so start
            // and end are the same day.
            bundle.putString("endDate", range[range.length - 1]);
            bundle.putInt("wedget", 1);
            intent.putExtras(bundle);
            getHostActivity().startActivityForResult(intent, 2001);
        } else {
            // Records begin after the ad and report rows; a position past the record list is
            // ignored.
            int index = position - menuAdapter.getAdSlotCount(getHostActivity());
            if (index >= menuAdapter.getRecords().size()) {
                return;
            }
            DataRec rec = menuAdapter.getRecords().get(index);
            intent.setClass(getHostActivity(), ExpenseManagerActivity.class);
            // Unlike the report branch, mode is a String here; "1" with modeid opens the existing
            // record by its ID.
            bundle.putString("mode", "1");
            bundle.putString("modeid", Integer.toString(rec.ID));
            bundle.putInt("modeType", rec.Type);
            intent.putExtras(bundle);
            // The request code follows the record's type, matching openRecordForm's 1000 +
            // modeType.
            getHostActivity().startActivityForResult(intent, 1000 + rec.Type);
        }
    }

    public void showBroadcast() {
        AdItem ad = BroadcastAdCache.loadAd(getHostActivity());
        // The banner is hidden when nothing is cached or the cache says it should not be shown
        // now.
        if (ad == null || !BroadcastAdCache.shouldShowAd(getHostActivity())) {
            mGroupBroadcast.setVisibility(View.GONE);
            return;
        }
        mTextBroadcast.setText(ad.getMessage());
        mTextBroadcast.setOnClickListener(new BroadcastBannerClickListener(this, ad));
        mGroupBroadcast.setVisibility(View.VISIBLE);
        if (ad.getDisappearTime() > 0) {
            // The disappear time is in seconds, e.g. 5 schedules the hide after 5000 ms; zero or
            // less keeps the banner up.
            mGroupBroadcast.postDelayed(new BroadcastHideTask(this), ad.getDisappearTime() * 1000);
        }
    }

    // After an update: the version notice; then the backup reminder when the last backup is older
    // than keyAutoBackup days (0 = never remind), once per run.
    public void showStartNotices() {
        // This runs from a posted runnable, so the view may already be gone.
        if (mListView == null) {
            return;
        }
        String version = PrefsHelper.getVersionNameOf(getHostActivity());
        // The notice needs a stored version that differs, ignoring case, from the installed one; a
        // blank stored value shows nothing.
        if (!PrefsHelper.isBlank(main.alertVersion) && !main.alertVersion.equalsIgnoreCase(version)) {
            new AlertDialog.Builder(getHostActivity())
                    .setTitle(getString(R.string.title_new_version))
                    .setMessage(getString(R.string.main_version_notice))
                    .setPositiveButton("OK", new OpenMarketListener(this))
                    .setNegativeButton("Skip", new VersionSkipListener(this))
                    .show();
        }
        // The installed version is stored whatever the outcome, so the notice appears only once
        // per version change.
        main.alertVersion = version;
        PrefsHelper.putString(getHostActivity(), "keyAlertVer", version);

        // Integer.parseInt throws NumberFormatException if the stored setting is not a whole
        // number.
        int days = Integer.parseInt(main.autoBackup);
        // The reminder is only considered while cloudSyncTime is 0; Math.abs makes the direction
        // of the gap irrelevant, e.g. days 7 and a gap of 10 triggers it.
        if (main.cloudSyncTime == 0 && days > 0
                && Math.abs(DateUtils.dayOfYearDiff(System.currentTimeMillis(), main.backupTime)) >= days) {
            new AlertDialog.Builder(getHostActivity())
                    .setTitle(getString(R.string.alert_title))
                    .setMessage(getString(R.string.main_backup_remind))
                    .setPositiveButton(getString(R.string.main_menu4_5), new BackupNowListener(this))
                    .setNeutralButton(getString(R.string.main_backup_setting), new BackupReminderListener(this))
                    .setNegativeButton("Skip", new BackupSkipListener(this))
                    .show();
        }
    }

    // The language picker shown once after the first-use pages.
    public void showFirstLanguageDialog() {
        // indexOf returns -1 when the current language is not in the list, so no row is
        // preselected.
        languageIndex = Arrays.asList(getResources().getStringArray(R.array.listLangValues)).indexOf(main.language);
        new AlertDialog.Builder(getHostActivity())
                .setTitle(getString(R.string.main_lang_title))
                .setSingleChoiceItems(R.array.listLang, languageIndex, new HomeDialogListener(this))
                .setPositiveButton("OK", new LanguageSelectListener(this))
                .setNegativeButton("Cancel", new FirstLanguageCancelListener(this))
                .show();
    }

    public void handleDialogChoice(int which) {
        // Holds the tapped row until the positive button acts on it.
        languageIndex = which;
    }

    public void showLanguageError() {
        PrefsHelper.showToast(getHostActivity(), getString(R.string.main_lang_err));
        // The picker is shown again after the error toast.
        showFirstLanguageDialog();
    }
}
