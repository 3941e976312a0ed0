/*
 * Shows a list of money records read from an SQLite database, which the user can filter, sort and
 * edit, with a record count and a signed total. onCreate loads the lookup lists for kinds,
 * sub-kinds, accounts and items. It then either opens the search dialog or passes the launch
 * extras to loadRecords. loadRecords builds a parameterized query and fills the index-aligned
 * record lists that RecordAdapter draws, summing each amount times its rate as it goes. Row
 * actions run through showRecordMenuDialog and handleMenuChoice, and their outcomes are written
 * back into the lists by onActivityResult or deleteSelectedRecord. In modes 1001 to 1004 a
 * horizontal fling restarts the activity with the date offset moved by one.
 */
package valneria.viewcontroller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lib.valneria.App;
import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.view.PullToRefreshListView;

import app.dialogs.LocaleCheck;
import app.dialogs.LockDialogs;
import app.dialogs.WidgetUpdater;
import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.theme.BaseActivity;
import app.theme.ThemeUtil;
import app.date.DialogHelper;
import app.date.TextStyler;
import app.date.PrefsHelper;
import app.date.DateUtils;
import app.listeners.RecordSearchConfirmListener;
import app.listeners.RecordStartDatePickOpener;
import app.listeners.RecordEndDatePickOpener;
import app.listeners.RecordInKindSelectListener;
import app.listeners.RecordKindSelectListener;
import app.listeners.RecordSpinnerVisibilityListener;
import app.listeners.RecordPullRefreshListener;
import app.listeners.RecordChoiceListener;
import app.listeners.RecordCancelListener;
import app.listeners.RecordReloadListener;
import app.listeners.RecordRefreshRunnable;
import app.listeners.RecordDialogDismissListener;
import app.listeners.RecordRemarkConfirmListener;
import app.listeners.RecordSortChoiceListener;
import app.listeners.RecordSortCancelListener;
import app.listeners.RecordTouchListener;
import app.listeners.RecordItemClickListener;
import app.listeners.RecordItemLongClickListener;
import app.listeners.RecordExitDialogListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Listener objects built in the constructor receive this activity, and the static accessors and
 * setters further down let them read and change its fields, so most state here is shared rather
 * than private.
 */
public class RecordActivity extends BaseActivity {
    /**
     * Rebound to the two date fields of the newest search dialog each time showSearchDialog runs.
     * Any earlier dialog's fields are no longer referenced.
     */
    public EditText startDateText;
    public EditText endDateText;
    /**
     * Filled from today's Calendar in showSearchDialog. The month is zero-based as Calendar
     * returns it, so a display adds 1.
     */
    public Integer startYear;
    public Integer startMonth;
    public Integer startDay;
    public Integer endYear;
    public Integer endMonth;
    public Integer endDay;
    public ArrayAdapter<String> kindAdapter;
    public ArrayAdapter<String> inKindAdapter;
    public ArrayAdapter<String> accountAdapter;
    /**
     * Each cursor is closed as soon as its read loop ends. The fields hold a cursor only between
     * its query and that close.
     */
    public Cursor recordCursor;
    public Cursor kindCursor;
    public Cursor kindsCursor;
    public Cursor inKindCursor;
    public Cursor inKindsCursor;
    public Cursor accountCursor;
    public Cursor itemCursor;
    /**
     * Created in onCreate and closed after the first load, after an edit result and after a
     * delete. Later calls to openDatabase and queryTable still use it.
     */
    public ValneRiaDbHelper dbHelper;
    public Intent launchIntent;
    /**
     * The launch bundle, which may be null. Swipes write new "mode", "dateAdd", "startDate" and
     * "endDate" values into it before handing it to the next instance, and the 9001 result reloads
     * from it.
     */
    public Bundle launchExtras;
    /**
     * The last non-null bundle passed to loadRecords, kept as the most recent query.
     */
    public Bundle lastQuery;
    public ListView listView;
    public RecordAdapter adapter;
    /**
     * Hold the dates shown in the search dialog, set either to the default month range or to the
     * current startDate and endDate.
     */
    public StringBuilder startDateBuilder;
    public StringBuilder endDateBuilder;
    /**
     * A null filter string means loadRecords adds no condition for it. kind, kinds, account and
     * item carry numeric ids as text and are parsed with Integer.parseInt to build the readable
     * filter line.
     */
    public String kind;
    public String kindIn;
    public String kinds;
    public String trans;
    /**
     * 0 leaves i_type unrestricted, 1 selects the kind tables and any other nonzero value selects
     * the in-kind tables. It is unboxed whenever kind or kinds is set, so it must not be null
     * then.
     */
    public Integer type;
    public String startDate;
    public String endDate;
    public String account;
    public String item;
    public String remark;
    public Button mBtnEdit;
    public ImageView mImgEmpty;
    public String invoice;
    public TextView totalCountText;
    public TextView totalRecText;
    public Spinner kindSpinner;
    public Spinner inKindSpinner;
    public Spinner accountSpinner;
    public GestureDetector gestureDetector;
    public View.OnTouchListener touchListener;
    /**
     * Each of these fifteen lists holds one entry per shown row at the same index. removeItem,
     * clearItems and the delete branch of onActivityResult change all fifteen together, and
     * RecordAdapter reads them by position.
     */
    public ArrayList<Integer> recordIds = new ArrayList<>();
    public ArrayList<String> recordTypes = new ArrayList<>();
    public ArrayList<String> recordNames = new ArrayList<>();
    public ArrayList<String> recordMoney = new ArrayList<>();
    public ArrayList<String> recordDates = new ArrayList<>();
    public ArrayList<String> recordKindNames = new ArrayList<>();
    public ArrayList<String> recordSubKindNames = new ArrayList<>();
    public ArrayList<String> recordItems = new ArrayList<>();
    public ArrayList<String> recordAccounts = new ArrayList<>();
    public ArrayList<String> recordKindIcons = new ArrayList<>();
    public ArrayList<String> recordGps = new ArrayList<>();
    public ArrayList<String> recordTransFlags = new ArrayList<>();
    /**
     * Per-row rate that multiplies the amount in every total. loadRecords stores a zero from the
     * database as 1.
     */
    public ArrayList<Float> recordRates = new ArrayList<>();
    public ArrayList<String> recordPhotos = new ArrayList<>();
    public ArrayList<String> recordRemarks = new ArrayList<>();
    /**
     * Filled by loadLookupTables with matching indexes, so an id at index i in kindIds has its
     * name and icon at index i in kindNames and kindIcons. The kinds, in-kind and in-kinds lists
     * follow the same rule.
     */
    public List<String> kindNames = new ArrayList<>();
    /**
     * Copies of the name lists with "----" inserted at index 0, so spinner position p maps to
     * index p - 1 in the matching id list.
     */
    public List<String> kindSpinnerItems = new ArrayList<>();
    public List<String> inKindSpinnerItems = new ArrayList<>();
    public List<Integer> kindIds = new ArrayList<>();
    public List<String> kindIcons = new ArrayList<>();
    public List<String> kindsNames = new ArrayList<>();
    public List<Integer> kindsIds = new ArrayList<>();
    /**
     * Aligned by index with accountIds. accountMoney supplies the stored balance that
     * deleteSelectedRecord adjusts, and accountRates supplies the rate the edit result writes into
     * recordRates.
     */
    public List<String> accountNames = new ArrayList<>();
    public List<String> accountSpinnerItems = new ArrayList<>();
    public List<Integer> accountIds = new ArrayList<>();
    public List<String> accountMoney = new ArrayList<>();
    public List<String> accountRates = new ArrayList<>();
    public List<String> itemNames = new ArrayList<>();
    public List<Integer> itemIds = new ArrayList<>();
    public List<String> inKindNames = new ArrayList<>();
    public List<Integer> inKindIds = new ArrayList<>();
    public List<String> inKindIcons = new ArrayList<>();
    public List<String> inKindsNames = new ArrayList<>();
    public List<Integer> inKindsIds = new ArrayList<>();
    /**
     * -1 means no row is chosen. The row info button sets it, and the menu, delete and edit-result
     * code read it as an index into the record lists.
     */
    public int selectedPosition = -1;
    public final String encoding;
    /**
     * 1000 unless the launch extras give another value. Values 1001 to 1004 attach the swipe
     * detector in loadRecords and choose the date helper that a swipe calls.
     */
    public int mode;
    /**
     * The flag passed to the most recent showSearchDialog call: true from onCreate and the 9001
     * result, false from the search button.
     */
    public Boolean searchFlag;
    /**
     * Index into the four ORDER BY clauses in loadRecords, so it must stay between 0 and 3. The
     * sort dialog preselects it.
     */
    public int sortOrder;
    /**
     * Read from the "dateAdd" extra. Each swipe moves it by one and passes it to the DateUtils
     * range helpers.
     */
    public int dateOffset;
    /**
     * Read from the "wedget" extra. onCreate posts the lock refresh only while it is 0.
     */
    public int widget;
    /**
     * Normal hides the per-row info button and Edit shows it. mBtnEdit toggles between the two.
     */
    public EEditMode editMode;
    public AdapterView.OnItemClickListener itemClickListener;
    public AdapterView.OnItemLongClickListener itemLongClickListener;
    public View.OnClickListener startDateClickListener;
    public View.OnClickListener endDateClickListener;
    public AdapterView.OnItemSelectedListener inKindSelectedListener;
    public AdapterView.OnItemSelectedListener kindSelectedListener;
    public AdapterView.OnItemSelectedListener accountSelectedListener;
    public PullToRefreshListView.OnRefreshListener refreshListener;

