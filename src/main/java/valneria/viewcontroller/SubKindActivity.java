/*
 * Shows the sub-kinds of one parent kind, either expense (type 1) or income, each with its total
 * over a date range, and lets the user rename, delete, reorder and page by month. reloadData fills
 * six index-aligned row lists from the database and KindAdapter draws them, so any change to one
 * list must be made to all six. Listener objects built from this activity handle taps, drags and
 * buttons through its public fields such as selectedPosition, editMode and sortMode. Month paging
 * finishes the screen and starts a new one with a shifted date offset.
 */
package valneria.viewcontroller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.enums.ESortMode;
import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.view.DragNDropListView;

import app.dialogs.KindDialog;
import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.calculator.ListItemListener;
import app.calculator.Marker;
import app.calculator.ValueChangeListener;
import app.date.DateUtils;
import app.date.DialogHelper;
import app.date.MoneyCalc;
import app.listeners.SubKindAddClickListener;
import app.listeners.SubKindChoiceListener;
import app.listeners.SubKindDeleteConfirmListener;
import app.listeners.SubKindDialogClickListener;
import app.listeners.SubKindDismissListener;
import app.listeners.SubKindDoneClickListener;
import app.listeners.SubKindEditClickListener;
import app.listeners.SubKindHolder;
import app.listeners.SubKindItemClickListener;
import app.listeners.SubKindItemLongClickListener;
import app.listeners.SubKindMoveListener;
import app.listeners.SubKindRenameClickListener;
import app.listeners.SubKindSortClickListener;
import app.listeners.SubKindVisibilityListener;
import app.theme.BaseActivity;
import app.theme.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class SubKindActivity
        extends BaseActivity {

    // ---------------------------------------------------------
    // Fields
    // ---------------------------------------------------------
    public final String charsetName = "BIG5";
    /**
     * Created anew at the start of each reloadData call and closed at its end; calculateAmount and
     * drag reordering also go through it.
     */
    public ValneRiaDbHelper dbHelper;
    /**
     * Currency accounts read in reloadData; calculateAmount looks up each record's account here to
     * get its exchange rate, so they must be loaded before any amount is computed.
     */
    public List<DataAccount> accounts = null;

    public Intent intent;
    public Cursor tableCursor;
    /**
     * Parent kind ids, names and icon names kept at matching indexes, so findLabelByValue can map
     * a parent id to its name or to its icon.
     */
    public List<Integer> kindTableIds = new ArrayList<Integer>();
    public List<String> kindTableNames = new ArrayList<String>();
    public List<String> kindTableIcons = new ArrayList<String>();
    public Cursor kindCursor;

    public Bundle extras;
    public Bundle savedState;
    public KindAdapter adapter;
    public ListView listView;

    public ImageButton backButton;
    public Button kindButton;
    public Button editButton;
    public Button sortButton;

    /**
     * kindIds, kindNames, parentKindNames, kindIcons, amounts and sortKeys hold one entry per row
     * at the same index; reloadData, removeItem and clearItems change them together.
     */
    public List<Integer> kindIds = new ArrayList<Integer>(); // 科目 ID
    public List<String> kindNames = new ArrayList<String>(); // 子類別名稱
    public List<String> parentKindNames = new ArrayList<String>(); // 所屬主類別名稱
    public List<String> amounts = new ArrayList<String>(); // 科目金額
    public List<String> unusedNameList1 = new ArrayList<String>();
    public List<String> unusedNameList2 = new ArrayList<String>();
    /**
     * Holds each sort value as text; reloadData rewrites it to 9990, 9980 and so on, and
     * onValueChanged parses it back to an int.
     */
    public List<String> sortKeys = new ArrayList<String>(); // 科目排序 ID
    public List<String> kindIcons = new ArrayList<String>();

    /**
     * Parent kind id from the "kind" extra, used as the query parameter that selects the sub-kind
     * rows.
     */
    public String kindId;
    /**
     * Both bounds are compared as strings against i_date in calculateAmount and shown joined by
     * "~" in the header.
     */
    public String startDate;
    public String endDate;
    /**
     * Row that the edit or delete action applies to; -1 until set, for example by
     * KindOptionsClickListener just before showActionDialog.
     */
    public Integer selectedPosition = -1;

    // 科目狀態
    public Integer kindType = 1;
    /**
     * In Edit mode every row shows its options icon; getView reads this on each bind.
     */
    public EEditMode editMode = EEditMode.Normal;
    /**
     * In Edit mode every row shows its sort handle, and onCreate turns on dragging for a
     * DragNDropListView when this is not Normal.
     */
    public ESortMode sortMode = ESortMode.Normal;
    /**
     * Month offset from the current billing range, carried between instances in the "dateAdd"
     * extra; goNextMonth adds 1 and goPreviousMonth subtracts 1.
     */
    public int dateOffset = 0;

    // ---------------------------------------------------------
    // Life Cycle
    // ---------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the parent kind, range, type and offset from the extras, loads the rows before the
        // adapter is built, then wires the list and the buttons.
        super.onCreate(savedInstanceState);

        // If the title bar cannot be removed the error is only logged, and the screen still opens.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化語系
        main.setLocale(this, main.language);

        // 初始化內容
        setContentView(R.layout.activity_subkind);
        ButterKnife.bind(this);

        savedState = savedInstanceState;

        // 統計頁面
        EventTracker.trackScreen(this, "子分類管理頁面");

        // 取得傳入的參數
        intent = getIntent();
        extras = getIntent().getExtras();
        // getExtras must return a bundle here; goNextMonth and goPreviousMonth pass the same
        // bundle on, so kind and type stay the same across pages.
        kindId = extras.getString("kind");

        // 取得查詢日期區間
        startDate = extras.getString("startDate");
        endDate = extras.getString("endDate");

        // 取得科目類型及偏移量
        kindType = extras.getInt("type");
        // getInt returns 0 for a missing key, so a launch without "dateAdd" starts at offset 0.
        dateOffset = extras.getInt("dateAdd");

        // 設定查詢區間
        ((TextView) findViewById(R.id.kind_queryRange)).setText(startDate + "~" + endDate);

        // 設定科目類型名稱
        if (kindType == 1) {
            ((TextView) findViewById(R.id.iCaption)).setText(getResources().getString(R.string.kind_ekind));
        } else {
            ((TextView) findViewById(R.id.iCaption)).setText(getResources().getString(R.string.kind_ikind));
        }

        // 重新載入資料
        reloadData();

        // 自修改 Adapter
        adapter = new KindAdapter(this);

        // 初始化元件
        listView = new ListView(this);
        // The list comes from the layout; the drag listeners below are attached only when sorting
        // is enabled and this list is a DragNDropListView.
        listView = (ListView) findViewById(R.id.prelist_kind);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);

        // 註冊事件
        if (main.sortEnabled && listView instanceof DragNDropListView) {
            ((DragNDropListView) listView).setDropListener(dropListener);
            ((DragNDropListView) listView).setRemoveListener(removeListener);
            ((DragNDropListView) listView).setDragListener(dragListener);
            ((DragNDropListView) listView).setDragEnable(sortMode != ESortMode.Normal);
        }

        // 註冊長按事件
        registerForContextMenu(listView);

        // 取得 Back 按鈕
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(backClickListener);

        // 取得 Kind 按鈕
        kindButton = (Button) findViewById(R.id.mBtnKind_kind);
        kindButton.setOnClickListener(kindClickListener);

        // 取得 Edit 按鈕
        editButton = (Button) findViewById(R.id.mBtnEdit);
        editButton.setOnClickListener(editClickListener);

        // 取得 Sort 按鈕
        sortButton = (Button) findViewById(R.id.mBtnSort);
        sortButton.setOnClickListener(sortClickListener);

        // Matches the sort button label to sortMode; a new instance starts with sortMode Normal,
        // so the plain sort label is shown.
        switch (sortMode) {
            case Normal:
                // 變更排序按鈕標示
                sortMode = ESortMode.Normal;
                sortButton.setText(getString(R.string.btn_sort));
                break;
            case Edit:
                // 變更排序按鈕標示
                sortMode = ESortMode.Edit;
                sortButton.setText(getString(R.string.btn_sort_done));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item ids 0 and 1 are the codes that performAction switches on, so they must stay in step
        // with it.
        menu.add(0, 0, 0, getResources().getString(R.string.kind_edit));
        menu.add(0, 1, 0, getResources().getString(R.string.kind_delete2));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Runs the edit or delete flow for the row at selectedPosition.
        performAction(item.getItemId());
        return super.onContextItemSelected(item);
    }

    @Override
    public void finalize () {
       dbHelper.close();
    }

    // ---------------------------------------------------------
    // Event Listeners
    // ---------------------------------------------------------
    // Touch 事件
    // ---------------------------------------------------------
    public AdapterView.OnItemClickListener itemClickListener = new SubKindItemClickListener(this);
    /**
     * These field initializers run before onCreate, so each listener already exists when onCreate
     * attaches it; each one is built from this activity and acts through its public members.
     */
    public AdapterView.OnItemLongClickListener itemLongClickListener = new SubKindItemLongClickListener(this);
    public View.OnClickListener backClickListener = new SubKindDoneClickListener(this);
    public View.OnClickListener kindClickListener = new SubKindAddClickListener(this);
    public ValueChangeListener dropListener = new SubKindMoveListener(this);
    public Marker removeListener = new SubKindHolder(this);
    public ListItemListener dragListener = new SubKindVisibilityListener(this);
    public View.OnClickListener editClickListener = new SubKindEditClickListener(this);
    public View.OnClickListener sortClickListener = new SubKindSortClickListener(this);

    // 點選左右按鈕，上下月份
    public void onViewClicked(View view) {

        // 手機震動
        main.vibrate2(this);

        // 記錄事件並切換月份
        String logEventCategory = "";
        String logEventAction = "";
        // Only the next and previous month ids are handled; any other view still vibrates but does
        // nothing else.
        int id = view.getId();
        if (id == R.id.btn_next_time) {    // 下個月 ->
            logEventCategory = "子分類管理";
            logEventAction = "點擊下一個月";

            EventTracker.trackManageEvent(this, logEventCategory + "-" + logEventAction);

            goNextMonth();
        } else if (id == R.id.btn_last_time) {    // <- 上個月
            logEventCategory = "子分類管理";
            logEventAction = "點擊上一個月";

            EventTracker.trackManageEvent(this, logEventCategory + "-" + logEventAction);

            goPreviousMonth();
        }
    }

    // ---------------------------------------------------------
    // Methods
    // ---------------------------------------------------------
    public final void goNextMonth() {
        // Replaces this screen instead of refreshing it: the screen finishes itself and starts a
        // new instance for offset + 1, reusing the extras so kind and type carry over.
        finish();

        // 手機震動
        main.vibrate2(this);

        Intent intent = new Intent();
        intent.setClass(this, SubKindActivity.class);

        // 更新下一張頁面的日期
        dateOffset += 1;
        // Both range bounds are recomputed by DateUtils for the new offset; going from 0 to 1
        // shows the billing period after the current one.
        extras.putString("startDate", DateUtils.getBillingRangeWithOffset(SubKindActivity.this, 2, dateOffset));
        extras.putString("endDate", DateUtils.getBillingRangeWithOffset(SubKindActivity.this, 3, dateOffset));
        extras.putInt("dateAdd", dateOffset);

        intent.putExtras(extras);
        startActivityForResult(intent, 2001);

        // 頁面動畫
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public final void goPreviousMonth() {
        // Same steps as goNextMonth, with the offset lowered by 1 and the slide animations
        // reversed.
        finish();

        // 手機震動
        main.vibrate2(this);

        Intent intent = new Intent();
        intent.setClass(this, SubKindActivity.class);

        // 更新下一張頁面的日期
        dateOffset -= 1;
        extras.putString("startDate", DateUtils.getBillingRangeWithOffset(SubKindActivity.this, 2, dateOffset));
        extras.putString("endDate", DateUtils.getBillingRangeWithOffset(SubKindActivity.this, 3, dateOffset));
        extras.putInt("dateAdd", dateOffset);

        intent.putExtras(extras);
        startActivityForResult(intent, 2001);

        // 頁面動畫
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Code 0 opens a rename dialog and code 1 starts deletion; both read kindNames or kindIds at
     * selectedPosition, so it must point at an existing row.
     */
    public final void performAction(int menuId) {
        switch (menuId) {
            case 0:
                // Kind edit.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View textEntryView = inflater.inflate(
                        R.layout.dialog_subkind_edit, null);
                EditText input = (EditText) textEntryView.findViewById(R.id.input);
                // The field starts out with the current name; SubKindRenameClickListener receives
                // this EditText and reads the new name from it.
                input.setText(kindNames.get(selectedPosition));
                ThemeUtil.applyEditTextTheme(input);

                AlertDialog.Builder builder = new AlertDialog.Builder(SubKindActivity.this, ThemeUtil.getThemeStyle())
                        .setTitle(this.getString(R.string.kind_edit))
                        .setView(textEntryView)
                        .setPositiveButton("OK", new SubKindRenameClickListener(this, input))
                        .setNegativeButton("Cancel", new SubKindDialogClickListener(this));
                builder.show();
                break;

            case 1:
                // 檢查 kindIds 總數是否大於 1，只剩一個則不准刪除
                if (kindIds.size() <= 1)
                {
                    // Deletion is refused while only one sub-kind is listed, so this path cannot
                    // remove a parent kind's last sub-kind.
                    Toast.makeText(SubKindActivity.this,
                            this.getResources().getString(R.string.msg_delete_limit1),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // 取得該子類別有幾個記錄
                DBMethod dbMethod = new DBMethod();
                // The count of records for this sub-kind and type goes into the confirm message
                // and is handed to SubKindDeleteConfirmListener.
                int recCount = dbMethod.countRecordsBySubKindAndType(this, kindIds.get(selectedPosition), kindType);

                // 開啟確認 AlertDialog
                DialogHelper.showRetryDialog(
                        this,
                        getString(R.string.dlg_del_title),
                        getString(R.string.dlg_del_title2),
                        String.format(getString(R.string.dlg_del_subkind_msg), kindNames.get(selectedPosition), String.valueOf(recCount)),
                        getString(R.string.dlg_del_msg2),
                        new SubKindDeleteConfirmListener(this, recCount)
                );

                break;
        }
    }

    /**
     * Offers the same two actions as the context menu, with edit checked first;
     * SubKindChoiceListener handles the choice.
     */
    public final void showActionDialog() {
        List<String> names = new ArrayList<String>();
        names.add(getResources().getString(R.string.kind_edit));
        names.add(getResources().getString(R.string.kind_delete2));

        CharSequence[] nameList = names.toArray(new CharSequence[names.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(SubKindActivity.this, ThemeUtil.getThemeStyle());
        builder.setSingleChoiceItems(nameList, 0, new SubKindChoiceListener(this));
        builder.setTitle(getResources().getString(R.string.main_menu3_title));
        builder.setNegativeButton("Cancel", new SubKindDismissListener(this));
        builder.create().show();
    }

    //重新載入科目
    public void reloadData() {

        // 取得資料庫連綫
        dbHelper = new ValneRiaDbHelper(this);

        // 取得幣別資料
        DBMethod dbMethod = new DBMethod();
        // Currencies are loaded first because calculateAmount needs them; then the parent table is
        // read for name and icon lookup, then the sub-kinds of kindId, and last their sort values
        // are renumbered and saved.
        accounts = dbMethod.getAccounts(this);

        // 取得科目 Table
        if (kindType == 1) {
            // Type 1 reads the expense tables and any other type reads the income ones;
            // kinds_table and in_kinds_table below follow the same split.
            tableCursor = dbHelper.queryTable("kind_table");
        } else {
            tableCursor = dbHelper.queryTable("in_kind_table");
        }

        // 將科目 Table 資訊儲存起來供後續使用
        if (tableCursor.moveToFirst()) {
            // 從第一筆資料開始迴圈
            do {
                // 取得科目 Table 的對應資料
                kindTableIds.add(tableCursor.getInt(0));
                // Column 0 is the parent id, column 1 its name and column 4 its icon name.
                kindTableNames.add(tableCursor.getString(1));
                kindTableIcons.add(tableCursor.getString(4));
            } while (tableCursor.moveToNext());
        }

        // 關閉科目 Table 的 Cursor
        tableCursor.close();

        // 初始化內容
        kindIds.clear();
        // The six row lists are cleared before they are refilled, so reloadData can run again
        // after a reorder.
        kindNames.clear();
        parentKindNames.clear();
        kindIcons.clear();
        amounts.clear();
        sortKeys.clear();

        // 取得科目的 Cursor
        if (kindType == 1) {
            // Rows come in descending sort order, so the highest sort value is the first row.
            kindCursor = dbHelper.openDatabase().rawQuery(
                    "select * from kinds_table where kindid=? order by kindid,sort desc",
                    new String[]{kindId});
        } else {
            kindCursor = dbHelper.openDatabase().rawQuery(
                    "select * from in_kinds_table where kindid=? order by kindid,sort desc",
                    new String[]{kindId});
        }

        // 依序存放科目資訊
        if (kindCursor.moveToFirst()) {
            // 從第一筆資料開始迴圈
            do {
                // 取得科目對應資料
                kindIds.add(kindCursor.getInt(0));
                // Column 0 is the sub-kind id, column 1 its parent id (used for the parent name
                // and icon), column 2 its name and column 6 its sort value.
                kindNames.add(kindCursor.getString(2));
                parentKindNames.add(
                        main.findLabelByValue(
                                kindTableIds,
                                kindTableNames,
                                kindCursor.getInt(1)
                        ));
                kindIcons.add(
                        main.findLabelByValue(
                                kindTableIds,
                                kindTableIcons,
                                kindCursor.getInt(1)
                        ));
                // Each row's amount comes from its own query over the records between startDate
                // and endDate.
                amounts.add(calculateAmount(kindCursor.getString(0), startDate, endDate));
                sortKeys.add(kindCursor.getString(6));
            } while (kindCursor.moveToNext());
        }

        // 初始化排序編號，每次間隔 10
        int sortNumber = 10000;
        // Renumbers the rows in their current order: three rows become 9990, 9980 and 9970. The
        // gaps of 10 let a drag insert a row at +5 between two neighbours, and each value is
        // written back to the database.
        for (int i = 0; i < kindIds.size(); i++) {
            sortNumber = sortNumber - 10;
            sortKeys.set(i, Integer.toString(sortNumber));

            // 將排序 ID 存入資料庫
            if (kindType == 1) {
                dbHelper.updateRow("kinds_table", kindIds.get(i), "sort", Integer.toString(sortNumber));
            } else {
                dbHelper.updateRow("in_kinds_table", kindIds.get(i), "sort", Integer.toString(sortNumber));
            }
        }

        // 關閉科目 Cursor
        kindCursor.close();

        // 關閉資料庫連接
        dbHelper.close();
    }

    /**
     * Adds up i_money for records of the current kindType and the given sub-kind within the range,
     * with each amount multiplied by its account's rate, and returns the total as a MoneyCalc
     * string; with no records the result stays "0".
     */
    public final String calculateAmount(String kindId, String startDate, String endDate) {
        String result = "";     // 查詢結果
        String money1 = "0";    // 支出
        String money2 = "0";    // 收入

        SQLiteDatabase db = dbHelper.openDatabase();
        // Both date bounds use >= and <=, so records on startDate and on endDate are counted.
        Cursor cursor = db.rawQuery(
                "select " +
                        " " + "i_type" + "," + "i_money" + "," + "i_account" +
                        "  FROM " + "rec_table" +
                        " WHERE " + "i_type" + "=?" + " and " + "i_kinds" + "=?" +
                        " and " + "i_date" + ">=?" + " and " + "i_date" + " <=?",
                new String[]{Integer.toString(kindType), kindId, startDate, endDate});

        if (cursor.moveToFirst()) {

            // 從第一筆資料開始迴圈
            do {

                // 取得幣別匯率
                String rate = accounts.get(
                        KindDialog.findIndexById(
                                accounts,
                                cursor.getInt(2)
                        )
                ).Rate;
                // A rate that is not numeric or is "0" falls back to 1, so such a record counts at
                // face value; 250 with rate "0" adds 250.
                if (!MoneyCalc.isNumeric(rate) || rate.equalsIgnoreCase("0"))
                    rate = "1"; // 預設匯率為 1

                // 依幣別匯率換算後累加
                if (cursor.getInt(0) == 1) {
                    // The query already limits i_type to kindType, so for type 1 only money1 grows
                    // and for type 2 only money2 grows.
                    money1 = MoneyCalc.add2(
                            money1,
                            MoneyCalc.multiply2(cursor.getString(1), rate)
                    );
                }
                if (cursor.getInt(0) == 2) {
                    money2 = MoneyCalc.add2(
                            money2,
                            MoneyCalc.multiply2(cursor.getString(1), rate)
                    );
                }
            } while(cursor.moveToNext());
        }

        // 關閉 Cursor
        cursor.close();

        // 組合結果資訊
        if (kindType == 1) {
            // kindType 1 returns the expense sum and any other type returns the income sum;
            // kindType 2, for example, returns money2.
            result = money1;
        } else {
            result = money2;
        }

        // 關閉資料庫連接
        db.close();

        return result;
    }

    // ---------------------------------------------------------
    // Support Class
    // ---------------------------------------------------------
    // 點擊編輯圖示時開啟操作選單
    class KindOptionsClickListener implements View.OnClickListener {
        /**
         * Row index captured when getView binds the options icon; onClick copies it into
         * selectedPosition, so the action dialog acts on that row.
         */
        public int position;

        public KindOptionsClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View paramView) {
            if (main.vibrateEnabled) {
                Vibrator v = (Vibrator) SubKindActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(main.vibrateDuration);
            }
            selectedPosition = position;
            showActionDialog();
        }
    }

    // 自修改 Adapter
    public class KindAdapter
            extends BaseAdapter
            implements Marker, ValueChangeListener {

        public LayoutInflater inflater;

        /**
         * Handles a drop from oldpos to newpos by giving the moved row the sort value of the row
         * at newpos plus 5, then reloading, which renumbers all rows in steps of 10. With 9990,
         * 9980 and 9970, dropping row 0 at newpos 2 gives it 9975, so it lands between 9980 and
         * 9970, just above the row that was at newpos.
         */
        @Override
        public void onValueChanged(int oldpos, int newpos) {

            // 拖放到原位置的下一格視為未移動
            if ((newpos - oldpos - 1) == 0) {
                // A drop at oldpos + 1 would put the row just above its next neighbour, which is
                // where it already is, so nothing is written.
                return;
            }

            if (main.vibrateEnabled) {
                Vibrator v = (Vibrator) SubKindActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(main.vibrateDuration);
            }

            // 更新排序值
            if (kindType == 1) {
                dbHelper.updateRow("kinds_table", kindIds.get(oldpos), "sort", Integer.toString(Integer.parseInt(sortKeys.get(newpos)) + 5));
            } else {
                dbHelper.updateRow("in_kinds_table", kindIds.get(oldpos), "sort", Integer.toString(Integer.parseInt(sortKeys.get(newpos)) + 5));
            }

            // reloadData renumbers the sort values and refills the lists before the list is told
            // to redraw.
            reloadData();
            adapter.notifyDataSetChanged();
        }

        // 自修改的 Adapter
        public KindAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        // 刪除指定子類別
        public void removeItem(int pos) {

            // 檢查是否合法的位置
            if (pos < 0)
                return;

            // All six lists lose the same index so they stay aligned; only the lists in memory
            // change here, not the database.
            kindIds.remove(pos);
            kindNames.remove(pos);
            parentKindNames.remove(pos);
            kindIcons.remove(pos);
            amounts.remove(pos);
            sortKeys.remove(pos);

            // 告知刪除 Item
            notifyDataSetChanged();
        }

        // 取得 ListView 的 Item 個數
        public int getCount() {
            // The row count follows kindIds, which has the same length as the other row lists.
            return kindIds.size();
        }

        public long getItemId(int arg0) {
            // The item id is the position itself, not the sub-kind id.
            return arg0;
        }

        public Object getItem(int arg0) {
            // Returns the sub-kind id at that row as an Integer.
            return kindIds.get(arg0);
        }

        // 清除 ListView 的 Item
        public void clearItems() {

            // 清除各式的資料清單
            kindIds.clear();
            // Unlike removeItem, this does not call notifyDataSetChanged.
            kindNames.clear();
            parentKindNames.clear();
            kindIcons.clear();
            amounts.clear();
            sortKeys.clear();
        }

        public View getView(int itemPos, View view, ViewGroup parent) {
            KindViewHolder holder;

            // Recycled views reuse the holder in their tag, so findViewById runs only when a row
            // view is first inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.adapter_kind, null);
                holder = new KindViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.preTitle_Kind);
                holder.kindView = (TextView) view.findViewById(R.id.preKind_Kind);
                holder.outView = (TextView) view.findViewById(R.id.preOut_Kind);
                holder.iconView = (ImageView) view.findViewById(R.id.preIcon_Kind);

                holder.infoIcon = (ImageView) view.findViewById(R.id.btnInfo);
                holder.sortIcon = (ImageView) view.findViewById(R.id.btnSort);

                holder.infoLayout = (RelativeLayout) view.findViewById(R.id.layoutBtnInfo);
                holder.sortLayout = (RelativeLayout) view.findViewById(R.id.layoutBtnSort);

                // Theme colours and icons are applied once per inflated view, not on each rebind.
                ThemeUtil.applyIconsAndText(view);
                view.setTag(holder);
            } else {
                holder = (KindViewHolder) view.getTag();
            }

            // 設定子類別名稱
            holder.titleView.setText(kindNames.get(itemPos).toString());
            holder.kindView.setText("[" + parentKindNames.get(itemPos).toString() + "]");

            // 設定子類別金額
            if (kindType == 1) {
                // Expense rows get the expense sign and colour; other rows get the income sign and
                // colour.
                holder.outView.setText(main.expenseSign + " " + main.currencySign + " " + amounts.get(itemPos).toString());
                ThemeUtil.applyMoneyOutColor(holder.outView);
            } else {
                holder.outView.setText(main.incomeSign + " " + main.currencySign + " " + amounts.get(itemPos).toString());
                ThemeUtil.applyMoneyInColor(holder.outView);
            }

            // 設定 Icon
            if (kindType == 1) {
                // Expense icons resolve through getDrawableId and income icons through
                // getDefaultDrawableId, both from the parent kind's icon name.
                holder.iconView.setImageResource(
                        main.getDrawableId(
                                SubKindActivity.this,
                                kindIcons.get(itemPos).toString()
                        )
                );
            } else {
                holder.iconView.setImageResource(
                        main.getDefaultDrawableId(
                                SubKindActivity.this,
                                kindIcons.get(itemPos).toString()
                        )
                );
            }

            // 設定子類別區塊排列
            switch (sortMode) {
                case Normal:
                    // Visibility is set on every bind because a recycled view keeps the state of
                    // the row it last showed.
                    holder.sortLayout.setVisibility(View.GONE);
                    break;
                case Edit:
                    holder.sortLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // 設定子類別區塊編輯
            switch (editMode) {
                case Normal:
                    holder.infoLayout.setVisibility(View.GONE);
                    break;
                case Edit:
                    // The click listener is replaced on each bind, so a recycled row opens the
                    // actions for the position it now shows.
                    holder.infoLayout.setVisibility(View.VISIBLE);

                    // 註冊操作菜單事件
                    holder.infoIcon.setOnClickListener(new KindOptionsClickListener(itemPos));
                    break;
            }

            return view;
        }

        /**
         * Holds a row's child views so that getView skips the lookups when the view is reused.
         */
        private class KindViewHolder {
            ImageView sortIcon;
            ImageView infoIcon;
            ImageView iconView;
            TextView titleView;
            TextView kindView;
            TextView outView;

            RelativeLayout sortLayout;
            RelativeLayout infoLayout;
        }
    }
}
