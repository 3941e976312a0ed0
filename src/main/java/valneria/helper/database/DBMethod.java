package valneria.helper.database;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lib.valneria.App;
import com.lib.valneria.R;
import com.lib.valneria.main;

import app.backup.BackupClickListener;
import app.backup.BackupDbHelper;
import app.backup.CancelBackupListener;
import app.backup.CancelCsvExportListener;
import app.backup.CancelExportListener;
import app.backup.CancelRestoreListener;
import app.backup.DatabaseHelper;
import app.backup.DbBackupTask;
import app.backup.EndDatePickListener;
import app.backup.EndDateSelectListener;
import app.backup.ExportCsvListener;
import app.backup.ExportXmlListener;
import app.backup.RestoreClickListener;
import app.backup.StartDatePickListener;
import app.backup.StartDateSelectListener;
import app.backup.ValneRiaDbHelper;
import app.date.DateUtils;
import app.date.DialogHelper;
import app.date.MoneyCalc;
import app.date.PrefsHelper;

import valneria.model.DataAccount;
import valneria.model.DataBase;
import valneria.model.DataItem;
import valneria.model.DataKind;
import valneria.model.DataSubKind;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reads the seven ledger tables that ValneRiaDbHelper creates (kinds, sub-kinds, accounts, items
 * and records) into the valneria.model classes, and runs the backup, restore and export dialogs
 * whose workers live in app.backup. dbHelper is the live database, dbTransfer the backup file of
 * the running backup or restore.
 */
public class DBMethod {

    /**
     * expense uses kind_table/kinds_table and record type "1"; income the in_ tables and "2".
     */
    public enum EKindMode {
        expense,
        income
    }

    /** The version the live helper opens with; a new backup file is created at it too. */
    public static final int DB_VERSION = 10023;

    /** Backup, restore and export copy the tables in this order. */
    public static final String[] TABLES = {"kind_table", "kinds_table", "in_kind_table", "in_kinds_table", "acc_table", "item_table", "rec_table"};

    public ValneRiaDbHelper dbHelper;
    public BackupDbHelper dbTransfer;

    /** Export range as yyyy/MM/dd, set by the date pickers of the export dialog. */
    public StringBuilder startDateText = new StringBuilder();
    public StringBuilder endDateText = new StringBuilder();

    public DBMethod() {
        this(new ValneRiaDbHelper(App.getContext()));
    }

