/*
 * Shows every stored account in a list with asset, debt and overall totals, and lets the user
 * open, edit, recalculate, delete, reorder or add accounts. onCreate binds views and wires click
 * and drag listeners in setupTotalViews, then reloadAccounts reads accounts from the database,
 * binds the shared adapter, renumbers sort order and recomputes totals. Taps store the row index
 * in selectedPosition, which the menu handler later reads to pick the account. Child screens start
 * for a result, and an OK result, a confirmed delete or newly applied exchange rates all run
 * reloadAccounts again. Rows past the last account belong to the exchange-rate tool.
 */
package valneria.viewcontroller;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.valneria.App;
import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.enums.ESortMode;
import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.view.DragNDropListView;
import valneria.viewcontroller.openbank.AccountEditActivity;

import app.adapter.AccountAdapter;
import app.network.ApiRepository;
import app.dialogs.UrlBuilder;
import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.dialogs.ExchangeRateManager;
import app.theme.BaseActivity;
import app.theme.ThemeUtil;
import app.date.DialogHelper;
import app.date.MoneyCalc;
import app.date.TextStyler;
import app.date.PrefsHelper;
import app.calculator.Marker;
import app.calculator.ListItemListener;
import app.calculator.ValueChangeListener;
import app.listeners.AccountMoveListener;
import app.listeners.AccountListenerStub;
import app.listeners.AccountSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 帳戶視窗
 */
public class AccountActivity extends BaseActivity {
    // 常數
    private final int TRANS_ACTIVITY_RETURN = 131; // 轉帳頁面回傳
    private final int EDIT_ACCOUNT_RETURN = 132; // 編輯帳戶頁面回傳
    private final int RECORD_ACTIVITY_RETURN = 2001; // 記錄頁面回傳

    public ValneRiaDbHelper database; // 資料庫物件
    public Intent launchIntent; // 啟動此頁的 Intent，返回時回傳
    public List<DataAccount> accounts = new ArrayList<DataAccount>(); // 儲存所有帳戶
    /**
     * Row index set by the click handlers before a dialog opens and read by handleMenuChoice;
     * indexes at or past accounts.size() mean the tool row.
     */
    public Integer selectedPosition = -1; // 目前選定帳戶
    public EEditMode editMode = EEditMode.Normal; // 是否為編輯模式
    public ESortMode sortMode = ESortMode.Normal; // 列表項目的排序狀態

    @BindView(R.id.mBtnEdit) public Button btnEdit;
    @BindView(R.id.mBtnSort) public Button btnSort;
    @BindView(R.id.mTxtAssestAcc) public TextView totalAssest;
    @BindView(R.id.mTxtBalance_acc) public TextView totalBalance;
    @BindView(R.id.mTxtDept_acc) public TextView totalDept;
    @BindView(R.id.mAccountListView) public ListView accListView;

    public AccountAdapter adapter; // 帳戶列表Adapter
    public Bundle extras;
    public android.os.Bundle savedState;

    // 列表項目點擊時的動作
    public AdapterView.OnItemClickListener ItemClick = (a, v, pos, id) -> {
        // Rows past the last account are the exchange-rate tool: when the keyOpenAccountTool
        // preference is false the tap does nothing, in edit mode it offers to hide the tool, and
        // otherwise it opens a web page with the device location appended.
        main.vibrate2(AccountActivity.this);
        selectedPosition = pos; // 設定當前選取控制項目
        if (selectedPosition >= accounts.size()) {
            if (PrefsHelper.getBoolean2(App.getContext(), "keyOpenAccountTool", true) == false)
                return; // 帳戶數 >= 總帳戶數，表示點到匯率小工具

            if (editMode == EEditMode.Edit) { // 在編輯模式
                showHideToolDialog();
            }
            else {
                Intent intent = new Intent(AccountActivity.this, WebViewController.class);
                intent.putExtra("KEYS_URL", UrlBuilder.addGpsLocation("https://www.finance.example/fisc/currency-bank", "?gps="));
                intent.putExtra("KEYS_TITLE", "匯率試算小工具");
                startActivity(intent);
            }
        } else {
            showAccountMenu();
        }
    };

