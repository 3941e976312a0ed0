/*
 * Builds a screen that charts totals from the records table as bars, either one bar per billing
 * month of a year or one bar per day across a date range, with a list below giving each bar's
 * label, share of the sum and amount. onCreate reads kind, mode, startDate, endDate and add from
 * the launching intent's extras and calls queryTotal once per bar. It fills parallel lists that
 * ChartAdapter and the static accessors read by position, and hands one float row to the chart
 * library. restartWithMode finishes and relaunches with new extras, while onActivityResult reruns
 * onCreate on this same instance, so onCreate must reset every list it fills. Mode 1 charts type-1
 * amounts, mode 2 type-2 amounts, and mode 3 the net of type 2 minus type 1.
 */
package valneria.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.ExpenseMode;

import app.backup.ValneRiaDbHelper;
import app.analytics.EventTracker;
import app.theme.BaseActivity;
import app.theme.ThemeUtil;
import app.date.DateUtils;
import app.dialogs.LocaleCheck;
import app.listeners.BarChartModeListener;
import app.listeners.BarChartNavClickListener;
import app.listeners.BarChartItemClickListener;
import app.listeners.BarChartMenuClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.nairteashop.SegmentedControlButton;

public class BarChartActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call has run.
     */
    @BindView(R.id.mChartArea)
    public LinearLayout mChartArea;
    @BindView(R.id.mGroupEmpty)
    public ConstraintLayout mGroupEmpty;
    @BindView(R.id.img_empty)
    public ImageView mImgEmpty;
    @BindView(R.id.text_title)
    public TextView mTextTitle;
    /**
     * The intent that launched this screen; restartWithMode returns it through setResult.
     */
    public Intent intent;
    public Bundle extras;
    /**
     * The extras onCreate read; onActivityResult passes them back into onCreate to rebuild with
     * the same settings.
     */
    public Bundle savedBundle;
    /**
     * Created anew on each onCreate run; queryTotal opens and closes a database through it once
     * per bar.
     */
    public ValneRiaDbHelper dbHelper;
    public Cursor cursor;
    /**
     * Parallel per-bar lists: entry i of indexes, labels, values, colors and percentages all
     * describe bar i, and ChartAdapter reads them by that position. descriptions and remarks are
     * filled only in the monthly view, where they hold the lower and upper date bounds passed to
     * queryTotal.
     */
    public List<Integer> indexes = new ArrayList<Integer>();
    public List<String> labels = new ArrayList<String>();
    public List<Float> values = new ArrayList<Float>();
    public List<Integer> colors = new ArrayList<Integer>();
    public List<String> names = new ArrayList<String>();
    public List<String> descriptions = new ArrayList<String>();
    public List<String> remarks = new ArrayList<String>();
    public List<Float> percentages = new ArrayList<Float>();
    /**
     * Starts at -1; it changes only through setSelectedId.
     */
    public Integer selectedId = -1;
    public ListView listView;
    /**
     * Filled from acc_table columns 0, 1 and 2 as id, name and remark, kept at matching positions.
     */
    public List<Integer> accountIds = new ArrayList<Integer>();
    public List<String> accountNames = new ArrayList<String>();
    public List<String> accountRemarks = new ArrayList<String>();
    /**
     * Whole part of the float sum of all bars, set after the bars are built.
     */
    public long total = 0;
    /**
     * One float[] per chart series; buildDataset reads row i for title i, so it needs at least as
     * many rows as titles.
     */
    public List<float[]> dataRows = new ArrayList<float[]>();
    /**
     * 1 and 2 pick one record type; any other value charts a net total (queryTotal gives mode 3
     * the net of type 2 minus type 1).
     */
    public int mode;
    /**
     * Offset in years added to the current year in the monthly view, and passed to the
     * billing-range helper for each month.
     */
    public int addValue;
    public TextView titleText;
    public String kind;// "-1": monthly view, otherwise daily view
    public String startDate;
    public String endDate;
    /**
     * Absolute day difference between startDate and endDate; the daily loop runs dayCount + 1
     * times because both ends are included.
     */
    public long dayCount = 0;
    public Button lastButton;
    public Button nextButton;
    /**
     * Thirty colors: the monthly view gives month i the color palette[i] and so uses the first
     * twelve, while the daily view gives every row palette[0].
     */
    public int[] palette = new int[]{
        Color.rgb(255, 102, 102),
        Color.rgb(51, 102, 153),
        Color.rgb(153, 204, 102),
        Color.rgb(102, 204, 51),
        Color.rgb(255, 204, 153),
        Color.rgb(102, 204, 204),
        Color.rgb(204, 153, 153),
        Color.rgb(255, 102, 51),
        Color.rgb(102, 255, 0),
        Color.rgb(255, 204, 204),
        Color.rgb(102, 102, 204),
        Color.rgb(255, 204, 0),
        Color.rgb(255, 153, 51),
        Color.rgb(255, 153, 102),
        Color.rgb(255, 153, 204),
        Color.rgb(255, 102, 102),
        Color.rgb(255, 204, 153),
        Color.rgb(51, 102, 153),
        Color.rgb(51, 204, 0),
        Color.rgb(255, 153, 153),
        Color.rgb(102, 153, 0),
        Color.rgb(255, 102, 51),
        Color.rgb(102, 255, 0),
        Color.rgb(102, 204, 204),
        Color.rgb(255, 204, 204),
        Color.rgb(102, 102, 204),
        Color.rgb(255, 204, 0),
        Color.rgb(255, 153, 51),
        Color.rgb(255, 153, 102),
        Color.rgb(255, 153, 204)
    };
    public ChartAdapter chartAdapter;

    /**
     * Each listener is built at construction time with a reference to this activity, and it
     * reaches the activity's state through the static accessors below.
     */
    public View.OnClickListener navClickListener = new BarChartNavClickListener(this);
    public AdapterView.OnItemClickListener itemClickListener = new BarChartItemClickListener(this);
    public View.OnClickListener addClickListener = new BarChartMenuClickListener(this);

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Results 2001, 1004 and 1001 with RESULT_OK rebuild the screen by running onCreate
        // again with the same extras on this instance.
        if (arg0 == 2001 && arg1 == Activity.RESULT_OK)
            onCreate(savedBundle);
        if (arg0 == 1004 && arg1 == Activity.RESULT_OK)
            onCreate(savedBundle);
        if (arg0 == 1001 && arg1 == Activity.RESULT_OK) {
            onCreate(savedBundle);
        }
    }

    /**
     * Fills the per-bar lists, then the list adapter, then the chart, then the empty state and
     * title. The extras have to be read before initViews, which branches on kind and mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.requestFeature throws once content has been set, which happens when
        // onActivityResult reruns onCreate on this instance; the catch lets the rebuild carry on.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        main.setLocale(BarChartActivity.this, main.language);
        setContentView(R.layout.activity_barchart);
        ButterKnife.bind(this);
        // Cleared because onCreate can run again on this instance; without it the new bars would
        // be appended after the previous ones.
        indexes.clear();
        labels.clear();
        values.clear();
        colors.clear();
        names.clear();
        percentages.clear();
        descriptions.clear();
        remarks.clear();
        dataRows.clear();

        intent = getIntent();
        // The launching intent must carry these extras: kind and startDate are dereferenced below
        // with no null check.
        extras = getIntent().getExtras();
        kind = extras.getString("kind");
        mode = extras.getInt("mode");
        startDate = extras.getString("startDate");
        endDate = extras.getString("endDate");
        addValue = extras.getInt("add");

        String modeStr = Integer.toString(mode);
        this.savedBundle = extras;
        total = 0;
        float sumTotal = 0;

        initViews();
        dbHelper = new ValneRiaDbHelper(this);
        accountNames.clear();
        accountIds.clear();
        accountRemarks.clear();
        cursor = dbHelper.queryTable("acc_table");
        if (cursor.moveToFirst()) {
            do {
                accountNames.add(cursor.getString(1));
                accountIds.add(cursor.getInt(0));
                accountRemarks.add(cursor.getString(2));
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Split on commas and indexed 0 to 11, so the resource must give at least twelve entries.
        String[] monlist = getString(R.string.monlist_short).split(",");
        // The bar color depends on mode: one color for mode 1, one for mode 2, and a third for
        // every other mode.
        int[] seriesColors = null;
        if (mode == 1)
            seriesColors = new int[]{Color.rgb(218, 153, 202)};
        else if (mode == 2)
            seriesColors = new int[]{Color.rgb(153, 153, 202)};
        else
            seriesColors = new int[]{Color.rgb(56, 160, 0)};
        XYMultipleSeriesRenderer renderer = createRenderer(seriesColors);
        if (kind.equalsIgnoreCase("-1")) //月表數據
        {
            EventTracker.trackScreen(this, "月長條圖頁面");
            // YEAR and addValue are both ints, so they are added before the string is joined; an
            // offset of -1 yields the previous year followed by "/01/01".
            startDate = Calendar.getInstance().get(Calendar.YEAR) + addValue + "/01/01";

            for (int i = 0; i < 12; i++) {
                renderer.addTextLabel(i + 1, monlist[i]);

                // For month i, range part 2 is the lower bound and part 3 the upper bound of the
                // query, and part 1 becomes the row label.
                float v = queryTotal(modeStr, DateUtils.getBillingRangeForYearMonth(this,i, 2,addValue), DateUtils.getBillingRangeForYearMonth(this,i, 3,addValue));
                indexes.add(i);
                labels.add(DateUtils.getBillingRangeForYearMonth(this,i, 1,addValue));
                values.add(v);
                colors.add(palette[i]);
                descriptions.add(DateUtils.getBillingRangeForYearMonth(this,i, 2,addValue));
                remarks.add(DateUtils.getBillingRangeForYearMonth(this,i, 3,addValue));

                // The sum is kept as a float, so fractions are not dropped. Values 2.5 and 3.5
                // give a total of 6.
                sumTotal += v;
            }
        } else //日表數據
        {
            EventTracker.trackScreen(this, "日長條圖頁面");
            if (mode == 1)
                mTextTitle.setText(getResources().getString(R.string.bar_caption2));
            else if (mode == 2)
                mTextTitle.setText(getResources().getString(R.string.bar_caption2_in));
            else
                mTextTitle.setText(getResources().getString(R.string.bar_caption2_last));

            // Dates are split on "/" as year, month, day, and the month is reduced by one because
            // Calendar months count from zero.
            Calendar calendarstart = Calendar.getInstance();
            Calendar calendarend = Calendar.getInstance();
            String[] date = startDate.split("/");
            calendarstart.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
            date = endDate.split("/");
            calendarend.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
            // Math.abs makes the order of the two dates irrelevant; when start equals end,
            // dayCount is 0 and one bar is drawn.
            dayCount = Math.abs(DateUtils.dayOfYearDiff(calendarend.getTimeInMillis(), calendarstart.getTimeInMillis()));
            date = startDate.split("/");
            Integer.parseInt(date[0]);
            Integer.parseInt(date[1]);
            for (int i = 0; i <= dayCount; i++) {
                int year = calendarstart.get(Calendar.YEAR);
                int month = calendarstart.get(Calendar.MONTH);
                int day = calendarstart.get(Calendar.DAY_OF_MONTH);

                // The day string is zero-padded and used as both bounds, so queryTotal sums
                // exactly that day's records.
                String date1 = year + "/" + main.padTwoDigits(month + 1) + "/" + main.padTwoDigits(day);
                // Tick labels sit at x = i + 1, the positions CategorySeries.toXYSeries gives to
                // the values, so each label lines up with its bar.
                renderer.addTextLabel(i + 1, main.padTwoDigits(day));

                float v = queryTotal(modeStr, date1, date1);
                indexes.add(i);
                labels.add(date1);
                values.add(v);
                colors.add(palette[0]);

                sumTotal += v;
                // Calendar is lenient by default, so moving past the last day of the year rolls
                // into the first day of the next year.
                calendarstart.set(Calendar.DAY_OF_YEAR, calendarstart.get(Calendar.DAY_OF_YEAR) + 1);
            }
        }

        // The cast truncates toward zero: a sum of 6.7 gives 6, and -6.7 gives -6.
        total = (long) sumTotal;
        // Each share is value / sum * 100; a value of 2.5 in a sum of 6 gives about 41.7. If the
        // sum is zero or negative, which mode 3 can produce, every share is 0, so there is no
        // division by zero or negative share.
        for (int i = 0; i < indexes.size(); i++) {
            if (sumTotal > 0) {
                percentages.add(values.get(i) / sumTotal * 100);
            } else {
                percentages.add(0f);
            }
        }

        chartAdapter = new ChartAdapter(this);
        listView.setAdapter(chartAdapter);
        listView.setOnItemClickListener(itemClickListener);

        renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);

        // 320 is used if reading the display width throws. Sizes are then derived by integer
        // division: a width of 320 gives 5 y labels, value text 3, legend height 32, label text 8
        // and axis titles 10.
        int s = 320;
        try {
            s = getWindowManager().getDefaultDisplay().getWidth();
        } catch (Exception err) {
        }

        renderer.setZoomEnabled(true, false);
        renderer.setXLabels(0);
        renderer.setYLabels((int) (s / 60));
        renderer.setXAxisMin(0);
        renderer.setYAxisMin(0);
        renderer.setYLabelsAlign(Paint.Align.LEFT);
        renderer.setChartValuesTextSize(s / 100);
        renderer.setLegendHeight(s / 10);
        renderer.setPanEnabled(true, false);
        // This second setZoomEnabled call replaces the (true, false) set above, so zoom ends up
        // off on both axes while panning stays on for x.
        renderer.setZoomEnabled(false, false);
        // The visible x range spans 0 to 10, so about ten bars fit at once; horizontal panning
        // reaches the rest, such as days beyond ten.
        renderer.setXAxisMax(10);
        renderer.setLabelsTextSize(s / 40);
        renderer.setAxisTitleTextSize(s / 30);
        // An alpha byte of 00 makes grid, axes, margins and background fully transparent.
        renderer.setGridColor(0x00FFFFFF);
        renderer.setAxesColor(0x00FFFFFF);
        renderer.setMarginsColor(0x00FFFFFF);
        renderer.setBarSpacing(0.5);
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(0x00FFFFFF);
        renderer.setXLabelsColor(ThemeUtil.isLightTheme()? Color.BLACK: Color.WHITE);
        renderer.setYLabelsColor(0, ThemeUtil.isLightTheme()? Color.BLACK: Color.WHITE);

        // Each value is passed through the "0;-0" pattern and parsed back, so the bars use that
        // whole-number form while the list rows keep the unrounded values.
        float[] vsl = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            vsl[i] = main.parseFloatSafe(main.formatFloat("0;-0", values.get(i)));
        }
        dataRows.add(vsl);

        // With a single title, buildDataset reads only dataRows.get(0), the row just added.
        GraphicalView chartView = ChartFactory.getBarChartView(this, buildDataset(new String[]{"Expense"}, dataRows), renderer, BarChart.Type.DEFAULT);
        // Old chart views are removed first, so a rebuild does not stack a second chart.
        mChartArea.removeAllViews();
        mChartArea.addView(chartView);
        ((Button) findViewById(R.id.mBtnAdd)).setOnClickListener(addClickListener);

        if (sumTotal == 0)// no records: show the empty-state prompt instead of the chart
        {
            mGroupEmpty.setVisibility(View.VISIBLE);
            mChartArea.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            // The empty-state image in the layout is replaced only when the locale is not
            // Traditional Chinese. In mode 3 a period whose income equals its expense also sums to
            // 0 and shows this empty state.
            if(!LocaleCheck.isTraditionalChinese()){
                mImgEmpty.setImageResource(R.drawable.empty_bar_en);
            }
        }

        // The title is built from startDate: the year alone in the monthly view, and year/month in
        // the daily view.
        String[] dates = startDate.split("/");
        if (kind.equalsIgnoreCase("-1")) {
            String year = dates[0];
            if (mode == 1)
                titleText.setText(year + getResources().getString(R.string.bar_caption1));
            else if (mode == 2)
                titleText.setText(year + getResources().getString(R.string.bar_caption1_in));
            else
                titleText.setText(year + getResources().getString(R.string.bar_caption1_last));
        } else {
            String dateStr = dates[0] + "/" + dates[1];
            if (mode == 1)
                titleText.setText(dateStr + getResources().getString(R.string.bar_caption2));
            else if (mode == 2)
                titleText.setText(dateStr + getResources().getString(R.string.bar_caption2_in));
            else
                titleText.setText(dateStr + getResources().getString(R.string.bar_caption2_last));

        }
    }

    /**
     * Vibrates, then handles the back button and the empty-state image; clicks on any other id
     * only vibrate.
     */
    public void onViewClicked(View view) {
        main.vibrate2(BarChartActivity.this);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_empty:
                EventTracker.trackChartEvent(this, "長條圖-點擊提醒記帳圖片前往記帳");
                Intent intent = new Intent();
                intent.setClass(this, ExpenseManagerActivity.class);
                Bundle extras = new Bundle();
                // The record screen is opened with request code 1001, which onActivityResult
                // treats as a signal to rebuild on RESULT_OK. Mode 2 opens it in income mode, and
                // any other mode opens it in expense mode.
                extras.putString("kind", "1001");
                if (mode==2){
                    extras.putInt("modeType", ExpenseMode.In.getValue());
                }else {
                    extras.putInt("modeType", ExpenseMode.Out.getValue());
                }
                if (startDate != null) {
                    String[] date = startDate.split("/");
                    Calendar calendarTarget = Calendar.getInstance();
                    calendarTarget.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
                    // exdate is the three startDate fields joined again with "/", unchanged.
                    String dateStr = date[0] + "/" + date[1] + "/" + date[2];
                    extras.putString("exdate", dateStr);
                }
                intent.putExtras(extras);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * List rows for the bars; every per-bar list is read at the same position, so all of them must
     * be as long as indexes, which sets the row count.
     */
    public class ChartAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public ChartAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return getIndexes(BarChartActivity.this).size();
        }

        @Override
        public Object getItem(int position) {
            return getIndexes(BarChartActivity.this).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and themed only when there is no view to
            // reuse, and the holder saves repeated findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_barchart, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.barchartTitle);
                holder.colorView = (TextView) convertView.findViewById(R.id.barchartColor);
                holder.totalView = (TextView) convertView.findViewById(R.id.barchartOut);
                holder.progressView = (ProgressBar) convertView.findViewById(R.id.barchartProgress);
                ThemeUtil.applyIconsAndText(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.colorView.setBackgroundColor((Integer) getColors(BarChartActivity.this).get(position));
            // Shown as the bar's label followed by its percentage share in parentheses.
            holder.titleView.setText(((String) getLabels(BarChartActivity.this).get(position)).toString() + " (" + main.formatFloat("", ((Float) getPercentages(BarChartActivity.this).get(position)).floatValue()) + "%)");
            holder.totalView.setText(getResources().getString(R.string.pie_total) + " " + main.currencySign + " " + main.formatAmount(Float.toString(((Float) getValues(BarChartActivity.this).get(position)).floatValue())));
            // The progress value is the share rounded to the nearest whole number, so 41.7 shows
            // as 42.
            holder.progressView.setProgress(Math.round(((Float) getPercentages(BarChartActivity.this).get(position)).floatValue()));

            // Mode 1 always uses the expense color and mode 2 the income color; other modes color
            // by sign, treating zero as income.
            switch (getMode(BarChartActivity.this)) {
                case 1:
                    ThemeUtil.applyMoneyOutColor(holder.totalView);
                    break;
                case 2:
                    ThemeUtil.applyMoneyInColor(holder.totalView);
                    break;
                default:
                    if ((Float) getValues(BarChartActivity.this).get(position) >= 0)
                        ThemeUtil.applyMoneyInColor(holder.totalView);
                    else
                        ThemeUtil.applyMoneyOutColor(holder.totalView);
                    break;
            }

            return convertView;
        }

        private class ViewHolder {
            public TextView titleView;
            public TextView colorView;
            public TextView totalView;
            public ProgressBar progressView;
        }
    }

    /**
     * Needs kind and mode set beforehand, since both decide the labels and the checked option.
     */
    public final void initViews() {
        listView = new ListView(this);
        listView = (ListView) findViewById(R.id.barchartlist);
        titleText = (TextView) findViewById(R.id.barchart_title);
        lastButton = (Button) findViewById(R.id.barchart_last);
        nextButton = (Button) findViewById(R.id.barchart_next);

        lastButton.setOnClickListener(navClickListener);
        nextButton.setOnClickListener(navClickListener);

        if (kind.equalsIgnoreCase("-1")) {
            ((SegmentedControlButton) findViewById(R.id.opt_1)).setText(getString(R.string.bar_switch1));
            ((SegmentedControlButton) findViewById(R.id.opt_2)).setText(getString(R.string.bar_switch2));
            ((SegmentedControlButton) findViewById(R.id.opt_3)).setText(getString(R.string.bar_switch3));
        } else {
            ((SegmentedControlButton) findViewById(R.id.opt_1)).setText(getString(R.string.bar_day_switch1));
            ((SegmentedControlButton) findViewById(R.id.opt_2)).setText(getString(R.string.bar_day_switch2));
            ((SegmentedControlButton) findViewById(R.id.opt_3)).setText(getString(R.string.bar_day_switch3));
        }

        RadioGroup rg = (RadioGroup) findViewById(R.id.segmented_control);
        // The listener is attached before check, so the check call below reaches it whenever it
        // changes the selection.
        rg.setOnCheckedChangeListener(new BarChartModeListener(this));
        if (mode == 1)
            rg.check(R.id.opt_1);
        else if (mode == 2)
            rg.check(R.id.opt_2);
        else
            rg.check(R.id.opt_3);

        // English labels get a smaller text size on the three segment buttons.
        if (main.language.equalsIgnoreCase("en")) {
            ((SegmentedControlButton) findViewById(R.id.opt_1)).setTextSize(11);
            ((SegmentedControlButton) findViewById(R.id.opt_2)).setTextSize(11);
            ((SegmentedControlButton) findViewById(R.id.opt_3)).setTextSize(11);
        }
    }

    /**
     * Sums one period's records as a float. Mode "3" queries every type; any other mode string
     * filters i_type to that value. When transferEnabled is on, rows whose i_rev1 is 1 are
     * skipped. A rate of 0 counts as 1, so 100 at rate 0.5 adds 50, and 100 at rate 0 adds 100.
     * The result is the out sum for "1", the in sum for "2", and in minus out otherwise. The
     * database is opened and closed on every call.
     */
    public final float queryTotal(String mode, String from, String to) {
        SQLiteDatabase db = dbHelper.openDatabase();
        Cursor c = null;
        float outTotal = 0;
        float inTotal = 0;
        float total = 0;
        if (mode.equalsIgnoreCase("3")) {
            c = db.rawQuery("select  i_type,i_money,i_account,i_rev1,i_rate FROM rec_table WHERE i_date>=? and i_date <=?", new String[]{from, to});
        } else {
            c = db.rawQuery("select  i_type,i_money,i_account,i_rev1,i_rate FROM rec_table WHERE i_type=? and i_date>=? and i_date <=?", new String[]{mode, from, to});
        }
        if (c.moveToFirst()) {
            do {
                int rev1 = c.getInt(3);
                if ((main.transferEnabled && rev1 != 1) || !main.transferEnabled) {
                    float exchangeRate = c.getFloat(4);
                    if (exchangeRate == 0)
                        exchangeRate = 1;

                    if (c.getInt(0) == 1) {
                        outTotal += c.getFloat(1) * exchangeRate;
                    }
                    if (c.getInt(0) == 2) {
                        inTotal += c.getFloat(1) * exchangeRate;
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        if (mode.equalsIgnoreCase("1"))
            total = outTotal;
        else if (mode.equalsIgnoreCase("2"))
            total = inTotal;
        else
            total = inTotal - outTotal;
        return total;
    }

    /**
     * Adds one series renderer per given color, in order; onCreate passes a single color, giving
     * one series.
     */
    public XYMultipleSeriesRenderer createRenderer(int[] colors) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    /**
     * Builds one series per title from the row at the same index, adding each float as a category
     * and then converting the series to x/y form.
     */
    public XYMultipleSeriesDataset buildDataset(String[] titles, List<float[]> values) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        int length = titles.length;
        for (int i = 0; i < length; i++) {
            CategorySeries series = new CategorySeries(titles[i]);
            float[] v = values.get(i);
            for (float value : v) {
                series.add(value);
            }
            dataset.addSeries(series.toXYSeries());
        }

        return dataset;
    }

    /**
     * Vibrates if enabled, returns RESULT_CANCELED with the original intent, finishes, and opens a
     * fresh instance with the same kind, dates and year offset but the new mode. The slide
     * animation is applied only when the SDK level string parses to 5 or more.
     */
    public final void restartWithMode(int mode) {
        if (main.vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(main.vibrateDuration);
        }

        this.mode = mode;

        setResult(RESULT_CANCELED, intent);
        finish();
        Intent intent = new Intent();
        intent.setClass(this, BarChartActivity.class);
        Bundle extras = new Bundle();
        extras.putString("kind", kind);
        extras.putInt("mode", mode);
        extras.putString("startDate", startDate);
        extras.putString("endDate", endDate);
        extras.putInt("add", addValue);
        intent.putExtras(extras);
        startActivityForResult(intent, 1004);
        if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 5)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Static accessors give the listener classes access to this activity's fields.
     */
    public static int getMode(BarChartActivity instance) {
        return instance.mode;
    }

    public static Button getNextButton(BarChartActivity instance) {
        return instance.nextButton;
    }

    public static Intent getCallIntent(BarChartActivity instance) {
        return instance.intent;
    }

    public static String getKind(BarChartActivity instance) {
        return instance.kind;
    }

    public static String getStartDate(BarChartActivity instance) {
        return instance.startDate;
    }

    public static Integer getSelectedId(BarChartActivity instance) {
        return instance.selectedId;
    }

    public static List getDescriptions(BarChartActivity instance) {
        return instance.descriptions;
    }

    public static List getRemarks(BarChartActivity instance) {
        return instance.remarks;
    }

    public static List getIndexes(BarChartActivity instance) {
        return instance.indexes;
    }

    public static List getColors(BarChartActivity instance) {
        return instance.colors;
    }

    public static List getLabels(BarChartActivity instance) {
        return instance.labels;
    }

    public static List getPercentages(BarChartActivity instance) {
        return instance.percentages;
    }

    public static List getValues(BarChartActivity instance) {
        return instance.values;
    }

    public static Button getLastButton(BarChartActivity instance) {
        return instance.lastButton;
    }

    public static int getAddValue(BarChartActivity instance) {
        return instance.addValue;
    }

    /**
     * Switching mode always restarts the screen instead of rebuilding it in place.
     */
    public static void changeMode(BarChartActivity instance, int mode) {
        instance.restartWithMode(mode);
    }

    /**
     * Returns the value just assigned; setSelectedId below works the same way.
     */
    public static int setAddValue(BarChartActivity instance, int addValue) {
        return instance.addValue = addValue;
    }

    public static Integer setSelectedId(BarChartActivity barChartActivity, Integer selectedId) {
        return barChartActivity.selectedId = selectedId;
    }
}