    public DBMethod(ValneRiaDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    static String kindTable(EKindMode mode) {
        return mode == EKindMode.expense ? "kind_table" : "in_kind_table";
    }

    static String subKindTable(EKindMode mode) {
        return mode == EKindMode.expense ? "kinds_table" : "in_kinds_table";
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * Runs one query on the live database and returns every row with each column as text (null
     * stays null).
     */
    static List<String[]> rows(Context context, String sql, String... args) {
        List<String[]> rows = new ArrayList<>();
        ValneRiaDbHelper helper = new ValneRiaDbHelper(context);
        Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            String[] row = new String[c.getColumnCount()];
            for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
            rows.add(row);
        }
        c.close();
        helper.close();
        return rows;
    }

    static int count(Context context, String sql, String... args) {
        return Integer.parseInt(rows(context, sql, args).get(0)[0]);
    }

    // ---------------------------------------------------------
    // Name checks: exact, case-sensitive matches
    // ---------------------------------------------------------
    public static boolean accountExists(Context context, String title) {
        return count(context, "SELECT COUNT(*) FROM acc_table WHERE acctext = ?", title) > 0;
    }

    public static boolean itemExists(Context context, String name) {
        return count(context, "SELECT COUNT(*) FROM item_table WHERE itemtext = ?", name) > 0;
    }

    public static boolean kindExists(Context context, EKindMode mode, String name) {
        return count(context, "SELECT COUNT(*) FROM " + kindTable(mode) + " WHERE kindtext = ?", name) > 0;
    }

    /** Looks through the sub-kinds of every kind of the mode, not only one parent. */
    public static boolean subKindExists(Context context, EKindMode mode, String name) {
        return count(context, "SELECT COUNT(*) FROM " + subKindTable(mode) + " WHERE kindstext = ?", name) > 0;
    }

    // ---------------------------------------------------------
    // Lists, in the order the sort columns give (highest first)
    // ---------------------------------------------------------
    public List<DataAccount> getAccounts(Context context) {
        List<DataAccount> list = new ArrayList<>();
        for (String[] r : rows(context, "SELECT _id, acctext, accrate, accnote, accmoney, accsort, accpic, accinit, rev1, rev2 FROM acc_table ORDER BY accsort DESC, _id")) {
            DataAccount a = new DataAccount();
            a.ID = Integer.parseInt(r[0]);
            a.Title = nz(r[1]);
            if (!PrefsHelper.isBlank(r[2])) a.Rate = r[2];
            a.Remark = nz(r[3]);
            a.Money = PrefsHelper.isBlank(r[4]) ? "0" : r[4];
            a.Order = (int) main.parseFloatSafe(r[5]);
            // Callers parse the number after "m", so a blank icon reads as m1.
            a.Icon = PrefsHelper.isBlank(r[6]) ? "m1" : r[6];
            a.InitMoney = PrefsHelper.isBlank(r[7]) ? "0" : r[7];
            // rev1 holds the carrier card number and rev2 the currency JSON (see insertAccount).
            a.CardNo = nz(r[8]);
            a.setRev2(r[9]);
            a.TitleMoney = a.Title + " (" + main.currencySign + " " + main.formatAmount(a.Money) + ")";
            list.add(a);
        }
        return list;
    }

    public List<DataKind> getKinds(Context context, EKindMode mode) {
        List<DataKind> list = new ArrayList<>();
        for (String[] r : rows(context, "SELECT _id, kindtext, premoney, rate, pic, sort FROM " + kindTable(mode) + " ORDER BY sort DESC, _id")) {
            DataKind k = new DataKind();
            k.ID = Integer.parseInt(r[0]);
            k.Title = nz(r[1]);
            k.PreMoney = main.parseFloatSafe(r[2]);
            k.Rate = main.parseFloatSafe(r[3]);
            k.Icon = k.Picture = nz(r[4]);
            k.Order = (int) main.parseFloatSafe(r[5]);
            list.add(k);
        }
        return list;
    }

    /** Every sub-kind of the mode, grouped by parent kind. */
    public List<DataSubKind> getSubKinds(Context context, EKindMode mode) {
        return subKinds(context, mode, "");
    }

    /** The sub-kinds whose kindid is parent's ID. */
    public List<DataSubKind> getSubKindsOf(Context context, EKindMode mode, DataKind parent) {
        return subKinds(context, mode, " WHERE A.kindid = ?", Integer.toString(parent.ID));
    }

    /**
     * Sub-kinds keep their own pic in Picture. Their Icon is that pic, or the parent kind's when it
     * is blank, as sub-kinds are created without one.
     */
    List<DataSubKind> subKinds(Context context, EKindMode mode, String where, String... args) {
        List<DataSubKind> list = new ArrayList<>();
        for (String[] r : rows(context, "SELECT A._id, A.kindstext, A.premoney, A.rate, A.pic, A.sort, B.pic FROM " + subKindTable(mode)
                + " A LEFT JOIN " + kindTable(mode) + " B ON A.kindid = B._id" + where + " ORDER BY A.kindid, A.sort DESC, A._id", args)) {
            DataSubKind k = new DataSubKind();
            k.ID = Integer.parseInt(r[0]);
            k.Title = nz(r[1]);
            k.PreMoney = main.parseFloatSafe(r[2]);
            k.Rate = main.parseFloatSafe(r[3]);
            k.Picture = nz(r[4]);
            k.Icon = PrefsHelper.isBlank(k.Picture) ? nz(r[6]) : k.Picture;
            k.Order = (int) main.parseFloatSafe(r[5]);
            list.add(k);
        }
        return list;
    }

    /** Items in the order of the item screen: rev1 holds their sort key. */
    public List<DataItem> getItems(Context context) {
        List<DataItem> list = new ArrayList<>();
        for (String[] r : rows(context, "SELECT _id, itemtext, rev1 FROM item_table ORDER BY rev1 DESC, _id")) {
            DataItem item = new DataItem();
            item.ID = Integer.parseInt(r[0]);
            item.Title = nz(r[1]);
            item.Order = (int) main.parseFloatSafe(r[2]);
            list.add(item);
        }
        return list;
    }

    /** Position of the first element with this ID, or -1 when there is none. */
    public int indexOfId(List<? extends DataBase> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).ID == id) return i;
        }
        return -1;
    }

    // ---------------------------------------------------------
    // Record counts, shown before a delete that takes the records with it
    // ---------------------------------------------------------
    public int countRecordsByKindAndType(Context context, int kindId, int type) {
        return count(context, "SELECT COUNT(*) FROM rec_table WHERE i_kind = ? AND i_type = ?", Integer.toString(kindId), Integer.toString(type));
    }

    public int countRecordsBySubKindAndType(Context context, int subKindId, int type) {
        return count(context, "SELECT COUNT(*) FROM rec_table WHERE i_kinds = ? AND i_type = ?", Integer.toString(subKindId), Integer.toString(type));
    }

    public int countRecordsByItem(Context context, int itemId) {
        return count(context, "SELECT COUNT(*) FROM rec_table WHERE i_item = ?", Integer.toString(itemId));
    }

    /**
     * Sets the balance of the account to its opening balance minus its type "1" records plus its
     * type "2" records, in the account's own currency, and stores it in accmoney and account.Money.
     * Transfers count too: their outgoing half is type "1" and their incoming half type "2".
     */
    public void recalcAccountMoney(Context context, DataAccount account) {
        String money = MoneyCalc.add2(account.InitMoney, "0");
        for (String[] r : rows(context, "SELECT i_type, i_money FROM rec_table WHERE i_account = ?", Integer.toString(account.ID))) {
            if ("1".equals(r[0])) money = MoneyCalc.subtract2(money, r[1]);
            else if ("2".equals(r[0])) money = MoneyCalc.add2(money, r[1]);
        }
        account.Money = money;
        ValneRiaDbHelper helper = new ValneRiaDbHelper(context);
        helper.updateRow("acc_table", account.ID, "accmoney", money);
        helper.close();
    }

    // ---------------------------------------------------------
    // Backup and restore
    // ---------------------------------------------------------
    static String backupDir() {
        return Environment.getExternalStorageDirectory() + "/valneria/backup";
    }

    /**
     * SQLite user_version of the database file at filePath (a name alone means one in the app's
     * databases folder). A missing or unversioned file gives DB_VERSION, so a helper opened at the
     * result creates its tables without an up- or downgrade.
     */
    public static int readDbVersion(Context context, String filePath) {
        int version = 0;
        File file = context.getDatabasePath(filePath);
        if (file.exists()) {
            try {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                version = db.getVersion();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version > 0 ? version : DB_VERSION;
    }

    /**
     * Copies the database dbName of this app into backup/autoBackupName.iDB, record dates as
     * seconds as in every .iDB backup. A database that does not exist gives isSuccess false with no
     * errorMsg; a failed copy gives errorMsg. SourceCount and DestCount are the record counts.
     */
    public Bundle backupDatabase(Activity activity, String dbName, String autoBackupName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", false);
        String sourcePath = activity.getDatabasePath(dbName).getPath();
        if (!new File(sourcePath).exists()) return bundle;
        String saveName = autoBackupName + ".iDB";
        DatabaseHelper dest = null;
        try {
            new File(backupDir()).mkdirs();
            String savePath = backupDir() + "/" + saveName;
            DatabaseHelper source = new DatabaseHelper(activity, sourcePath, readDbVersion(activity, sourcePath));
            dest = new DatabaseHelper(activity, savePath, readDbVersion(activity, savePath));
            dest.recreateTables(dest.openDatabase());
            for (String table : TABLES) {
                dest.migrateTable(activity, source, dest, table);
            }
            bundle.putInt("SourceCount", source.getRecordCount());
            bundle.putInt("DestCount", dest.getRecordCount());
            source.close();
            dest.close();
            bundle.putString("SaveDBName", saveName);
            bundle.putBoolean("isSuccess", true);
        } catch (Exception e) {
            if (dest != null) dest.close();
            bundle.putString("errorMsg", e.getMessage());
        }
        return bundle;
    }

    /**
     * Backs up every known database with DbBackupTask, which closes the wait dialog and shows the
     * result.
     */
    public void backupInBackground(Activity activity) {
        DialogHelper progressDialog = new DialogHelper();
        progressDialog.showLoadingDialog(activity, activity.getString(R.string.msg_wait_dealing));
        new DbBackupTask(this, activity, progressDialog).start();
    }

    /**
     * Replaces the live tables with those of the database file at filePath, as RestoreThread does:
     * a .iDB file holds record dates as seconds, any other the live layout, after which each
     * record takes its account's rate. Returns false if a table failed to import; the live file,
     * copied before the tables are dropped, is then put back.
     */
    public boolean restoreDatabase(Context context, String filePath) {
        boolean iDB = PrefsHelper.getExtension(filePath).equalsIgnoreCase(".iDB");
        dbTransfer = new BackupDbHelper(context, filePath, readDbVersion(context, filePath));
        File live = context.getDatabasePath(dbHelper.getDatabaseName());
        File saved = new File(live.getPath() + ".old");
        dbHelper.close();
        boolean kept = copyFile(live, saved);
        dbHelper.dropTables(dbHelper.openDatabase());
        try {
            for (String table : TABLES) {
                if (iDB) dbTransfer.importTableStrict(context, dbTransfer, dbHelper, table);
                else dbTransfer.importTableWithProgress(context, dbTransfer, dbHelper, table);
            }
            if (!iDB) dbTransfer.updateRecordRates(dbHelper);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            dbHelper.close();
            if (kept) copyFile(saved, live);
            return false;
        } finally {
            saved.delete();
            dbTransfer.close();
            dbTransfer.closeDatabase();
        }
    }

    /** Copies the file from into the file to; false if it could not. */
    public static boolean copyFile(File from, File to) {
        try (FileChannel in = new FileInputStream(from).getChannel(); FileChannel out = new FileOutputStream(to).getChannel()) {
            in.transferTo(0, in.size(), out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Sliding menu "BackupDB": confirms the new file backup/<database>_<yyyyMMdd>.iDB. */
    public void showBackupDialog(Activity activity) {
        String fileName = ValneRiaDbHelper.databaseName + "_" + DateUtils.getCurrentDateString(2) + ".iDB";
        new AlertDialog.Builder(activity, DialogHelper.getDialogTheme())
                .setTitle(activity.getString(R.string.main_menu4_5))
                .setMessage(backupDir() + "/" + fileName)
                .setPositiveButton("OK", new BackupClickListener(this, activity, fileName))
                .setNegativeButton("Cancel", new CancelBackupListener(this))
                .show();
    }

    /**
     * Sliding menu "RestoreDB": lists the files in the backup folder, newest name first, and
     * restores the chosen one after a confirmation. The activity must be the HomeActivity.
     */
    public void showRestoreDialog(Activity activity) {
        String[] names = new File(backupDir()).list();
        if (names == null || names.length == 0) {
            main.showToastDuration(activity, activity.getString(R.string.main_restoreerr), false);
            return;
        }
        Arrays.sort(names, Collections.reverseOrder());
        new AlertDialog.Builder(activity, DialogHelper.getDialogTheme())
                .setTitle(activity.getString(R.string.main_menu4_6))
                .setItems(names, (dialog, which) -> new AlertDialog.Builder(activity, DialogHelper.getDialogTheme())
                        .setTitle(activity.getString(R.string.main_menu4_6))
                        .setMessage(activity.getString(R.string.main_restore1) + names[which] + activity.getString(R.string.main_restore2))
                        .setPositiveButton("OK", new RestoreClickListener(this, activity, names[which], names[which]))
                        .setNegativeButton("Cancel", new CancelRestoreListener(this))
                        .show())
                .show();
    }

    // ---------------------------------------------------------
    // Export
    // ---------------------------------------------------------

    /**
     * Sliding menu "ExportExcel" (excel true) or "ExportCSV": picks the range, which starts as the
     * current billing month, then writes the file.
     */
    public void showExportDialog(Activity activity, boolean excel) {
        startDateText = new StringBuilder(DateUtils.getBillingRange(activity, 2));
        endDateText = new StringBuilder(DateUtils.getBillingRange(activity, 3));
        String[] start = startDateText.toString().split("/");
        String[] end = endDateText.toString().split("/");
        DatePicker startPicker = new DatePicker(activity);
        DatePicker endPicker = new DatePicker(activity);
        startPicker.init(Integer.parseInt(start[0]), Integer.parseInt(start[1]) - 1, Integer.parseInt(start[2]),
                excel ? new StartDateSelectListener(this) : new StartDatePickListener(this));
        endPicker.init(Integer.parseInt(end[0]), Integer.parseInt(end[1]) - 1, Integer.parseInt(end[2]),
                excel ? new EndDateSelectListener(this) : new EndDatePickListener(this));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(startPicker);
        layout.addView(endPicker);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);
        new AlertDialog.Builder(activity, DialogHelper.getDialogTheme())
                .setTitle(activity.getString(excel ? R.string.main_menu4_3 : R.string.main_menu4_4))
                .setView(scrollView)
                .setPositiveButton("OK", excel ? new ExportXmlListener(this, activity) : new ExportCsvListener(this, activity))
                .setNegativeButton("Cancel", excel ? new CancelExportListener(this) : new CancelCsvExportListener(this))
                .show();
    }

    /**
     * A header and one row per record dated start to end (inclusive, compared as yyyy/MM/dd
     * text): date, kind, sub-kind, account, money (expense negative), rate, item, remark, invoice.
     * Transfers have no kind.
     */
    List<String[]> exportRows(Context context, String start, String end) {
        List<DataKind> expenseKinds = getKinds(context, EKindMode.expense), incomeKinds = getKinds(context, EKindMode.income);
        List<DataSubKind> expenseSubKinds = getSubKinds(context, EKindMode.expense), incomeSubKinds = getSubKinds(context, EKindMode.income);
        List<DataAccount> accounts = getAccounts(context);
        List<DataItem> items = getItems(context);
        List<String[]> out = new ArrayList<>();
        out.add(new String[]{"Date", "Kind", "SubKind", "Account", "Money", "Rate", "Item", "Remark", "Invoice"});
        for (String[] r : rows(context, "SELECT i_date, i_type, i_kind, i_kinds, i_account, i_money, i_rate, i_item, i_remark, i_invoice FROM rec_table"
                + " WHERE i_date >= ? AND i_date <= ? ORDER BY i_date, _id", start, end)) {
            boolean expense = "1".equals(r[1]);
            out.add(new String[]{nz(r[0]), titleOf(expense ? expenseKinds : incomeKinds, r[2]), titleOf(expense ? expenseSubKinds : incomeSubKinds, r[3]),
                    titleOf(accounts, r[4]), expense ? MoneyCalc.subtract2("0", r[5]) : MoneyCalc.add2("0", r[5]), nz(r[6]), titleOf(items, r[7]), nz(r[8]), nz(r[9])});
        }
        return out;
    }

    String titleOf(List<? extends DataBase> list, String id) {
        int i = indexOfId(list, (int) main.parseFloatSafe(id));
        return i < 0 ? "" : list.get(i).Title;
    }

    /** Writes the text to <external>/valneria/fileName and tells the path, or the write error. */
    void writeExport(Activity activity, String fileName, String text) {
        File file = new File(Environment.getExternalStorageDirectory() + "/valneria", fileName);
        try {
            file.getParentFile().mkdirs();
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(text);
            writer.close();
            main.showToastDuration(activity, file.getPath(), true);
        } catch (Exception e) {
            e.printStackTrace();
            main.showToastDuration(activity, activity.getString(R.string.main_writeerr), false);
        }
    }

    /** CSV with a byte order mark, so spreadsheet programs read it as UTF-8. */
    public void exportCsv(Activity activity, String fileName, String start, String end) {
        StringBuilder sb = new StringBuilder("\uFEFF");
        for (String[] row : exportRows(activity, start, end)) {
            for (int i = 0; i < row.length; i++) {
                sb.append(i > 0 ? "," : "").append('"').append(row[i].replace("\"", "\"\"")).append('"');
            }
            sb.append("\r\n");
        }
        writeExport(activity, fileName, sb.toString());
    }

    /** Excel 2003 XML (SpreadsheetML) workbook with one sheet; numbers go in as Number cells. */
    public void exportXml(Activity activity, String fileName, String start, String end) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
                + "<Worksheet ss:Name=\"Records\"><Table>\n");
        for (String[] row : exportRows(activity, start, end)) {
            sb.append("<Row>");
            for (String cell : row) {
                sb.append("<Cell><Data ss:Type=\"").append(MoneyCalc.isNumeric(cell) ? "Number" : "String").append("\">")
                        .append(TextUtils.htmlEncode(cell)).append("</Data></Cell>");
            }
            sb.append("</Row>\n");
        }
        sb.append("</Table></Worksheet>\n</Workbook>\n");
        writeExport(activity, fileName, sb.toString());
    }
}