    // 列表項目長按時的動作
    public AdapterView.OnItemLongClickListener ItemLongClick = (a, v, pos, id) -> {
        // Long press opens the same dialogs regardless of edit mode; returning true consumes the
        // event so the short-click handler does not also run.
        main.vibrate2(AccountActivity.this);
        selectedPosition = pos; // 設定當前選取控制項目
        if (selectedPosition >= accounts.size()) // 帳戶數 >= 總帳戶數，表示點到匯率小工具
            showHideToolDialog();
        else
            showAccountMenu();
        return true;
    };

    // DragNDropListView物件的動作
    public ValueChangeListener dropListener = new AccountMoveListener(this);
    /**
     * Created with this activity and handed to the list in setupTotalViews, only when sorting is
     * enabled and the list is a DragNDropListView.
     */
    public Marker removeListener = new AccountListenerStub(this);
    public ListItemListener dragListener = new AccountSelectionListener(this);

    /* Activity 事件=================================== */
    @Override
    public void onCreate(Bundle state) {
        try	{
            // Must run before setContentView; any exception is swallowed so creation continues.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        catch (Exception ex){}
        super.onCreate(state);
        main.setLocale(this, main.language);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        // Kept so reloadAccounts can rerun onCreate with the same bundle when the list view is not
        // bound.
        savedState = state;

        // 事件記錄
        EventTracker.trackScreen(this, "帳戶管理頁面");

        // 第一次進入顯示提示
        showFirstRunHint();

        // 取得切換Activity時傳遞的參數
        launchIntent = getIntent();
        extras = getIntent().getExtras();

        // Needs ButterKnife.bind above, because it configures the bound views.
        setupTotalViews();

        // 取得資料庫Helper物件
        database = new ValneRiaDbHelper(this);

        // 排序模式 / 一般模式設定
        switch (this.sortMode) {
            // sortMode starts as Normal, so a new instance takes this branch; each case only
            // re-assigns the mode and sets the sort button label to match.
            case Normal: // 原為一般模式
                this.sortMode = ESortMode.Normal;
                btnSort.setText(getString(R.string.btn_sort));
                break;
            case Edit: // 原為排序模式
                this.sortMode = ESortMode.Edit;
                btnSort.setText(getString(R.string.btn_sort_done));
                break;
        }

        // 綁定帳戶資料
        reloadAccounts();
        // Defaults to the last account index, e.g. 3 accounts give 2 and an empty list gives -1.
        selectedPosition = accounts.size() - 1;

        // Runs after the first load because its callback reloads the list once rates are applied.
        fetchExchangeRates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 記錄頁面返回
        if (requestCode == RECORD_ACTIVITY_RETURN && resultCode == RESULT_OK) {
            // Only RESULT_OK triggers a reload; a cancelled child screen leaves the list and
            // totals as they are.
            reloadAccounts();
        }

        // 轉帳或編輯帳戶頁面返回
        if ((requestCode == TRANS_ACTIVITY_RETURN || requestCode == EDIT_ACCOUNT_RETURN) && resultCode == RESULT_OK) {
            reloadAccounts();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 關閉資料庫物件 */
    @Override
    public void finalize() {
        // The database helper is closed only here, when this object is finalized.
        database.close();
    }

    @OnClick({R.id.btn_back, R.id.mBtnEdit, R.id.mBtnAccount_acc, R.id.mBtnTrans_acc, R.id.mBtnTransDetail_acc, R.id.mBtnRecalc_acc, R.id.mBtnSort})
    public void onViewClicked(View view) {
        // Every bound button vibrates before its action.
        main.vibrate2(this);
        switch (view.getId()) {
            case R.id.btn_back: // 回到主頁
                // Hands the launching intent back with RESULT_CANCELED.
                setResult(RESULT_CANCELED, launchIntent);
                this.finish(); // to previous view
                break;
            case R.id.mBtnEdit: // 按鍵：編輯狀態
                EventTracker.trackManageEvent(this, "帳戶管理-編輯");
                toggleEditMode();
                break;
            case R.id.mBtnAccount_acc: // 按鍵：新增帳戶
                EventTracker.trackManageEvent(this, "帳戶管理-新增帳戶");
                // The new DataAccount is not sent, because openAccountEditor attaches Data only
                // for existing accounts.
                openAccountEditor(true, new DataAccount()); // 建立物件，並設定資料
                break;
            case R.id.mBtnTrans_acc: // 按鍵：前往轉帳
                EventTracker.trackManageEvent(this, "帳戶管理-前往轉帳");
                Intent transIntent = new Intent();
                transIntent.setClass(this, ExpenseManagerActivity.class);
                Bundle tranBundle = new Bundle();
                tranBundle.putInt("modeType", 3); // 設定轉帳模式
                transIntent.putExtras(tranBundle);
                // An OK result from the transfer screen reloads the accounts.
                startActivityForResult(transIntent, TRANS_ACTIVITY_RETURN);
                break;
            case R.id.mBtnTransDetail_acc: // 按鍵：前往轉帳明細
                EventTracker.trackManageEvent(this, "帳戶管理-前往轉帳明細");
                Intent recordIntent = new Intent();
                recordIntent.setClass(this, RecordActivity.class);
                Bundle recordBundle = new Bundle();
                recordBundle.putString("trans", "1"); // 設定轉帳模式
                recordBundle.putInt("wedget", 1);
                recordIntent.putExtras(recordBundle);
                startActivityForResult(recordIntent, RECORD_ACTIVITY_RETURN);
                break;
            case R.id.mBtnRecalc_acc: // 按鍵：重算所有帳戶
                EventTracker.trackManageEvent(this, "帳戶管理-重整全部帳戶");
                // Each recalcAccount call rebinds the adapter and recomputes totals, so n accounts
                // cause n rebinds before the single toast.
                for (int i = 0; i < accounts.size(); ++i)
                    recalcAccount(i);
                main.showToastDuration(this, getResources().getString(R.string.acc_resum), false); // 顯示[重計結束]
                break;
            case R.id.mBtnSort: // 按鍵：排序狀態
                EventTracker.trackManageEvent(this, "帳戶管理-排序");
                toggleSortMode();
                break;
        }
    }
    /* =========================================== */

    /**
     * 設定及初始化頂端顯示數字和文字之相關view
     */
    public final void setupTotalViews() {
        // 設定文字間距
        TextStyler.setLetterSpacing(totalBalance, 0.1f);
        TextStyler.setLetterSpacing(totalAssest, 0.1f);
        TextStyler.setLetterSpacing(totalDept, 0.1f);

        // Android 6 之前另行處理文字間距
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TextStyler.setAutoSizeDefault(totalAssest);
            TextStyler.setAutoSizeDefault(totalDept);
            TextStyler.setAutoSizeDefault(totalBalance);
        }

        // 頂端顯示數字和文字初始化
        totalBalance.setText(main.currencySign + " ");
        // Placeholders holding only the currency sign until updateTotals writes the amounts.
        totalAssest.setText(main.currencySign + " ");
        totalDept.setText(getResources().getString(R.string.acc_total_negative_assest) + main.currencySign + " ");

        // 帳戶排序繫結
        if (main.sortEnabled && accListView instanceof DragNDropListView) {
            // 動作繫結
            DragNDropListView lvRecord = (DragNDropListView) accListView;

            // Dragging starts disabled; toggleSortMode enables it.
            lvRecord.setDropListener(dropListener); // 項目放置時使用
            lvRecord.setRemoveListener(removeListener); // 項目移除時使用
            lvRecord.setDragListener(dragListener); // 拖曳項目時使用
            lvRecord.setDragEnable(false); // 初始化排序狀態
        }

        // 列表控制項繫結動作
        accListView.setOnItemClickListener(ItemClick);
        accListView.setOnItemLongClickListener(ItemLongClick);
    }

    /**
     * 重新綁定帳戶至列表，或重新設定列表狀態
     */
    public void reloadAccounts() {
        // With no bound list view, rerunning onCreate binds the views and reaches this method
        // again through its own reloadAccounts call.
        if (accListView == null) {
            onCreate(savedState);
        }
        else {
            // 取得帳戶
            accounts = new DBMethod().getAccounts(this); // 取得帳戶列表
            // The adapter is created once and afterwards handed each freshly loaded list.
            if (adapter == null) // 第一次顯示
                adapter = new AccountAdapter(this, accounts);
            else
                adapter.setAccounts(accounts);

            adapter.setEditMode(editMode); // 改變顯示狀態
            adapter.setSortMode(sortMode); // 排序狀態
            adapter.notifyDataSetChanged(); // 重繪
            accListView.setAdapter(adapter); // 列表綁定

            // 重新設定各項目排序，由 9990 起每次遞減 10
            updateSortOrder();

            // Totals are recomputed from the list just loaded.
            updateTotals(); // 資產狀態更新
        }
    }

    /**
     * 重新計算指定帳戶餘額
     */
    public final void recalcAccount(int pos) {
        // Recalculates the balance of the account at pos through DBMethod, then rebinds the
        // adapter to the same in-memory list and recomputes totals from it without reading the
        // database again; pos must be a valid account index.
        new DBMethod().recalcAccountMoney(this, accounts.get(pos)); // 重新計算帳戶餘額

        // 綁定帳戶資料
        adapter.setAccounts(accounts);
        accListView.setAdapter(adapter); // 列表綁定

        this.updateTotals(); // 更新總資產
    }

    /**
     * 進入時更新匯率
     */
    public final void fetchExchangeRates() {
        // Skips the request when hasForeignCurrency reports false.
        if (ExchangeRateManager.getInstance().hasForeignCurrency(this) == false)
            return;

        EventTracker.trackManageEvent(this, "帳戶管理-取得外匯資訊");
        // 匯率更新完成後回傳結果時的動作
        ApiRepository.getInstance().fetchCurrency(rate -> {
            // Saves the received rates as a string, then reloads the list and shows a toast only
            // when applyExchangeRates returns true.
            ExchangeRateManager.getInstance().saveExchangeRate(AccountActivity.this, rate.toString());
            if (ExchangeRateManager.getInstance().applyExchangeRates(this)) {
                reloadAccounts();
                PrefsHelper.showToast(this, "今日匯率已更新！");
            }
        });
    }

    /**
     * 初始懸浮注意訊息
     */
    public final void showFirstRunHint() {
        // Shown once: the keyAlert3 preference is written with commit, which saves before
        // returning, and the in-memory flag is set so later openings in the same process skip the
        // hint.
        if (!main.alert3Enabled) {
            main.showToastDuration(this, getResources().getString(R.string.acc_longhint), true);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor edit = prefs.edit();

            edit.putBoolean("keyAlert3", true);
            edit.commit(); // 套用修改

            main.alert3Enabled = true;
        }
    }

    /**
     * 切換編輯模式
     */
    public final void toggleEditMode() {
        // 設定模式切換
        switch (this.editMode) {
            // Each press flips between Normal and Edit and relabels the button; only the adapter's
            // display mode changes, so no reload is needed.
            case Normal : // 原為一般模式
                this.editMode = EEditMode.Edit;
                btnEdit.setText(getString(R.string.btn_edit_done));
                break;
            case Edit : // 原為編輯模式
                this.editMode = EEditMode.Normal;
                btnEdit.setText(getString(R.string.btn_edit));
                break;
        }

        adapter.setEditMode(editMode); // 改變顯示狀態
        adapter.notifyDataSetChanged(); // 重繪
    }

    /**
     * 切換排序模式
     */
    public final void toggleSortMode() {
        // 設定模式切換
        switch (this.sortMode) {
            // Entering sort mode enables dragging when the list supports it; leaving it disables
            // dragging again.
            case Normal : // 原為一般模式
                this.sortMode = ESortMode.Edit;
                btnSort.setText(getString(R.string.btn_sort_done));

                // 設定列表狀態
                if (accListView instanceof DragNDropListView) {
                    DragNDropListView lvRecord = (DragNDropListView) accListView;
                    lvRecord.setDragEnable(true);
                }
                break;

            case Edit : // 原為排序模式
                this.sortMode = ESortMode.Normal;
                btnSort.setText(getString(R.string.btn_sort));

                // 設定列表狀態
                if (accListView instanceof DragNDropListView) {
                    DragNDropListView lvRecord = (DragNDropListView) accListView;
                    lvRecord.setDragEnable(false);
                }
                break;
        }

        adapter.setSortMode(sortMode); // 改變顯示狀態
        adapter.notifyDataSetChanged(); // 重繪
    }

    public final void updateSortOrder() {
        // Numbers accounts in list order from 9990 downward in steps of 10, e.g. three accounts
        // get 9990, 9980 and 9970; each value goes to both the in-memory Order and the accsort
        // column of acc_table for that account ID.
        int sortNumber = 10000;
        for (DataAccount data : accounts) {
            sortNumber -= 10;
            data.Order = sortNumber;
            database.updateRow("acc_table", data.ID, "accsort", Integer.toString(sortNumber));
        }
    }

    /**
     *  顯示帳戶操作選單
     */
    public final void showAccountMenu() {
        // Returns without a dialog when DialogHelper.isActivityAlive reports false.
        if (!DialogHelper.isActivityAlive(this))
            return;

        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.acc_detail)); // [明細]
        items.add(getResources().getString(R.string.acc_edit)); // [編輯]
        items.add(getResources().getString(R.string.acc_recalc)); // [重計]
        items.add(getResources().getString(R.string.acc_del)); // [刪除]
        // List order must match the index checks in handleMenuChoice.
        CharSequence[] colors = items.toArray(new String[items.size()]);

        AlertDialog.Builder ab = new AlertDialog.Builder(this, ThemeUtil.getThemeStyle());
        // The first item starts checked; picking any item closes the dialog and passes its index
        // on, relying on the selectedPosition set by the row handler.
        ab.setSingleChoiceItems(colors, 0, (arg0, ii) -> {
            arg0.cancel();
            handleMenuChoice(ii);
        }).setTitle(getResources().getString(R.string.main_menu3_title)).setNegativeButton("Cancel", (dialog, which) -> dialog.cancel()); // [帳戶]
        AlertDialog dialog = ab.create();
        dialog.show();
    }

