/*
 * Defines a seven-table SQLite schema for records, categories, accounts and items, and copies
 * whole tables from one helper instance's database to another's. Both copy paths, copyTable and
 * migrateTable, read every row through query, put each column into ContentValues as a string under
 * its source column name, patch per-table columns, then insert into the destination's database.
 * migrateTable also runs in a single transaction on the destination, turns rec_table date columns
 * into seconds, renames legacy columns, reports progress and aborts on the first failed insert.
 * onUpgrade only raises the upgraded flag, so dropping and rebuilding the schema is left to
 * recreateTables. Each copy method closes the source helper when done.
 */
package app.backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;

import app.date.DialogHelper;
import app.date.PrefsHelper;

import java.sql.Date;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so all instances share it; every constructor call overwrites it with the last name
     * passed.
     */
    public static String dbName = "valneria_db";

    /**
     * Reassigned by openDatabase, getRecordCount and query; closeDatabase closes only whichever
     * database was stored last.
     */
    public SQLiteDatabase database;
    /**
     * Starts false for each instance and is set only by onUpgrade.
     */
    public boolean upgraded;

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
        upgraded = false;
        dbName = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    public void createTables(SQLiteDatabase db) {
        String SQL = "CREATE TABLE rec_table ";
        // Column order matters: migrateTable picks the date columns by position, and here i_date
        // is index 2 and i_create index 8 (_id 0, i_money 1, ... i_item 7).
        SQL =
                SQL.concat("(_id INTEGER primary key autoincrement, i_money text, i_date datetime, i_kind Text, i_kinds Text, i_account Text, i_remark Text, ");
        SQL =
                SQL.concat(" i_item Text, i_create datetime , i_type Text, i_photo Text, i_invoice Text, i_rev1 Text, i_gps Text DEFAULT '', i_rev2 Text  DEFAULT '',");
        // Because i_rate defaults to '1' and i_gps to '', rows that migrateTable inserts without
        // those columns take these defaults.
        SQL = SQL.concat(" i_rev3 TEXT  DEFAULT '', i_rev4 TEXT  DEFAULT '', i_rev5 TEXT  DEFAULT '', i_rev6 TEXT  DEFAULT '', i_rate TEXT  DEFAULT '1')");

        // rec_table is created before this try, so a failure there propagates; a failure in any
        // later CREATE is only printed, leaving the tables made so far in place.
        try {
            db.execSQL(SQL);

            SQL = "CREATE TABLE kind_table ";
            SQL =
                    SQL.concat("(_id INTEGER primary key autoincrement,  kindtext text,premoney Integer DEFAULT 0,rate text DEFAULT '1',pic text DEFAULT '', sort Integer DEFAULT 0,rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')");
            db.execSQL(SQL);

            //kinds
            SQL = "CREATE TABLE kinds_table ";
            // Same columns as kind_table plus kindid.
            SQL =
                    SQL.concat("(_id INTEGER primary key autoincrement,  kindid INTEGER,kindstext TEXT,premoney Integer DEFAULT 0,rate text DEFAULT '1',pic text DEFAULT '',sort Integer DEFAULT 0,rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')");
            db.execSQL(SQL);

            SQL = "CREATE TABLE in_kind_table ";
            SQL =
                    SQL.concat("(_id INTEGER primary key autoincrement,  kindtext text,premoney Integer DEFAULT 0,rate text  DEFAULT '1',pic text  DEFAULT '',sort Integer  DEFAULT 0,rev1 text  DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')");
            db.execSQL(SQL);

            SQL = "CREATE TABLE in_kinds_table ";
            SQL =
                    SQL.concat("(_id INTEGER primary key autoincrement,  kindid INTEGER,kindstext TEXT,premoney Integer DEFAULT 0,rate text DEFAULT '1',pic text DEFAULT '',sort Integer DEFAULT 0,rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')");
            db.execSQL(SQL);

            SQL = "CREATE TABLE acc_table ";
            SQL =
                    SQL.concat("(_id INTEGER primary key autoincrement,  acctext text,accrate TEXT,accnote TEXT,accmoney TEXT,accsort INTEGER DEFAULT 0,accpic TEXT,accinit TEXT DEFAULT '1',rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')");
            db.execSQL(SQL);

            SQL = "CREATE TABLE item_table ";
            SQL =
                    SQL.concat("(_id INTEGER primary key autoincrement,  itemtext text, rev1 text DEFAULT '', rev2 text  DEFAULT '', rev3 text DEFAULT '')");
            db.execSQL(SQL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The schema is not changed here; only the flag records that the stored version differed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgraded = true;
    }

    /**
     * DROP ... IF EXISTS lets this run on a database where only some tables exist; all data in the
     * seven tables is lost before onCreate rebuilds them.
     */
    public void recreateTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS rec_table");
        db.execSQL("DROP TABLE IF EXISTS kind_table");
        db.execSQL("DROP TABLE IF EXISTS kinds_table");
        db.execSQL("DROP TABLE IF EXISTS acc_table");
        db.execSQL("DROP TABLE IF EXISTS item_table");
        db.execSQL("DROP TABLE IF EXISTS in_kind_table");
        db.execSQL("DROP TABLE IF EXISTS in_kinds_table");
        onCreate(db);
    }

    public SQLiteDatabase openDatabase() {
        database = getReadableDatabase();
        return database;
    }

    /**
     * Counts by fetching all rows of rec_table; -1 is returned only when the query yields a null
     * cursor.
     */
    public int getRecordCount() {
        database = getReadableDatabase();
        Cursor mCursor = database.query("rec_table", null, null, null, null, null, null);
        if (mCursor == null) {
            return -1;
        }

        int count = mCursor.getCount();
        mCursor.close();
        return count;
    }

    /**
     * The returned cursor stays open and must be closed by the caller; the database is kept in the
     * field.
     */
    public Cursor query(String TableName) {
        database = getReadableDatabase();
        Cursor c = database.query(TableName, null, null, null, null, null, null);

        return c;
    }

    public void closeDatabase() {
        if (database != null) database.close();
    }

    /**
     * Reads from source and writes into dest regardless of which instance this is called on. Each
     * row is inserted on its own, without a transaction, and the insert result is not checked.
     */
    public void copyTable(DatabaseHelper source, DatabaseHelper dest, String TableName) {
        Cursor c = source.query(TableName);
        SQLiteDatabase db = dest.openDatabase();

        if (c.moveToFirst()) {
            do {
                ContentValues Values = new ContentValues();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String data = c.getString(i);

                    Values.put(c.getColumnName(i), data);
                }

                if (TableName.equalsIgnoreCase("item_table")) {
                    // A source column itemsort is carried over into rev1.
                    if (Values.containsKey("itemsort")) {
                        String temp = Values.getAsString("itemsort");
                        Values.remove("itemsort");
                        Values.put("rev1", temp);
                    }
                } else if (TableName.equalsIgnoreCase("acc_table")) {
                    if (Values.containsKey("accpic")) {
                        String icon = Values.getAsString("accpic");
                        Values.remove("accpic");

                        // Any icon containing "m" anywhere is kept; otherwise it is prefixed, e.g.
                        // "3" becomes "m3". A missing accpic column gives "m1".
                        if (icon.indexOf("m") >= 0) {
                            Values.put("accpic", icon);
                        } else {
                            icon = "m" + icon;
                            Values.put("accpic", icon);
                        }
                    } else {
                        Values.put("accpic", "m1");
                    }

                    int index = 0;
                    if (Values.containsKey("accsort")) {
                        String temp = Values.getAsString("accsort");
                        Values.remove("accsort");

                        // Blank or missing accsort becomes 0; "5" is parsed to 5 and stored as an
                        // integer.
                        if (!PrefsHelper.isBlank(temp)) index = Integer.valueOf(temp);
                        Values.put("accsort", index);
                    } else {
                        Values.put("accsort", index);
                    }
                } else if (TableName.equalsIgnoreCase("kind_table") ||
                        TableName.equalsIgnoreCase("kinds_table") ||
                        TableName.equalsIgnoreCase("in_kind_table") ||
                        TableName.equalsIgnoreCase("in_kinds_table")) {

                    if (Values.containsKey("premoney")) {
                        String self = Values.getAsString("premoney");
                        Values.remove("premoney");

                        // Blank premoney becomes "0"; a missing column gets integer 0.
                        self = PrefsHelper.isBlank(self) ? "0" : self;
                        Values.put("premoney", self);
                    } else {
                        Values.put("premoney", 0);
                    }

                    // Whatever rate the source held, the copy always gets "1".
                    if (Values.containsKey("rate")) {
                        Values.put("rate", "1");
                    } else {
                        Values.put("rate", "1");
                    }

                    int index = 0;
                    if (Values.containsKey("sort")) {
                        String sort = Values.getAsString("sort");
                        // A non-blank sort is stored as an integer; blank or missing becomes 0.
                        index = PrefsHelper.isBlank(sort) ? 0 : Values.getAsInteger("sort");

                        Values.put("sort", index);
                    } else {
                        Values.put("sort", index);
                    }

                    // Blank or missing pic gets "k99" here and "i99" for in_kind_table below; a
                    // non-blank pic is kept unchanged.
                    if (TableName.equalsIgnoreCase("kind_table")) {
                        if (Values.containsKey("pic")) {
                            String self = Values.getAsString("pic");
                            if (PrefsHelper.isBlank(self)) {
                                Values.remove("pic");
                                Values.put("pic", "k99");
                            }
                        } else {
                            Values.put("pic", "k99");
                        }
                    }

                    if (TableName.equalsIgnoreCase("in_kind_table")) {
                        if (Values.containsKey("pic")) {
                            String self = Values.getAsString("pic");
                            if (PrefsHelper.isBlank(self)) {
                                Values.remove("pic");
                                Values.put("pic", "i99");
                            }
                        } else {
                            Values.put("pic", "i99");
                        }
                    }
                }

                db.insert(TableName, null, Values);
            }
            while (c.moveToNext());
        }

        c.close();
        // Closes the source helper; dest's database stays open.
        source.close();
    }

    /**
     * Any exception inside the loop rolls back every row inserted so far, closes the source, and
     * is rethrown as a new Exception carrying only the message.
     */
    public void migrateTable(Context ctx, DatabaseHelper source, DatabaseHelper dest, String TableName) throws Exception {
        Cursor c = source.query(TableName);
        SQLiteDatabase db = dest.openDatabase();

        // Used only as the progress denominator; since moveToFirst succeeded, total is at least 1.
        int total = c.getCount();

        if (c.moveToFirst()) {
            db.beginTransaction();
            try {
                int row = 0;
                do {
                    ContentValues values = new ContentValues();

                    for (int i = 0; i < c.getColumnCount(); i++) {
                        String data = c.getString(i);

                        boolean needFormat = TableName.equalsIgnoreCase("rec_table");
                        // Columns are matched by position, not name. A parsed date is stored as
                        // whole seconds, e.g. 1500000000123 ms becomes "1500000000"; if parsing
                        // throws, the original string is kept.
                        if (needFormat&& (i == 2 || i == 8)) {  // i_date, i_create
                            try {
                                if (!PrefsHelper.isBlank(data)) {
                                    long ms = PrefsHelper.parseDateToMillis(data);
                                    DateFormat.format("MM/dd/yyyy", new Date(ms)).toString();
                                    data = Long.toString(ms/1000);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        values.put(c.getColumnName(i), data);
                    }

                    if (TableName.equalsIgnoreCase("rec_table")) {
                        // Blank or missing i_gps becomes "0,0".
                        if (values.containsKey("i_gps")) {
                            String gps = values.getAsString("i_gps");
                            values.remove("i_gps");
                            gps = PrefsHelper.isBlank(gps) ? "0,0" : gps;
                            values.put("i_gps", gps);
                        } else {
                            values.put("i_gps", "0,0");
                        }

                        if (values.containsKey("i_rev2")) {
                            String ref2 = PrefsHelper.isBlank(values.getAsString("i_rev2")) ? "" : values.getAsString("i_rev2");
                            values.put("i_rev2", ref2);
                        } else {
                            values.put("i_rev2", "");
                        }

                        // Source columns rev3 to rev6 are renamed to i_rev3 to i_rev6, and rev7
                        // below goes into i_rate.
                        if (values.containsKey("rev3")) {
                            String ref3 = values.getAsString("rev3");

                            values.remove("rev3");
                            values.put("i_rev3", ref3);
                        }

                        if (values.containsKey("rev4")) {
                            String ref4 = values.getAsString("rev4");

                            values.remove("rev4");
                            values.put("i_rev4", ref4);
                        }

                        if (values.containsKey("rev5")) {
                            String ref5 = values.getAsString("rev5");

                            values.remove("rev5");
                            values.put("i_rev5", ref5);
                        }

                        if (values.containsKey("rev6")) {
                            String ref6 = values.getAsString("rev6");

                            values.remove("rev6");
                            values.put("i_rev6", ref6);
                        }

                        if (values.containsKey("rev7")) {
                            String ref7 = values.getAsString("rev7");

                            values.remove("rev7");
                            values.put("i_rate", ref7);
                        } else {
                            // With no rev7: a blank i_rate on a row whose i_kind is not "0"
                            // becomes 1. For i_kind "0", i_rate and the i_gps set above are both
                            // removed, so the table defaults '1' and '' apply. A non-blank i_rate
                            // on other rows is kept.
                            if (values.containsKey("i_rate")) {
                                String kind = values.getAsString("i_kind");
                                if (PrefsHelper.isBlank(values.getAsString("i_rate")) && (!kind.equalsIgnoreCase("0"))) {
                                    values.put("i_rate", 1);
                                } else {
                                    if (kind.equalsIgnoreCase("0")) {
                                        values.remove("i_rate");
                                        values.remove("i_gps");
                                    }
                                }
                            }
                        }

                        // Percent is taken before row is incremented and only for rec_table rows,
                        // e.g. total 4 gives 0, 25, 50, 75.
                        DialogHelper.showMessageResource(ctx, 100 * (row++) / total);
                    }

                    // A negative row id means the insert failed; throwing here skips
                    // setTransactionSuccessful.
                    if (db.insert(TableName, null, values) < 0) {
                        throw new Exception("Could not insert row");
                    }
                }
                while (c.moveToNext());

                db.setTransactionSuccessful();
            } catch (Exception ex) {
                // The closing lines after the if are skipped when rethrowing, so the source is
                // closed here.
                c.close();
                source.close();
                throw new Exception(ex.getMessage());
            } finally {
                // Commits only if setTransactionSuccessful ran, otherwise rolls back.
                db.endTransaction();
            }
        }

        c.close();
        source.close();
    }
}
