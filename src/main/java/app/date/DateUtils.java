/*
 * Static helpers that turn dates into "yyyy/MM/dd" style strings and back, do calendar arithmetic
 * on them, and find the start and end of the current or shifted week, year and billing month. Most
 * range methods build a Calendar from the current time, move it to the period start and format it,
 * then move the same Calendar to the period end; the mode then picks the result: 1 gives
 * "start~end", 2 the start, 3 the end. getBillingRange and its WithOffset, ForDate and
 * ForYearMonth variants read the period's start and end day from default SharedPreferences under
 * "keyMonthStart" and "keyMonthEnd", where "0" means the calendar month's first or last day. Week
 * ranges read main.startMonday, and padTwo supplies the zero padding used throughout.
 */
package app.date;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lib.valneria.R;
import com.lib.valneria.main;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Builds a new formatter in the default locale on each call, so no formatter instance is
     * shared between calls.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    /**
     * Accepts "2015/10/30", "2015-10-30" or "20151030": separators are stripped and the first
     * eight characters are read as yyyyMMdd. Shorter input gives null, and non-digits in those
     * places throw NumberFormatException. Calendar.add keeps the day in range, so one month after
     * 2015/01/31 is 2015/02/28.
     */
    public static Date addMonths(String date, int months) {
        date = date.replace("/","").replace("-","");
        if (date.length()>=8){
            int year = Integer.parseInt(date.substring(0,4));
            int month = Integer.parseInt(date.substring(4,6));
            int day = Integer.parseInt(date.substring(6,8));

            Calendar c = Calendar.getInstance();
            c.set(year, month-1, day);
            // Only the hour is zeroed; minutes, seconds and milliseconds keep the current clock
            // values from getInstance.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.add(Calendar.MONTH, months);
            return c.getTime();
        }
        return null;
    }

    /**
     * Parses the same way as addMonths. A week counts as seven days, and DAY_OF_YEAR addition
     * carries into the next year, so addWeeks("2015/12/28", 1) gives 2016/01/04.
     */
    public static Date addWeeks(String date, int weeks) {
        date = date.replace("/","").replace("-","");
        if (date.length()>=8){
            int year = Integer.parseInt(date.substring(0,4));
            int month = Integer.parseInt(date.substring(4,6));
            int day = Integer.parseInt(date.substring(6,8));

            Calendar c = Calendar.getInstance();
            c.set(year, month-1, day);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.add(Calendar.DAY_OF_YEAR, weeks * 7);
            return c.getTime();
        }
        return null;
    }

    /**
     * Parses the same way as addMonths. One year after 2016/02/29 gives 2017/02/28, because add
     * clamps the day.
     */
    public static Date addYears(String date, int years) {
        date = date.replace("/","").replace("-","");
        if (date.length()>=8){
            int year = Integer.parseInt(date.substring(0,4));
            int month = Integer.parseInt(date.substring(4,6));
            int day = Integer.parseInt(date.substring(6,8));

            Calendar c = Calendar.getInstance();
            c.set(year, month-1, day);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.add(Calendar.YEAR, years);
            return c.getTime();
        }
        return null;
    }
    /**
     * Parses the same way as addMonths, but no time fields are reset, so the result carries the
     * current time of day.
     */
    public static Date parseDate(String date) {
        date = date.replace("/","").replace("-","");
        if (date.length()>=8){
            int year = Integer.parseInt(date.substring(0,4));
            int month = Integer.parseInt(date.substring(4,6));
            int day = Integer.parseInt(date.substring(6,8));

            Calendar c = Calendar.getInstance();
            c.set(year, month-1, day);
            return c.getTime();
        }
        return null;
    }

    /**
     * Parses the same way as addMonths. Negative days move backwards, e.g. addDays("2016/01/01",
     * -1) gives 2015/12/31.
     */
    public static Date addDays(String date, int days) {
        date = date.replace("/","").replace("-","");
        if (date.length()>=8){
            int year = Integer.parseInt(date.substring(0,4));
            int month = Integer.parseInt(date.substring(4,6));
            int day = Integer.parseInt(date.substring(6,8));

            Calendar c = Calendar.getInstance();
            c.set(year, month-1, day);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.add(Calendar.DAY_OF_YEAR, days);
            return c.getTime();
        }
        return null;
    }

    /**
     * Each instant is cut to whole seconds before subtracting, and the absolute difference is
     * returned, so argument order does not matter. For example, d1 = 1500 and d2 = 3999 give 3 - 1
     * = 2.
     */
    public static long secondsBetween(long d1, long d2) {
        Calendar timeNow = Calendar.getInstance();
        timeNow.setTimeInMillis(d1);
        Calendar timeAfter = Calendar.getInstance();
        timeAfter.setTimeInMillis(d2);
        long lnow = timeNow.getTimeInMillis() / 1000;
        long lafter = timeAfter.getTimeInMillis() / 1000;
        if (lafter>lnow) {
            return lafter - lnow;
        } else {
            return lnow - lafter;
        }
    }

    /**
     * Picks Locale.TAIWAN when main.language contains "zh" and English otherwise, then formats the
     * month of the current time with the standalone short pattern "LLL".
     */
    public static String getMonthName(int monthOfYear) {
        Calendar cal = Calendar.getInstance();
        if (main.language.indexOf("zh")>=0) {
            return new SimpleDateFormat("LLL", Locale.TAIWAN).format(cal.getTime());
        } else {
            return new SimpleDateFormat("LLL", Locale.ENGLISH).format(cal.getTime());
        }
    }

    /**
     * Modes 0 and 2 are built from Calendar fields with padTwo, and mode 1 formats a fresh Date in
     * the default locale; any other mode returns an empty string.
     */
    public static String getCurrentDateString(int dateMode) {
        String result = "";
        Calendar c = Calendar.getInstance();
        Integer year = c.get(c.YEAR);
        // MONTH is zero-based, hence the +1 when the value is formatted below.
        Integer month = c.get(c.MONTH) + 0;
        Integer date = c.get(c.DAY_OF_MONTH);
        if (dateMode == 0) {
            //显示格式 2015/10/10
            result = year  + "/" + padTwo(month+1) + "/" + padTwo(date);
        } else if (dateMode == 1) {
            //显示格式 2015/10/10 10:00:00
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            Date date2 = new Date();
            String ds = sdf.format(date2);
            result = ds + "";
        } else if (dateMode == 2) {
            //显示格式 20151010
            result = year  + "" + padTwo(month+1) + "" + padTwo(date);
        }

        return  result;
    }

    /**
     * Returns today's day number minus startDate's day number after both are placed on one scale,
     * so a past startDate gives a positive count. Only the calendar day matters, not the time of
     * day.
     */
    public static int dayOfYearDiffFromNow(long startDate) {
        long now =  System.currentTimeMillis();
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(now);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(startDate);
        int yd1 = c1.get(c1.YEAR);
        int yd2 = c2.get(c2.YEAR);
        int dy1 = c1.get(c1.DAY_OF_YEAR);
        int dy2 = c2.get(c2.DAY_OF_YEAR);
        // For a date in an earlier year, the length of each year from its year up to the year
        // before now is added to today's day number, so it lines up with the later day numbers.
        int ret = yd1 - yd2;
        if (ret>0) {
            for (int y = yd2; y < yd1; y++) {
                c2.set(c2.YEAR, y);
                dy1 += c2.getActualMaximum(c2.DAY_OF_YEAR);
            }
        } else if (ret<0) {
            for (int y = yd1; y < yd2; y++) {
                c1.set(c1.YEAR, y);
                dy1 -= c1.getActualMaximum(c1.DAY_OF_YEAR);
            }
        }

        // Example: now 2024/03/01 (day 61) and start 2022/12/31 (day 365). Adding 365 for 2022 and
        // 365 for 2023 gives 791, and 791 - 365 = 426 days.
        ret = dy1 - dy2;

        return ret;
    }

    /**
     * Gives the first and last day of the current calendar month. Both stored values must still
     * parse as integers, or parseInt throws.
     */
    public static String getCurrentBillingRange(Context context, int mode){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String startStr = mSharedPreferences.getString("keyMonthStart", "0");
        String endStr = mSharedPreferences.getString("keyMonthEnd", "0");
        // parsed but not used for this range
        int startInt = Integer.parseInt(startStr);
        int endInt = Integer.parseInt(endStr);

        String result = "";
        String dateResult = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;

        Calendar c = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // The start is day 1 of the current month; the same Calendar is later moved to that
        // month's last day for the end.
        c.set(Calendar.DATE, 1);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        dateResult = year  + "/" + padTwo(month+1) + "/" + padTwo(date);

        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        if (mode == 1) {
            result = dateResult + "~" + year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 2) {
            result = dateResult;
        }

        if (mode == 3) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        return result;
    }

    /**
     * Uses the same day-number scale as dayOfYearDiffFromNow and aligns adjacent years by one year
     * length. For example, date1 2016/01/02 (day 2) and date2 2015/12/31 (day 365) give 2 + 365 -
     * 365 = 2, and swapped they give 365 - 365 - 2 = -2.
     */
    public static int dayOfYearDiff(long date1, long date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(date2);
        int yd1 = c1.get(c1.YEAR);
        int yd2 = c2.get(c2.YEAR);
        int dy1 = c1.get(c1.DAY_OF_YEAR);
        int dy2 = c2.get(c2.DAY_OF_YEAR);
        int ret = yd1 - yd2;
        if (ret>0) {
            dy1 += c2.getActualMaximum(c2.DAY_OF_YEAR);
        } else if (ret<0) {
            dy1 -= c1.getActualMaximum(c1.DAY_OF_YEAR);
        }

        ret = dy1 - dy2;

        return ret;
    }




    /**
     * Builds a new formatter in the default locale on each call; the pattern follows
     * SimpleDateFormat rules.
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Returns null and prints the stack trace when the text does not match the pattern; parsing
     * uses the default locale.
     */
    public static Date parseDate(String dateString, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Works like getCurrentBillingRange, but the month is shifted by offset first, so offset -1
     * gives the previous calendar month.
     */
    public static String getBillingRangeWithOffset2(Context context, Integer mode, int offset){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String startStr = mSharedPreferences.getString("keyMonthStart", "0");
        String endStr = mSharedPreferences.getString("keyMonthEnd", "0");
        // parsed but not used for this range
        int startInt = Integer.parseInt(startStr);
        int endInt = Integer.parseInt(endStr);

        String result = "";
        String dateResult = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;

        Calendar c = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        c.set(Calendar.DATE, 1);

        // The day is already 1, so shifting the month cannot overflow the day. The lenient
        // Calendar carries month overflow into the year, e.g. November plus 3 becomes February of
        // the next year.
        c.set(c.MONTH, c.get(c.MONTH)+offset);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        dateResult = year  + "/" + padTwo(month+1) + "/" + padTwo(date);

        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        if (mode == 1) {
            result = dateResult + "~" + year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 2) {
            result = dateResult;
        }

        if (mode == 3) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        // Logs the offset at error level on every call.
        Log.e("DATE", Integer.toString(offset));

        return result;
    }

    /**
     * The date must match yyyy/MM/dd. DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so
     * R.array.weeks is read from index 0 for Sunday and needs seven entries.
     */
    public static String getWeekday(Context context, String date) { // 2015/10/30
        String[] array = context.getResources().getStringArray(R.array.weeks);
        Date d = parseDate(date, "yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return array[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Shifts now by offset days through DAY_OF_YEAR, which rolls across year ends. Mode 1 gives
     * "yyyy/MM/dd HH:mm:ss", mode 0 gives the date only, and any other mode gives an empty string.
     */
    public static String getDateTimeString(Integer mode, int offset) {
        String result = "";
        String dateResult = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;
        Integer hour = 0;
        Integer minute = 0;
        Integer second = 0;

        Calendar c = Calendar.getInstance();
        c.set(c.DAY_OF_YEAR, c.get(c.DAY_OF_YEAR)+offset);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH);
        date = c.get(c.DATE);
        dateResult = year  + "/" + padTwo(month+1) + "/" + padTwo(date);
        hour = c.get(c.HOUR_OF_DAY);
        minute = c.get(c.MINUTE);
        second = c.get(c.SECOND);

        if (mode==1) {
            result = dateResult + " " + padTwo(hour) + ":" + padTwo(minute) + ":" + padTwo(second);

        }

        if (mode==0) {
            result = dateResult;
        }

        return result;
    }

    /**
     * Covers the current week from its first day to six days later.
     */
    public static String getWeekRange(Integer mode) {
        String result = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;
        Calendar c = Calendar.getInstance();

        // Calendar.SUNDAY is 1 and MONDAY is 2, the same numbering that DAY_OF_WEEK uses below.
        int startDay = 1; //first day of week

        if (main.startMonday) {
            startDay = Calendar.MONDAY;
        } else {
            startDay = Calendar.SUNDAY;
        }

        int currentDay = c.get(c.DAY_OF_WEEK);
        // currentDay is below startDay only when today is Sunday and weeks start on Monday; that
        // week then began six days ago. Otherwise the Calendar steps back by the distance, e.g.
        // Wednesday (4) with a Monday start goes back 2 days.
        if (currentDay<startDay) {
            c.add(c.DAY_OF_YEAR, -(6));
        } else {
            c.add(c.DAY_OF_YEAR, -(currentDay-startDay));
        }

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        if (mode == 1) {
            result += year  + "/" + padTwo(month+1) + "/" + padTwo(date);
        }

        if (mode == 2) {
            result = year  + "/" + padTwo(month+1) + "/" + padTwo(date);
        }

        // The end date is six days after the start, so the range always covers seven days.
        c.add(c.DAY_OF_YEAR,6);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        if (mode == 1) {
            result += "~" + year  + "/" + padTwo(month+1) + "/" + padTwo(date);
        }

        if (mode == 3) {
            result = year  + "/" + padTwo(month+1) + "/" + padTwo(date);
        }

        return  result;
    }

    /**
     * Modes 1 to 3 cover January 1 to December 31 of the current year. Mode 4 returns the date
     * eight months before today and mode 5 returns today; neither depends on the range computed
     * above.
     */
    public static String getYearRange(Integer mode) {
        String result = "";
        String dateResult = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;
        Calendar c = Calendar.getInstance();
        c.set(c.DAY_OF_YEAR, 1);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DATE);

        if (mode == 1) {
            result += year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 2) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        // One year after January 1, minus one day, lands on December 31 whatever the year's
        // length.
        c.add(c.YEAR, 1);
        c.add(c.DATE, -1);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DATE);

        if (mode == 1) {
            result += "~" + year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 3) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 4) {
            Calendar c2 = Calendar.getInstance();
            c2.add(c2.MONTH, -8);
            year = c2.get(c2.YEAR);
            month = c2.get(c2.MONTH) + 0;
            date = c2.get(c2.DATE);
            dateResult = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
            result = dateResult;
        }

        if (mode == 5) {
            Calendar c2 = Calendar.getInstance();
            year = c2.get(c2.YEAR);
            month = c2.get(c2.MONTH) + 0;
            date = c2.get(c2.DATE);
            dateResult = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
            result = dateResult;

        }

        return result;
    }

    /**
     * Works like getWeekRange, shifted by offset whole weeks, so offset -1 gives last week.
     */
    public static String getWeekRangeWithOffset(Integer mode, int offset, boolean b) {
        String result = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;
        Calendar c = Calendar.getInstance();

        int startDay = 1;
        if (main.startMonday) {
            startDay = Calendar.MONDAY;
        } else {
            startDay = Calendar.SUNDAY;
        }

        int currentDay = c.get(c.DAY_OF_WEEK);
        if (currentDay<startDay) {
            // The week shift is folded into the same add as the step back to the week start, so
            // offset 1 lands on next week's first day.
            c.add(c.DAY_OF_YEAR, -(6)+offset*7);
        } else {
            c.add(c.DAY_OF_YEAR, -(currentDay-startDay)+offset*7);
        }


        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DATE);
        if (mode == 1) {
            result += year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 2) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }


        c.add(c.DAY_OF_YEAR,6);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        if (mode == 1) {
            result += "~" + year  + "/" + padTwo(month+1) + "/" + padTwo(date);
        }

        if (mode == 3) {
            result = year  + "/" + padTwo(month+1) + "/" + padTwo(date);
        }

        return  result;
    }

    /**
     * Works like getYearRange modes 1 to 3, but for the year offset years from now.
     */
    public static String getYearRangeWithOffset(Integer mode, int offset) {
        String result = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;
        Calendar c = Calendar.getInstance();
        // Moving to January 1 before changing the year means the day exists in every target year,
        // unlike February 29.
        c.set(c.DAY_OF_YEAR, 1);
        c.set(c.YEAR, c.get(c.YEAR)+offset);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DATE);

        if (mode == 1) {
            result += year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 2) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        c.add(c.YEAR, 1);
        c.add(c.DATE, -1);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DATE);

        if (mode == 1) {
            result += "~" + year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 3) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        return result;
    }

    /**
     * A non-zero end day is taken in the month after the start. For example, start 25, end 24 and
     * today 2016/03/10 give "2016/02/25~2016/03/24".
     */
    public static String getBillingRange(Context context, int mode) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String startStr = mSharedPreferences.getString("keyMonthStart", "0");
        String endStr = mSharedPreferences.getString("keyMonthEnd", "0");
        int startInt = Integer.parseInt(startStr);
        int endInt = Integer.parseInt(endStr);

        String result = "";
        String dateResult = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;

        Calendar c = Calendar.getInstance();
        // c is created before today, so on the start day itself c is not later than today and the
        // current month's period is kept.
        Calendar today = Calendar.getInstance();
        if (startInt ==0) {
            c.set(c.DATE, 1);
        } else {
            c.set(c.DATE, startInt);
            // before the start day the current period began last month
            if (today.compareTo(c)<0) {
                // When this happens in January, the lenient Calendar turns month -1 into December
                // of the previous year.
                c.set(c.MONTH, c.get(c.MONTH)-1);
            }
        }

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        dateResult = year  + "/" + padTwo(month+1) + "/" + padTwo(date);

        if (endInt==0) {
            c.set(c.DATE, c.getActualMaximum(c.DATE));
        } else {
            c.set(c.DATE, endInt);
            // The end day is set before the month is moved, so it is applied within the start
            // month and then carried forward one month.
            c.set(Calendar.MONTH, c.get(c.MONTH)+1);
        }

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        if (mode == 1) {
            result = dateResult + "~" + year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 2) {
            result = dateResult;
        }

        if (mode == 3) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        return result;
    }

    /**
     * Works like getBillingRange, but the period found for today is then moved by offset months,
     * so offset -1 gives the period before the current one.
     */
    public static String getBillingRangeWithOffset(Context context, Integer mode, int offset) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String startStr = mSharedPreferences.getString("keyMonthStart", "0");
        String endStr = mSharedPreferences.getString("keyMonthEnd", "0");
        int startInt = Integer.parseInt(startStr);
        int endInt = Integer.parseInt(endStr);

        String result = "";
        String dateResult = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;

        Calendar c = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        if (startInt ==0) {
            c.set(c.DATE, 1);
        } else {
            c.set(c.DATE, startInt);
            if (today.compareTo(c)<0) {
                c.set(c.MONTH, c.get(c.MONTH)-1);
            }
        }

        // The shift comes after the current period is chosen, so the offset counts periods rather
        // than calendar months from today.
        c.set(c.MONTH, c.get(c.MONTH)+offset);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        dateResult = year  + "/" + padTwo(month+1) + "/" + padTwo(date);

        if (endInt==0) {
            c.set(c.DATE, c.getActualMaximum(c.DATE));
        } else {
            c.set(c.DATE, endInt);
            c.set(Calendar.MONTH, c.get(c.MONTH)+1);
        }

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        if (mode == 1) {
            result = dateResult + "~" + year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 2) {
            result = dateResult;
        }

        if (mode == 3) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        Log.e("DATE", Integer.toString(offset));

        return result;
    }

    /**
     * Works like getBillingRangeWithOffset, but the reference day is dateString, read by the
     * separator-stripping parseDate, instead of today.
     */
    public static String getBillingRangeForDate(Context context, String dateString, Integer mode, int offset) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String startStr = mSharedPreferences.getString("keyMonthStart", "0");
        String endStr = mSharedPreferences.getString("keyMonthEnd", "0");
        int startInt = Integer.parseInt(startStr);
        int endInt = Integer.parseInt(endStr);

        String result = "";
        String dateResult = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;

        Date date2 = parseDate(dateString);

        Calendar c = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        c.setTime(date2);
        // Both Calendars take the same instant, so a date equal to the start day compares equal
        // and stays in its own month's period.
        today.setTime(date2);

        if (startInt ==0) {
            c.set(c.DATE, 1);
        } else {
            c.set(c.DATE, startInt);
            if (today.compareTo(c)<0) {
                c.set(c.MONTH, c.get(c.MONTH)-1);
            }
        }

        c.set(c.MONTH, c.get(c.MONTH)+offset);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        dateResult = year  + "/" + padTwo(month+1) + "/" + padTwo(date);

        if (endInt==0) {
            c.set(c.DATE, c.getActualMaximum(c.DATE));
        } else {
            c.set(c.DATE, endInt);
            c.set(Calendar.MONTH, c.get(c.MONTH)+1);
        }

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        if (mode == 1) {
            result = dateResult + "~" + year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 2) {
            result = dateResult;
        }

        if (mode == 3) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        Log.e("DATE", Integer.toString(offset));

        return result;
    }

    /**
     * monthValue is zero-based like Calendar.MONTH, and the day count is returned as text, e.g.
     * year 2024 with monthValue 1 gives "29".
     */
    public static String getMaxDayOfMonth(int year, int monthValue) {
        String lastDay = "";
        Calendar cad = Calendar.getInstance();

        cad.set(Calendar.YEAR, year);
        // Day 1 is set before the month, so a current day such as the 31st cannot roll a 30-day
        // target month into the next one.
        cad.set(Calendar.DAY_OF_MONTH, 1);
        cad.set(Calendar.MONTH, monthValue);
        lastDay = Integer.toString(cad.getActualMaximum(Calendar.DAY_OF_MONTH));

        return lastDay;
    }

    /**
     * Builds the billing period that starts in month monthValue (zero-based) of the current year
     * plus yearoffset, without comparing against today.
     */
    public static String getBillingRangeForYearMonth(Context context, int monthValue, int mode, int yearoffset) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String startStr = mSharedPreferences.getString("keyMonthStart", "0");
        String endStr = mSharedPreferences.getString("keyMonthEnd", "0");
        int startInt = Integer.parseInt(startStr);
        int endInt = Integer.parseInt(endStr);

        String result = "";
        String dateResult = "";
        Integer year = 0;
        Integer month = 0;
        Integer date = 1;

        Calendar c = Calendar.getInstance();
        if (startInt ==0) {
            c.set(Calendar.DATE, 1);
        } else {
            c.set(Calendar.DATE, startInt);
        }

        year = c.get(c.YEAR);
        year += yearoffset;
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthValue);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        dateResult = year  + "/" + padTwo(month+1) + "/" + padTwo(date);

        if (endInt==0) {
            c.set(c.DATE, c.getActualMaximum(c.DATE));
        } else {
            c.set(c.DATE, endInt);
            // With a set end day, the end month is monthValue + 1; for monthValue 11 the lenient
            // Calendar carries this to January of the next year.
            c.set(Calendar.MONTH, monthValue+1);
        }

        year = c.get(c.YEAR);
        month = c.get(c.MONTH) + 0;
        date = c.get(c.DAY_OF_MONTH);
        if (mode == 1) {
            result = dateResult + "~" + year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        if (mode == 2) {
            result = dateResult;
        }

        if (mode == 3) {
            result = year + "/" + padTwo(month + 1) + "/" + padTwo(date);
        }

        return result;
    }

    /**
     * Adds a leading zero only when the text has one character: 5 gives "05", 12 stays "12", and
     * -5 stays "-5".
     */
    public static String padTwo(int val) {
        String str = "" + val;
        if (str.length()==1) {
            str = "0" + str;
        }

        return str;
    }

}