    /**
     * Every listener is created once here with a reference to this activity, before onCreate runs,
     * so it is ready when views are wired to it in onCreate, loadRecords and showSearchDialog.
     */
    public RecordActivity() {
        encoding = "BIG5";
        mode = 1000;
        searchFlag = false;
        sortOrder = 0;
        dateOffset = 0;
        widget = 0;
        editMode = EEditMode.Normal;
        itemClickListener = new RecordItemClickListener(this);
        itemLongClickListener = new RecordItemLongClickListener(this);
        startDateClickListener = new RecordStartDatePickOpener(this);
        endDateClickListener = new RecordEndDatePickOpener(this);
        inKindSelectedListener = new RecordInKindSelectListener(this);
        kindSelectedListener = new RecordKindSelectListener(this);
        accountSelectedListener = new RecordSpinnerVisibilityListener(this);
        refreshListener = new RecordPullRefreshListener(this);
    }

    /**
     * These static getters return the activity's own list and view objects, not copies, so a
     * caller that changes a returned list changes the data RecordAdapter draws.
     */
    public static Spinner getInKindSpinner(RecordActivity activity) {
        return activity.inKindSpinner;
    }

    public static List getInKindIds(RecordActivity activity) {
        return activity.inKindIds;
    }

    public static String getRemark(RecordActivity activity) {
        return activity.remark;
    }

    public static String getInvoice(RecordActivity activity) {
        return activity.invoice;
    }

    public static GestureDetector getGestureDetector(RecordActivity activity) {
        return activity.gestureDetector;
    }

    public static EditText getStartDateText(RecordActivity activity) {
        return activity.startDateText;
    }

    public static EditText getEndDateText(RecordActivity activity) {
        return activity.endDateText;
    }

    public static int getMode(RecordActivity activity) {
        return activity.mode;
    }

    public static int getDateOffset(RecordActivity activity) {
        return activity.dateOffset;
    }

    /**
     * Delegates to deleteSelectedRecord, which acts on the row at selectedPosition.
     */
    public static void deleteRecord(RecordActivity activity) {
        activity.deleteSelectedRecord();
    }

    public static int getSelectedPosition(RecordActivity activity) {
        return activity.selectedPosition;
    }

    public static ArrayList getTransFlags(RecordActivity activity) {
        return activity.recordTransFlags;
    }

    public static ArrayList getRemarks(RecordActivity activity) {
        return activity.recordRemarks;
    }

    public static EEditMode getEditMode(RecordActivity activity) {
        return activity.editMode;
    }

    public static ArrayList getTypes(RecordActivity activity) {
        return activity.recordTypes;
    }

    public static String getStartDate(RecordActivity activity) {
        return activity.startDate;
    }

    public static String getEndDate(RecordActivity activity) {
        return activity.endDate;
    }

    public static ArrayList getIds(RecordActivity activity) {
        return activity.recordIds;
    }

    /**
     * Delegates to showRecordMenuDialog for the row at selectedPosition.
     */
    public static void showRecordMenu(RecordActivity activity) {
        activity.showRecordMenuDialog();
    }

    public static ArrayList getNames(RecordActivity activity) {
        return activity.recordNames;
    }

    public static ArrayList getRates(RecordActivity activity) {
        return activity.recordRates;
    }

    public static ArrayList getDates(RecordActivity activity) {
        return activity.recordDates;
    }

    public static ArrayList getSubKindNames(RecordActivity activity) {
        return activity.recordSubKindNames;
    }

    public static ArrayList getMoneys(RecordActivity activity) {
        return activity.recordMoney;
    }

    public static ArrayList getKindIcons(RecordActivity activity) {
        return activity.recordKindIcons;
    }

    public static ArrayList getPhotos(RecordActivity activity) {
        return activity.recordPhotos;
    }

    public static ArrayList getKindNames(RecordActivity activity) {
        return activity.recordKindNames;
    }

    public static ArrayList getItems(RecordActivity activity) {
        return activity.recordItems;
    }

    public static ArrayList getAccounts(RecordActivity activity) {
        return activity.recordAccounts;
    }

    public static ArrayList getGpsList(RecordActivity activity) {
        return activity.recordGps;
    }

    public static Boolean getSearchFlag(RecordActivity activity) {
        return activity.searchFlag;
    }

    public static StringBuilder getStartDateBuilder(RecordActivity activity) {
        return activity.startDateBuilder;
    }

    public static StringBuilder getEndDateBuilder(RecordActivity activity) {
        return activity.endDateBuilder;
    }

    public static String getItem(RecordActivity activity) {
        return activity.item;
    }

    public static String getAccount(RecordActivity activity) {
        return activity.account;
    }

    public static String getTrans(RecordActivity activity) {
        return activity.trans;
    }

    public static Spinner getAccountSpinner(RecordActivity activity) {
        return activity.accountSpinner;
    }

    public static List getAccountIds(RecordActivity activity) {
        return activity.accountIds;
    }

    public static Spinner getKindSpinner(RecordActivity activity) {
        return activity.kindSpinner;
    }

    public static List getKindIds(RecordActivity activity) {
        return activity.kindIds;
    }

    public static String getKind(RecordActivity activity) {
        return activity.kind;
    }

