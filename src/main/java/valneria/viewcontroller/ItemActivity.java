/*
 * Shows a list of items with their expense and income totals for a billing date range taken from
 * the launching intent. It lets the user step between periods, rename, recompute or delete items,
 * and reorder them by dragging. onCreate reads the extras, calls reloadData to fill five parallel
 * lists indexed by list position, and binds ItemAdapter to those lists. reloadData and
 * computeTotal share the db helper and dataAccounts, so accounts must be loaded before any total
 * is computed. OptionClickListener sets selectedIndex, which picks the row that showItemMenu and
 * performAction work on.
 */
package valneria.viewcontroller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import app.dialogs.KindDialog;
import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.calculator.ListItemListener;
import app.calculator.Marker;
import app.calculator.ValueChangeListener;
import app.date.DateUtils;
import app.date.DialogHelper;
import app.date.MoneyCalc;
import app.date.PrefsHelper;
import app.listeners.ItemActivityEmptyListener;
import app.listeners.ItemActivityItemClickListener;
import app.listeners.ItemActivityMoveListener;
import app.listeners.ItemAddDialogClickListener;
import app.listeners.ItemBackClickListener;
import app.listeners.ItemCancelListener;
import app.listeners.ItemChoiceListener;
import app.listeners.ItemDeleteConfirmListener;
import app.listeners.ItemDismissListener;
import app.listeners.ItemEditConfirmListener;
import app.listeners.ItemEditHighlighter;
import app.listeners.ItemEditToggleListener;
import app.listeners.ItemLongClickListener;
import app.listeners.ItemSortToggleListener;
import app.listeners.ItemTouchListener;
import app.theme.BaseActivity;
import app.theme.ThemeUtil;

import valneria.enums.EEditMode;
import valneria.enums.ESortMode;
import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.view.DragNDropListView;

import java.util.ArrayList;
import java.util.List;

public class ItemActivity extends BaseActivity {

    /**
     * A new helper is created on each reloadData call and closed at its end; computeTotal gets its
     * database from whichever helper this field holds at the time.
     */
    public ValneRiaDbHelper db;
    public Cursor cursor;
    /**
     * Accounts whose Rate computeTotal multiplies into each record's amount; reloadData loads them
     * before computing any total.
     */
    public List<DataAccount> dataAccounts = null;
    /**
     * ids, names, firstTotals, secondTotals and revisions are parallel: index i in each describes
     * the same row, so every add, remove or clear must touch all five to keep them aligned.
     */
    public List<Integer> ids = new ArrayList<Integer>();
    public ItemAdapter adapter;
    public ListView listView;

    public Intent intent;
    public List<String> names = new ArrayList<String>();
    /**
     * firstTotals holds the expense sums (recordType 1) and secondTotals the income sums
     * (recordType 2), both as decimal strings from MoneyCalc.
     */
    public List<String> firstTotals = new ArrayList<String>();
    public List<String> secondTotals = new ArrayList<String>();
    /**
     * The rev1 sort keys as strings, rewritten by reloadData and read by onValueChanged when a row
     * is dropped.
     */
    public List<String> revisions = new ArrayList<String>();

    public String kind;
    public String startDate;
    public String endDate;

    /**
     * -1 means no row has been chosen; performAction indexes the lists with it, so it must be set
     * to a valid row first.
     */
    public Integer selectedIndex=-1;

    public Button mBtnKind_item;
    public Button mBtnEdit;
    public Button mBtnSort;
    public ImageButton btnBack;
    public Bundle extras;
    public Bundle savedInstanceState;



    /**
     * editMode controls whether each row shows its info button and sortMode whether it shows its
     * sort handle; getView reads both on every bind.
     */
    public EEditMode editMode = EEditMode.Normal;
    public ESortMode sortMode = ESortMode.Normal;
    public View.OnTouchListener touchListener;
    public GestureDetector gestureDetector;
    /**
     * Period offset handed to DateUtils.getBillingRangeWithOffset; it is 0 when the extras carry
     * no "dateAdd", since Bundle.getInt defaults to 0.
     */
    public int dateAdd = 0;



