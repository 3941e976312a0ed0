/*
 * Draws a month calendar in a GridView and loads the data behind it. setup works out which grid
 * cell the 1st falls on, sizes the grid to 42 or 49 cells and loads the account lists.
 * loadMonthTotals fills per-day expense and income totals from the record table. getView reads
 * those totals to label each cell and highlight today and the selected date. getView is stateful:
 * the fields m_first_sunday_id, m_sunday_id and m_next_id are set while cells are drawn and are
 * cleared only by setup.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.backup.ValneRiaDbHelper;
import app.date.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
    public LayoutInflater m_inflater;
    public Context m_context = null;
    /**
     * Flag: 0 while the cell of the 1st is still unknown, 1 once found. setup leaves it at 0 so
     * that getView detects the cell again.
     */
    public int m_first_sunday_id = 0;
    /**
     * Grid index of the 1st. In setup it is the column (0..6); in getView it is 7 plus that
     * column, because the header row is skipped.
     */
    public int m_sunday_id = 0;
    /**
     * Set to 1 by getView once the cell of the month's last day has been drawn; reset to 0 only by
     * setup.
     */
    public int m_next_id = 0;
    public int m_year = 2011;
    public int m_month = 6;
    /**
     * Number of grid cells: one weekday header row plus five week rows (42) or six week rows (49).
     */
    public int m_daymax = 49;
    /**
     * Label per grid position: a two-digit day for day cells and "" for header and blank cells.
     * Filled only as cells are drawn.
     */
    public List<String> m_daytext = new ArrayList<>();
    /**
     * Expense and income of the cell currently being drawn, copied from the per-day lists in
     * getView.
     */
    public float m_daymoney1 = 0.0f;
    public float m_daymoney2 = 0.0f;
    /**
     * Per-day totals indexed directly by day of month (index 0 unused), sized 32 by
     * loadMonthTotals. This list holds income (type 2); m_daymoney1_list holds expense (type 1).
     */
    public List<Float> m_daymoney2_list = new ArrayList<>();
    public List<Float> m_daymoney1_list = new ArrayList<>();
    /**
     * Compared with each day cell's "yyyy/MM/dd" string; when null, no cell matches.
     */
    public String m_select_date = null;
    /**
     * Parallel account lists filled row by row by loadAccounts, so one index refers to the same
     * account in all four.
     */
    public List<Integer> m_acc_id = new ArrayList<>();
    public List<String> m_acc_name = new ArrayList<>();
    public List<String> m_acc_kind = new ArrayList<>();
    public List<String> m_acc_icon = new ArrayList<>();
    /**
     * Weekday header labels split from a comma-separated string resource; getView indexes entries
     * 0..6, so it needs at least seven.
     */
    public String[] m_weeklist = null;

    /**
     * Caches the cell's child views so recycled cells skip findViewById.
     */
    private class DayViewHolder {
        public TextView dayText;
        public TextView outText;
        public TextView inText;
        public TextView inSpot;
        public TextView outSpot;
        public LinearLayout dayBox;
        public LinearLayout dayBoxMode1;
        public LinearLayout dayBoxMode2;
    }

    public CalendarAdapter(Context context, GridView gridView, int year, int month) {
        m_context = context;
        setup(context, gridView, year, month);
    }

    /**
     * Requires a Context that is an Activity (it is cast for dpToPx) and a GridView that already
     * has layout params. month is 1-based.
     */
    public void setup(Context context, GridView gridView, int year, int month) {
        m_weeklist = context.getString(R.string.weeklist).split(",");
        m_inflater = LayoutInflater.from(context);
        m_year = year;
        m_month = month;
        m_first_sunday_id = 0;
        m_next_id = 0;
        m_sunday_id = 0;
        // Appends 49 blanks, so that m_daytext.set works for every grid position getView can
        // receive.
        for (int cell = 0; cell < 49; cell++) {
            this.m_daytext.add("");
        }
        Calendar gregorianCalendar = Calendar.getInstance();
        // Find the grid cell on which the first day of the month falls
        for (int cell = 0; cell <= 48; cell++) {
            // Column 0 maps to 1 (Calendar.SUNDAY) and column 6 maps to 7 (Calendar.SATURDAY).
            // Only the first cell whose column matches the 1st's weekday is kept, so m_sunday_id
            // ends as that column.
            int dayOfWeek = (cell % 7) + 1;
            gregorianCalendar.set(Calendar.YEAR, m_year);
            gregorianCalendar.set(Calendar.MONTH, m_month - 1);
            gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
            gregorianCalendar.get(Calendar.DAY_OF_WEEK);
            if (m_first_sunday_id == 0) {
                gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
                if (dayOfWeek == gregorianCalendar.get(Calendar.DAY_OF_WEEK)) {
                    m_first_sunday_id = 1;
                    m_sunday_id = cell;
                }
            }
        }
        // The last day lands in cell 7 + column + length - 1, which fits in 42 cells when column +
        // length <= 35. Example: the 1st on a Wednesday gives column 3; with 31 days, 3 + 31 = 34,
        // so the grid uses 42 cells at 226dp. The same month starting on Saturday gives 6 + 31 =
        // 37, so it uses 49 cells at 268dp.
        if (m_sunday_id + gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) <= 35) {
            android.view.ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            layoutParams.height = PrefsHelper.dpToPx((Activity) m_context, 226);
            gridView.setLayoutParams(layoutParams);
            m_daymax = 42;
        } else {
            android.view.ViewGroup.LayoutParams layoutParams =  gridView.getLayoutParams();
            layoutParams.height = PrefsHelper.dpToPx((Activity) m_context, 268);
            gridView.setLayoutParams(layoutParams);
            m_daymax = 49;
        }
        // Cleared so that getView repeats the detection, this time with header-offset positions.
        m_first_sunday_id = 0;
        loadAccounts(context);
    }

    @Override
    public int getCount() {
        // 42 or 49, as chosen by setup.
        return m_daymax;
    }

    @Override
    public Object getItem(int position) {
        // Cells carry no item objects; callers read day labels through getDayTexts instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View scaleLayoutByWidth;
        DayViewHolder dayViewHolder;
        if (view == null) {
            scaleLayoutByWidth = this.m_inflater.inflate(R.layout.adapter_calandar_day_cell, null);
            dayViewHolder = new DayViewHolder();
            dayViewHolder.dayText = (TextView) scaleLayoutByWidth.findViewById(R.id.DayText);
            dayViewHolder.outText = (TextView) scaleLayoutByWidth.findViewById(R.id.DayOut);
            dayViewHolder.inText = (TextView) scaleLayoutByWidth.findViewById(R.id.DayIn);
            dayViewHolder.dayBox = (LinearLayout) scaleLayoutByWidth.findViewById(R.id.DayBox);
            dayViewHolder.dayBoxMode1 = (LinearLayout) scaleLayoutByWidth.findViewById(R.id.DayBoxMode1);
            dayViewHolder.dayBoxMode2 = (LinearLayout) scaleLayoutByWidth.findViewById(R.id.DayBoxMode2);
            dayViewHolder.outSpot = (TextView) scaleLayoutByWidth.findViewById(R.id.DayOutSpot);
            dayViewHolder.inSpot = (TextView) scaleLayoutByWidth.findViewById(R.id.DayInSpot);
            if (main.calendarDisplay == 0) {
                // Display mode 0 shows spots only; any other mode shows amounts.
                dayViewHolder.dayBoxMode1.setVisibility(View.VISIBLE);
                dayViewHolder.dayBoxMode2.setVisibility(View.GONE);
            } else {
                dayViewHolder.dayBoxMode1.setVisibility(View.GONE);
                dayViewHolder.dayBoxMode2.setVisibility(View.VISIBLE);
            }
            scaleLayoutByWidth.setTag(dayViewHolder);
        } else {
            dayViewHolder = (DayViewHolder) view.getTag();
            scaleLayoutByWidth = view;
        }
        // Cleared first so that a recycled position never keeps a stale day label.
        m_daytext.set(position, "");
        // The first row holds the weekday headers
        if (position <= 6) {
            // Positions 0..6 show only the weekday header and hide the day box and spots.
            dayViewHolder.dayText.setText(this.m_weeklist[position]);
            dayViewHolder.outText.setText("");
            dayViewHolder.inText.setText("");
            dayViewHolder.dayBox.setVisibility(View.GONE);
            dayViewHolder.outSpot.setVisibility(View.GONE);
            dayViewHolder.inSpot.setVisibility(View.GONE);
            return scaleLayoutByWidth;
        }
        int dayOfWeek = (position % 7) + 1;
        Calendar gregorianCalendar = Calendar.getInstance();
        // "Today" is captured before the calendar is moved to the displayed month, in the same
        // "yyyy/MM/dd" form used for cell dates.
        String today = gregorianCalendar.get(Calendar.YEAR) + "/" + main.padTwoDigits(gregorianCalendar.get(Calendar.MONTH) + 1) + "/" + main.padTwoDigits(gregorianCalendar.get(Calendar.DAY_OF_MONTH));
        gregorianCalendar.set(Calendar.YEAR, m_year);
        gregorianCalendar.set(Calendar.MONTH, m_month - 1);
        gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Year and month are read back after setting, so a lenient Calendar normalizes
        // out-of-range values; for example, m_month 13 displays January of the next year.
        Integer year = gregorianCalendar.get(Calendar.YEAR);
        Integer month = gregorianCalendar.get(Calendar.MONTH) + 1;
        gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        gregorianCalendar.get(Calendar.DAY_OF_WEEK);
        // getView is stateful: the 1st is found on the first day cell whose column matches its
        // weekday. m_next_id is set once the last day is drawn and is only cleared by setup. Cells
        // from the 1st up to the month length are numbered on every pass.
        if (this.m_first_sunday_id == 0) {
            gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
            if (dayOfWeek == gregorianCalendar.get(Calendar.DAY_OF_WEEK)) {
                this.m_first_sunday_id = 1;
                this.m_sunday_id = position;
            }
        }
        // The Saturday column (7) is tinted translucent green and the Sunday column (1)
        // translucent red; the other columns are tinted grey.
        if (dayOfWeek == 7) {
            dayViewHolder.dayText.setBackgroundColor(Color.argb(128, 44, 188, 44));
        } else if (dayOfWeek == 1) {
            dayViewHolder.dayText.setBackgroundColor(Color.argb(128, 255, 119, 119));
        } else {
            dayViewHolder.dayText.setBackgroundColor(Color.argb(128, 85, 85, 85));
        }
        // A cell is a day cell when it is at or after the 1st and its day number does not exceed
        // the month length. Example: with the 1st at position 10 in a 30-day month, positions
        // 10..39 show days 1..30.
        if (this.m_first_sunday_id == 1 && position >= this.m_sunday_id
                && (position - this.m_sunday_id) + 1 <= gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            int day = (position - m_sunday_id) + 1;
            if (day >= 0) {
                try {
                    // The lists are indexed by day of month. If loadMonthTotals has not filled
                    // them, the exception is printed and the amount fields keep whatever values
                    // they already held.
                    m_daymoney1 = m_daymoney1_list.get(day).floatValue();
                    m_daymoney2 = m_daymoney2_list.get(day).floatValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.m_daymax <= day) {
                this.m_daymax = day;
            }
            dayViewHolder.dayBox.setVisibility(View.VISIBLE);
            dayViewHolder.dayText.setText(main.padTwoDigits((position - m_sunday_id) + 1));
            // Mode 0 only toggles the expense and income spots; the other modes print the amounts.
            if (main.calendarDisplay == 0) {
                if (this.m_daymoney1 != 0.0f) {
                    dayViewHolder.outSpot.setVisibility(View.VISIBLE);
                } else {
                    dayViewHolder.outSpot.setVisibility(View.GONE);
                }
                if (this.m_daymoney2 != 0.0f) {
                    dayViewHolder.inSpot.setVisibility(View.VISIBLE);
                } else {
                    dayViewHolder.inSpot.setVisibility(View.GONE);
                }
            } else {
                if (this.m_daymoney1 != 0.0f) {
                    dayViewHolder.outText.setText(main.expenseSign + main.currencySign + main.formatFloat("########0;-#######0", this.m_daymoney1));
                } else {
                    dayViewHolder.outText.setText("");
                }
                if (this.m_daymoney2 != 0.0f) {
                    dayViewHolder.inText.setText(main.incomeSign + main.currencySign + main.formatFloat("########0;-#######0", this.m_daymoney2));
                } else {
                    dayViewHolder.inText.setText("");
                }
                // An amount whose formatted whole number is six or more characters long is shown
                // in units of 10000 with an "m" suffix; for example, 250000 is formatted as 25
                // followed by "m".
                if (main.formatFloat("########0;-#######0", this.m_daymoney1).length() >= 6) {
                    dayViewHolder.outText.setText(main.expenseSign + main.currencySign + main.formatFloat("########0;-########0", this.m_daymoney1 / 10000.0f) + "m");
                }
                if (main.formatFloat("########0;-#######0", this.m_daymoney2).length() >= 6) {
                    dayViewHolder.inText.setText(main.incomeSign + main.currencySign + main.formatFloat("########0;-########0", this.m_daymoney2 / 10000.0f) + "m");
                }
            }
            this.m_daytext.set(position, main.padTwoDigits((position - m_sunday_id) + 1));
            // Built in the same zero-padded "yyyy/MM/dd" form as "today" and m_select_date, so a
            // plain string comparison works.
            String cellDate = year.toString() + "/" + main.padTwoDigits(month.intValue()) + "/" + main.padTwoDigits((position - m_sunday_id) + 1);
            dayViewHolder.dayBox.setBackgroundColor(Color.TRANSPARENT);
            if (cellDate.equalsIgnoreCase(today)) {
                dayViewHolder.dayBox.setBackgroundColor(Color.argb(128, 99, 172, 239));
            }
            // Checked after the today check, so a selected date's colour replaces today's
            // highlight.
            if (cellDate.equalsIgnoreCase(this.m_select_date)) {
                dayViewHolder.dayBox.setBackgroundColor(Color.argb(128, 255, 170, 170));
            }
        } else {
            // Cells before the 1st or after the last day stay visible but blank, keeping the grid
            // aligned.
            dayViewHolder.dayBox.setVisibility(View.VISIBLE);
            dayViewHolder.dayBox.setBackgroundColor(Color.TRANSPARENT);
            dayViewHolder.dayText.setText("");
            dayViewHolder.outText.setText("");
            dayViewHolder.inText.setText("");
            this.m_daytext.set(position, "");
            dayViewHolder.outSpot.setVisibility(View.GONE);
            dayViewHolder.inSpot.setVisibility(View.GONE);
        }
        if (this.m_first_sunday_id == 1) {
            // Roll back to the last day of the month
            gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // roll wraps within the month without changing it, so stepping back from the 1st gives
            // the month length; for example, April gives 30.
            gregorianCalendar.roll(Calendar.DAY_OF_MONTH, -1);
            gregorianCalendar.get(Calendar.YEAR);
            gregorianCalendar.get(Calendar.MONTH);
            Integer lastDay = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
            if ((position - m_sunday_id) + 1 >= lastDay.intValue()) {
                this.m_next_id = 1;
            }
        }
        return scaleLayoutByWidth;
    }

    /**
     * Clears the four lists first, so that repeated calls do not duplicate rows. Reads acc_table
     * columns 0 (id), 1 (name), 2 (kind) and 4 (icon).
     */
    public final void loadAccounts(Context context) {
        ValneRiaDbHelper valneRiaDbHelper = new ValneRiaDbHelper(context);
        this.m_acc_name.clear();
        this.m_acc_id.clear();
        this.m_acc_icon.clear();
        this.m_acc_kind.clear();
        Cursor queryTable = valneRiaDbHelper.queryTable("acc_table");
        if (queryTable.moveToFirst()) {
            do {
                this.m_acc_name.add(queryTable.getString(1));
                this.m_acc_id.add(Integer.valueOf(queryTable.getInt(0)));
                this.m_acc_icon.add(queryTable.getString(4));
                this.m_acc_kind.add(queryTable.getString(2));
            } while (queryTable.moveToNext());
        }
        queryTable.close();
        valneRiaDbHelper.close();
    }

    /**
     * Returns income minus expense for a day of month. Indices outside either list, including when
     * no totals are loaded, give 0.
     */
    public float getDayBalance(int day) {
        float f;
        float f2;
        if (day >= 0 && day < m_daymoney1_list.size() && day < m_daymoney2_list.size()) {
            f = m_daymoney1_list.get(day).floatValue();
            f2 = m_daymoney2_list.get(day).floatValue();
            return (f2 - f);
        }
        f = 0.0f;
        f2 = 0.0f;
        return (f2 - f);
    }

    /**
     * Rebuilds both per-day lists for the given 1-based month and returns the running expense
     * total of the day of the last expense record read, or 0 if there were no expense records.
     */
    public float loadMonthTotals(Context context, int year, int month) {
        ValneRiaDbHelper valneRiaDbHelper = new ValneRiaDbHelper(context);
        Calendar gregorianCalendar = Calendar.getInstance();
        gregorianCalendar.set(Calendar.YEAR, year);
        gregorianCalendar.set(Calendar.MONTH, month - 1);
        gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int startYear = gregorianCalendar.get(Calendar.YEAR);
        String startMonth = main.padTwoDigits(gregorianCalendar.get(Calendar.MONTH) + 1);
        String startDay = main.padTwoDigits(1);
        String endDate = gregorianCalendar.get(Calendar.YEAR) + "/" + main.padTwoDigits(gregorianCalendar.get(Calendar.MONTH) + 1) + "/" + main.padTwoDigits(gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        SQLiteDatabase openDatabase = valneRiaDbHelper.openDatabase();
        // Dates are compared as strings from "yyyy/MM/01" to "yyyy/MM/<last day>", which orders
        // correctly only because every part is zero-padded.
        Cursor rawQuery = openDatabase.rawQuery("select  i_type,i_money,i_account,i_rev1,i_date,i_rate  FROM rec_table WHERE  i_date>=? and i_date<=? order by i_date ", new String[]{startYear + "/" + startMonth + "/" + startDay, endDate});
        float lastExpense = 0.0f;
        this.m_daymoney2_list.clear();
        this.m_daymoney1_list.clear();
        // Adds 32 zero entries (0..31), so a day number from 1 to 31 indexes the lists without any
        // offset.
        for (int day = 0; day <= 31; day++) {
            this.m_daymoney2_list.add(Float.valueOf(0.0f));
            this.m_daymoney1_list.add(Float.valueOf(0.0f));
        }
        if (rawQuery.moveToFirst()) {
            do {
                // Takes the day number from the third slash-separated part of i_date.
                int parseInt = Integer.parseInt(rawQuery.getString(4).split("/")[2]);
                int rev1 = rawQuery.getInt(3);
                // When transfers are enabled, rows with i_rev1 == 1 are skipped; when transfers
                // are disabled, every row counts.
                if ((main.transferEnabled && rev1 != 1) || !main.transferEnabled) {
                    float rate = rawQuery.getFloat(5);
                    // A stored rate of 0 counts as 1, so an amount of 20 adds 20; with a rate of
                    // 1.5 it adds 30.
                    if (rate == 0.0f) {
                        rate = 1.0f;
                    }
                    if (rawQuery.getInt(0) == 1) {
                        lastExpense = this.m_daymoney1_list.get(parseInt).floatValue() + (rawQuery.getFloat(1) * rate);
                        this.m_daymoney1_list.set(parseInt, Float.valueOf(lastExpense));
                    }
                    if (rawQuery.getInt(0) == 2) {
                        float floatValue = this.m_daymoney2_list.get(parseInt).floatValue() + (rawQuery.getFloat(1) * rate);
                        this.m_daymoney2_list.set(parseInt, Float.valueOf(floatValue));
                    }
                }
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        openDatabase.close();
        return lastExpense;
    }

    /**
     * Expects the "yyyy/MM/dd" form; the new date takes effect when cells are next drawn.
     */
    public void setSelectedDate(String date) {
        this.m_select_date = date;
    }

    /**
     * Returns the adapter's own list, which still changes as getView redraws cells.
     */
    public List<String> getDayTexts() {
        return this.m_daytext;
    }
}
