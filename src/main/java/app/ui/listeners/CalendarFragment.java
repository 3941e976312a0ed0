/*
 * Calendar screen showing a month grid of daily totals, the records for the current query below
 * it, and a header with the selected date, its weekday and that day's balance. onCreateView builds
 * default query args (kind "-1", a curDate from DateUtils, the billing range start and end, offset
 * 0) and wires the grid, list and buttons to listener classes. Those listeners read and write the
 * fragment's state through the static get/set helpers. refreshData reloads records from queryArgs,
 * recomputes the range from addCount and redraws the grid and header. It runs on every resume and
 * when b gets result code -1.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.adapter.CalendarAdapter;
import app.adapter.RecordListAdapter;
import app.date.DateUtils;
import app.date.PrefsHelper;
import app.date.TextStyler;
import app.theme.BaseFragment;

import java.util.Calendar;

public class CalendarFragment extends BaseFragment {
    /**
     * Billing-period offset that refreshData passes to DateUtils to recompute startDate and
     * endDate.
     */
    public int addCount;
    public CalendarAdapter calendarAdapter;
    public GridView calendarGrid;
    /**
     * Selected date as year/month/day separated by '/'. updateHeader splits it and the grid
     * highlights it.
     */
    public String curDate;
    public TextView dateText;
    public Button addButton;
    public String endDate;
    public Button lastMonthButton;
    public TextView moneyText;
    public Button nextMonthButton;
    public SharedPreferences prefs;
    public RecordListAdapter recordAdapter;
    public ListView recordList;
    public TextView queryRangeText;
    public Bundle initialArgs;
    public Bundle queryArgs;
    public String startDate;
    /**
     * Holds -1 until a listener stores a row. It is only reached through getSelectedRow and
     * setSelectedRow.
     */
    public Integer selectedRow = Integer.valueOf(-1);
    /**
     * Position in the grid's day texts that currentMonthCode reads.
     */
    public int selectedIndex = 0;
    public TextView yearText;

    /**
     * Each listener takes this fragment and reaches its state through the static accessors below.
     */
    public AdapterView.OnItemLongClickListener recordLongClickListener = new RecordLongClickListener(this);

    public AdapterView.OnItemClickListener recordClickListener = new RecordItemClickListener(this);

    public View.OnClickListener addClickListener = new MonthAddButtonListener(this);

    public View.OnClickListener monthStepClickListener = new MonthDateStepListener(this);

    public View.OnClickListener monthPickClickListener = new MonthTodayListener(this);

    public static int getSelectedIndex(CalendarFragment fragment) { return fragment.selectedIndex; }

    public static String getStartDate(CalendarFragment fragment) { return fragment.startDate; }

    public static Bundle getInitialArgs(CalendarFragment fragment) { return fragment.initialArgs; }

    public static Bundle getQueryArgs(CalendarFragment fragment) { return fragment.queryArgs; }

    public static String getCurDate(CalendarFragment fragment) { return fragment.curDate; }

    public static String getCurrentMonthCode(CalendarFragment fragment) { return fragment.currentMonthCode(); }

    public static Integer getSelectedRow(CalendarFragment fragment) { return fragment.selectedRow; }

    public static Button getLastMonthButton(CalendarFragment fragment) { return fragment.lastMonthButton; }

    public static int getAddCount(CalendarFragment fragment) { return fragment.addCount; }

    public static Button getNextMonthButton(CalendarFragment fragment) { return fragment.nextMonthButton; }

    /**
     * Each setter returns the value it stored, so a caller can assign and use it in one
     * expression.
     */
    public static int setSelectedIndex(CalendarFragment fragment, int i) {
        fragment.selectedIndex = i;
        return i;
    }

    public static String setStartDate(CalendarFragment fragment, String str) {
        fragment.startDate = str;
        return str;
    }

    public static String setCurDate(CalendarFragment fragment, String str) {
        fragment.curDate = str;
        return str;
    }

    public static void updateHeaderOf(CalendarFragment fragment, String str) {
        fragment.updateHeader(str);
    }

    public static String setEndDate(CalendarFragment fragment, String str) {
        fragment.endDate = str;
        return str;
    }

    public static int setAddCount(CalendarFragment fragment, int i) {
        fragment.addCount = i;
        return i;
    }

    public static void reloadMonthOf(CalendarFragment fragment, String str, String str2) {
        fragment.reloadMonth(str, str2);
    }

    public static Bundle setQueryArgs(CalendarFragment fragment, Bundle bundle) {
        fragment.queryArgs = bundle;
        return bundle;
    }

    public static Integer setSelectedRow(CalendarFragment fragment, Integer num) {
        fragment.selectedRow = num;
        return num;
    }

    /**
     * Refreshes only for result code -1 (Activity.RESULT_OK). The request code and the Intent are
     * ignored.
     */
    public void b(int i, int i2, Intent intent) {
        if (i2 == -1) {
            refreshData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, null);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // The preference is stored as a string defaulting to "0", so it is parsed before going
        // into the shared static main.calendarDisplay.
        main.calendarDisplay = Integer.parseInt(prefs.getString("keyCalendarDisplay", "0"));
        LinearLayout linearBg = view.findViewById(R.id.bg_calendar);
        dateText = view.findViewById(R.id.text_date);
        moneyText = view.findViewById(R.id.text_money);
        TextStyler.setAutoSizeDefault(moneyText);
        // initialArgs also becomes the first queryArgs, as the same Bundle object. Changes through
        // one show in the other until setQueryArgs replaces queryArgs.
        initialArgs = new Bundle();
        initialArgs.putString("kind", "-1");
        initialArgs.putString("curDate", DateUtils.getDateTimeString(Integer.valueOf(0), 0));
        // startDate must come back as year/month/day joined by '/', because it is split into three
        // parts below.
        initialArgs.putString("startDate", DateUtils.getCurrentBillingRange(requireActivity(), 2));
        initialArgs.putString("endDate", DateUtils.getCurrentBillingRange(requireActivity(), 3));
        initialArgs.putInt("add", 0);
        startDate = initialArgs.getString("startDate");
        endDate = initialArgs.getString("endDate");
        curDate = initialArgs.getString("curDate");
        addCount = initialArgs.getInt("add");
        queryArgs = initialArgs;
        queryRangeText = view.findViewById(R.id.cal_queryRange);
        yearText = view.findViewById(R.id.cal_year);
        String[] months = getString(R.string.monlist).split(",");
        Calendar calendarDate = Calendar.getInstance();
        String[] startParts = startDate.split("/");
        calendarDate.set(Integer.parseInt(startParts[0]), Integer.parseInt(startParts[1]), Integer.parseInt(startParts[2]));
        // monlist is a comma-separated list of month names indexed by month minus one, so month 3
        // shows the third name.
        queryRangeText.setText(months[Integer.parseInt(startParts[1]) - 1]);
        yearText.setText(startParts[0]);
        calendarGrid = view.findViewById(R.id.gridview);
        // The grid and labels show the month the range starts in, not the month of curDate.
        calendarAdapter = new CalendarAdapter(requireActivity(), calendarGrid, Integer.parseInt(startParts[0]), Integer.parseInt(startParts[1]));
        calendarAdapter.loadMonthTotals(requireActivity(), Integer.parseInt(startParts[0]), Integer.parseInt(startParts[1]));
        calendarAdapter.setSelectedDate(curDate);
        calendarGrid.setAdapter(calendarAdapter);
        calendarGrid.setOnTouchListener(new IgnoreTouchListener(this));
        calendarGrid.setOnItemClickListener(new MonthListItemClickListener(this));
        calendarGrid.setOnItemLongClickListener(new MonthListLongClickListener(this));
        recordList = new ListView(requireActivity());
        recordList = view.findViewById(R.id.cal_reclist);
        recordAdapter = new RecordListAdapter(requireActivity());
        recordAdapter.loadRecords(requireActivity(), queryArgs);
        recordList.setAdapter(recordAdapter);
        recordList.setOnItemClickListener(recordClickListener);
        recordList.setOnItemLongClickListener(recordLongClickListener);
        ColorDrawable dividerColor = new ColorDrawable(getResources().getColor(R.color.list_line));
        recordList.setDivider(dividerColor);
        recordList.setDividerHeight(1);
        registerForContextMenu(recordList);
        lastMonthButton = view.findViewById(R.id.mBtnLastMonth);
        nextMonthButton = view.findViewById(R.id.mBtnNextMonth);
        addButton = view.findViewById(R.id.mBtnCalAdd);
        lastMonthButton.setOnClickListener(monthStepClickListener);
        nextMonthButton.setOnClickListener(monthStepClickListener);
        addButton.setOnClickListener(addClickListener);
        queryRangeText.setOnClickListener(monthPickClickListener);
        yearText.setOnClickListener(monthPickClickListener);
        updateHeader(curDate);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshData reloads the records again and also rebuilds the dates, grid and header.
        recordAdapter.loadRecords(requireActivity(), queryArgs);
        refreshData();
    }

    /**
     * Does nothing when the activity is null or finishing, or when queryArgs is null. Any exception is
     * printed and swallowed, so a failure can leave the dates updated but the grid stale.
     */
    public void refreshData() {
        if (requireActivity() != null && !requireActivity().isFinishing()) {
            try {
                if (queryArgs != null) {
                    if (recordAdapter == null) {
                        recordAdapter = new RecordListAdapter(requireActivity());
                    }
                    recordAdapter.loadRecords(requireActivity(), queryArgs);
                    recordAdapter.notifyDataSetChanged();
                    // startDate and endDate are recomputed from addCount instead of being read
                    // from queryArgs, so they follow whatever offset the listeners stored.
                    startDate = DateUtils.getBillingRangeWithOffset(requireActivity(), Integer.valueOf(2), addCount);
                    endDate = DateUtils.getBillingRangeWithOffset(requireActivity(), Integer.valueOf(3), addCount);
                    String[] parts = startDate.split("/");
                    // Only the year and month of the range start are used. The grid is rebuilt for
                    // that month.
                    reloadMonth(parts[0], parts[1]);
                    // The header keeps curDate, which refreshData itself does not change.
                    updateHeader(curDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses the existing adapter through setup, reloads its totals, highlights curDate again and
     * rebinds it to the grid. Month is 1-based here: "03" parses to 3 and labels the grid with
     * months[2].
     */
    public final void reloadMonth(String year, String month) {
        String[] months = getString(R.string.monlist).split(",");
        if (calendarAdapter == null) {
            calendarAdapter = new CalendarAdapter(requireActivity(), calendarGrid, Integer.parseInt(year), Integer.parseInt(month));
        } else {
            calendarAdapter.setup(requireActivity(), calendarGrid, Integer.parseInt(year), Integer.parseInt(month));
        }
        calendarAdapter.loadMonthTotals(requireActivity(), Integer.parseInt(year), Integer.parseInt(month));
        calendarAdapter.setSelectedDate(curDate);
        // Setting the adapter again and then notifyDataSetChanged makes the grid redraw for the
        // new month.
        calendarGrid.setAdapter(calendarAdapter);
        calendarAdapter.notifyDataSetChanged();
        queryRangeText.setText(months[Integer.valueOf(month).intValue() - 1]);
        yearText.setText(year);
    }

    /**
     * date needs at least three '/' parts (year, month, day) or the indexing below throws. The
     * balance is looked up by day number in whatever month the grid adapter currently holds.
     */
    public final void updateHeader(String date) {
        String[] dateParts = date.split("/");
        String[] weekDays = getString(R.string.weeklist).split(",");
        Calendar calendar = Calendar.getInstance();
        // MONTH is 0-based, hence the -1.
        calendar.set(Calendar.YEAR, Integer.valueOf(dateParts[0]).intValue());
        calendar.set(Calendar.MONTH, Integer.valueOf(dateParts[1]).intValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateParts[2]).intValue());
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so weeklist must list seven names starting with Sunday.
        Integer dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        dateText.setText(date + "  " + weekDays[dayIndex]);
        float balance = calendarAdapter.getDayBalance(Integer.valueOf(dateParts[2]).intValue());
        // A balance of zero or more gets the income sign. A negative one is negated and gets the
        // expense sign, so -12.5 is formatted as 12.5 after expenseSign and currencySign.
        if (balance >= 0.0f) {
            moneyText.setText(getString(R.string.pre_total) + main.incomeSign + main.currencySign + main.formatFloat("###,###,##0.##;-##,###,##0.##", balance));
            return;
        }
        moneyText.setText(getString(R.string.pre_total) + main.expenseSign + main.currencySign + main.formatFloat("###,###,##0.##;-##,###,##0.##", -balance));
    }

    /**
     * Returns the text of the grid cell at selectedIndex, padded to two characters, or "01" when
     * PrefsHelper.isBlank accepts the cell. For example "7" becomes "07" and "15" stays "15".
     */
    public final String currentMonthCode() {
        String day = calendarAdapter.getDayTexts().get(selectedIndex);
        if (PrefsHelper.isBlank(day)) {
            return "01";
        }
        return day.length() <= 1 ? "0" + day : day;
    }
}