    /**
     * Each listener receives this activity when the activity is constructed; onCreate attaches
     * them to the list and buttons.
     */
    public AdapterView.OnItemClickListener itemClickListener = new ItemActivityItemClickListener(this);
    public AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
    public Button.OnClickListener backClickListener = new ItemBackClickListener(this);
    public Button.OnClickListener kindClickListener = new ItemAddDialogClickListener(this);
    public ValueChangeListener dropListener = new ItemActivityMoveListener(this);
    public Marker removeListener = new ItemActivityEmptyListener(this);
    public ListItemListener dragListener = new ItemEditHighlighter(this);
    public Button.OnClickListener editClickListener = new ItemEditToggleListener(this);
    public Button.OnClickListener sortClickListener = new ItemSortToggleListener(this);

    @Override
    public void finalize() {
        db.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // 2001 is the request code that every startActivityForResult call in this class uses, so
        // an OK result from any of those screens rebuilds the lists.
        if (2001 == requestCode && RESULT_OK == resultCode) {
            // Rebuild the screen with the original extras
            onCreate(extras);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        main.setLocale(ItemActivity.this, main.language);
        try {
            // requestWindowFeature must run before setContentView; any exception is printed and
            // ignored so the layout still loads.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {

            e.printStackTrace();
        }
        setContentView(R.layout.activity_item);
        // ButterKnife builds ItemActivity_ViewBinding here, which attaches the click listeners of
        // the two period buttons.
        ButterKnife.bind(this);



        this.savedInstanceState = savedInstanceState;
        EventTracker.trackScreen(this, "專案管理頁面");

        intent = getIntent();

        // The extras are expected to be non-null and to carry startDate and endDate, which must be
        // set before reloadData because computeTotal filters records by them.
        extras = getIntent().getExtras();
        kind = extras.getString("kind");
        startDate = extras.getString("startDate");
        endDate = extras.getString("endDate");

        dateAdd = extras.getInt("dateAdd");

        TextView queryRangeView = findViewById(R.id.item_queryRange);
        // Shows the range as start~end, for example 2020/01/01~2020/01/31.
        queryRangeView.setText(startDate+"~"+endDate);

        this.setTitle(getResources().getString(R.string.app_name) + "- "
                + getResources().getString(R.string.item_title));

        // The lists are filled before the adapter is created so the first bind already has rows.
        reloadData();
        this.adapter = new ItemAdapter(this);



        listView = new ListView(this);
        listView = (ListView) this.findViewById(R.id.prelist_item);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        // Drag callbacks are wired only when sorting is enabled globally and the layout's list is
        // a DragNDropListView; dragging itself is allowed only while sortMode is not Normal.
        if(main.sortEnabled) {
            if (listView instanceof DragNDropListView) {
                ((DragNDropListView) listView).setDropListener(dropListener);
                ((DragNDropListView) listView).setRemoveListener(removeListener);
                ((DragNDropListView) listView).setDragListener(dragListener);

                ((DragNDropListView) listView).setDragEnable(sortMode != ESortMode.Normal);

            }
        }
        registerForContextMenu(listView);

        btnBack = (ImageButton) this.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(backClickListener);

        mBtnKind_item = (Button) this.findViewById(R.id.mBtnKind_item);
        mBtnKind_item.setOnClickListener(kindClickListener);

        mBtnEdit = findViewById(R.id.mBtnEdit);
        mBtnEdit.setOnClickListener(editClickListener);
        mBtnSort = findViewById(R.id.mBtnSort);
        mBtnSort.setOnClickListener(sortClickListener);

        // Sets the sort button label from the current sortMode; the reassignments keep the same
        // value.
        switch (sortMode) {
            case Normal:
                sortMode = ESortMode.Normal;
                mBtnSort.setText(getString(R.string.btn_sort));
                break;
            case Edit:
                sortMode = ESortMode.Edit;
                mBtnSort.setText(getString(R.string.btn_sort_done));
                break;
        }

        // GestureHandler turns horizontal flings into period changes.
        gestureDetector = new GestureDetector(new GestureHandler());
        touchListener = new ItemTouchListener(this);

        listView.setOnTouchListener(touchListener);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first press of Back (no key repeat) returns RESULT_OK with the launching
        // intent; repeats fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Click handler for a row's info button; it keeps the row position it was built with, which is
     * why getView creates a fresh one each time a row is bound.
     */
    class OptionClickListener implements View.OnClickListener {

        public int position;

        public OptionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            if(main.vibrateEnabled)
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(main.vibrateDuration);

            selectedIndex = position;
            showItemMenu();
        }

    }


    @Override
    public void onResume(){

        super.onResume();

    }

    /**
     * Vibrates for any clicked view, then routes only the two period buttons to their period
     * change.
     */
    public void onViewClicked(View view) {
        main.vibrate2(this);
        switch (view.getId()) {
            case R.id.btn_last_time:
                EventTracker.trackManageEvent(this, "專案管理-點擊上一個月");
                this.moveToPreviousMonth();
                break;
            case R.id.btn_next_time:
                EventTracker.trackManageEvent(this, "專案管理-點擊下一個月");
                this.moveToNextMonth();
                break;
        }
    }

    /**
     * Finishes this screen and starts a new ItemActivity one period later. The stored extras are
     * changed in place: dateAdd goes from 0 to 1, for example, and the new start and end come from
     * getBillingRangeWithOffset with selectors 2 and 3 and the new offset. The new screen is
     * started with request code 2001 and slides in from the right.
     */
    public final void moveToNextMonth() {
        finish();
        if (main.vibrateEnabled) {
            Vibrator myVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            myVibrator.vibrate(main.vibrateDuration);
        }

        Intent intent = new Intent();
        intent.setClass(this, ItemActivity.class);

        this.dateAdd++;
        extras.putString("startDate", DateUtils.getBillingRangeWithOffset(this, 2, dateAdd));
        extras.putString("endDate", DateUtils.getBillingRangeWithOffset(this, 3, dateAdd));
        extras.putInt("dateAdd", dateAdd);

        intent.putExtras(extras);
        startActivityForResult(intent, 2001);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Mirror of moveToNextMonth: dateAdd is decremented, for example 0 to -1, the range is
     * recomputed from it, and the new screen slides in from the left.
     */
    public final void moveToPreviousMonth() {
        finish();
        if (main.vibrateEnabled) {
            Vibrator myVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            myVibrator.vibrate(main.vibrateDuration);
        }

        Intent intent = new Intent();
        intent.setClass(this, ItemActivity.class);

        this.dateAdd--;
        extras.putString("startDate", DateUtils.getBillingRangeWithOffset(this, 2, dateAdd));
        extras.putString("endDate", DateUtils.getBillingRangeWithOffset(this, 3, dateAdd));
        extras.putInt("dateAdd", dateAdd);

        intent.putExtras(extras);
        startActivityForResult(intent, 2001);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public class GestureHandler implements GestureDetector.OnGestureListener {

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                               float velocityX, float velocityY) {

            // A fling whose vertical travel exceeds 250 px is ignored, so a diagonal swipe does
            // not change the period.
            if (Math.abs(event1.getY() - event2.getY()) > 250) {
                return false;
            }

            // A left swipe moves forward: for example a start x of 400, an end x of 200 and an x
            // velocity of -800 pass both the 150 px distance test and the 200 speed test.
            if (event1.getX() - event2.getX() > 150 && Math.abs(velocityX) > 200) {
                EventTracker.trackManageEvent(ItemActivity.this, "專案管理-滑動下一個月");
                ItemActivity.this.moveToNextMonth();
                return true;
            } else if (event2.getX() - event1.getX() > 150 && Math.abs(velocityX) > 200) {
                EventTracker.trackManageEvent(ItemActivity.this, "專案管理-滑動上一個月");
                ItemActivity.this.moveToPreviousMonth();
                return true;
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {


        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }
    }

    /**
     * The four options are listed in the order of action codes 0 to 3 that performAction handles;
     * option 0 starts preselected.
     */
    public final void showItemMenu() {

        ArrayList<String> arrayList = new ArrayList<>();
        String[] options;

        arrayList.add(getResources().getString(R.string.item_menu1));
        arrayList.add(getResources().getString(R.string.item_menu2));
        arrayList.add(getResources().getString(R.string.item_menu3));
        arrayList.add(getResources().getString(R.string.item_menu4));

        options = arrayList.toArray(new String[arrayList.size()]);


        AlertDialog.Builder builder = new AlertDialog.Builder(ItemActivity.this, ThemeUtil.getThemeStyle());
        builder.setSingleChoiceItems(options, 0,
                new ItemChoiceListener(this));
        builder.setTitle(getResources().getString(R.string.main_menu3_title));
        builder.setNegativeButton("Cancel",
                new ItemCancelListener(this));
        builder.create().show();
    }

    /**
     * Acts on the row at selectedIndex. Action 0 opens RecordActivity for that item and the
     * current range, and action 1 shows a rename dialog prefilled with the name. Action 2
     * recomputes that row's totals, and action 3 asks to confirm deletion. Any other value does
     * nothing.
     */
    public final void performAction(int action) {
        if (action == 0) {
            Intent intent = new Intent();
            intent.setClass(this, RecordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("wedget", 1);
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);
            // RecordActivity receives the item id as a decimal string, not the list position.
            bundle.putString("item", Integer.toString(ids.get(selectedIndex)));
            intent.putExtras(bundle);
            startActivityForResult(intent, 2001);
        }
        if (action == 1) {
            if (main.vibrateEnabled)
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(main.vibrateDuration);

            LayoutInflater inflater = LayoutInflater.from(this);
            final View layoutView = inflater.inflate(R.layout.dialog_subkind_edit, null);
            EditText editText = layoutView.findViewById(R.id.input);
            editText.setText(names.get(selectedIndex));
            ThemeUtil.applyEditTextTheme(editText);

            AlertDialog.Builder builder = new AlertDialog.Builder(this, ThemeUtil.getThemeStyle());
            builder.setTitle(getString(R.string.item_updateitem));

            builder.setView(layoutView);
            builder.setPositiveButton("OK", new ItemEditConfirmListener(this, editText));
            builder.setNegativeButton("Cancel", new ItemDismissListener(this));

            AlertDialog alertDialog = builder.create();
            if (alertDialog != null) {
                alertDialog.show();
            }
        }
        if (action == 2) {

            // Only this row's totals are replaced, using the fixed range 1980/01/01 to 2020/12/30
            // in place of the screen range; the other rows keep their range totals until the next
            // reload.
            firstTotals.set(selectedIndex, computeTotal(Integer.toString(ids.get(selectedIndex)), "1980/01/01", "2020/12/30", 1));
            secondTotals.set(selectedIndex, computeTotal(Integer.toString(ids.get(selectedIndex) ), "1980/01/01", "2020/12/30", 2));
            this.adapter.notifyDataSetChanged();

        }
        if (action == 3) {
            // At least one item must remain, so deletion is refused with a toast when one or no
            // items are listed.
            if (ids.size() <= 1) {
                Toast.makeText(
                        this,
                        getResources().getString(
                                R.string.msg_delete_limit1),
                        Toast.LENGTH_SHORT).show();
            } else {

                DBMethod dbmethod = new DBMethod();
                // The number of records filed under the item appears in the dialog message and is
                // passed to the confirm listener.
                int sub_count = dbmethod.countRecordsByItem(this,ids.get(selectedIndex));

                DialogHelper.showRetryDialog(
                        this,
                        getString(R.string.dlg_del_title),
                        getString(R.string.dlg_del_title2),
                        String.format(getString(R.string.dlg_del_item_msg),names.get(selectedIndex),String.valueOf(sub_count)),
                        getString(R.string.dlg_del_msg2),
                        new ItemDeleteConfirmListener(this, sub_count)
                );
            }

        }
    }

    /**
     * Clears the five lists, reloads the accounts, and reads every item ordered by rev1
     * descending. It computes both totals for each item over the current range, then renumbers the
     * sort keys. Columns are read by position from select *, so the code relies on the table order
     * id, name, then rev1.
     */
    public final void reloadData() {

        ids.clear();
        names.clear();
        firstTotals.clear();
        secondTotals.clear();
        revisions.clear();

        db = new ValneRiaDbHelper(this);
        dataAccounts = new DBMethod().getAccounts(this);

        cursor = db.openDatabase().rawQuery("select * from item_table  order by rev1 desc",
                null);

        if (cursor.moveToFirst()) {
            do {
                ids.add(cursor.getInt(0));
                names.add(cursor.getString(1));
                firstTotals.add(computeTotal(cursor.getString(0), startDate, endDate, 1));
                secondTotals.add(computeTotal(cursor.getString(0), startDate, endDate, 2));
                revisions.add(cursor.getString(2));
            }
            while (cursor.moveToNext());
        }

        // Renumber the sort revisions in steps of 10 from the top
        int revision = 10000;

        // Example: three items in their current order get 9990, 9980 and 9970. The keys stay
        // descending, so the order is preserved, and the gaps of 10 leave room for onValueChanged
        // to insert a dropped item at +5.
        for (int i = 0; i < ids.size(); i++) {

            revision = revision - 10;
            revisions.set(i, Integer.toString(revision));
            // Every item's new key is written back on each reload, so the database matches the
            // in-memory revisions.
            db.updateRow("item_table", ids.get(i), "rev1", Integer.toString(revision));
        }

        cursor.close();
        db.close();

    }

    /**
     * Sums money times account rate over records of the item with i_date in the inclusive range.
     * i_type 1 counts as expense and 2 as income; other types are skipped. recordType 1 returns the
     * expense sum, and any other value the income sum. If no record matches, the result is "0".
     */
    public final String computeTotal(String item, String startDate, String endDate, int recordType) {
        SQLiteDatabase database2 = db.openDatabase();

        String results = "0";
        String expense = "0";
        String income = "0";
        Cursor cursor2 = database2.rawQuery("select  "

                        + "i_type"
                        + ","
                        + "i_money"
                        + ","
                        + "i_account"
                        + ","
                        + "i_rev1"
                        + "  FROM "
                        + "rec_table"
                        + " WHERE  "
                        + "i_item"
                        + "=? and "
                        + "i_date"
                        + ">=? and "
                        + "i_date"
                        + " <=? "
                        + ""
                , new String[]{item, startDate, endDate}
        );

        if (cursor2.moveToFirst()) {
            do {

                // Column 3 is i_rev1; when transfers are enabled, records whose i_rev1 is 1 are
                // skipped, and when disabled every record counts.
                int type = cursor2.getInt(3);
                if ((main.transferEnabled && type != 1) || !main.transferEnabled) {

                    // Finds the record's account by id in dataAccounts and takes its Rate string.
                    String rate = this.dataAccounts.get(KindDialog.findIndexById(this.dataAccounts, cursor2.getInt(2))).Rate;

                    // A missing numeric rate or a rate of "0" becomes "1", so the amount counts
                    // unconverted instead of being zeroed.
                    if (MoneyCalc.isNumeric(rate) == false || rate.equalsIgnoreCase("0")) rate = "1";

                    // Example: i_money "250" with rate "0.5" adds 125 to the expense sum; i_type
                    // values other than 1 and 2 add to neither sum.
                    if (cursor2.getInt(0) == 1) {
                        expense = MoneyCalc.add2(expense, MoneyCalc.multiply2(cursor2.getString(1), rate));
                    }
                    if (cursor2.getInt(0) == 2) {
                        income = MoneyCalc.add2(income, MoneyCalc.multiply2(cursor2.getString(1), rate));
                    }
                }
            }
            while (cursor2.moveToNext());
        }
        cursor2.close();
        // Both sums are built on every call but only one is returned, so reloadData runs the query
        // twice per item.
        if (recordType == 1) {
            results = expense;
        } else {
            results = income;
        }


        database2.close();
        return results;
    }


    /**
     * Renders one row per index of the shared parallel lists, so the list position is the index
     * into all five.
     */
    public class ItemAdapter extends BaseAdapter implements Marker,ValueChangeListener {

        public LayoutInflater inflater;
        public ItemAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        private class ViewHolder {
            public TextView titleText;
            public TextView incomeText;
            public TextView expenseText;
            public ImageView infoButton;
            public ImageView rowSortButton;
            public RelativeLayout infoLayout;
            public RelativeLayout sortLayout;
        }

        /**
         * Remove a specified item in the list.
         *
         * @param index The index of the item to remove.
         */
        public void remove(int index){
            // A negative index is ignored; an index at or beyond the list size throws from
            // List.remove.
            if(index<0) return;

            ids.remove(index);
            names.remove(index);
            firstTotals.remove(index);
            secondTotals.remove(index);
            revisions.remove(index);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ids.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the item's database id, while getItemId returns only the position.
            return ids.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            View row;

            // A new row is inflated only when no recycled view is offered; its views are looked up
            // once and kept in a ViewHolder tag for reuse.
            if (convertView == null) {

                row = this.inflater.inflate(R.layout.adapter_item, null);

                holder = new ViewHolder();

                holder.titleText = (TextView) row.findViewById(R.id.preTitle_Item);
                holder.incomeText = row.findViewById(R.id.preIn_Item);
                holder.expenseText = row.findViewById(R.id.preOut_Item);
                holder.infoButton = row.findViewById(R.id.btnInfo);
                holder.rowSortButton = row.findViewById(R.id.btnSort);
                holder.infoLayout = row.findViewById(R.id.layoutBtnInfo);
                holder.sortLayout = row.findViewById(R.id.layoutBtnSort);

                ThemeUtil.applyIconsAndText(row);

                //加上 tag:
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            // Totals are shown as sign, currency sign, then the amount formatted by
            // main.formatAmount.
            holder.titleText.setText(names.get(arg0).toString());
            holder.incomeText.setText(main.incomeSign + " " + main.currencySign + " " + main.formatAmount(secondTotals.get(arg0).toString()));
            holder.expenseText.setText(main.expenseSign + " " + main.currencySign + " " + main.formatAmount(firstTotals.get(arg0).toString()));

            // Visibility is set on every bind because a recycled row may still carry the state of
            // another mode.
            switch (sortMode) {
                case Normal:
                    holder.sortLayout.setVisibility(View.GONE);
                    break;
                case Edit:
                    holder.sortLayout.setVisibility(View.VISIBLE);
                    break;
            }

            switch (editMode) {
                case Normal:
                    holder.infoLayout.setVisibility(View.GONE);
                    break;
                case Edit:
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    // A fresh listener per bind makes the button report the position this row now
                    // shows.
                    holder.infoButton.setOnClickListener(new OptionClickListener(arg0));
                    break;
            }

            return row;
        }

        /**
         * Empties all five lists without refreshing the list view; callers must call
         * notifyDataSetChanged afterwards.
         */
        public void clearAll() {
            ids.clear();
            names.clear();
            firstTotals.clear();
            secondTotals.clear();
            revisions.clear();
        }

        @Override
        public void onValueChanged(int oldValue, int newValue) {

            int toValue = newValue;
            int fromValue = oldValue;

            // A drop one slot below the start would leave the order unchanged, so it is skipped:
            // moving row 0 (9990) to 1 would give 9985, still above 9980.
            if (toValue - fromValue - 1 != 0) {

                if (main.vibrateEnabled)
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(main.vibrateDuration);

                int newRev = 0;
                // A blank target key counts as 0, so the moved item gets 5.
                if (!PrefsHelper.isBlank( revisions.get(newValue) ) ) {
                    newRev = Integer.parseInt(revisions.get(newValue));
                }

                // Place the moved item just above the target position
                db.updateRow("item_table", ids.get(oldValue), "rev1", Integer.toString(newRev + 5));

                ItemActivity.this.reloadData();
                adapter.notifyDataSetChanged();

            }
        }
    }


}
