/*
 * Draws a pie chart and a matching list of money totals per category over a date range, for either
 * the expense side (mode 0) or the income side. onCreate reads the launch extras and picks a
 * category table: top-level categories when kind is "-1", otherwise the subcategories of that
 * kind. It sums each category's records with sumKindTotal or sumKindsTotal and fills parallel
 * lists, which both the chart series and PieAdapter read by index. Listener objects built with
 * this activity read its public fields to handle range navigation, list taps, slice taps, adding
 * and mode switching. onActivityResult and reload rebuild the screen, by re-running onCreate or by
 * starting a fresh instance.
 */
package valneria.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.ExpenseMode;

import app.dialogs.LocaleCheck;
import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.date.DateUtils;
import app.date.PrefsHelper;
import app.date.ScreenUtil;
import app.listeners.PieChartAddMenuListener;
import app.listeners.PieChartItemClickListener;
import app.listeners.PieChartModeListener;
import app.listeners.PieChartRangeClickListener;
import app.listeners.PieChartSliceClickListener;
import app.listeners.PieChartTouchListener;
import app.theme.BaseActivity;
import app.theme.ThemeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;

import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChartActivity extends BaseActivity {

    /**
     * 0 selects the expense tables and i_type=1 records; 1 selects the income tables and i_type=2
     * records.
     */
    public int mode;
    /**
     * Used as inclusive text bounds on i_date. onViewClicked also splits startDate on "/" and
     * expects at least three numeric parts.
     */
    public String startDate;
    public String endDate;
    public String kind;
    public String kindText;
    public String kindPic;
    /**
     * Range offset passed to the DateUtils helpers in reload and carried into the restarted
     * screen's extras.
     */
    public int addRange;
    public Cursor cursor;
    /**
     * The six lists below are parallel: index i in each describes the same category. onCreate
     * clears and refills them, and PieAdapter reads them by position.
     */
    public List<Integer>  kind_id_list = new ArrayList<Integer>();
    public List<String>   kindname_list = new ArrayList<String>();
    public List<Float>    pricelist = new ArrayList<Float>();
    public List<Integer>  colorlist = new ArrayList<Integer>();
    public List<String>   kindpiclist = new ArrayList<String>();
    public List<Float>    percentage_list = new ArrayList<Float>();
    public Bundle bundle;
    public Integer selectedId = -1;
    /**
     * Filled with float prices through +=, which casts back to long on each step: adding 12.7 then
     * 3.6 to 0 gives 12 and then 15. The shown totals come from pricelist instead.
     */
    public long total=0;
    public Intent intent;
    public Bundle extras;
    public TextView total_text;
    public RadioGroup segmentedControl;
    public TextView captionText;
    public Button lastMonthButton, nextMonthButton;
    public GestureDetector gestureDetector;
    public View.OnTouchListener gestureListener;
    /**
     * Only a starting value; onCreate always replaces it from the "piemode" extra.
     */
    public PieMode pieMode = PieMode.Month;
    public ListView chartList;
    public PieAdapter adapter;
    public GraphicalView chartView = null;
    @BindView(R.id.group_chart)
    public RelativeLayout mGroupChart;
    @BindView(R.id.group_empty)
    public ConstraintLayout mGroupEmpty;
    @BindView(R.id.img_empty)
    public ImageView mImgEmpty;
    /**
     * Built while the field is initialised with this activity, so each listener keeps this
     * instance even when onCreate re-runs.
     */
    public View.OnClickListener navClickListener = new PieChartRangeClickListener(this);
    public AdapterView.OnItemClickListener itemClickListener = new PieChartItemClickListener(this);
    public View.OnClickListener addClickListener = new PieChartAddMenuListener(this);

    /**
     * Every one of these cases rebuilds the screen by calling onCreate again with the extras kept
     * in bundle. 1001 is the request code used by onViewClicked and 1004 the one used by reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            onCreate(bundle);
        }
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            onCreate(bundle);
        }
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            onCreate(bundle);
        }
    }

    public ValneRiaDbHelper dbHelper;
    /**
     * 30 colours. Callers take indices modulo 30, so the 31st charted category reuses the first
     * colour.
     */
    public int[] palette = {
            Color.rgb(246, 155, 66),
            Color.rgb(129, 195, 29),
            Color.rgb(62, 173, 219),
            Color.rgb(229, 66, 115),
            Color.rgb(249, 146, 115),
            Color.rgb(129, 166, 105),
            Color.rgb(129, 66, 215),
            Color.rgb(129, 176, 255),
            Color.rgb(129, 106, 225),
            Color.rgb(169, 166, 215),
            Color.rgb(199, 206, 195),
            Color.rgb(229, 196, 185),

            Color.rgb(246, 155, 66),
            Color.rgb(129, 195, 29),
            Color.rgb(62, 173, 219),
            Color.rgb(229, 66, 115),
            Color.rgb(249, 166, 115),
            Color.rgb(129, 166, 115),

            Color.rgb(51,204,0),
            Color.rgb(255,153,153),
            Color.rgb(102, 153, 0),
            Color.rgb(255, 102, 51),
            Color.rgb(102, 255, 0),
            Color.rgb(102, 204, 204),
            Color.rgb(255, 204, 204),
            Color.rgb(102, 102, 204),
            Color.rgb(255, 204, 0),
            Color.rgb(255, 153, 51),
            Color.rgb(255, 153, 102),
            Color.rgb(255, 153, 204),
    };

    /**
     * Also called again from onActivityResult, so every step here must tolerate running on an
     * activity that already has content and filled lists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws if a window feature is requested after content has been added, which
        // happens when onCreate re-runs; the catch lets the rebuild continue.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        main.setLocale(this, main.language);

        setContentView(R.layout.activity_pie_chart);
        ButterKnife.bind(this);

        segmentedControl = findViewById(R.id.segmented_control);
        captionText = findViewById(R.id.oCaption);
        total_text = findViewById(R.id.text_total);
        RelativeLayout layout = findViewById(R.id.chart_area);
        final Button addButton = findViewById(R.id.mBtnAdd);
        addButton.setOnClickListener(addClickListener);

        // Cleared first so a second onCreate pass does not append duplicate categories to the
        // previous pass's data.
        kind_id_list.clear();
        kindname_list.clear();
        pricelist.clear();
        colorlist.clear();
        kindpiclist.clear();
        percentage_list.clear();

        CategorySeries series = new CategorySeries(null);
        DefaultRenderer renderer = new DefaultRenderer();
        intent = getIntent();
        extras = getIntent().getExtras();
        // A missing extra reads as 0, which maps to Year; any value other than 0 or 1 makes
        // fromInt return null, and the next check falls back to Year.
        pieMode = PieMode.fromInt(extras.getInt("piemode", 0));
        if (pieMode == null) {
            pieMode = PieMode.Year;
        }
        switch (pieMode) {
            case Year:
                EventTracker.trackScreen(this, "年圓餅圖頁面");
                break;
            case Month:
                EventTracker.trackScreen(this, "月圓餅圖頁面");
                break;
            default:
                break;
        }
        kind = extras.getString("kind");
        kindPic = extras.getString("kindpic");
        kindText = extras.getString("kindtxt");
        mode = extras.getInt("mode");
        startDate = extras.getString("startDate");
        endDate = extras.getString("endDate");
        addRange = extras.getInt("addRange");
        bundle = extras;
        TextView chartQueryRangeText = findViewById(R.id.chart_queryRange);
        chartQueryRangeText.setText(startDate + "~" + endDate);

        // "-1" stands for all top-level categories; any other value is a parent category id whose
        // subcategories are charted.
        if (kind == null)
            kind = "-1";

        // A single category shows its name as a caption, and the income/expense switch is hidden.
        if (!kind.equalsIgnoreCase("-1")) {
            captionText.setText(kindText);
            segmentedControl.setVisibility(View.GONE);
            captionText.setVisibility(View.VISIBLE);
        } else {
            segmentedControl.setVisibility(View.VISIBLE);
            captionText.setVisibility(View.GONE);
        }

        dbHelper = new ValneRiaDbHelper(this);
        SQLiteDatabase sdb = dbHelper.openDatabase();
        total = 0;
        // In the top-level tables, column 0 is the id, 1 the name and 4 the icon name.
        if (kind.equalsIgnoreCase("-1")) {
            if (mode == 0) {
                cursor = sdb.rawQuery("select * from kind_table order by sort desc,_id", null);
            } else {
                cursor = sdb.rawQuery("select * from in_kind_table order by sort desc,_id", null);
            }
            if (cursor.moveToFirst()) {
                int cnt = 0;
                do {
                    float price = sumKindTotal(cursor.getString(0), startDate, endDate);
                    // Categories with a zero total are skipped, so list indices count only charted
                    // categories.
                    if (price != 0) {
                        kind_id_list.add(cursor.getInt(0));
                        kindname_list.add(cursor.getString(1));
                        pricelist.add(price);
                        // cnt equals the list index of the added entry, so this colour matches the
                        // palette[i % 30] colour given to the same slice below.
                        colorlist.add(palette[cnt % 30]);
                        kindpiclist.add(cursor.getString(4));
                        total += price;
                        cnt++;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            dbHelper.close();
            sdb.close();
        } else {
            // Subcategory rows are matched on column 1 against kind, case-insensitively; column 2
            // holds the name, and every row reuses the parent's icon.
            if (mode == 0) {
                cursor = sdb.rawQuery("select * from kinds_table order by sort desc,_id", null);
            } else {
                cursor = sdb.rawQuery("select * from in_kinds_table order by sort desc,_id", null);
            }
            if (cursor.moveToFirst()) {
                int cnt = 0;
                do {
                    if (kind.equalsIgnoreCase(cursor.getString(1))) {
                        float price = 0;
                        price = sumKindsTotal(cursor.getString(0), startDate, endDate);
                        if (price != 0) {
                            kind_id_list.add(cursor.getInt(0));
                            kindname_list.add(cursor.getString(2));
                            pricelist.add(price);
                            colorlist.add(palette[cnt % 30]);
                            kindpiclist.add(kindPic);
                            total += price;
                            cnt++;
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            sdb.close();
            dbHelper.close();
        }
        // Recomputed as a float so percentages and the empty check keep fractional amounts that
        // the long total loses.
        float sumTotal = 0;
        for (Float p : pricelist) {
            sumTotal += p;
        }
        int i;
        // Each slice's share is price / sumTotal × 100: prices 30 and 10 give 75 and 25. The slice
        // label is the name followed by the share, formatted with main.formatFloat and pattern
        // "0".
        for (i = 0; i < kind_id_list.size(); i++) {
            // Guards the division. A zero or negative sum gives every entry 0%, and the empty view
            // shown further down hides the chart anyway.
            if (sumTotal > 0) {
                percentage_list.add((float) (pricelist.get(i) / sumTotal * 100));
            } else {
                percentage_list.add((float) (0));
            }
            series.add(kindname_list.get(i) + "(" + main.formatFloat("0", percentage_list.get(i)) + "%)", pricelist.get(i));
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(palette[i % 30]);
            renderer.addSeriesRenderer(r);

        }

        adapter = new PieAdapter(this);
        // The new ListView is replaced at once by the layout's list, so only the inflated one
        // receives the adapter.
        chartList = new ListView(this);
        chartList = findViewById(R.id.chartlist);
        chartList.setAdapter(adapter);
        chartList.setOnItemClickListener(itemClickListener);
        lastMonthButton = findViewById(R.id.mBtnLastMonth);
        nextMonthButton = findViewById(R.id.mBtnNextMonth);
        lastMonthButton.setOnClickListener(navClickListener);
        nextMonthButton.setOnClickListener(navClickListener);

        // Chart text scales with the screen width
        float fontSize = ScreenUtil.getScreenWidth(this) / 30;
        renderer.setLabelsTextSize(fontSize);
        renderer.setLegendTextSize(fontSize);

        renderer.setAxesColor(ThemeUtil.isLightTheme() ? Color.BLACK : Color.WHITE);
        renderer.setLabelsColor(ThemeUtil.isLightTheme() ? Color.BLACK : Color.WHITE);

        renderer.setShowAxes(true);
        renderer.setShowGrid(true);

        renderer.setShowLegend(false);
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(true);
        renderer.setScale(1.0f);
        // Start angle for the first slice, which comes from the first charted category in table
        // sort order.
        renderer.setStartAngle(180);


        PieChart chart = new PieChart(series, renderer);
        TextView text_percentage = findViewById(R.id.text_percentage);
        text_percentage.setVisibility(View.GONE);
        chartView = new GraphicalView(this, chart);
        // GestureListener maps horizontal flings to the previous and next range buttons;
        // gestureDetector stays in a public field beside the list's touch listener.
        gestureDetector = new GestureDetector(new GestureListener());
        gestureListener = new PieChartTouchListener(this);
        chartList.setOnTouchListener(gestureListener);
        chartView.setOnClickListener(new PieChartSliceClickListener(this, series, renderer));
        // Removing the old views first means a rebuild replaces the previous GraphicalView rather than
        // stacking a second one.
        layout.removeAllViews();
        layout.addView(chartView);

        segmentedControl = findViewById(R.id.segmented_control);
        // The listener is attached before check, so RadioGroup notifies it whenever the call below
        // changes the checked button.
        segmentedControl.setOnCheckedChangeListener(new PieChartModeListener(this));
        if (mode == 0) {
            segmentedControl.check(R.id.opt_1);

        } else {
            segmentedControl.check(R.id.opt_2);
        }

        // With nothing to chart, the chart and list are hidden and the empty image is shown;
        // non-Traditional-Chinese locales get the English image.
        if (sumTotal <= 0) {
            mGroupEmpty.setVisibility(View.VISIBLE);
            mGroupChart.setVisibility(View.GONE);
            chartList.setVisibility(View.GONE);
            if(!LocaleCheck.isTraditionalChinese()){
                mImgEmpty.setImageResource(R.drawable.empty_pie_en);
            }
        }
        updateTotalText();
    }


    /**
     * The first back press returns RESULT_OK with the launch intent. Repeated key events from a
     * held key fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    setResult(Activity.RESULT_OK, intent);
                    PieChartActivity.this.finish();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tapping the empty image opens ExpenseManagerActivity with kind "1001" and the current side.
     * Its RESULT_OK comes back under 1001 and rebuilds this screen.
     */
    @OnClick({R.id.btn_back, R.id.img_empty})
    public void onViewClicked(View view) {
        main.vibrate2(PieChartActivity.this);

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_empty:
                Intent intent = new Intent();
                intent.setClass(this, ExpenseManagerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("kind", "1001");
                if (mode == 0) {
                    mBundle.putInt("modeType", ExpenseMode.Out.getValue());
                } else {
                    mBundle.putInt("modeType", ExpenseMode.In.getValue());
                }

                if(startDate != null){
                    // A value like yyyy/MM/dd splits into three parts, and exdate is rebuilt from
                    // those three, so anything after a third slash is dropped. Non-numeric parts
                    // make parseInt throw NumberFormatException.
                    String[] dates = startDate.split("/");
                    Calendar c = Calendar.getInstance();
                    c.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
                    mBundle.putString("exdate", dates[0] + "/" + dates[1] + "/" + dates[2]);
                }

                intent.putExtras(mBundle);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * Integer codes carried in the "piemode" extra: 0 for Year and 1 for Month. fromInt searches
     * the values linearly and returns null for an unknown code.
     */
    public enum PieMode {
        Year(0), Month(1);

        public final int value;

        PieMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PieMode fromInt(int value) {
            for (PieMode pm : PieMode.values()) {
                if (pm.getValue() == value) return pm;
            }
            return null;
        }
    }

    /**
     * Lists one row per charted category from the activity's parallel lists. getItem returns the
     * category id, while getItemId returns only the position.
     */
    public class PieAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public PieAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return kind_id_list.size();
        }

        @Override
        public Object getItem(int position) {
            return kind_id_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only new rows are inflated and themed. Recycled rows reuse the holder stored in
            // their tag and have all their data re-set below.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.adapter_pie_chart, null);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.chartTitle);
                holder.colorView = convertView.findViewById(R.id.chartColor);
                holder.outView = convertView.findViewById(R.id.chartOut);
                holder.progressBar = convertView.findViewById(R.id.chartProgress);
                holder.iconView = convertView.findViewById(R.id.chartIcon);


                ThemeUtil.applyIconsAndText(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.colorView.setBackgroundColor(colorlist.get(position));
            holder.titleView.setText(kindname_list.get(position)
                    .toString() + " (" + main.formatFloat("", percentage_list.get(position)) + "%)");
            holder.outView.setText(getResources().getString(R.string.pie_total) + " " + main.currencySign + " " + main.formatWithDecimals(Float.toString(pricelist.get(position)), 2));//金額

            // The share is rounded for the bar, so 74.6% shows as 75.
            holder.progressBar.setProgress(Math.round(percentage_list.get(position)));

            // Expense rows resolve the icon name with getDrawableId, and income rows with
            // getDefaultDrawableId.
            if (mode == 0) {
                ThemeUtil.applyMoneyOutColor(holder.outView);
                holder.iconView.setImageResource(main.getDrawableId(PieChartActivity.this, kindpiclist.get(position).toString()));

            } else {
                ThemeUtil.applyMoneyInColor(holder.outView);
                holder.iconView.setImageResource(main.getDefaultDrawableId(PieChartActivity.this, kindpiclist.get(position).toString()));
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView titleView;
            public TextView colorView;
            public TextView outView;
            public ProgressBar progressBar;
            public ImageView iconView;
        }
    }

    /**
     * Only onFling does anything; every other callback returns false or does nothing, so those
     * events are not consumed.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent arg0) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                               float velocityX, float velocityY) {
            // Swipes drifting more than 250 pixels vertically are ignored. Otherwise a horizontal
            // travel above 150 with speed above 200 counts: from x 400 to 200 presses next, and
            // from 200 to 400 presses last.
            if (Math.abs(event1.getY() - event2.getY()) > 250)
                return false;
            if (event1.getX() - event2.getX() > 150
                    && Math.abs(velocityX) > 200) {
                navClickListener.onClick(nextMonthButton);
                return true;
            } else if (event2.getX() - event1.getX() > 150
                    && Math.abs(velocityX) > 200) {
                navClickListener.onClick(lastMonthButton);
                return true;
            }


            return false;
        }

        @Override
        public void onLongPress(MotionEvent arg0) {
        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                                float arg3) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {

            return false;
        }
    }

    /**
     * Sums rec_table rows whose i_kinds (subcategory) matches, within the inclusive date range, as
     * money × rate, with a zero rate treated as 1. For example, 100 at rate 0 plus 50 at rate 1.5
     * gives 175. The query already filters on i_type, so only the matching sum can be non-zero.
     */
    public final float sumKindsTotal(String kind_id, String startDate, String endDate) {
        float price = 0;
        float income = 0;
        float expense = 0;
        Cursor cursor;
        SQLiteDatabase sdb = dbHelper.openDatabase();
        if (mode == 1) {
            cursor = sdb.rawQuery("select  " + "i_type" + "," + "i_money" + "," + "i_account" + ","
                            + "i_rate" + "  FROM " + "rec_table" + " WHERE "
                            + "i_type" + "=2 and " + "i_kinds" + "=? and "
                            + "i_date" + ">=? and " + "i_date" + " <=?",
                    new String[]{kind_id, startDate, endDate});
        } else {
            cursor = sdb.rawQuery("select  " + "i_type" + "," + "i_money" + "," + "i_account" + ","
                            + "i_rate" + "  FROM " + "rec_table" + " WHERE "
                            + "i_type" + "=1 and " + "i_kinds" + "=? and "
                            + "i_date" + ">=? and " + "i_date" + " <=?",
                    new String[]{kind_id, startDate, endDate});
        }
        if (cursor.moveToFirst())
            do {
                float rate = cursor.getFloat(3);
                if (rate == 0)
                    rate = 1;
                if (cursor.getInt(0) == 1)
                    expense = expense + cursor.getFloat(1) * rate;
                if (cursor.getInt(0) == 2)
                    income = income + cursor.getFloat(1) * rate;
            } while (cursor.moveToNext());
        cursor.close();
        sdb.close();
        if (mode == 1) {
            price = income;
        } else {
            price = expense;
        }
        return price;
    }

    /**
     * Same summing as sumKindsTotal, but matches the top-level category column i_kind. It opens
     * and closes its own database handle on each call.
     */
    public final float sumKindTotal(String kind_id, String startDate, String endDate) {
        float price = 0;
        float income = 0;
        float expense = 0;
        Cursor cursor;
        SQLiteDatabase sdb = dbHelper.openDatabase();
        if (mode == 1) {
            cursor = sdb.rawQuery("select  " + "i_type" + "," + "i_money" + "," + "i_account" + ","
                            + "i_rate" + "  FROM " + "rec_table" + " WHERE "
                            + "i_type" + "=2 and " + "i_kind" + "=? and "
                            + "i_date" + ">=? and " + "i_date" + " <=?",
                    new String[]{kind_id, startDate, endDate});
        } else {
            cursor = sdb.rawQuery("select  " + "i_type" + "," + "i_money" + "," + "i_account" + ","
                            + "i_rate" + "  FROM " + "rec_table" + " WHERE "
                            + "i_type" + "=1 and " + "i_kind" + "=? and "
                            + "i_date" + ">=? and " + "i_date" + " <=?",
                    new String[]{kind_id, startDate, endDate});
        }
        if (cursor.moveToFirst())
            do {
                float rate = cursor.getFloat(3);
                if (rate == 0)
                    rate = 1;

                if (cursor.getInt(0) == 1)
                    expense = expense + cursor.getFloat(1) * rate;
                if (cursor.getInt(0) == 2)
                    income = income + cursor.getFloat(1) * rate;
            } while (cursor.moveToNext());
        cursor.close();
        sdb.close();
        if (mode == 1) {
            price = income;
        } else {
            price = expense;
        }
        return price;
    }


    /**
     * Uses its own float sum of pricelist rather than the long total field, then formats it to two
     * decimals after the currency sign.
     */
    public final void updateTotalText() {
        float total = 0;
        for(Float price : pricelist){
            total = total + price;
        }
        total_text.setText(getResources().getString(R.string.pie_total) + " " + main.currencySign + " " + main.formatWithDecimals(Float.toString(total), 2));//金額
    }

    /**
     * Replaces this screen with a new instance for the other side: mode 0 becomes 1 and any other
     * value becomes 0. Kind resets to all categories, and the dates are recomputed from pieMode
     * and addRange.
     */
    public final void reload() {
        // The keyboard is put away before this screen is left.
        PrefsHelper.hideKeyboard(this);
        // The closing screen reports RESULT_CANCELED, so the previous screen does not take this
        // switch as a completed edit.
        setResult(Activity.RESULT_CANCELED, intent);
        PieChartActivity.this.finish();
        Intent intent = new Intent();
        intent.setClass(this, PieChartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("piemode", pieMode.getValue());
        bundle.putInt("mode", mode == 0 ? 1 : 0);
        bundle.putString("kind", "-1");
        bundle.putString("kindtxt", "");
        bundle.putString("kindpic", "");
        bundle.putInt("addRange", addRange);
        switch (pieMode) {
            case Year:
                // The same helper gives both ends of the range: argument 2 for startDate and 3 for
                // endDate, each shifted by addRange.
                bundle.putString("startDate", DateUtils.getYearRangeWithOffset(Integer.valueOf(2), addRange));
                bundle.putString("endDate", DateUtils.getYearRangeWithOffset(Integer.valueOf(3), addRange));
                break;
            case Month:
                bundle.putString("startDate", DateUtils.getBillingRangeWithOffset(this, Integer.valueOf(2), addRange));
                bundle.putString("endDate", DateUtils.getBillingRangeWithOffset(this, Integer.valueOf(3), addRange));
                break;
            default:
                break;
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
}
