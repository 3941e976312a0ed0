/*
 * Shows the expense or income categories for one billing range, each with its record total for
 * that range and its own budget, plus a month budget drawn as a wave gauge of what is left.
 * onCreate reads type, startDate, endDate and dateAdd from the extras, loads accounts and both
 * kind lists, fills each kind's ExpenseMoney through sumRecords, picks the list for gType, binds
 * the views, rewrites the sort order and computes the totals. Later edits (per-kind budget, add,
 * edit or delete a kind, results from child screens) go back through reload and updateTotals.
 * Month changes never edit the dates in place: Last and Next start a new instance with a shifted
 * range and finish this one. The item listeners share this activity's state, and selected is the
 * index that menu actions and keypad results read from kinds.
 */
package valneria.viewcontroller;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.enums.ESortMode;
import valneria.helper.MemberHelper;
import valneria.helper.database.DBMethod;
import valneria.helper.database.DBMethod.EKindMode;
import valneria.model.DataAccount;
import valneria.model.DataKind;
import valneria.utils.ThemeLib;
import valneria.view.DragNDropListView;

import app.adapter.BudgetAdapter;
import app.calculator.Calculator;
import app.calculator.ListItemListener;
import app.calculator.Marker;
import app.calculator.ValueChangeListener;
import app.date.DateUtils;
import app.date.DialogHelper;
import app.date.MoneyCalc;
import app.date.PrefsHelper;
import app.dialogs.BudgetAlertHelper;
import app.dialogs.KindDialog;
import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.listeners.BudgetActivityCompleteListener;
import app.listeners.BudgetActivityEmptyListener;
import app.listeners.BudgetActivityMoveListener;
import app.listeners.BudgetActivityRefreshListener;
import app.listeners.BudgetItemClickListener;
import app.listeners.BudgetItemHighlighter;
import app.listeners.BudgetItemLongClickListener;
import app.theme.BaseActivity;
import app.theme.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * Most fields are public so the separate listener classes, which are built with this activity, can
 * read and change its state.
 */
public class BudgetActivity extends BaseActivity
{
    @BindView(R.id.mInputBudget)      public EditText   mInputBudget;

    @BindView(R.id.mTitle_budget)     public TextView   mTitleBudget;

    @BindView(R.id.mBudget_total)     public TextView   mTotalBudget;

    @BindView(R.id.mBudget_last)      public TextView   mBudgetLast;

    /**
     * Looked up in initViews rather than bound, and null until then; reload uses that null to tell
     * whether the screen was ever built.
     */
    public ListView   listView; // 列表

    @BindView(R.id.waveLoadingViewGroup) public LinearLayout mWaveLoadingViewGroup;

    @BindView(R.id.mBudgetGroup)  public LinearLayout mBudgetGroup;

    @BindView(R.id.mBudget_expense)   public TextView   mBudgetExpense;

    @BindView(R.id.mTitle_expense)    public TextView   mTitleExpense;


    @BindView(R.id.mTitle_totalIn)    public TextView   mTitleTotalIn;

    @BindView(R.id.mTitle_totalPreIn) public TextView   mTitleTotalPreIn;




    /**
     * Created in onCreate after initViews; reload reuses it through setKinds, or creates it if it
     * is still null.
     */
    public BudgetAdapter adater; // listView adapter

    public ValneRiaDbHelper dbHelper; // 資料庫

    /**
     * Both range bounds come from the launching extras, are shown as "start~end", and are passed
     * unchanged as inclusive date bounds to sumRecords and to the record and sub kind screens.
     */
    public String startDate; // 查詢日期start
    public String endDate  ; // 查詢日期end

    public Intent intent;
    public Bundle bundle;

    /**
     * Re-read on every reload; after a kind delete that had records, each account here is
     * recalculated.
     */
    public List<DataAccount> accounts  = null ;            // 所有帳戶
    /**
     * Not a copy: it points at expenseKinds or incomeKinds, so a PreMoney change made through
     * kinds is also seen by updateTotals, which walks those two lists.
     */
    public List<DataKind> kinds     = null ;    // listView data
    public List<DataKind> expenseKinds = null ;
    public List<DataKind> incomeKinds = null ;

    /**
     * Index into kinds for the row being acted on; handleMenuAction and the keypad result read
     * kinds.get(selected), so it must point into the current list before they run, because -1
     * throws.
     */
    public Integer selected = -1 ; // 被選取的kind

    /**
     * Month offset from the current billing range, carried between instances as dateAdd; Last
     * subtracts one and Next adds one before computing the new range.
     */
    public int count = 0; // 日期查詢

    public EEditMode eEditMode = EEditMode.Normal;

    public EKindMode gType = EKindMode.expense ;  //  expense (支出) ;  income (收入)

    /**
     * onActivityResult reloads from the database when either of these two request codes comes back
     * with RESULT_OK.
     */
    private static final int PHOTO_ENTER = 2001; // request code: reload on return
    private static final int PHOTO_ITEM = 6001; // request code: project list, reload on return

    private static final int CHILD_PHOTO_ENTER = 3001; // request code: sub kind list

    /**
     * On RESULT_OK the result's "Number" extra is stored as the selected kind's preMoney.
     */
    private static final int BUDGET_KEYPAD = 121 ; // Keypad

