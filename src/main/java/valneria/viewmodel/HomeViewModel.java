/*
 * Computes home-screen summary figures and per-date data from rec_table records in the local
 * SQLite database. refresh() builds four ReportData totals (day, week, billing month, year)
 * through buildReport and stores them at their EReport ordinal positions in reports. It then
 * derives the formatted month income, expense and clamped balance from the month entry.
 * getBudgetLeft() combines the monthly budget preference with those stored strings, so its result
 * reflects the last refresh(). getDateTypes() and getRecordsByDate() query records around or on
 * one date, each opening its own database handle.
 */
package valneria.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.backup.ValneRiaDbHelper;
import app.date.DateUtils;
import app.date.MoneyCalc;
import app.date.PrefsHelper;
import app.model.response.ReportData;

import valneria.helper.database.DBMethod;
import valneria.model.DataKind;
import valneria.model.DataRec;
import valneria.model.DataSubKind;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class HomeViewModel
{
    /**
     * Formatted strings set by refresh(); they stay null until then, and the getters turn null
     * into "0". getBudgetLeft() also overwrites monthBalance when a budget is set.
     */
    public String monthIncome;
    public String monthExpense;
    public String monthBalance;

    public enum EReport{
        Day,
        Week,
        Month,
        Year
    }
    /**
     * Holds exactly four entries after refresh(), indexed by EReport ordinal: Day at 0, Week 1,
     * Month 2, Year 3.
     */
    public ArrayList<ReportData> reports;

    public Context context;

    public HomeViewModel(Context context) {
        reports = new ArrayList<ReportData>();
        this.context =context;
    }


    public void refresh() {
        SQLiteDatabase db = new ValneRiaDbHelper(context).openDatabase();

        // Clearing first matters because the adds below insert by index; on a list still holding
        // four reports they would shift the old entries instead of replacing them.
        if (reports.size() > 0) {
            reports.clear();
        }

        reports.add(EReport.Day.ordinal(), buildReport(db, DateUtils.getCurrentDateString(0), DateUtils.getCurrentDateString(0), EReport.Day));
        reports.add(EReport.Week.ordinal(), buildReport(db, DateUtils.getWeekRange(Integer.valueOf(2)), DateUtils.getWeekRange(Integer.valueOf(3)), EReport.Week));
        reports.add(EReport.Month.ordinal(), buildReport(db, DateUtils.getBillingRange(context, 2), DateUtils.getBillingRange(context, 3), EReport.Month));
        reports.add(EReport.Year.ordinal(), buildReport(db, DateUtils.getYearRange(Integer.valueOf(2)), DateUtils.getYearRange(Integer.valueOf(3)), EReport.Year));


        setMonthIncome( main.formatAmount(reports.get(EReport.Month.ordinal()).getNote()));

        setMonthExpense( main.formatAmount(reports.get(EReport.Month.ordinal()).getDescription()));
        
        String leftbudget = MoneyCalc.subtract2(reports.get(EReport.Month.ordinal()).getNote(),reports.get(EReport.Month.ordinal()).getDescription());
        // A result that parses below zero is shown as zero; for example "-50.00" parses to -50.0
        // and becomes "0".
        if(Float.valueOf(leftbudget)<0)
        {
            leftbudget="0";
        }
        setMonthBalance((main.formatAmount(leftbudget)));
    }

    public HashMap<String, Integer> getDateTypes(String selectedDate) {

        SQLiteDatabase db = new ValneRiaDbHelper(context).openDatabase();

        // The query window runs from selectedDate shifted back two weeks to selectedDate shifted
        // forward two weeks, both ends inclusive in the SQL below.
        String lastDateCal = DateUtils.formatDate(DateUtils.addWeeks(selectedDate,-2));
        String startDateCal = lastDateCal;
        String nextDateCal = DateUtils.formatDate(DateUtils.addWeeks(selectedDate,2));
        String endDateCal = nextDateCal;

        startDateCal = DateUtils.formatDate(DateUtils.parseDate(startDateCal));
        endDateCal = DateUtils.formatDate(DateUtils.parseDate(endDateCal));

        // records whose i_rev1 equals this value are skipped
        String transfer = "2";
        // With transfers enabled, records marked "1" are dropped instead of those marked "2".
        if(main.transferEnabled)
        {
            transfer="1";
        }

        // DISTINCT keeps one row per date, type and i_rev1 combination, which is all the flag
        // merge below needs.
        String s = "SELECT DISTINCT i_date,i_type,i_rev1 FROM rec_table WHERE i_date >= ? and i_date <= ? ORDER BY i_date DESC, _id DESC";
        Cursor cursor = db.rawQuery(s, new String[]{startDateCal, endDateCal});

        HashMap<String, Integer> map = new HashMap<String, Integer>();
        while (cursor.moveToNext()) {
            String date = cursor.getString(0);
            int recType = cursor.getInt(1);
            String recRev = cursor.getString(2);
            // A null i_rev1 counts as "0", which matches neither skip value, so such records
            // always contribute a flag.
            if(recRev==null)
            {
                recRev="0";
            }
            if (!recRev.equalsIgnoreCase(transfer))
            {
                Integer obj = map.get(date);
                if (obj == null) {
                    obj = new Integer(0);
                }
                int v;

                // bit flags per date: 1 for type 1 records, 2 for any other type
                if (recType == 1) {
                    v = 1;
                } else {
                    v = 2;
                }

                // Flags for the same date are OR-ed, so a date with one type 1 record and one type
                // 2 record ends with 1 | 2 = 3.
                v |= obj.intValue();
                map.put(date, v);
            }
        }
        return map;
    }

    public final ReportData buildReport(SQLiteDatabase db, String startDate, String endDate, EReport reportType) {
        ReportData reportData = new ReportData(); //for each report time.

        String totalIncome = "0";
        // SQLite's TOTAL returns 0.0 when no row matches, so the formatted result is "0.00" rather
        // than null. Rows with a NULL i_rev1 fail the <> test and are left out of the sum. Each
        // amount is weighted by i_rate, so 10 at rate 30 adds 300.
        String s = "SELECT TOTAL(i_money*i_rate) as SUM FROM rec_table WHERE i_date>=? AND i_date <=? AND i_type=? AND i_rev1<>?";

        Cursor c = db.rawQuery(s, new String[]{startDate, endDate, "1", "1"});
        if (c.moveToFirst()) {
            double total = c.getDouble(0);
            totalIncome = String.format("%.2f", total);
        }
        c.close();


        String totalExpense = "0";
        s = "SELECT TOTAL(i_money*i_rate) as SUM FROM rec_table WHERE i_date>=? AND i_date <=? AND i_type=? AND i_rev1<>?";

        c = db.rawQuery(s, new String[]{startDate, endDate, "2", "1"});
        if (c.moveToFirst()) {
            double total = c.getDouble(0);
            totalExpense = String.format("%.2f", total);
        }
        c.close();
        reportData.setReportType(reportType);
        // The type 1 total goes to description and the type 2 total to note; refresh() reads
        // description as expense and note as income.
        reportData.setDescription(totalIncome);
        reportData.setNote(totalExpense);

        switch (reportType) {
            case Day:
                Calendar day = Calendar.getInstance();
                reportData.setName(Integer.toString (day.get(Calendar.DAY_OF_MONTH)));
                reportData.setCode(context.getString(R.string.main_sum1));
                reportData.setValue(startDate);
                break;
            case Week:
                reportData.setName(context.getResources().getString(R.string.main_week));
                reportData.setCode(context.getString(R.string.main_sum2));
                reportData.setValue(startDate + "~" + endDate);
                break;
            case Month:
                // The month label comes from DateUtils.getMonthName(0), while the value shows the
                // billing range that refresh() passes in from getBillingRange.
                String month= DateUtils.getMonthName(0);
                reportData.setName(month);
                reportData.setCode(context.getString(R.string.main_sum3));
                reportData.setValue(startDate + "~" + endDate);
                break;
            case Year:
                Calendar year = Calendar.getInstance();
                reportData.setName(Integer.toString(year.get(Calendar.YEAR)));
                reportData.setCode(context.getString(R.string.main_sum4));
                reportData.setValue(startDate + "~" + endDate);
                break;
        }

        return reportData;
    }

    public boolean hasBudget(Context context) {
        // True only for a stored budget above zero; with no preference saved, the default of 0
        // makes it false.
        return (getBudgetMonth(context)>0);
    }

    public ArrayList<ReportData> getReports() {
        return reports;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public void setMonthExpense(String monthExpense) {
        this.monthExpense = monthExpense;
    }

    public void setMonthBalance(String monthBalance) {
        this.monthBalance = monthBalance;
    }

    public float getBudgetMonth(Context context) {
        return PrefsHelper.getFloat2(context, "keyBudgetMonth", Float.valueOf(0));
    }

    public String getMonthIncome() {
        return (monthIncome == null)? "0" : monthIncome;
    }

    public String getMonthExpense() {
        return (monthExpense == null)? "0" : monthExpense;
    }

    public String getBudgetLeft()
    {
        if (hasBudget(context))
        {
            // The expense string is formatted for display, so its thousands commas are stripped
            // before the subtraction; the result also replaces monthBalance.
            monthBalance = MoneyCalc.subtract2(MoneyCalc.formatFloat(getBudgetMonth(context)), getMonthExpense().replace(",", ""));

            // A zero or negative remainder, such as -150, is shown as "0".
            if(Float.valueOf(monthBalance)>0)
            {
                return main.formatAmount(monthBalance);
            }
            return "0";
        }
        else {
            // Without a budget, this returns the balance from refresh() or a value written above
            // by an earlier call.
            return (monthBalance == null)? "0" : monthBalance;
        }

    }

    public ArrayList<DataRec> getRecordsByDate(String date) {
        SQLiteDatabase db = new ValneRiaDbHelper(this.context).openDatabase();
        ArrayList<DataRec> recs = new ArrayList<DataRec>();
        DBMethod dm = new DBMethod();

        List<DataKind> expKinds = dm.getKinds(this.context, DBMethod.EKindMode.expense);
        List<DataKind> incKinds = dm.getKinds(this.context, DBMethod.EKindMode.income);

        List<DataSubKind> expSubKinds = dm.getSubKinds(this.context, DBMethod.EKindMode.expense);
        List<DataSubKind> incSubKinds = dm.getSubKinds(this.context, DBMethod.EKindMode.income);

        // A.* columns are read by position below, so rec_table's column order must match those
        // indexes; positions 12 and 14 are skipped, and only acctext is read by name. The inner
        // join drops records whose i_account has no acc_table row.
        String s = "SELECT A.*,C.acctext FROM rec_table A INNER JOIN acc_table C on A.i_account=C._id WHERE A.i_date = ? ORDER BY A.i_date DESC, A.i_create DESC";

        Cursor cursor = db.rawQuery(s,new String[]{date});

        while (cursor.moveToNext())
        {
            DataRec rec = new DataRec ();
            rec.ID = cursor.getInt(0);
            rec.Money = cursor.getString(1);
            rec.Date = cursor.getString(2);
            rec.KindID = cursor.getInt(3);
            rec.SubKindID = cursor.getInt(4);
            rec.AccountID = cursor.getInt(5);
            rec.Remark = cursor.getString(6);
            rec.ItemID = cursor.getInt(7);
            rec.CreateDate = cursor.getString(8);
            rec.Type = cursor.getInt(9);
            rec.PhotoPath = cursor.getString(10);
            rec.Invoice = cursor.getString(11);
            rec.LatLng = cursor.getString(13);
            rec.Address = cursor.getString(15);
            rec.InvoiceJson = cursor.getString(16);
            rec.rev5=cursor.getString(17);
            rec.rev6=cursor.getString(18);
            rec.Rate=cursor.getString(19);
            String atext=cursor.getString(cursor.getColumnIndex("acctext"));
            rec.AccountTitle=atext;

            // Type 1 records are resolved against expense kinds and every other type against
            // income kinds; an id that is not found (index -1) leaves Icon or SubKindTitle unset.
            if (rec.Type == 1) {
                int i = dm.indexOfId(expKinds,rec.KindID);
                if (i != -1) rec.Icon = expKinds.get(i).Icon;

                i = dm.indexOfId(expSubKinds,rec.SubKindID);
                if (i != -1) rec.SubKindTitle = expSubKinds.get(i).Title;
            } else {
                int i = dm.indexOfId(incKinds,rec.KindID);
                if (i != -1) rec.Icon = incKinds.get(i).Icon;

                i = dm.indexOfId(incSubKinds,rec.SubKindID);
                if (i != -1) rec.SubKindTitle = incSubKinds.get(i).Title;
            }

            // With transfers enabled, records with SubKindID 0 are skipped, after their lookups
            // have already run.
            if(main.transferEnabled)
            {
                if(rec.SubKindID==0)
                {
                    continue;
                }
            }
            recs.add(rec);
        }

        cursor.close();
        return recs;
    }
}