    @Override
    public void finalize() {
        // Closes the database helper when the activity object is collected, in addition to the
        // explicit closes after each load.
        dbHelper.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001 is the request code used when the empty-list image opens the expense editor. On
        // RESULT_OK, the list is rebuilt from the launch extras, or the search dialog reopens
        // when no start date is set yet.
        if (requestCode == 9001 && resultCode == RESULT_OK) {
            if (startDate == null) {
                showSearchDialog(Boolean.valueOf(true));
            } else {
                loadRecords(launchExtras);
            }
            // The helper is closed again after the reload or after the search dialog is shown.
            dbHelper.close();
        }
        // Request code 1002 comes only from the edit action in handleMenuChoice, and 1001 from the
        // same action and from the map. Their extras either mark a deletion or carry edited values
        // for the row at selectedPosition.
        if ((requestCode == 1002 || requestCode == 1001) && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // The account lists are reloaded first so that the label and rate lookups below see
            // balances and names changed in the editor.
            accountNames.clear();
            this.accountIds.clear();
            accountMoney.clear();
            accountRates.clear();
            accountCursor = dbHelper.queryTable("acc_table");
            boolean hasRows = accountCursor.moveToFirst();
            int index = 0;
            if (hasRows) {
                do {
                    accountNames.add(accountCursor.getString(1));
                    this.accountIds.add(Integer.valueOf(accountCursor.getInt(0)));
                    accountMoney.add(accountCursor.getString(4));
                    accountRates.add(accountCursor.getString(2));
                } while (accountCursor.moveToNext());
            }
            accountCursor.close();
            dbHelper.close();
            // Rebuilds every lookup list, including accounts a second time, before any id is
            // turned back into a label.
            loadLookupTables();
            boolean deleted = extras.getBoolean("delete");
            int position = selectedPosition;
            // -1, or a position past the end after the lists shrank, cannot be patched, so the
            // activity finishes instead of writing into a wrong row.
            if (position == -1 || position >= recordAccounts.size()) {
                finish();
                return;
            }
            // A deletion removes index selectedPosition from all fifteen record lists, which keeps
            // them aligned for the adapter.
            if (deleted) {
                recordIds.remove(selectedPosition);
                recordTypes.remove(selectedPosition);
                recordNames.remove(selectedPosition);
                recordMoney.remove(selectedPosition);
                this.recordDates.remove(selectedPosition);
                recordKindNames.remove(selectedPosition);
                recordSubKindNames.remove(selectedPosition);
                this.recordItems.remove(selectedPosition);
                recordAccounts.remove(selectedPosition);
                recordKindIcons.remove(selectedPosition);
                recordGps.remove(selectedPosition);
                recordTransFlags.remove(selectedPosition);
                recordRates.remove(selectedPosition);
                this.recordPhotos.remove(selectedPosition);
                recordRemarks.remove(selectedPosition);
            } else {
                extras.getString("_ID");
                String money = extras.getString("Money");
                String date = extras.getString("Date");
                String kindId = Integer.toString(extras.getInt("Kind"));
                String kindsId = Integer.toString(extras.getInt("Kinds"));
                String accountId = Integer.toString(extras.getInt("Account"));
                String remarkText = extras.getString("Remark");
                Integer.toString(extras.getInt("Item"));
                extras.getString("Photo");
                String gps = extras.getString("GPS");
                // The edited account id, amount and date replace the stored values at the same
                // index, and the derived labels are rebuilt below.
                recordAccounts.set(selectedPosition, accountId);
                recordMoney.set(selectedPosition, money);
                this.recordDates.set(selectedPosition, date);
                // Prefixing "0" does not change a numeric value, so "12" parses as "012", which is
                // 12.
                String accountName = main.findLabelByValue(this.accountIds, accountNames, Integer.parseInt("0" + accountId));
                // Matches the label format of loadRecords: an account name followed by " ," and
                // the remark, or the name alone when the remark is null or empty.
                String label = remarkText != null && !remarkText.equalsIgnoreCase("") ? accountName + " ," + remarkText : accountName;
                recordNames.set(selectedPosition, label);
                recordGps.set(selectedPosition, gps);
                // The rate comes from accountRates at the account's index and is parsed to a
                // float, so an edited account also updates the row's rate.
                recordRates.set(selectedPosition, main.parseFloatSafe(main.findLabelByValue(this.accountIds, accountRates, Integer.parseInt("0" + accountId)).toString()));
                // Type "1" rows take labels from the kind tables and type "2" rows from the
                // in-kind tables. Other types keep their old kind names and icon.
                if (recordTypes.get(selectedPosition).equalsIgnoreCase("1")) {
                    recordKindNames.set(selectedPosition, main.findLabelByValue(kindIds, kindNames, Integer.parseInt("0" + kindId)));
                    recordSubKindNames.set(selectedPosition, main.findLabelByValue(kindsIds, kindsNames, Integer.parseInt("0" + kindsId)));
                    recordKindIcons.set(selectedPosition, main.findLabelByValue(kindIds, kindIcons, Integer.parseInt("0" + kindId)));
                } else if (recordTypes.get(selectedPosition).equalsIgnoreCase("2")) {
                    recordKindNames.set(selectedPosition, main.findLabelByValue(inKindIds, inKindNames, Integer.parseInt("0" + kindId)));
                    recordSubKindNames.set(selectedPosition, main.findLabelByValue(inKindsIds, inKindsNames, Integer.parseInt("0" + kindsId)));
                    recordKindIcons.set(selectedPosition, main.findLabelByValue(inKindIds, inKindIcons, Integer.parseInt("0" + kindId)));
                }
            }
            adapter.notifyDataSetChanged();
            // Recomputes the total over all rows: type "1" subtracts amount times rate and every
            // other type adds it. With an amount of 100 at rate 1 as type "1" and 50 at rate 2 as
            // type "2", the total is -100 + 100 = 0.
            float total = 0.0F;
            for (; index < recordIds.size(); index++) {
                if (recordTypes.get(index).equalsIgnoreCase("1")) {
                    total -= main.parseFloatSafe(recordMoney.get(index)) * recordRates.get(index).floatValue();
                } else {
                    total += main.parseFloatSafe(recordMoney.get(index)) * recordRates.get(index).floatValue();
                }
            }
            // The count shown is the adapter's size, which equals the length of recordIds.
            totalCountText.setText(getResources().getString(R.string.rec_rec) + main.formatFloat("", (float) adapter.getCount()));
            totalRecText.setText(getResources().getString(R.string.rec_total) + main.currencySign + " " + main.formatFloat("", total));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A window feature has to be requested before setContentView. A failure is printed and
            // the screen carries on.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        main.pendingText = getPackageName().toString();
        main.setLocale(this, main.language);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        EventTracker.trackScreen(this, "明細查詢頁面");
        // The hint toast appears only while alert1Enabled is false. keyAlert1 is written with a
        // synchronous commit, and the in-memory flag is set so the toast is not shown again in
        // this process.
        if (!main.alert1Enabled) {
            main.showToastDuration(this, getResources().getString(R.string.rec_hint), true);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("keyAlert1", true);
            editor.commit();
            main.alert1Enabled = true;
        }
        setTitle(getResources().getString(R.string.app_name) + "- "
                + getResources().getString(R.string.rec_caption));
        launchIntent = getIntent();
        launchExtras = getIntent().getExtras();
        Bundle bundle = launchExtras;
        // Without extras these fields keep their defaults, and startDate stays null, so the search
        // dialog opens below instead of a direct load.
        if (bundle != null) {
            mode = bundle.getInt("mode");
            type = launchExtras.getInt("type");
            kind = launchExtras.getString("kind");
            startDate = launchExtras.getString("startDate");
            endDate = launchExtras.getString("endDate");
            account = launchExtras.getString("account");
            item = launchExtras.getString("item");
            trans = launchExtras.getString("trans");
            dateOffset = launchExtras.getInt("dateAdd");
            widget = launchExtras.getInt("wedget");
            remark = launchExtras.getString("remark");
            invoice = launchExtras.getString("invoice");
        }
        // The helper has to exist before loadLookupTables, and the lookup lists have to be filled
        // before loadRecords turns stored ids into names.
        dbHelper = new ValneRiaDbHelper(this);
        loadLookupTables();
        if (widget == 0 && !PrefsHelper.isBlank(LockDialogs.loadLockNumber(this))) {
            // Posting to the content view queues the runnable on the main thread, so it runs after
            // onCreate returns and the layout is set.
            findViewById(android.R.id.content).post(new RecordRefreshRunnable(this));
        }
        if (startDate == null) {
            showSearchDialog(Boolean.valueOf(true));
        } else {
            loadRecords(launchExtras);
        }
        dbHelper.close();
        // Uses the English artwork for the empty-list image unless the locale check reports
        // Traditional Chinese.
        if (!LocaleCheck.isTraditionalChinese()) {
            mImgEmpty.setImageResource(R.drawable.empty_detail_en);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WidgetUpdater.sendWidgetUpdate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for repeat count 0 ignores auto-repeat while the key is held. The caller
        // receives RESULT_OK with the launching intent.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK, launchIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles each button bound in the layout by view id. vibrate2 runs before any branch, even
     * for ids that fall to default.
     */
    public void onViewClicked(View view) {
        main.vibrate2(this);
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(RESULT_OK, launchIntent);
                finish();
                break;
            case R.id.img_empty:
                {
                    // Reuses the launch intent, so the bundle merged into it here is also part of
                    // the intent returned with RESULT_OK on back.
                    launchIntent.setClass(this, ExpenseManagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("kind", "1001");
                    bundle.putInt("modeType", 1);
                    String start = this.startDate;
                    if (start != null) {
                        // startDate must be three slash-separated integers, because each part goes
                        // through Integer.parseInt and parts[2] is read. The same three parts are
                        // rejoined into "exdate".
                        String[] parts = start.split("/");
                        Calendar.getInstance()
                                .set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                        bundle.putString("exdate", parts[0] + "/" + parts[1] + "/" + parts[2]);
                    }
                    launchIntent.putExtras(bundle);
                    startActivityForResult(launchIntent, 9001);
                    break;
                }
            case R.id.mBtnEdit:
                {
                    // Toggles between the two edit modes and swaps the button label to match.
                    switch (editMode) {
                        case Normal:
                            editMode = EEditMode.Edit;
                            mBtnEdit.setText(getString(R.string.btn_edit_done));
                            break;
                        case Edit:
                            editMode = EEditMode.Normal;
                            mBtnEdit.setText(getString(R.string.btn_edit));
                            break;
                        default:
                            break;
                    }
                    // Refreshing the adapter makes getView re-run, which shows or hides each row's
                    // info button for the new mode.
                    BaseAdapter current = adapter;
                    if (current != null) {
                        current.notifyDataSetChanged();
                        break;
                    }
                    adapter = new RecordAdapter(this);
                    break;
                }
            case R.id.mBtnQuery_rec:
                {
                    // Prefills the input with the current remark filter.
                    // RecordRemarkConfirmListener gets the input so it can read the text when OK
                    // is pressed.
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_subkind_edit, null);
                    EditText input = (EditText) dialogView.findViewById(R.id.input);
                    ThemeUtil.applyViewTheme(dialogView);
                    String currentRemark = this.remark;
                    if (currentRemark != null) {
                        input.setText(currentRemark);
                    }
                    new AlertDialog.Builder(this, ThemeUtil.getThemeStyle()).setTitle(getString(R.string.rec_schmemo))
                            .setView(dialogView).setPositiveButton("OK", new RecordRemarkConfirmListener(this, input))
                            .setNegativeButton("Cancel", new RecordDialogDismissListener(this)).show();
                    view.setVisibility(View.VISIBLE);
                    break;
                }
            case R.id.mBtnSearch_rec:
                showSearchDialog(Boolean.valueOf(false));
                break;
            case R.id.mBtnSort:
                {
                    // The four labels are in the same order as the ORDER BY clauses in
                    // loadRecords: date descending, date ascending, amount descending, amount
                    // ascending. The current sortOrder is preselected.
                    List<String> list = new ArrayList<>();
                    list.add(getResources().getString(R.string.rec_sort1));
                    list.add(getResources().getString(R.string.rec_sort2));
                    list.add(getResources().getString(R.string.rec_sort3));
                    list.add(getResources().getString(R.string.rec_sort4));
                    CharSequence[] items = (CharSequence[]) list.toArray(new String[list.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, ThemeUtil.getThemeStyle());
                    builder.setTitle(getResources().getString(R.string.rec_sorttitle));
                    builder.setSingleChoiceItems(items, sortOrder, new RecordSortChoiceListener(this));
                    builder.setNegativeButton("Cancel", new RecordSortCancelListener(this));
                    builder.create().show();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Each of these setters assigns the field and returns the value it was given. For example,
     * setDateOffset(activity, 2) stores 2 and returns 2.
     */
    public static String setStartDate(RecordActivity activity, String startDate) {
        activity.startDate = startDate;
        return startDate;
    }

    public static String setEndDate(RecordActivity activity, String endDate) {
        activity.endDate = endDate;
        return endDate;
    }

    public static String setAccount(RecordActivity activity, String account) {
        activity.account = account;
        return account;
    }

    public static String setKind(RecordActivity activity, String kind) {
        activity.kind = kind;
        return kind;
    }

    public static String setRemark(RecordActivity activity, String remark) {
        activity.remark = remark;
        return remark;
    }

    public static String setInvoice(RecordActivity activity, String invoice) {
        activity.invoice = invoice;
        return invoice;
    }

    public static void reloadRecords(RecordActivity activity, Bundle bundle) {
        activity.loadRecords(bundle);
    }

    public static StringBuilder setEndDateBuilder(RecordActivity activity, StringBuilder endDateBuilder) {
        activity.endDateBuilder = endDateBuilder;
        return endDateBuilder;
    }

    public static int setDateOffset(RecordActivity activity, int dateOffset) {
        activity.dateOffset = dateOffset;
        return dateOffset;
    }

    public static void selectMenuItem(RecordActivity activity, int choice) {
        activity.handleMenuChoice(choice);
    }

    public static int setSelectedPosition(RecordActivity activity, int position) {
        activity.selectedPosition = position;
        return position;
    }

    public static StringBuilder setStartDateBuilder(RecordActivity activity, StringBuilder startDateBuilder) {
        activity.startDateBuilder = startDateBuilder;
        return startDateBuilder;
    }

    /**
     * Delegates to padTwoDigits.
     */
    public static String formatTwoDigits(RecordActivity activity, int value) {
        return activity.padTwoDigits(value);
    }

    public final void showRecordMenuDialog() {
        // Returns without a dialog when the position is past the end of the lists, for example
        // after rows were removed.
        if (selectedPosition >= recordTransFlags.size()) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.rec_menu1));
        list.add(getResources().getString(R.string.rec_menu2));
        list.add(getResources().getString(R.string.rec_menu3));
        CharSequence[] items = (CharSequence[]) list.toArray(new String[list.size()]);
        // Preselects the first item. The index the user picks goes to RecordChoiceListener, and
        // the negative button to RecordCancelListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(items, 0, new RecordChoiceListener(this));
        builder.setTitle(getResources().getString(R.string.main_menu3_title));
        builder.setNegativeButton("Cancel", new RecordCancelListener(this));
        builder.create().show();
    }

    public static int setSortOrder(RecordActivity activity, int sortOrder) {
        activity.sortOrder = sortOrder;
        return sortOrder;
    }

    // 0 = edit, 1 = show on map, 2 = delete
    public final void handleMenuChoice(int choice) {
        if (choice == 0) {
            // Rows whose transfer flag is "1" are not opened in the editor. Instead, a message
            // built from dlg_trans_hint and the row's remark is shown.
            if (recordTransFlags.get(selectedPosition) != null && recordTransFlags.get(selectedPosition).toString().equalsIgnoreCase("1")) {
                String message = String.format(getString(R.string.dlg_trans_hint), recordRemarks.get(selectedPosition));
                DialogHelper.showMessageDialog(this, getString(R.string.alert_title), message);
                return;
            }
            // Type "1" rows open the editor with modeType 1 under request 1001, and all others
            // with modeType 2 under 1002. onActivityResult handles both codes in the same branch.
            if (recordTypes.get(selectedPosition).equalsIgnoreCase("1")) {
                Intent intent = new Intent();
                intent.setClass(this, ExpenseManagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mode", "1");
                bundle.putString("modeid", Integer.toString(recordIds.get(selectedPosition).intValue()));
                bundle.putInt("modeType", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1001);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, ExpenseManagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mode", "1");
                bundle.putString("modeid", Integer.toString(recordIds.get(selectedPosition).intValue()));
                bundle.putInt("modeType", 2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
            }
        }
        if (choice == 1) {
            if (!PrefsHelper.isBlank(recordGps.get(selectedPosition))) {
                Intent intent = new Intent();
                intent.setClass(this, CashMapActivity.class);
                Bundle bundle = new Bundle();
                // Spaces are stripped before the split, so "1.5, 2.5" gives latitude 1.5 and
                // longitude 2.5. Both parts must parse as doubles.
                String[] coordinates = recordGps.get(selectedPosition).replaceAll(" ", "").split(",");
                bundle.putDouble("Bundle_GPS_Lat", Double.valueOf(coordinates[0]));
                bundle.putDouble("Bundle_GPS_Lon", Double.valueOf(coordinates[1]));
                intent.putExtras(bundle);
                // The map shares request code 1001 with the editor, so any RESULT_OK it returns is
                // handled like an edit result.
                startActivityForResult(intent, 1001);
            } else {
                PrefsHelper.showToast(this, getString(R.string.map_hint));
            }
        }
        if (choice == 2) {
            // Deletion happens only through the confirm dialog's RecordReloadListener, not
            // directly here.
            DialogHelper.showConfirmDialog(this, getString(R.string.alert_title),
                    getString(R.string.title_delete_sure), new RecordReloadListener(this));
        }
    }

    /**
     * Clears the shown rows, copies filters from the bundle, runs one query, fills the record
     * lists, then binds a new adapter and writes the count and total. With a null bundle, the
     * filters already in the fields are reused.
     */
    public final void loadRecords(Bundle bundle) {
        RecordAdapter current = adapter;
        if (current != null) {
            current.clearItems();
        }
        if (bundle != null) {
            type = bundle.getInt("type");
            kind = bundle.getString("kind");
            kindIn = bundle.getString("kind_in");
            kinds = bundle.getString("kinds");
            startDate = bundle.getString("startDate");
            endDate = bundle.getString("endDate");
            account = bundle.getString("account");
            item = bundle.getString("item");
            trans = bundle.getString("trans");
            dateOffset = bundle.getInt("dateAdd");
            widget = bundle.getInt("wedget");
            this.remark = bundle.getString("remark");
            this.invoice = bundle.getString("invoice");
            lastQuery = bundle;
        }
        TextView rangeText = (TextView) findViewById(R.id.queryRange);
        // With no start or end date the range line shows "null" for that side, because string
        // concatenation prints it that way.
        rangeText.setText(getResources().getString(R.string.rec_range) + startDate + "~" + endDate);
        TextStyler.setAutoSizeDefault(rangeText);
        TextView queryText = (TextView) findViewById(R.id.queryStr);
        queryText.setText("");
        queryText.setText(getResources().getString(R.string.rec_cont));
        TextStyler.setAutoSizeDefault(queryText);
        totalRecText = (TextView) findViewById(R.id.totalRec);
        totalRecText.setText(getResources().getString(R.string.rec_total));
        TextStyler.setAutoSizeDefault(totalRecText);
        totalCountText = (TextView) findViewById(R.id.totalCount);
        totalCountText.setText("");
        SQLiteDatabase database = dbHelper.openDatabase();
        // The always-true "_id >=0" lets every filter below append with " and". fMoney is a
        // numeric copy of i_money that the amount sorts use.
        String sql = "select *,CAST(i_money AS FLOAT) as fMoney FROM rec_table WHERE  _id >=0 ";
        // Placeholders and args are appended in the same order, so each "?" binds to the value
        // added next to it.
        List<String> args = new ArrayList<>();
        queryText.setText(getResources().getString(R.string.rec_cont));
        // A kind filter adds i_kind and, when type is nonzero, i_type as well. Type 0 matches any
        // type but still labels the filter from the kind table.
        if (kind != null) {
            sql = sql + " and i_kind=?";
            args.add(kind);
            if (type.intValue() != 0) {
                if (type.intValue() == 1) {
                    sql = sql + " and i_type=?";
                    args.add(Integer.toString(type.intValue()));
                    queryText.setText(queryText.getText().toString()
                            + getResources().getString(R.string.rec_kind)
                            + main.findLabelByValue(kindIds, kindNames, Integer.parseInt(kind)) + " ");
                } else {
                    sql = sql + " and i_type=?";
                    args.add(Integer.toString(type.intValue()));
                    queryText.setText(queryText.getText().toString()
                            + getResources().getString(R.string.rec_kind)
                            + main.findLabelByValue(inKindIds, inKindNames, Integer.parseInt(kind)) + " ");
                }
            } else {
                queryText.setText(queryText.getText().toString() + getResources().getString(R.string.rec_kind)
                        + main.findLabelByValue(kindIds, kindNames, Integer.parseInt(kind)) + " ");
            }
        }
        // The sub-kind filter follows the same rules as kind, using the kinds or in-kinds lists
        // for its label. When both filters are set, the same i_type condition appears twice with
        // the same value.
        if (kinds != null) {
            sql = sql + " and i_kinds=?";
            args.add(kinds);
            if (type.intValue() != 0) {
                if (type.intValue() == 1) {
                    sql = sql + " and i_type=?";
                    args.add(Integer.toString(type.intValue()));
                    queryText.setText(queryText.getText().toString()
                            + getResources().getString(R.string.rec_skind)
                            + main.findLabelByValue(kindsIds, kindsNames, Integer.parseInt(kinds)) + " ");
                } else {
                    sql = sql + " and i_type=?";
                    args.add(Integer.toString(type.intValue()));
                    queryText.setText(queryText.getText().toString()
                            + getResources().getString(R.string.rec_skind)
                            + main.findLabelByValue(inKindsIds, inKindsNames, Integer.parseInt(kinds)) + " ");
                }
            } else {
                queryText.setText(queryText.getText().toString() + getResources().getString(R.string.rec_skind)
                        + main.findLabelByValue(kindsIds, kindsNames, Integer.parseInt(kinds)) + " ");
            }
        }
        // The bounds are compared as text, so they select the right range only in a form such as
        // zero-padded year/month/day that sorts the same as the dates.
        if (startDate != null) {
            sql = sql + " and i_date>=?";
            args.add(startDate);
        }
        if (endDate != null) {
            sql = sql + " and i_date<=?";
            args.add(endDate);
        }
        if (account != null) {
            sql = sql + " and i_account=?";
            args.add(account);
            queryText.setText(queryText.getText().toString() + getResources().getString(R.string.rec_acc)
                    + main.findLabelByValue(accountIds, accountNames, Integer.parseInt(account)) + " ");
        }
        if (item != null) {
            sql = sql + " and i_item=?";
            args.add(item);
            queryText.setText(queryText.getText().toString() + getResources().getString(R.string.rec_item)
                    + main.findLabelByValue(itemIds, itemNames, Integer.parseInt(item)) + " ");
        }
        String remarkText = this.remark;
        if (remarkText != null) {
            // The remark matches anywhere in i_remark through the surrounding % signs. A % or _
            // typed in the remark also acts as a LIKE wildcard.
            sql = sql + " and i_remark LIKE ?";
            args.add("%" + remarkText + "%");
            queryText.setText(queryText.getText().toString() + getResources().getString(R.string.rec_remark)
                    + this.remark + " ");
        }
        String invoiceText = this.invoice;
        // Besides the label, the invoice filter works through invoiceCodes, which the row loop
        // below checks.
        if (invoiceText != null) {
            String escaped = invoiceText.replaceAll("'", "''");
            if (escaped.split(" ").length <= 0) {
                sql = sql + " and i_invoice LIKE ?";
                args.add("%" + invoiceText + "%");
            }
            queryText.setText(queryText.getText().toString() + getResources().getString(R.string.rec_invoice)
                    + this.invoice + " ");
        }
        // A transfer filter adds a fixed condition on i_rev1 with no bound argument.
        if (trans != null) {
            sql = sql + " and i_rev1='1'";
            queryText.setText(queryText.getText().toString() + getResources().getString(R.string.rec_trans));
        }
        // Sorting on fMoney compares numbers, so 9 comes before 100 in ascending order, where text
        // order would put "100" first.
        String[] orders = new String[4];
        orders[0] = "i_date desc,i_create desc";
        orders[1] = "i_date,i_create";
        orders[2] = " fMoney desc";
        orders[3] = " fMoney";
        String query = sql + " order by " + orders[sortOrder];
        String[] invoiceCodes = null;
        String currentInvoice = this.invoice;
        int codeCount;
        // Splitting on single spaces makes each word a code to test. For example, "123 456" gives
        // two codes.
        if (currentInvoice != null) {
            invoiceCodes = currentInvoice.replaceAll("'", "''").split(" ");
            codeCount = invoiceCodes.length;
        } else {
            codeCount = 0;
        }
        recordCursor = database.rawQuery(query, args.toArray(new String[args.size()]));
        float total = 0.0F;
        long count = 0L;
        if (recordCursor.moveToFirst()) {
            do {
                int transFlag = recordCursor.getInt(12);
                // A row is skipped only when transfers are enabled, its flag in column 12 is 1 and
                // no transfer filter is active. In every other case it goes on to the invoice
                // check.
                if (main.transferEnabled && transFlag != 1 || !main.transferEnabled || trans != null) {
                    // invoice filter: the last three digits of the first stored invoice number must match a code
                    int matched;
                    if (codeCount > 0) {
                        String storedInvoice = recordCursor.getString(11);
                        // For example, a stored value "AB12345678,CD87654321" yields "AB12345678",
                        // its suffix "678" is compared case-insensitively with each code, and any
                        // equal code marks the row as matched.
                        if (!PrefsHelper.isBlank(storedInvoice) && storedInvoice.length() > 2) {
                            String firstNumber = storedInvoice.split(",")[0];
                            if (firstNumber.length() >= 3) {
                                String suffix = firstNumber.substring(firstNumber.length() - 3, firstNumber.length());
                                matched = 0;
                                for (int index = 0; index < invoiceCodes.length; index++) {
                                    if (suffix.equalsIgnoreCase(invoiceCodes[index])) {
                                        matched = 1;
                                    }
                                }
                            } else {
                                matched = 0;
                            }
                        } else {
                            matched = 0;
                        }
                    } else {
                        // With no codes every row counts as matched.
                        matched = 1;
                    }
                    if (matched != 0) {
                        recordIds.add(Integer.valueOf(recordCursor.getInt(0)));
                        // The row label is the account name looked up from column 5, followed by "
                        // ," and the remark when the remark is not empty. A null remark is stored
                        // as an empty string.
                        String name = main.findLabelByValue(accountIds, accountNames, recordCursor.getInt(5));
                        String rowRemark = recordCursor.getString(6);
                        if (rowRemark == null) {
                            rowRemark = "";
                        }
                        if (!rowRemark.equalsIgnoreCase("")) {
                            name = name + " ," + rowRemark;
                        }
                        recordMoney.add(recordCursor.getString(1));
                        this.recordDates.add(recordCursor.getString(2));
                        recordNames.add(name);
                        recordTypes.add(recordCursor.getString(9));
                        recordPhotos.add(recordCursor.getString(10));
                        recordAccounts.add(recordCursor.getString(5));
                        this.recordGps.add(recordCursor.getString(13));
                        recordTransFlags.add(recordCursor.getString(12));
                        this.recordItems.add(recordCursor.getString(8));
                        recordRemarks.add(rowRemark);
                        // A zero rate is replaced with 1 so that the amount still counts at face
                        // value in the total and in later recomputes.
                        float rate = recordCursor.getFloat(19);
                        if (rate == 0.0F) {
                            rate = 1.0F;
                        }
                        recordRates.add(Float.valueOf(rate));
                        // Type "1" subtracts amount times rate from the total and type "2" adds
                        // it. Only these two types get kind names, sub-kind names and icons.
                        if (recordCursor.getString(9).equalsIgnoreCase("1")) {
                            recordKindNames.add(main.findLabelByValue(kindIds, kindNames, recordCursor.getInt(3)));
                            recordSubKindNames.add(main.findLabelByValue(kindsIds, kindsNames, recordCursor.getInt(4)));
                            recordKindIcons.add(main.findLabelByValue(kindIds, kindIcons, recordCursor.getInt(3)));
                            total -= main.parseFloatSafe(recordCursor.getString(1)) * rate;
                        }
                        if (recordCursor.getString(9).equalsIgnoreCase("2")) {
                            recordKindNames.add(main.findLabelByValue(inKindIds, inKindNames, recordCursor.getInt(3)));
                            recordSubKindNames.add(main.findLabelByValue(inKindsIds, inKindsNames, recordCursor.getInt(4)));
                            recordKindIcons.add(main.findLabelByValue(inKindIds, inKindIcons, recordCursor.getInt(3)));
                            total += main.parseFloatSafe(recordCursor.getString(1)) * rate;
                        }
                        count += 1L;
                    }
                }
            } while (recordCursor.moveToNext());
        }
        // The database is closed before the views are bound, because every value the adapter needs
        // is already copied into the lists.
        recordCursor.close();
        database.close();
        listView = new ListView(this);
        listView = (ListView) findViewById(R.id.reclist);
        // A new adapter replaces the old one on every load. The lists it reads were cleared at the
        // start through the previous adapter.
        adapter = new RecordAdapter(this);
        listView.setAdapter(adapter);
        int currentMode = this.mode;
        // The swipe detector and touch listener are attached only in modes 1001 to 1004, the range
        // the fling handler knows how to shift.
        if (currentMode >= 1001 && currentMode <= 1004) {
            gestureDetector = new GestureDetector(new DateSwipeListener());
            touchListener = new RecordTouchListener(this);
            listView.setOnTouchListener(touchListener);
        }
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        registerForContextMenu(listView);
        // Both the count and the total come from the rows that passed the filters, not from every
        // row the query returned.
        totalCountText.setText(getResources().getString(R.string.rec_rec) + main.formatFloat("", count));
        totalRecText.setText(getResources().getString(R.string.rec_total) + main.currencySign + " " + main.formatAmount(main.formatFloat("", total)));
        // With no matching rows, a toast is shown and the empty-list image becomes visible.
        // Tapping that image opens the editor under request 9001.
        if (count == 0L) {
            main.showToastDuration(this, getResources().getString(R.string.rec_nodata), false);
            mImgEmpty.setVisibility(View.VISIBLE);
        } else {
            mImgEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the id, name and icon lists for kinds, sub-kinds, in-kinds, in-sub-kinds, accounts
     * and items. Each pair is cleared and refilled from a cursor so that matching indexes line up.
     */
    public final void loadLookupTables() {
        kindCursor = dbHelper.openDatabase().rawQuery("select * from kind_table order by sort desc", null);
        kindNames.clear();
        kindIds.clear();
        kindIcons.clear();
        if (kindCursor.moveToFirst()) {
            do {
                kindNames.add(kindCursor.getString(1));
                kindIds.add(Integer.valueOf(kindCursor.getInt(0)));
                kindIcons.add(kindCursor.getString(4));
            } while (kindCursor.moveToNext());
        }
        kindCursor.close();
        kindsNames.clear();
        kindsIds.clear();
        // Sub-kind rows take their name from column 2, while the kind tables use column 1 for the
        // name and column 4 for the icon.
        kindsCursor = dbHelper.queryTable("kinds_table");
        if (kindsCursor.moveToFirst()) {
            do {
                kindsNames.add(kindsCursor.getString(2));
                kindsIds.add(Integer.valueOf(kindsCursor.getInt(0)));
            } while (kindsCursor.moveToNext());
        }
        kindsCursor.close();
        inKindCursor = dbHelper.openDatabase().rawQuery("select * from in_kind_table order by sort desc", null);
        inKindNames.clear();
        inKindIds.clear();
        inKindIcons.clear();
        if (inKindCursor.moveToFirst()) {
            do {
                inKindNames.add(inKindCursor.getString(1));
                inKindIds.add(Integer.valueOf(inKindCursor.getInt(0)));
                inKindIcons.add(inKindCursor.getString(4));
            } while (inKindCursor.moveToNext());
        }
        inKindCursor.close();
        inKindsNames.clear();
        inKindsIds.clear();
        inKindsCursor = dbHelper.queryTable("in_kinds_table");
        if (inKindsCursor.moveToFirst()) {
            do {
                inKindsNames.add(inKindsCursor.getString(2));
                inKindsIds.add(Integer.valueOf(inKindsCursor.getInt(0)));
            } while (inKindsCursor.moveToNext());
        }
        inKindsCursor.close();
        // Accounts are ordered by accsort descending, and that order becomes the account spinner's
        // order after its "----" entry.
        accountCursor = dbHelper.openDatabase().rawQuery("select * from acc_table order by accsort desc", null);
        accountNames.clear();
        accountIds.clear();
        accountMoney.clear();
        accountRates.clear();
        if (accountCursor.moveToFirst()) {
            do {
                accountNames.add(accountCursor.getString(1));
                accountIds.add(Integer.valueOf(accountCursor.getInt(0)));
                accountMoney.add(accountCursor.getString(4));
                accountRates.add(accountCursor.getString(2));
            } while (accountCursor.moveToNext());
        }
        accountCursor.close();
        // Item names and ids are used only to label an item filter in loadRecords.
        itemCursor = dbHelper.queryTable("item_table");
        itemNames.clear();
        itemIds.clear();
        if (itemCursor.moveToFirst()) {
            do {
                itemNames.add(itemCursor.getString(1));
                itemIds.add(Integer.valueOf(itemCursor.getInt(0)));
            } while (itemCursor.moveToNext());
        }
        itemCursor.close();
    }

    /**
     * Builds the search dialog and prefills it from the current filters. It fills the three
     * spinners with a "----" entry first and sets a default date range from monthStart and
     * monthEnd, which an existing startDate or endDate overrides.
     */
    public final void showSearchDialog(Boolean searchFlag) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_search_filter, null);
        ThemeUtil.applyViewTheme(view);
        startDateText = (EditText) view.findViewById(R.id.s_startDate);
        endDateText = (EditText) view.findViewById(R.id.s_endDate);
        EditText remarkText = (EditText) view.findViewById(R.id.oRemark);
        EditText invoiceText = (EditText) view.findViewById(R.id.oInvoice);
        Calendar calendar = Calendar.getInstance();
        // MONTH counts from 0, hence the +1 when formatting.
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        startDateText.setText(new StringBuilder().append(startYear).append("/").append(padTwoDigits(startMonth.intValue() + 1)).append("/")
                .append(padTwoDigits(startDay.intValue())));
        startDateText.setOnClickListener(startDateClickListener);
        endDateText.setText(new StringBuilder().append(endYear).append("/").append(padTwoDigits(endMonth.intValue() + 1)).append("/")
                .append(padTwoDigits(endDay.intValue())));
        endDateText.setOnClickListener(endDateClickListener);
        kindSpinner = (Spinner) view.findViewById(R.id.oKind);
        inKindSpinner = (Spinner) view.findViewById(R.id.oKind_in);
        accountSpinner = (Spinner) view.findViewById(R.id.oAccount);
        String currentRemark = this.remark;
        if (currentRemark != null) {
            remarkText.setText(currentRemark);
        }
        String currentInvoice = this.invoice;
        if (currentInvoice != null) {
            invoiceText.setText(currentInvoice);
        }
        // "----" at index 0 stands for no filter, which is why stored ids are selected at their
        // list index plus 1.
        kindSpinnerItems.clear();
        kindSpinnerItems.addAll(kindNames);
        kindSpinnerItems.add(0, "----");
        int defaultLayout = R.layout.spinner_default;
        kindAdapter = new ArrayAdapter<>(this,
                ThemeUtil.isLightTheme() ? R.layout.spinner_default : R.layout.spinner_dark, kindSpinnerItems);
        kindAdapter.setDropDownViewResource(R.layout.sst_simple_dropdown_item);
        kindSpinner.setAdapter(kindAdapter);
        // Position 1 is selected before the listener is attached and position 0 after, so the
        // selection changes while the listener is in place.
        if (kindAdapter.getCount() >= 2) {
            kindSpinner.setSelection(1);
        }
        kindSpinner.setOnItemSelectedListener(kindSelectedListener);
        kindSpinner.setSelection(0);
        // A stored kind is shown in the kind spinner only for type 1, and in the in-kind spinner
        // only for type 2.
        if (kind != null && type.intValue() == 1) {
            kindSpinner.setSelection(main.indexOfValue(kindIds, Integer.parseInt(kind)) + 1, true);
        }
        inKindSpinnerItems.clear();
        inKindSpinnerItems.addAll(inKindNames);
        inKindSpinnerItems.add(0, "----");
        inKindAdapter = new ArrayAdapter<>(this,
                ThemeUtil.isLightTheme() ? R.layout.spinner_default : R.layout.spinner_dark, inKindSpinnerItems);
        inKindAdapter.setDropDownViewResource(R.layout.sst_simple_dropdown_item);
        inKindSpinner.setAdapter(inKindAdapter);
        if (inKindAdapter.getCount() >= 2) {
            inKindSpinner.setSelection(1);
        }
        inKindSpinner.setOnItemSelectedListener(inKindSelectedListener);
        inKindSpinner.setSelection(0);
        if (kind != null && type.intValue() == 2) {
            inKindSpinner.setSelection(main.indexOfValue(inKindIds, Integer.parseInt(kind)) + 1, true);
        }
        accountSpinnerItems.clear();
        accountSpinnerItems.addAll(accountNames);
        accountSpinnerItems.add(0, "----");
        // Same theme choice as the two kind spinners, with the light layout taken from
        // defaultLayout.
        accountAdapter = new ArrayAdapter<>(this, !ThemeUtil.isLightTheme() ? R.layout.spinner_dark : defaultLayout, accountSpinnerItems);
        accountAdapter.setDropDownViewResource(R.layout.sst_simple_dropdown_item);
        accountSpinner.setAdapter(accountAdapter);
        if (accountAdapter.getCount() >= 2) {
            accountSpinner.setSelection(1);
        }
        accountSpinner.setOnItemSelectedListener(accountSelectedListener);
        accountSpinner.setSelection(0);
        String currentAccount = this.account;
        if (currentAccount != null) {
            accountSpinner.setSelection(main.indexOfValue(accountIds, Integer.parseInt(currentAccount)) + 1, true);
        }
        // Stored so getSearchFlag can report which path opened the dialog.
        this.searchFlag = searchFlag;
        Calendar range = Calendar.getInstance();
        // A monthStart of 0 starts the range on day 1. Any other value is used as the start day in
        // the current month.
        int firstDay = main.monthStart;
        if (firstDay == 0) {
            range.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            range.set(Calendar.DAY_OF_MONTH, firstDay);
        }
        startDateBuilder = new StringBuilder().append(range.get(Calendar.YEAR)).append("/").append(main.padTwoDigits(range.get(Calendar.MONTH) + 1)).append("/")
                .append(main.padTwoDigits(range.get(Calendar.DAY_OF_MONTH)));
        startDateText.setText(startDateBuilder);
        // A monthEnd of 0 ends on the last day of the current month. Otherwise the end is that day
        // in the next month, so values 25 and 24 give day 25 of this month through day 24 of the
        // next.
        int lastDay = main.monthEnd;
        if (lastDay == 0) {
            range.set(Calendar.DAY_OF_MONTH, range.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            range.set(Calendar.DAY_OF_MONTH, lastDay);
            // Calendar is lenient by default, so adding 1 to the last month of the year rolls the
            // end into January of the next year.
            range.set(Calendar.MONTH, range.get(Calendar.MONTH) + 1);
        }
        endDateBuilder = new StringBuilder().append(range.get(Calendar.YEAR)).append("/").append(main.padTwoDigits(range.get(Calendar.MONTH) + 1)).append("/")
                .append(main.padTwoDigits(range.get(Calendar.DAY_OF_MONTH)));
        endDateText.setText(endDateBuilder);
        // Existing start and end dates replace the computed default range in both the builders and
        // the fields.
        String currentStart = this.startDate;
        if (currentStart != null) {
            startDateBuilder = new StringBuilder(currentStart);
            startDateText.setText(this.startDate);
        }
        String currentEnd = this.endDate;
        if (currentEnd != null) {
            endDateBuilder = new StringBuilder(currentEnd);
            endDateText.setText(this.endDate);
        }
        // RecordSearchConfirmListener receives the remark and invoice fields so it can read them
        // when OK is pressed. Cancel goes to RecordExitDialogListener.
        new AlertDialog.Builder(this, ThemeUtil.getThemeStyle()).setTitle(getResources().getString(R.string.rec_search))
                .setView(view).setPositiveButton("OK", new RecordSearchConfirmListener(this, remarkText, invoiceText))
                .setNegativeButton("Cancel", new RecordExitDialogListener(this)).show();
    }

    /**
     * Pads single-character numbers with a leading zero: 5 becomes "05" and 12 stays "12". The
     * result of this padding is what keeps dates sortable as text.
     */
    public final String padTwoDigits(int value) {
        String text = "" + value;
        return text.length() == 1 ? "0" + text : text;
    }

    public final void deleteSelectedRecord() {
        // The id and amount are read before removeItem shifts the lists, because afterwards
        // selectedPosition points at a different row.
        int recordId = recordIds.get(selectedPosition).intValue();
        String money = recordMoney.get(selectedPosition);
        // restore the account balance before the record is removed
        if (recordTypes.get(selectedPosition).equalsIgnoreCase("1")) {
            Float balance = main.parseFloatSafe(main.findLabelByValue(accountIds, accountMoney, Integer.parseInt(recordAccounts.get(selectedPosition)))) + main.parseFloatSafe(money);
            dbHelper.updateRow("acc_table", Integer.parseInt(recordAccounts.get(selectedPosition)), "accMoney", Float.toString(balance.floatValue()));
        }
        if (recordTypes.get(selectedPosition).equalsIgnoreCase("2")) {
            Float balance = main.parseFloatSafe(main.findLabelByValue(accountIds, accountMoney, Integer.parseInt(recordAccounts.get(selectedPosition)))) - main.parseFloatSafe(money);
            dbHelper.updateRow("acc_table", Integer.parseInt(recordAccounts.get(selectedPosition)), "accMoney", Float.toString(balance.floatValue()));
        }
        // The row leaves the lists and the adapter before its database row is deleted by the id
        // captured above.
        adapter.removeItem(selectedPosition);
        dbHelper.deleteRow("rec_table", recordId);
        String message = getResources().getString(R.string.rec_delete1);
        int index = 0;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Reloads the account lists so accountMoney holds the balance just written, ready for the
        // next delete.
        accountNames.clear();
        accountIds.clear();
        accountMoney.clear();
        accountRates.clear();
        accountCursor = dbHelper.queryTable("acc_table");
        if (accountCursor.moveToFirst()) {
            do {
                accountNames.add(accountCursor.getString(1));
                accountIds.add(Integer.valueOf(accountCursor.getInt(0)));
                accountMoney.add(accountCursor.getString(4));
                accountRates.add(accountCursor.getString(2));
            } while (accountCursor.moveToNext());
        }
        accountCursor.close();
        dbHelper.close();
        // Recomputes the total from the remaining rows, with type "1" subtracting amount times
        // rate and every other type adding it, as in onActivityResult.
        float total = 0.0F;
        for (; index < recordIds.size(); index++) {
            if (recordTypes.get(index).equalsIgnoreCase("1")) {
                total -= main.parseFloatSafe(recordMoney.get(index)) * recordRates.get(index).floatValue();
            } else {
                total += main.parseFloatSafe(recordMoney.get(index)) * recordRates.get(index).floatValue();
            }
        }
        totalCountText.setText(getResources().getString(R.string.rec_rec) + main.formatFloat("", (float) adapter.getCount()));
        totalRecText.setText(getResources().getString(R.string.rec_total) + main.currencySign + " " + main.formatFloat("", total));
        adapter.notifyDataSetChanged();
    }

    // a horizontal fling reopens the list for the next or previous period
    public class DateSwipeListener implements GestureDetector.OnGestureListener {
        /**
         * Restarts this activity for the neighbouring period. A fling that moves left by more than
         * 150 pixels increments the date offset, and one that moves right decrements it. Either
         * fling needs a horizontal speed above 200. launchExtras is never null here, because the
         * detector exists only in modes 1001 to 1004, which can only come from the launch extras.
         */
        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            Integer today = 0;
            if (start != null && end != null) {
                // A vertical travel above 250 pixels rejects the fling, so mostly vertical scrolls
                // never change the period.
                if (Math.abs(start.getY() - end.getY()) > 250.0F) {
                    return false;
                }
                if (start.getX() - end.getX() > 150.0F && Math.abs(velocityX) > 200.0F) {
                    if (main.vibrateEnabled) {
                        ((Vibrator) RecordActivity.this.getSystemService("vibrator")).vibrate(main.vibrateDuration);
                    }
                    Intent intent = new Intent();
                    intent.setClass(RecordActivity.this, RecordActivity.class);
                    // Starting from offset 0, a left fling stores "dateAdd" 1 and a right fling
                    // stores -1. The mode is written back so the new instance keeps the same
                    // period type.
                    if (RecordActivity.getMode(RecordActivity.this) >= 1001 && RecordActivity.getMode(RecordActivity.this) <= 1004) {
                        RecordActivity activity = RecordActivity.this;
                        activity.launchExtras.putInt("mode", RecordActivity.getMode(activity));
                        RecordActivity activity1 = RecordActivity.this;
                        RecordActivity.setDateOffset(activity1, RecordActivity.getDateOffset(activity1) + 1);
                        RecordActivity activity2 = RecordActivity.this;
                        activity2.launchExtras.putInt("dateAdd", RecordActivity.getDateOffset(activity2));
                    }
                    // Each mode asks a different DateUtils helper for the new range, passing 2 for
                    // the start value and 3 for the end value, together with the updated offset.
                    switch (RecordActivity.getMode(RecordActivity.this)) {
                        case 1001:
                            RecordActivity.this.launchExtras.putString("startDate",
                                    DateUtils.getDateTimeString(today, RecordActivity.getDateOffset(RecordActivity.this)));
                            RecordActivity.this.launchExtras.putString("endDate",
                                    DateUtils.getDateTimeString(today, RecordActivity.getDateOffset(RecordActivity.this)));
                            break;
                        case 1002:
                            RecordActivity.this.launchExtras.putString("startDate",
                                    DateUtils.getWeekRangeWithOffset(Integer.valueOf(2), RecordActivity.getDateOffset(RecordActivity.this), main.startMonday));
                            RecordActivity.this.launchExtras.putString("endDate",
                                    DateUtils.getWeekRangeWithOffset(Integer.valueOf(3), RecordActivity.getDateOffset(RecordActivity.this), main.startMonday));
                            break;
                        case 1003:
                            {
                                RecordActivity activity = RecordActivity.this;
                                activity.launchExtras.putString("startDate",
                                        DateUtils.getBillingRangeWithOffset(activity, Integer.valueOf(2), RecordActivity.getDateOffset(RecordActivity.this)));
                                RecordActivity activity1 = RecordActivity.this;
                                activity1.launchExtras.putString("endDate",
                                        DateUtils.getBillingRangeWithOffset(activity1, Integer.valueOf(3), RecordActivity.getDateOffset(RecordActivity.this)));
                                break;
                            }
                        case 1004:
                            RecordActivity.this.launchExtras.putString("startDate",
                                    DateUtils.getYearRangeWithOffset(Integer.valueOf(2), RecordActivity.getDateOffset(RecordActivity.this)));
                            RecordActivity.this.launchExtras.putString("endDate",
                                    DateUtils.getYearRangeWithOffset(Integer.valueOf(3), RecordActivity.getDateOffset(RecordActivity.this)));
                            break;
                        default:
                            break;
                    }
                    // The new instance gets the updated extras, and this one finishes so the
                    // screens do not stack. The slide animation matches the direction of the
                    // fling.
                    intent.putExtras(RecordActivity.this.launchExtras);
                    RecordActivity.this.startActivityForResult(intent, 2001);
                    RecordActivity.this.finish();
                    RecordActivity.this.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                    return true;
                }
                // Mirror of the left fling: the offset goes down by one, and the slide animations
                // are reversed.
                if (end.getX() - start.getX() > 150.0F && Math.abs(velocityX) > 200.0F) {
                    if (main.vibrateEnabled) {
                        ((Vibrator) RecordActivity.this.getSystemService("vibrator")).vibrate(main.vibrateDuration);
                    }
                    Intent intent = new Intent();
                    intent.setClass(RecordActivity.this, RecordActivity.class);
                    if (RecordActivity.getMode(RecordActivity.this) >= 1001 && RecordActivity.getMode(RecordActivity.this) <= 1004) {
                        RecordActivity activity = RecordActivity.this;
                        activity.launchExtras.putInt("mode", RecordActivity.getMode(activity));
                        RecordActivity activity1 = RecordActivity.this;
                        RecordActivity.setDateOffset(activity1, RecordActivity.getDateOffset(activity1) - 1);
                        RecordActivity activity2 = RecordActivity.this;
                        activity2.launchExtras.putInt("dateAdd", RecordActivity.getDateOffset(activity2));
                    }
                    switch (RecordActivity.getMode(RecordActivity.this)) {
                        case 1001:
                            RecordActivity.this.launchExtras.putString("startDate",
                                    DateUtils.getDateTimeString(today, RecordActivity.getDateOffset(RecordActivity.this)));
                            RecordActivity.this.launchExtras.putString("endDate",
                                    DateUtils.getDateTimeString(today, RecordActivity.getDateOffset(RecordActivity.this)));
                            break;
                        case 1002:
                            RecordActivity.this.launchExtras.putString("startDate",
                                    DateUtils.getWeekRangeWithOffset(Integer.valueOf(2), RecordActivity.getDateOffset(RecordActivity.this), main.startMonday));
                            RecordActivity.this.launchExtras.putString("endDate",
                                    DateUtils.getWeekRangeWithOffset(Integer.valueOf(3), RecordActivity.getDateOffset(RecordActivity.this), main.startMonday));
                            break;
                        case 1003:
                            {
                                RecordActivity activity = RecordActivity.this;
                                activity.launchExtras.putString("startDate",
                                        DateUtils.getBillingRangeWithOffset(activity, Integer.valueOf(2), RecordActivity.getDateOffset(RecordActivity.this)));
                                RecordActivity activity1 = RecordActivity.this;
                                activity1.launchExtras.putString("endDate",
                                        DateUtils.getBillingRangeWithOffset(activity1, Integer.valueOf(3), RecordActivity.getDateOffset(RecordActivity.this)));
                                break;
                            }
                        case 1004:
                            RecordActivity.this.launchExtras.putString("startDate",
                                    DateUtils.getYearRangeWithOffset(Integer.valueOf(2), RecordActivity.getDateOffset(RecordActivity.this)));
                            RecordActivity.this.launchExtras.putString("endDate",
                                    DateUtils.getYearRangeWithOffset(Integer.valueOf(3), RecordActivity.getDateOffset(RecordActivity.this)));
                            break;
                        default:
                            break;
                    }
                    intent.putExtras(RecordActivity.this.launchExtras);
                    RecordActivity.this.startActivityForResult(intent, 2001);
                    RecordActivity.this.finish();
                    RecordActivity.this.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_right);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {}

        @Override
        public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {}

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }
    }

    /**
     * Bound to one row's info button in edit mode. It records that row as selected and opens the
     * row menu.
     */
    class RowMenuClickListener implements View.OnClickListener {
        public int position;

        /**
         * The position is fixed when getView binds the button, and getView creates a new listener
         * on each bind, so a recycled view gets its current position.
         */
        public RowMenuClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            main.vibrate2(RecordActivity.this);
            RecordActivity.setSelectedPosition(RecordActivity.this, position);
            RecordActivity.showRecordMenu(RecordActivity.this);
        }
    }

    /**
     * Draws rows straight from the activity's record lists through the static accessors. It keeps
     * no data of its own, so its count and items always reflect the current lists.
     */
    public class RecordAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public RecordAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Removes one index from all fifteen lists and redraws. A negative position, such as the
         * -1 that means no selection, is ignored.
         */
        public void removeItem(int position) {
            if (position < 0) {
                return;
            }
            RecordActivity.getIds(RecordActivity.this).remove(position);
            RecordActivity.getTypes(RecordActivity.this).remove(position);
            RecordActivity.getMoneys(RecordActivity.this).remove(position);
            RecordActivity.getNames(RecordActivity.this).remove(position);
            RecordActivity.getDates(RecordActivity.this).remove(position);
            RecordActivity.getRates(RecordActivity.this).remove(position);
            RecordActivity.getKindNames(RecordActivity.this).remove(position);
            RecordActivity.getSubKindNames(RecordActivity.this).remove(position);
            RecordActivity.getItems(RecordActivity.this).remove(position);
            RecordActivity.getAccounts(RecordActivity.this).remove(position);
            RecordActivity.getKindIcons(RecordActivity.this).remove(position);
            RecordActivity.getGpsList(RecordActivity.this).remove(position);
            RecordActivity.getTransFlags(RecordActivity.this).remove(position);
            RecordActivity.getPhotos(RecordActivity.this).remove(position);
            RecordActivity.getRemarks(RecordActivity.this).remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return RecordActivity.getIds(RecordActivity.this).size();
        }

        @Override
        public Object getItem(int position) {
            // The item for a position is its record id, while getItemId returns the position
            // itself.
            return RecordActivity.getIds(RecordActivity.this).get(position);
        }

        /**
         * Reuses the view and its ViewHolder when given one. Otherwise it inflates the row and
         * applies text sizing and theming once per new view. It then sets the label, date, kind,
         * money, icon and edit button for the position.
         */
        @Override
        public View getView(int position, View view, ViewGroup group) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.adapter_record, null);
                holder = new ViewHolder();
                holder.name = (TextView) view.findViewById(R.id.fName);
                holder.money = (TextView) view.findViewById(R.id.fMoney);
                holder.date = (TextView) view.findViewById(R.id.fDate);
                holder.kind = (TextView) view.findViewById(R.id.fKind);
                holder.icon = (ImageView) view.findViewById(R.id.fIcon);
                holder.info = (ImageView) view.findViewById(R.id.btnInfo);
                holder.infoLayout = (RelativeLayout) view.findViewById(R.id.layoutBtnInfo);
                TextStyler.setAutoSizeDefault(holder.money);
                ThemeUtil.applyIconsAndText(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // When rates are enabled, the label adds the rate as a ratio, for example "Cash
            // (1.5:1)".
            if (main.rateEnabled) {
                holder.name.setText(((String) RecordActivity.getNames(RecordActivity.this).get(position)).toString() + " ("
                        + main.formatAmount(((Float) RecordActivity.getRates(RecordActivity.this).get(position)).toString()) + ":1)");
            } else {
                holder.name.setText(((String) RecordActivity.getNames(RecordActivity.this).get(position)).toString());
            }
            // Each date is followed by the weekday that DateUtils derives from the same date
            // string.
            holder.date.setText((String) RecordActivity.getDates(RecordActivity.this).get(position) + " "
                    + DateUtils.getWeekday(App.getContext(), (String) RecordActivity.getDates(RecordActivity.this).get(position)));
            holder.kind.setText(((String) RecordActivity.getSubKindNames(RecordActivity.this).get(position)).toString());
            // Type "2" rows use the incoming colour, incomeSign and the default drawable lookup. A
            // transfer flag of "1" replaces the sub-kind text with the incoming-transfer label.
            if (((String) RecordActivity.getTypes(RecordActivity.this).get(position)).toString().equalsIgnoreCase("2")) {
                ThemeUtil.applyMoneyInColor(holder.money);
                holder.money.setText(main.incomeSign + " " + main.currencySign + " "
                        + main.formatAmount(((String) RecordActivity.getMoneys(RecordActivity.this).get(position)).toString()));
                ImageView icon = holder.icon;
                RecordActivity activity = RecordActivity.this;
                icon.setImageResource(main.getDefaultDrawableId(activity, ((String) RecordActivity.getKindIcons(activity).get(position)).toString()));
                if (RecordActivity.getTransFlags(RecordActivity.this).get(position) != null
                        && ((String) RecordActivity.getTransFlags(RecordActivity.this).get(position)).equalsIgnoreCase("1")) {
                    holder.kind.setText(R.string.text_trans_income);
                }
            }
            // Type "1" rows use the outgoing colour, expenseSign and getDrawableId. A transfer
            // flag of "1" shows the outgoing-transfer label instead.
            if (((String) RecordActivity.getTypes(RecordActivity.this).get(position)).toString().equalsIgnoreCase("1")) {
                ThemeUtil.applyMoneyOutColor(holder.money);
                holder.money.setText(main.expenseSign + " " + main.currencySign + " "
                        + main.formatAmount(((String) RecordActivity.getMoneys(RecordActivity.this).get(position)).toString()));
                ImageView icon = holder.icon;
                RecordActivity activity = RecordActivity.this;
                icon.setImageResource(main.getDrawableId(activity, ((String) RecordActivity.getKindIcons(activity).get(position)).toString()));
                if (RecordActivity.getTransFlags(RecordActivity.this).get(position) != null
                        && ((String) RecordActivity.getTransFlags(RecordActivity.this).get(position)).equalsIgnoreCase("1")) {
                    holder.kind.setText(R.string.text_trans_expense);
                }
            }
            // When image display is on and the row has a photo path, the decoded bitmap replaces
            // the kind icon set above.
            if (main.displayImage && !PrefsHelper.isBlank((String) RecordActivity.getPhotos(RecordActivity.this).get(position))) {
                Bitmap bitmap = main.decodeScaledBitmap((String) RecordActivity.getPhotos(RecordActivity.this).get(position));
                holder.icon.setImageBitmap(bitmap);
            }
            // Edit mode shows the info button and gives it a listener for this position. Normal
            // mode hides the button's layout.
            switch (RecordActivity.getEditMode(RecordActivity.this)) {
                case Normal:
                    holder.infoLayout.setVisibility(View.GONE);
                    break;
                case Edit:
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.info.setOnClickListener(new RowMenuClickListener(position));
                    break;
                default:
                    break;
            }
            return view;
        }

        /**
         * Empties all fifteen lists at once so that loadRecords starts from zero rows.
         */
        public void clearItems() {
            RecordActivity.getIds(RecordActivity.this).clear();
            RecordActivity.getTypes(RecordActivity.this).clear();
            RecordActivity.getMoneys(RecordActivity.this).clear();
            RecordActivity.getNames(RecordActivity.this).clear();
            RecordActivity.getDates(RecordActivity.this).clear();
            RecordActivity.getRates(RecordActivity.this).clear();
            RecordActivity.getKindNames(RecordActivity.this).clear();
            RecordActivity.getSubKindNames(RecordActivity.this).clear();
            RecordActivity.getItems(RecordActivity.this).clear();
            RecordActivity.getAccounts(RecordActivity.this).clear();
            RecordActivity.getKindIcons(RecordActivity.this).clear();
            RecordActivity.getGpsList(RecordActivity.this).clear();
            RecordActivity.getTransFlags(RecordActivity.this).clear();
            RecordActivity.getPhotos(RecordActivity.this).clear();
            RecordActivity.getRemarks(RecordActivity.this).clear();
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the row's child views in the view tag, so reused rows skip findViewById.
         */
        private class ViewHolder {
            public TextView name;
            public TextView money;
            public TextView date;
            public TextView kind;
            public ImageView icon;
            public ImageView info;
            public RelativeLayout infoLayout;

            public ViewHolder() {}
        }
    }
}