    /**
     * Filled only by updateTotals: fTotalIn sums ExpenseMoney over expenseKinds and fTotalOut sums
     * it over incomeKinds; fBudgetIn and fBudgetOut sum PreMoney over the same two lists.
     */
    public float      fTotalIn   = 0; // 總支出
    public float      fTotalOut  = 0; // 總收入
    public float      fBudgetOut = 0; // 收入總預算
    public float      fBudgetIn  = 0; // 支出總預算
    /**
     * True only during the first onCreate; updateBudgetWave offers the low-budget dialog only
     * while it is true, so later reloads never show that dialog.
     */
    public boolean mFirstRun = true ; // 第一次啟動


    /**
     * <p>event handler for DragNDropListView</p>
     */
    public ValueChangeListener 	mDropListener 	= new BudgetActivityMoveListener(this);
    /**
     * Built during field initialisation with this activity; initViews attaches the drag and drop
     * ones to the list only when sorting is enabled.
     */
    public Marker         		mRemoveListener = new BudgetActivityEmptyListener(this);
    public ListItemListener mDragListener   = new BudgetItemHighlighter(this);
    public AdapterView.OnItemClickListener     itemClickListener = new BudgetItemClickListener(this);
    public AdapterView.OnItemLongClickListener itemLongClickListener = new BudgetItemLongClickListener(this);


    /**
     * Dispatches on the clicked view's id; every click vibrates first, including those later
     * refused for a locked member.
     */
    public void onViewClicked(final View view) {

        main.vibrate2(BudgetActivity.this);

        switch (view.getId()) {
            case R.id.btn_back:

                // Returns the intent this activity was started with, together with a cancel
                // result.
                this.setResult(RESULT_CANCELED, intent);
                this.finish();
                break;
            case R.id.btn_last_time:
                EventTracker.trackManageEvent(this, "分類管理-點擊上一個月");

                Last();
                break;
            case R.id.btn_next_time:
                EventTracker.trackManageEvent(this, "分類管理-點擊下一個月");

                Next();
                break;

            case R.id.img_pen:
            case R.id.input_budget:

                // Strips the grouping commas so the calculator gets a plain number, e.g. "12,000"
                // becomes "12000".
                final String strValueLast = budgetInput.getText().toString().replace(",", "");

                // 開啟小算盤( 預算金額)
                Calculator.showCalculator(BudgetActivity.this, strValueLast, text -> {

                    EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-編輯總預算");

                    float fValue = Float.valueOf(text);

                    // The month budget may not drop below the sum of the category budgets.
                    // Example: categories 3000 + 2000 give fBudgetIn 5000, so an entry of 4000
                    // stores 5000 and shows the limit toast. In that branch the input box is not
                    // set here, but updateTotals rewrites it from main.budgetMonth.
                    if (fValue < fBudgetIn)
                    {
                        main.budgetMonth = fBudgetIn;

                        PrefsHelper.putFloat(BudgetActivity.this, "keyBudgetMonth", Float.valueOf(fBudgetIn));

                        main.showToastDuration(BudgetActivity.this, getResources().getString(R.string.msg_budget_limit1), true);

                    } else
                    {
                        // Accepted value: it is shown formatted, kept in main.budgetMonth and
                        // persisted under keyBudgetMonth.
                        budgetInput.setText(main.formatAmount(MoneyCalc.formatFloat(Float.valueOf(text))));
                        main.budgetMonth = Float.valueOf(text);

                        PrefsHelper.putFloat(BudgetActivity.this, "keyBudgetMonth", Float.valueOf(main.budgetMonth));

                    }

                    // Runs on either branch so the labels and the wave match the stored budget.
                    updateTotals();
                });
                break;
            case R.id.mBtnEdit:
                // Locked members cannot enter edit mode; the toast explains this and nothing else
                // changes.
                if(MemberHelper.isMemberLocked(BudgetActivity.this)){

                    PrefsHelper.showToast(BudgetActivity.this,getString(R.string.msg_cannot_modify_category));
                    return;
                }
                toggleEditMode();
                break;
            case R.id.mBtnItem_pre:
                {
                    EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-專案管理");

                    // The item screen gets the range DateUtils returns for arguments 2 and 3, not
                    // this screen's startDate and endDate, so it ignores the month offset count.
                    Intent intent = new Intent();
                intent.setClass(BudgetActivity.this, ItemActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("startDate", DateUtils.getBillingRange(BudgetActivity.this, 2));
                bundle.putString("endDate", DateUtils.getBillingRange(BudgetActivity.this, 3));

                intent.putExtras(bundle);
                startActivityForResult(intent, PHOTO_ITEM);
            }
            break;
            case R.id.mBtnKind_pre:
                EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-新增分類");
              if(MemberHelper.isMemberLocked(BudgetActivity.this)){

                  PrefsHelper.showToast(BudgetActivity.this,getString(R.string.msg_cannot_modify_category));

                  return;
              }

                // 新增kind
                (new KindDialog()).showKindDialog(BudgetActivity.this, true, new DataKind(), new BudgetActivityCompleteListener(BudgetActivity.this), gType);
                break;
            case R.id.mBtnSort:

                EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-排序");

                toggleSortMode();
                break;
            default:
                break;


        }
    }

    public Button mBtnEdit     ;
    public Button mBtnSort     ;
    public EditText budgetInput; // 編輯框
    public TextView budgetExpenseText; // 支出金額
    public TextView budgetLastText; // 尚餘預算

    public WaveLoadingView mWaveLoadingView;

    public GestureDetector gDetector = null; // gesture monitors swipes and fires the assigned methods

    public View.OnTouchListener gListener;

    /**
     * Only onFling acts; it turns horizontal swipes on the list into month changes, and every
     * other callback does nothing.
     */
    public class MonthSwipeListener implements GestureDetector.OnGestureListener
    {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY)
        {
            // A fling that travels more than 250 px vertically is treated as a scroll and ignored,
            // whatever its horizontal part.
            if (Math.abs(e1.getY() - e2.getY()) > 250) // vel less than 250
                return false;

            // Right to left by more than 150 px at more than 200 px/s moves forward. Example: x
            // from 400 to 200 at 500 px/s gives 200 > 150, so Next runs.
            if((e1.getX() - e2.getX() > 150) && Math.abs(velocityX) > 200) // vel greater than 200
            {
                EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-滑動下一個月");

                Next();
                return true;
            }
            else if ((e2.getX() - e1.getX() > 150) && Math.abs(velocityX) > 200)
            {
                EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-滑動上一個月");

                Last();
                return true;

            }
            return false;
        }
        @Override
        public boolean onDown(MotionEvent e) { return false;}

        @Override
        public void onLongPress(MotionEvent e) {}

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false;}