    /**
     *  隱藏匯率工具
     */
    public final void showHideToolDialog() {
        if (!DialogHelper.isActivityAlive(this))
            return;

        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.acc_hide_tool)); // [隱藏]
        CharSequence[] colors = items.toArray(new String[items.size()]);

        AlertDialog.Builder ab = new AlertDialog.Builder(this, ThemeUtil.getThemeStyle());
        // Nothing starts checked; choosing the only item turns off the keyOpenAccountTool
        // preference, which also makes later taps on the tool row return early, and redraws the
        // list.
        ab.setSingleChoiceItems(colors, -1, (arg0, ii) -> {
            PrefsHelper.putBoolean(App.getContext(), "keyOpenAccountTool", false);
            adapter.notifyDataSetChanged();
            PrefsHelper.showToast(App.getContext(), "匯率小工具可於「設定」中重新開啟");
            arg0.cancel();
        }).setTitle(getResources().getString(R.string.main_menu3_title)).setNegativeButton("Cancel", (dialog, which) -> dialog.cancel()); // [帳戶]
        AlertDialog dialog = ab.create();
        dialog.show();
    }

    /**
     * 更新帳戶總資產
     */
    public final void updateTotals() {
        // Amounts are kept as strings and combined through MoneyCalc; each account adds Money
        // times Rate to the overall sum.
        String amount_all = "0";
        String amount_asst = "0";
        String amount_dept = "0";
        for (DataAccount data : accounts) {
            amount_all = MoneyCalc.add2(amount_all, MoneyCalc.multiply2(data.Money, data.Rate));

            try {
                // An Icon of m11 parses to 11 and counts as debt; any other number counts as an
                // asset. If parsing fails the stack trace is printed and the account stays in the
                // overall sum but in neither part.
                if (Integer.valueOf(data.Icon.replace("m","")) != 11)
                    amount_asst = MoneyCalc.add2(amount_asst, MoneyCalc.multiply2(data.Money, data.Rate));
                else
                    amount_dept = MoneyCalc.add2(amount_dept, MoneyCalc.multiply2(data.Money, data.Rate));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        amount_dept = MoneyCalc.negate2(amount_dept);

        // 更新總資產內容
        totalBalance.setText(getResources().getString(R.string.acc_total) + main.currencySign + " " + main.formatAmount(amount_all)); // [總資產:]
        totalAssest.setText(getResources().getString(R.string.acc_total_assest) + main.currencySign + " " + main.formatAmount(amount_asst) + "   " + getResources().getString(R.string.acc_total_negative_assest) + main.currencySign + " " + main.formatAmount(amount_dept)); // [資產:]

        totalBalance.setText(main.currencySign + main.formatAmount(amount_all));
        totalAssest.setText(main.currencySign + main.formatAmount(amount_asst));
        totalDept.setText(main.currencySign + main.formatAmount(amount_dept));
    }

    /**
     * 開啟帳戶編輯頁面
     */
    public final void openAccountEditor(boolean isNew, DataAccount data) {
        // 建立Activity
        Intent intent = new Intent(this, AccountEditActivity.class);
        // New accounts open the editor without a Data extra; both cases return through
        // EDIT_ACCOUNT_RETURN, which reloads on OK.
        if (!isNew) { // 編輯帳戶
            intent.putExtra("Data", data);
        }

        // 開啟Activity
        startActivityForResult(intent, EDIT_ACCOUNT_RETURN);
    }

    /**
     * 依選中的選項，執行對應行為
     * 0: 明細
     * 1: 編輯
     * 2: 重計
     * 3: 刪除
     */
    public final void handleMenuChoice(int pos) {
        Intent intent;
        // selectedPosition must be a valid account index here; it is the row chosen before the
        // menu opened.
        if (pos == 0) { // [帳戶明細]
            EventTracker.trackManageEvent(this, "帳戶管理-前往明細");
            intent = new Intent();
            intent.setClass(this, RecordActivity.class);
            Bundle recordBundle = new Bundle();
            // The account ID goes as a string under account, with the same wedget flag the
            // transfer detail screen gets.
            recordBundle.putString("account", Integer.toString(accounts.get(selectedPosition).ID)); // 帳戶編號記錄
            recordBundle.putInt("wedget", 1);
            intent.putExtras(recordBundle);
            startActivityForResult(intent, RECORD_ACTIVITY_RETURN); // 前往帳戶明細頁面
        }
        else if (pos == 1) { // [編輯帳戶]
            EventTracker.trackManageEvent(this, "帳戶管理-編輯帳戶");
            openAccountEditor(false, accounts.get(selectedPosition)); // 開啟帳戶編輯頁面
        }
        else if (pos == 2) { // [帳戶重計]
            EventTracker.trackManageEvent(this, "帳戶管理-重整帳戶");
            // Recalculates the one account, then reloads everything from the database so the list
            // matches the stored balances.
            recalcAccount(selectedPosition); // 選中項的帳戶重計
            reloadAccounts(); // 重繪所有項目
            main.showToast(this, getString(R.string.msg_recalc_acc)); // 顯示[重計結束]
        }
        else if (pos == 3) { // [刪除帳戶]
            EventTracker.trackManageEvent(this, "帳戶管理-刪除帳戶");
            // Deleting is refused while one or no account remains, so this path never empties the
            // list.
            if(accounts.size() <= 1) { //只存一個分類
                EventTracker.trackManageEvent(this, "帳戶管理-刪除帳戶-至少保留一個分類");
                Toast.makeText(this,  getResources().getString(R.string.msg_delete_limit1), Toast.LENGTH_SHORT).show(); // 顯示[至少保留一個分類]
            }
            else {
                // 警告訊息
                final DataAccount delData = accounts.get(selectedPosition);
                // The account is captured before the dialog opens, so the confirm callback deletes
                // that account even if selectedPosition changes meanwhile; the message shows its
                // title and balance.
                DialogHelper.showRetryDialog(AccountActivity.this, getString(R.string.dlg_del_title), getString(R.string.dlg_del_title2),
                        String.format(getString(R.string.dlg_del_acc_msg), delData.Title, delData.Money), getString(R.string.dlg_del_msg2),
                        (DialogHelper.ConfirmCallback) confirm -> {
                            // Only a confirmed dialog deletes; the reload then renumbers sort
                            // order and recomputes totals.
                            if (confirm) {
                                EventTracker.trackManageEvent(this, "帳戶管理-刪除帳戶-刪除全部相關資料");
                                database.deleteAccount(delData.ID); // 刪除帳戶
                                reloadAccounts(); // 重繪所有項目
                                Toast.makeText(this,  getResources().getString(R.string.acc_deleted), Toast.LENGTH_SHORT).show(); // 顯示[帳戶已刪除]
                            }
                        });
            }
        }
    }
}