        @Override
        public void onShowPress(MotionEvent e) {}

        @Override
        public boolean onSingleTapUp(MotionEvent e) { return false;}

    }

    /**
     * <p>the method toggles the edit mode.</p>
     * <p>It manuplates the button caption too.</p>
     */
    public final void toggleEditMode() {
        // Flips between Normal and Edit and shows the caption for the other action; any other
        // value keeps the mode but still pushes it to the adapter.
        switch (eEditMode)
        {
            case Normal:
                eEditMode  = EEditMode.Edit;

                mBtnEdit.setText(getString(R.string.btn_edit_done)); //Edit

                break;
            case Edit:
                eEditMode  = EEditMode.Normal;

                mBtnEdit.setText(getString(R.string.btn_edit)); //Done
                break;
            default:
                break;

        }

        // The adapter redraws its rows for the new mode only after notifyDataSetChanged.
        adater.setEditMode(eEditMode);
        adater.notifyDataSetChanged();

    }

    @Override
    public void finalize() {
        dbHelper.close();
    }

    /**
     * Sort mode, kept separately from the edit mode; both are passed to the adapter and reset to
     * Normal on a tab switch.
     */
    public ESortMode eSortMode = ESortMode.Normal;
    /**
     * <p>the method toggles the sorting mode.</p>
     * <p>It also manuplates the button caption.</p>
     */
    public final void toggleSortMode() {
        // toggle
        switch (eSortMode) {
            case Normal:
                eSortMode = ESortMode.Edit;
                mBtnSort.setText(getString(R.string.btn_sort_done));

                // Dragging rows is possible only when the layout's list is a DragNDropListView;
                // any other ListView gets just the caption and the adapter mode.
                if (listView instanceof DragNDropListView) {
                    ((DragNDropListView) listView).setDragEnable(true);
                }
                break;

            case Edit:
                // 已經完成編輯

                eSortMode = ESortMode.Normal;
                mBtnSort.setText(getString(R.string.btn_sort));

                if (listView instanceof DragNDropListView) {
                    ((DragNDropListView) listView).setDragEnable(false);
                }

                break;
            default:
                break;
        }

        adater.setSortMode(eSortMode);
        adater.notifyDataSetChanged();
    }

    // 總預算及列表切換
    public final void toggleKindMode() {

        main.vibrate2(BudgetActivity.this);

        // The income tab shows the budget and total lines and hides the month budget group; the
        // expense tab does the reverse.
        if (gType == EKindMode.expense) {
            gType = EKindMode.income;
            // 公式
            mTitleTotalPreIn.setVisibility(View.VISIBLE);
            mTitleTotalIn.setVisibility(View.VISIBLE);
            // 預算
            mBudgetGroup.setVisibility(View.GONE);
        } else {
            gType = EKindMode.expense;
            // 公式
            mTitleTotalIn.setVisibility(View.GONE);
            mTitleTotalPreIn.setVisibility(View.GONE);
            // 預算
            mBudgetGroup.setVisibility(View.VISIBLE);

        }

        eEditMode  = EEditMode.Normal;
        eSortMode  = ESortMode.Normal;
        mBtnEdit.setText(getString(R.string.btn_edit));
        mBtnSort.setText(getString(R.string.btn_sort));
        if (listView instanceof DragNDropListView) {
            ((DragNDropListView) listView).setDragEnable(false);
        }

        reload(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // 新增成功
        if (requestCode == PHOTO_ENTER && resultCode == RESULT_OK) {
            reload(true);
        }

        if (requestCode == PHOTO_ITEM && resultCode == RESULT_OK) {
            reload(true);
        }

        // 完成小算盤 (kind edit)
        if (requestCode == BUDGET_KEYPAD && resultCode == RESULT_OK) {

            // The keypad's value is a string, stored as it is in the database and parsed to a
            // float for the in-memory copy.
            String strNum = intent.getExtras().getString("Number");

            if (gType == EKindMode.expense) {
                // The table is chosen by the current tab: kind_table for expense kinds and
                // in_kind_table for income kinds.
                dbHelper.updateRow("kind_table", kinds.get(selected).ID, "preMoney", strNum);
            } else {
                dbHelper.updateRow("in_kind_table", kinds.get(selected).ID, "preMoney", strNum);
            }

            // Updating the shared object lets updateTotals see the new budget without reading the
            // database again.
            kinds.get(selected).PreMoney = Float.valueOf(strNum);
            adater.notifyDataSetChanged();

            updateTotals();

        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    public Bundle savedInstanceState;

    /**
     * Also called again by reload when the list view is still missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView; the catch lets creation go
        // on if the request fails.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        main.setLocale(this, main.language);
        this.savedInstanceState = savedInstanceState;

        setContentView(R.layout.activity_budget);

        EventTracker.trackScreen(this, "分類管理頁面");

        // Binding must follow setContentView and come before the bound title views are used in the
        // income branch below.
        ButterKnife.bind(this);

        showPreHintOnce();



        intent = getIntent();
        bundle = getIntent().getExtras();

        // Type 2 selects income; any other value, including 0 for a missing key, selects expense.
        int type = bundle.getInt("type");
        startDate = bundle.getString("startDate");
        endDate = bundle.getString("endDate");
        count = bundle.getInt("dateAdd");

        dbHelper = new ValneRiaDbHelper(this);

        accounts = (new DBMethod()).getAccounts(BudgetActivity.this); // 所有帳戶

        expenseKinds = (new DBMethod()).getKinds(BudgetActivity.this, EKindMode.expense); // 預算(支出總計)
        incomeKinds = (new DBMethod()).getKinds(BudgetActivity.this, EKindMode.income); // 收入(收回總計)

        // Each kind's total for the range: i_type 1 for expense records and 2 for income records,
        // matched by kind id.
        for (DataKind dKind : expenseKinds) {
            dKind.ExpenseMoney = Float.valueOf(sumRecords(Integer.toString(dKind.ID), startDate, endDate, 1)); // 開始.結束日期
        }

        for (DataKind dKind : incomeKinds) {
            dKind.ExpenseMoney = Float.valueOf(sumRecords(Integer.toString(dKind.ID), startDate, endDate, 2)); // 開始.結束日期
        }
        // The text views hidden or shown here are the same ones toggleKindMode switches, so an
        // income start looks like a switch to income.
        if (type != 2) // 支出類別
        {
            gType = EKindMode.expense;
            kinds= expenseKinds;
        } else // 收入類別
        {
            gType = EKindMode.income;
            kinds= incomeKinds;


            // 公式
            mTitleTotalPreIn.setVisibility(View.VISIBLE);
            mTitleTotalIn.setVisibility(View.VISIBLE);
            // 預算
            mBudgetGroup.setVisibility(View.GONE);
        }

        dbHelper.close();

        // adapter needs information
        initViews(); // 初始化視圖

        // Rewrites the stored order from the list order on every start.
        saveKindOrder();
        updateTotals();

        adater = new BudgetAdapter(BudgetActivity.this, kinds, gType);

        listView.setAdapter(adater);

        // 第一次結束
        mFirstRun = false;
    }

    // 儲存預設kind
    public final void saveKindOrder() { // SOFT KIND ORDER

        int nOrder = 10000;

        for (DataKind dKind : kinds) {

            nOrder = nOrder - 10;

            dKind.Order = nOrder;

            if (gType == EKindMode.expense) {
                dbHelper.updateRow("kind_table", dKind.ID, "sort", Integer.toString(nOrder));

            } else {
                dbHelper.updateRow("in_kind_table", dKind.ID, "sort", Integer.toString(nOrder));
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the hint toast once. It then stores keyAlert2 = true with a synchronous commit and
     * sets main.alert2Enabled, so later starts skip it.
     */
    public final void showPreHintOnce() {
        if (!main.alert2Enabled) // 如果alert 沒有開啟提示
        {
            main.showToastDuration(BudgetActivity.this, getResources().getString(R.string.pre_hint), true);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean("keyAlert2", true);
            editor.commit();

            main.alert2Enabled = true;
        }
    }

    /**
     * Moves back one billing period by starting a fresh instance. It changes this instance's
     * extras bundle (new range, dateAdd and current tab) and finishes itself, so only one instance
     * stays on the stack.
     */
    public final void Last() {

        Intent intent = new Intent();
        intent.setClass(BudgetActivity.this, BudgetActivity.class);

        count--;

        bundle.putString("startDate", DateUtils.getBillingRangeWithOffset(BudgetActivity.this, 2, count));
        bundle.putString("endDate", DateUtils.getBillingRangeWithOffset(BudgetActivity.this, 3, count));
        bundle.putInt("dateAdd", count);
        // Keeps the current tab across the swipe: income maps back to type 2, expense to 1.
        bundle.putInt("type", gType == EKindMode.income ? 2 : 1); // 增加左右滑動

        intent.putExtras(bundle);
        startActivityForResult(intent, PHOTO_ENTER);

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Same as Last but one period forward, with the opposite slide animation.
     */
    public final void Next() {

        Intent intent = new Intent();
        intent.setClass(BudgetActivity.this, BudgetActivity.class);

        count++;

        bundle.putString("startDate", DateUtils.getBillingRangeWithOffset(BudgetActivity.this, 2, count));
        bundle.putString("endDate", DateUtils.getBillingRangeWithOffset(BudgetActivity.this, 3, count));
        bundle.putInt("dateAdd", count);
        bundle.putInt("type", gType == EKindMode.income ? 2 : 1); // 增加左右滑動

        intent.putExtras(bundle);
        startActivityForResult(intent, PHOTO_ENTER);

        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Finds the unbound views, connects the list's click, drag and swipe handling, and sets the
     * captions and wave look; onCreate calls it after the dates and gType are known.
     */
    public final void initViews()
    {
        TextView dateText = (TextView) findViewById(R.id.acc_queryRange);

        // 日期範圍
        dateText.setText(startDate + "~" + endDate);

        // listView
        listView = (ListView) findViewById(R.id.prelist);

        listView.setOnItemClickListener(itemClickListener);

        listView.setOnItemLongClickListener(itemLongClickListener);

        // Drag listeners are attached only when main.sortEnabled is on; dragging starts disabled
        // until toggleSortMode turns it on.
        if (main.sortEnabled) {
            if (listView instanceof DragNDropListView) {
                ((DragNDropListView) listView).setDropListener(mDropListener);
                ((DragNDropListView) listView).setRemoveListener(mRemoveListener);
                ((DragNDropListView) listView).setDragListener(mDragListener);
                ((DragNDropListView) listView).setDragEnable(false);
            }
        }



        // The touch listener passes every list touch to the detector and returns its result, so
        // only a recognised fling consumes the event.
        gDetector = new GestureDetector(new MonthSwipeListener());
        gListener = (v, event) -> gDetector.onTouchEvent(event);


        // swipe to switch between months
        this.listView.setOnTouchListener(gListener);

        // 編輯
        mBtnEdit = (Button) findViewById(R.id.mBtnEdit);

        // 排序
        mBtnSort = (Button) findViewById(R.id.mBtnSort);

        budgetInput = (EditText) findViewById(R.id.input_budget);

        budgetExpenseText = (TextView) findViewById(R.id.budget_expense); // 支出金額
        budgetLastText = (TextView) findViewById(R.id.budget_last); // 尚餘預算

        // 分段式按鈕
        RadioGroup segmented = (RadioGroup)findViewById(R.id.segmented_control);

        // Switches only when the checked option differs from gType, so selecting the option that
        // is already active does nothing.
        segmented.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.opt_1:

                    if (gType != EKindMode.expense) toggleKindMode();

                    break;
                case R.id.opt_2:

                    if (gType != EKindMode.income) toggleKindMode();

                    break;
                default:
                    break;
            }
        });

        // The listener is already attached, but checking the option that matches gType leaves the
        // listener with nothing to change, so no reload happens here.
        if (gType == EKindMode.expense) {
            segmented.check(R.id.opt_1);

        }else{
            segmented.check(R.id.opt_2);
        }


        // sort
        switch (eSortMode) {
            case Normal:
                eSortMode = ESortMode.Normal;

                mBtnSort.setText(getString(R.string.btn_sort));
                break;

            case Edit:
                eSortMode = ESortMode.Edit;
                mBtnSort.setText(getString(R.string.btn_sort_done));
                break;
            default:
                break;
        }

        // edit
        switch (eEditMode) {
            case Normal:

                mBtnEdit.setText(getString(R.string.btn_edit));
                break;
            case Edit:
                mBtnEdit.setText(getString(R.string.btn_edit_done));
                break;
            default:
                break;
        }

        // wave view of the remaining budget
        mWaveLoadingView = (WaveLoadingView) findViewById(R.id.waveLoadingView);
        // Static look of the wave; updateBudgetWave later changes the title, progress, amplitude
        // and colors.
        mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.SQUARE);
        mWaveLoadingView.setTopTitle(getString(R.string.title_budget_balance2));
        mWaveLoadingView.setTopTitleColor(Color.DKGRAY);
        mWaveLoadingView.setTopTitleSize(12);
        mWaveLoadingView.setBottomTitleColor(Color.WHITE);
        mWaveLoadingView.setBottomTitleSize(16);
        mWaveLoadingView.setBorderWidth(0);
        mWaveLoadingView.setAmplitudeRatio(30);
        // Resource lookups are wrapped so a missing drawable or color only prints a trace.
        try {
            mWaveLoadingViewGroup.setBackgroundResource(R.drawable.keypad_budget_wave_1);
            mWaveLoadingView.setBorderColor(getResources().getColor(R.color.budget_wave_color));
            mWaveLoadingView.setWaveColor(getResources().getColor(R.color.budget_wave_color));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns, as a decimal string, the total of money times rate for records of one type and kind
     * whose i_date falls within the two inclusive bounds. Example: rows (100, rate "1") and (50,
     * blank rate) give "150". With no matching rows it returns "0". It opens and closes its own
     * database connection on each call.
     */
    public final String sumRecords(String id, String startDate1, String endDate1, int type) { // 開始.結束日期

        SQLiteDatabase database = dbHelper.openDatabase();

        String strSQL =

            "select  " + "i_type" + "," +
                           "i_money" + "," +
                           "i_account" + "," +
                           "i_rate" + "  " +
                    "FROM " + "rec_table" +
                    " WHERE " + "i_type" + "=? and "
                    + "i_kind" + "=? and " +

                    // 開始日期
                    "i_date" + ">=? and " +

                    // 結束日期
                    "i_date" + " <=?"
            ;


        // 傳入的日期

        Cursor cursor = database.rawQuery(strSQL, new String[]{Integer.toString(type), id, startDate1, endDate1});

        // MoneyCalc adds and multiplies these as strings; both start at "0" so an empty result is
        // still a number for Float.valueOf.
        String sumIn = "0";
        String sumOut = "0";

        if (cursor.moveToFirst()) {
            do {
                // 需要取得匯率計算每一筆刷別的金額

                String strRate = cursor.getString(3);

                // A blank, non-numeric or "0" rate counts as 1, so such rows add their plain
                // money.
                if (PrefsHelper.isBlank(strRate)) // 預設值
                    strRate = "1";

                // 不合法的數字(default =1)
                if (!MoneyCalc.isNumeric(strRate) || strRate.equalsIgnoreCase("0"))
                    strRate = "1";

                // The query already fixes i_type to the requested type, so only the accumulator
                // matching type grows; the other one stays "0".
                if (cursor.getInt(0) == 1) {
                    // 支出
                    sumOut = MoneyCalc.add2(sumOut ,MoneyCalc.multiply2(cursor.getString(1) ,strRate));


                }

                if (cursor.getInt(0) == 2) {
                    // 收入
                    sumIn  = MoneyCalc.add2(sumIn  ,MoneyCalc.multiply2(cursor.getString(1) ,strRate));
                }

            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        if (type == 1) // 支出 type
            return sumOut;
        else
            return sumIn;
    }

    // 長按彈出視窗
    public final void showMenuDialog() {
        List<String> menuItems = new ArrayList<>();

        menuItems.add(getResources().getString(R.string.pre_menu0)); // 帳本明細
        menuItems.add(getResources().getString(R.string.pre_menu1)); // 編輯分類
        menuItems.add(getResources().getString(R.string.pre_menu2)); // 編輯子分類
        menuItems.add(getResources().getString(R.string.pre_menu3)); // 自訂預算
        menuItems.add(getResources().getString(R.string.pre_menu4)); // 刪除分類


        // AlertDialog needs an array, so the list is converted here.
        CharSequence cmenuItem[] = menuItems.toArray(new String[menuItems.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(BudgetActivity.this, ThemeUtil.getThemeStyle());

        builder.setSingleChoiceItems(cmenuItem, 0, (dialog, position) -> {
            dialog.cancel();
            handleMenuAction(position);
        });

        builder.setTitle(getResources().getString(R.string.main_menu3_title));

        builder.setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());

        builder.create().show();
    }



    /**
     * Acts on kinds.get(selected) for the chosen menu index. The entries that change categories
     * (delete, edit, sub kinds) refuse locked members first.
     */
    public final void handleMenuAction(int position) {
        main.vibrate2(BudgetActivity.this);

        // Opens the records for this kind, tab type and this screen's range; reload(true) follows
        // if it returns RESULT_OK.
        if (position == 0) { // 帳本明細
            EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-查看明細");

            Intent intent = new Intent();
            intent.setClass(BudgetActivity.this, RecordActivity.class);

            Bundle bundle = new Bundle();

            if (gType == EKindMode.expense)
                bundle.putInt("type", 1);
            else
                bundle.putInt("type", 2);

            bundle.putInt("wedget", 1);
            bundle.putString("kind", Integer.toString(kinds.get(selected).ID));
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);

            intent.putExtras(bundle);
            startActivityForResult(intent, PHOTO_ENTER);
        }

        // Edits one kind's budget with the calculator, starting from its current value.
        // Non-numeric text is ignored; otherwise the database row and then the shared object are
        // updated before redrawing.
        if (position == 3) { // 自訂預算
            EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-設定預算");

            Calculator.showCalculator(BudgetActivity.this, MoneyCalc.formatFloat(kinds.get(selected).PreMoney), text -> {

                if(!MoneyCalc.isNumeric(text)){
                    return;
                }

                if (gType == EKindMode.expense) {
                    dbHelper.updateRow("kind_table", kinds.get(selected).ID, "preMoney", text);
                }
                else {
                    dbHelper.updateRow("in_kind_table", kinds.get(selected).ID, "preMoney", text);
                }

                kinds.get(selected).PreMoney = Float.valueOf(text);

                adater.notifyDataSetChanged();

                updateTotals();

            });
        }

        // Delete keeps at least one kind in the current list.
        if (position == 4) { // 刪除分類

            if(MemberHelper.isMemberLocked(BudgetActivity.this)){
                PrefsHelper.showToast(BudgetActivity.this,getString(R.string.msg_cannot_modify_category));
                return;
            }

            EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-刪除分類");

            if (kinds.size() <= 1) { // 最少保留一個分類
                EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-刪除分類-至少保留一個分類");
                Toast.makeText(BudgetActivity.this, getResources().getString(R.string.msg_delete_limit1), Toast.LENGTH_SHORT).show();
            }
            else {
                // 刪除分類
                DataKind dKind = kinds.get(selected);
                // The record count appears in the confirmation message and decides whether account
                // balances need recalculating afterwards.
                int recordCount = (new DBMethod()).countRecordsByKindAndType(BudgetActivity.this, dKind.ID, (gType == EKindMode.expense) ? 1 : 2); // 傳入參數

                DialogHelper.showRetryDialog(
                        BudgetActivity.this,
                        getString(R.string.dlg_del_title),
                        getString(R.string.dlg_del_title2),
                        String.format(getString(R.string.dlg_del_kind_msg), dKind.Title, String.valueOf(recordCount)),
                        getString(R.string.dlg_del_msg2),
                        r -> {

                            // A false answer from the confirm dialog leaves everything as it is.
                            if (!r) {
                                return;
                            }

                            EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-刪除分類-刪除全部相關資料");
                            if (gType == EKindMode.expense)
                                dbHelper.deleteTypeKind(dKind.ID, 1);
                            else
                                dbHelper.deleteTypeKind(dKind.ID, 2);

                            // reload income group
                            reload(true);

                            Toast.makeText(BudgetActivity.this, getResources().getString(R.string.pre_delete2), Toast.LENGTH_SHORT).show();

                            // Account balances are recalculated only when the deleted kind had
                            // records; an empty kind skips this.
                            if (recordCount > 0) {
                                DBMethod dbMethod = new DBMethod();
                                for (DataAccount la : accounts) {
                                    dbMethod.recalcAccountMoney(BudgetActivity.this, la);
                                }
                            }
                        }
                        );
            }

        }

        // Opens the kind dialog on the existing kind; BudgetActivityRefreshListener receives the
        // result.
        if (position == 1) { // 編輯分類
            if(MemberHelper.isMemberLocked(BudgetActivity.this)){
                PrefsHelper.showToast(BudgetActivity.this,getString(R.string.msg_cannot_modify_category));
                return;
            }
            EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-編輯分類");

            // 編輯分類

            (new KindDialog()).showKindDialog(BudgetActivity.this, false, kinds.get(selected), new BudgetActivityRefreshListener(BudgetActivity.this), gType);

        }

        // Opens the sub kind screen for this kind, tab type and range; onActivityResult has no
        // branch for its request code.
        if (position == 2) { // 編輯子分類
            if(MemberHelper.isMemberLocked(BudgetActivity.this)){
                PrefsHelper.showToast(BudgetActivity.this,getString(R.string.msg_cannot_modify_category));
                return;
            }
            EventTracker.trackManageEvent(BudgetActivity.this, "分類管理-子分類管理");

            // 編輯子分類

            Intent intent = new Intent();
            intent.setClass(BudgetActivity.this, SubKindActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("kind",  Integer.toString(kinds.get(selected).ID));
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);

            if (gType == EKindMode.expense)
                bundle.putInt("type", 1);
            else
                bundle.putInt("type", 2);


            intent.putExtras(bundle);
            startActivityForResult(intent, CHILD_PHOTO_ENTER);

        }
    }

    // update budget wave
    public final void updateBudgetWave(float fTotal) {

        // Zero or negative budget: the else branch shows an empty gauge and "0".
        if (main.budgetMonth > 0) {
            // remaining percentage: (budgetMax - sum_expense) / budgetMax
            float fProgress = (fTotal / main.budgetMonth) * 100;
            float fReminder = 100 - fProgress;

            // Over 50% left uses the first look, over 30% the second, and 30% or less the third
            // with the theme's text color. Nothing left or overspent falls to the empty look with
            // "0%".
            if(fReminder>0) {
                String strProgress = main.formatFloat("##0.#;-##0.#", fReminder) + "%";
                mWaveLoadingView.setBottomTitle(strProgress);
                mWaveLoadingView.setProgressValue((int) fReminder);
                mWaveLoadingView.setAmplitudeRatio((int)(fProgress + 3) / 2);
                try {
                    if (fReminder > 50) {
                        mWaveLoadingView.setBottomTitleColor(Color.WHITE);
                        mWaveLoadingViewGroup.setBackgroundResource(R.drawable.keypad_budget_wave_1);
                        mWaveLoadingView.setWaveColor(getResources().getColor(R.color.budget_wave_color));
                    }
                    else if (fReminder > 30) {
                        mWaveLoadingView.setBottomTitleColor(Color.WHITE);
                        mWaveLoadingViewGroup.setBackgroundResource(R.drawable.keypad_budget_wave_2);
                        mWaveLoadingView.setWaveColor(getResources().getColor(R.color.budget_wave_color_half));
                    }
                    else {
                        int titleColor = ContextCompat.getColor(BudgetActivity.this, new ThemeLib(BudgetActivity.this).getModeResource(ThemeLib.EBgMode.TextColor));
                        mWaveLoadingView.setBottomTitleColor(titleColor);
                        mWaveLoadingViewGroup.setBackgroundResource(R.drawable.keypad_budget_wave_3);
                        mWaveLoadingView.setWaveColor(getResources().getColor(R.color.budget_wave_color_last));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (fReminder > 50) {
                        mWaveLoadingView.setBorderColor(getResources().getColor(R.color.budget_wave_color));
                    }
                    else if (fReminder > 30) {
                        mWaveLoadingView.setBorderColor(getResources().getColor(R.color.budget_wave_color_half));
                    }
                    else {
                        mWaveLoadingView.setBorderColor(getResources().getColor(R.color.budget_wave_color_last));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // on first load with little budget left, offer the finance helper page
                if (mFirstRun && fReminder <= 30 && BudgetAlertHelper.getInstance().shouldShowBudgetAlert()) {
                    DialogHelper.getInstance().showAdDialog(BudgetActivity.this, () -> {
                        Intent intent = new Intent(BudgetActivity.this, WebViewController.class);
                        intent.putExtra("KEYS_URL", "https://ads.partner.example/fisc/bank-ad");
                        intent.putExtra("KEYS_TITLE", "理財幫手");
                        startActivity(intent);
                    });
                }
            }else{
                int titleColor = ContextCompat.getColor(BudgetActivity.this, new ThemeLib(BudgetActivity.this).getModeResource(ThemeLib.EBgMode.TextColor));
                mWaveLoadingView.setBottomTitleColor(titleColor);
                mWaveLoadingView.setBottomTitle("0%");
                mWaveLoadingView.setProgressValue(0);
                try {
                    mWaveLoadingViewGroup.setBackgroundResource(R.drawable.keypad_budget_empty);
                    mWaveLoadingView.setWaveColor(getResources().getColor(R.color.trans));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            // This can be negative when spending is over budget: 10000 - 12000 shows -2000.
            float fLast = main.budgetMonth - fTotal;
            budgetLastText.setText(main.formatAmount(MoneyCalc.formatFloat(fLast)));
        } else {
            int titleColor = ContextCompat.getColor(BudgetActivity.this, new ThemeLib(BudgetActivity.this).getModeResource(ThemeLib.EBgMode.TextColor));
            mWaveLoadingView.setBottomTitleColor(titleColor);
            mWaveLoadingView.setBottomTitle("0%");
            mWaveLoadingView.setProgressValue(0);
            try {
                mWaveLoadingViewGroup.setBackgroundResource(R.drawable.keypad_budget_empty);
                mWaveLoadingView.setWaveColor(getResources().getColor(R.color.trans));
            }
            catch (Exception e){
                e.printStackTrace();
            }
            budgetLastText.setText("0");
        }

    }


    /**
     * Totals both kind lists regardless of the visible tab and then redraws the labels and the
     * wave. If the expense kind budgets add up to more than main.budgetMonth, the month budget is
     * raised to that sum and stored under keyBudgetMonth. Example: month 4000 with kind budgets
     * 3000 + 2000 becomes 5000.
     */
    public final void updateTotals() {

        fTotalIn = 0;
        fTotalOut = 0;
        fBudgetIn = 0;
        fBudgetOut = 0;

        for (DataKind dKind : expenseKinds) {
            fTotalIn += dKind.ExpenseMoney;
            fBudgetIn += dKind.PreMoney; // 計算總預算
        }

        for (DataKind dKind : incomeKinds) {
            fTotalOut += dKind.ExpenseMoney;
            fBudgetOut += dKind.PreMoney; // 收入總預算
        }

        // SOFT Budget maximum

        if (fBudgetIn > main.budgetMonth) {

            main.budgetMonth = fBudgetIn;

            PrefsHelper.putFloat(BudgetActivity.this, "keyBudgetMonth", Float.valueOf(fBudgetIn));

        }

        // 顯示最新的預算
        budgetInput.setText(main.formatAmount(MoneyCalc.formatFloat(main.budgetMonth)));

        // 支出
        budgetExpenseText.setText(main.formatAmount(MoneyCalc.formatFloat(fTotalIn)));

        // 收入預算
        mTitleTotalPreIn.setText(String.format("%s %s %s" ,getString(R.string.title_budget_total) , main.currencySign, main.formatAmount(MoneyCalc.formatFloat(fBudgetOut))));

        // 收入
        mTitleTotalIn.setText(String.format("%s %s %s" ,getString(R.string.comm_total) , main.currencySign, main.formatAmount(MoneyCalc.formatFloat(fTotalOut))));

        // Add line to wave view
        updateBudgetWave(fTotalIn);

    }


    /**
     * Re-runs onCreate when listView is still null. Otherwise it re-reads accounts and, when
     * bRefresh is true, re-reads both kind lists and their range totals. It then points kinds at
     * the list for gType, gives it to the adapter with the current modes, rewrites the sort order
     * and recomputes totals. With bRefresh false the in-memory lists are kept as they are.
     */
    public void reload(boolean bRefresh) {

        if (listView == null) {
            onCreate(savedInstanceState);
        } else {
            accounts    = (new DBMethod()).getAccounts(BudgetActivity.this);                // 所有帳戶

            if (bRefresh) {
                expenseKinds = (new DBMethod()).getKinds(BudgetActivity.this, EKindMode.expense); // 預算(支出總計)
                incomeKinds = (new DBMethod()).getKinds(BudgetActivity.this, EKindMode.income);  // 收入(收回總計)

                for (DataKind dKind : expenseKinds) {
                    dKind.ExpenseMoney = Float.valueOf(sumRecords(Integer.toString(dKind.ID), startDate, endDate, 1));
                }

                for (DataKind dKind : incomeKinds) {
                    dKind.ExpenseMoney = Float.valueOf(sumRecords(Integer.toString(dKind.ID), startDate, endDate, 2));
                }

            }

            // Kinds must be re-pointed after the refresh because the lists above were replaced by
            // new objects.
            switch (gType) {
                case expense : kinds = expenseKinds; break;
                case income  : kinds = incomeKinds ; break;
                default: break;
            }

            if (adater == null) {
                adater = new BudgetAdapter(BudgetActivity.this, kinds, gType);
            }else {
                adater.setKinds(kinds, gType);
            }
            // adapter needs information
            adater.setEditMode(eEditMode);
            adater.setSortMode(eSortMode);

            adater.notifyDataSetChanged();

            // Setting the adapter again resets the list to the new data even when the adapter
            // object is the same.
            listView.setAdapter(adater);

            saveKindOrder();
            updateTotals();
        }

    }

}
