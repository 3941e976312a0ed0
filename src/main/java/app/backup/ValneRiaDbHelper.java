/*
 * Keeps an on-device SQLite database of records in rec_table that point by id, stored as text,
 * into kind, sub-kind, account and item tables, and offers insert, update and delete helpers over
 * them. createTables builds the schema, and onCreate then seeds either English or Chinese
 * defaults, chosen by comparing the database name read from resources with a name that depends on
 * the package. Most write helpers open the writable database, run one statement or a short fixed
 * series, and close it before returning, so each call stands on its own. Deleting a kind,
 * sub-kind, account or item also deletes the rec_table rows that reference it, done by explicit
 * deletes rather than by foreign keys.
 */
package app.backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.model.DataCycle;

import app.date.AppLogger;

/**
 * Records with i_type "1" belong with kind_table and kinds_table, and records with i_type "2"
 * belong with in_kind_table and in_kinds_table, as deleteSubkind and deleteTypeKind show by
 * picking tables from the same recordType they match against i_type.
 */
public class ValneRiaDbHelper extends SQLiteOpenHelper {

    /**
     * Kept so that onCreate, which runs later, can read the package name.
     */
    public Context context;
    /**
     * Static, so all instances share it; every constructor replaces the initial value with the
     * resource string, and onCreate compares it against the English name to choose the seed data.
     */
    public static String databaseName = "valneria_2_db";
    /**
     * Set by openDatabase and queryTable and closed by closeDatabase; the write helpers use their
     * own local handle and never touch this field.
     */
    public SQLiteDatabase database;

    public ValneRiaDbHelper(Context context) {
        // Opens the file named by a string resource, with no cursor factory and schema version
        // 10023; SQLiteOpenHelper calls onCreate the first time a file with that name is opened,
        // and onUpgrade when the stored version is lower than this one.
        super(context, context.getResources().getString(R.string.database2), null, 10023);
        // Rewrites the static name before any database call, so onCreate, which runs during the
        // first getReadableDatabase or getWritableDatabase, compares the same name the helper
        // actually opened.
        databaseName = context.getResources().getString(R.string.database2);
        Log.e("Database", "DB name : " + databaseName);
        this.context = context;

    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onConfigure on each open, before onCreate or onUpgrade, so the
        // journal setting below is in place before any table is created.
        super.onConfigure(db);
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and later this turns write-ahead logging off for the connection, so
            // committed changes are written into the main database file rather than kept in a
            // separate log file.
            db.disableWriteAheadLogging();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The tables must exist before the seed methods insert into them, and the seed ids rely on
        // these tables being freshly created and empty.
        createTables(db);

        // English builds seed English defaults, all others the Chinese ones
        String englishDatabase;
        // The package name decides which file name counts as English: the checked package expects
        // the ex2 variant, every other package expects the plain one.
        if ((context.getPackageName().equalsIgnoreCase("com.lib.cwmoneyex"))) {
            englishDatabase = "valneria_ex2_db_en";
        } else {
            englishDatabase = "valneria_2_db_en";
        }

        // The comparison ignores case, and any name other than the expected English one seeds
        // Chinese. For example, the name valneria_2_db_en seeds English under any package except
        // the checked one; under the checked package it seeds Chinese, because that package
        // expects valneria_ex2_db_en.
        if (!(databaseName.equalsIgnoreCase(englishDatabase))) {
            AppLogger.log("Database Init TW");
            insertChineseDefaults(db);
        } else {
            AppLogger.log("Database Init ENG");
            insertEnglishDefaults(db);
        }

    }

    /**
     * Empty, so when the version passed to super is raised, existing installs keep their tables
     * and rows exactly as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the handle in the database field so that closeDatabase can close it later.
     */
    public SQLiteDatabase openDatabase(){
        this.database  = this.getReadableDatabase();
        return this.database;
    }

    /**
     * Passing null for every clause returns all columns and all rows of the named table in no
     * specified order; the caller closes the cursor, and the handle stays open in the database
     * field until closeDatabase.
     */
    public Cursor queryTable(String tableName) {
        this.database = this.getReadableDatabase();
        return this.database.query(tableName, null, null, null, null, null, null);
    }

    /**
     * Adds a type "1" record and returns the new row id, or -1 if the insert fails. Parameter
     * names and columns differ: address goes to i_rev3, recordType to i_rev1, rev2 to i_rev4, rev3
     * to i_rev5 and invoiceJson to i_rev6, while i_rev2 keeps its default of an empty string.
     */
    public  long  insertRecord(String money,  String date,  String kind,  String kinds,  String account,
                               String  remark,  String item, String  create,  String photo , String invoice , String gps , String address, String recordType , String rate , String rev2 , String rev3 , String invoiceJson ){
        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        // The transaction wraps this single insert; endTransaction commits it because
        // setTransactionSuccessful runs first.
        oDB.beginTransaction();
        ContentValues value=new ContentValues();
        value.put("i_money", money);
        value.put("i_date", date);
        value.put("i_kind", kind);
        value.put("i_kinds", kinds);
        value.put("i_account", account);
        value.put("i_remark", remark);
        value.put("i_item", item);
        value.put("i_create", create);
        // The type is fixed at "1" whatever the caller passes; the delete helpers match records by
        // this text together with recordType.
        value.put("i_type", "1");
        value.put("i_photo", photo);
        value.put("i_invoice", invoice);
        value.put("i_gps", gps);
        value.put("i_rev3", address);
        value.put("i_rev1",  recordType);
        value.put("i_rate",  rate);
        value.put("i_rev4",  rev2);
        value.put("i_rev5",  rev3);
        value.put("i_rev6",  invoiceJson);
        oReValue=oDB.insert("rec_table",null, value);
        oDB.setTransactionSuccessful();
        oDB.endTransaction();
        oDB.close();
        return  oReValue;
    }

    /**
     * Overwrites the record with the given _id and sets its type to "1". Mapping: rev1 to i_rev3,
     * kindRate to i_rate, rev2 to i_rev4, rev3 to i_rev5 and rev4 to i_rev6. i_rev1 and i_rev2 are
     * not in the values, so they keep whatever was stored.
     */
    public  long  updateRecord(String id,  String money,  String date,  String kind,  String kinds,  String account,
                               String  remark,  String item, String  create,   String photo , String invoice , String gps , String rev1 ,  String kindRate , String rev2 , String rev3 , String rev4 ) {
        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        ContentValues value=new ContentValues();
        value.put("i_money", money);
        value.put("i_date", date);
        value.put("i_kind", kind);
        value.put("i_kinds", kinds);
        value.put("i_account", account);
        value.put("i_remark", remark);
        value.put("i_item", item);
        value.put("i_create", create);
        value.put("i_type", "1");
        value.put("i_photo", photo);
        value.put("i_invoice", invoice);
        value.put("i_gps", gps);
        value.put("i_rev3", rev1);
        value.put("i_rate",  kindRate);
        value.put("i_rev4",  rev2);
        value.put("i_rev5",  rev3);
        value.put("i_rev6",  rev4);
        // The id is bound as a selection argument; if no row has that _id, nothing changes and no
        // error is raised.
        oDB.update("rec_table", value,"_id = ?", new String[]{id} );

        oDB.close();

        // Returns 1 whatever number of rows the update matched, zero included, so the result does
        // not show whether the id existed.
        oReValue = 1;

        return  oReValue;
    }

    /**
     * Works like updateRecord but sets i_type to "2", and it leaves i_rev1, i_rev2 and i_rev4 to
     * i_rev6 as they were stored. Calling it on a type "1" record moves that record into the in_
     * kind family. Returns 1 regardless of rows matched.
     */
    public  long  updateTypedRecord(String id,  String money,  String date,  String kind,  String kinds,  String account,
                                    String  remark,  String item, String  create, String photo , String invoice ,
                                    String gps , String rev1 ,  String kindRate  ) {
        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        ContentValues value=new ContentValues();
        value.put("i_money", money);
        value.put("i_date", date);
        value.put("i_kind", kind);
        value.put("i_kinds", kinds);
        value.put("i_account", account);
        value.put("i_remark", remark);
        value.put("i_item", item);
        value.put("i_create", create);
        value.put("i_type", "2");
        value.put("i_photo", photo);
        value.put("i_invoice", invoice);
        value.put("i_gps", gps);
        value.put("i_rev3", rev1);
        value.put("i_rate",  kindRate);
        oDB.update("rec_table", value,"_id = ?", new String[]{id} );

        oDB.close();

        oReValue = 1;

        return  oReValue;
    }

    /**
     * Adds a type "2" record without a transaction, using the same parameter-to-column mapping as
     * insertRecord up to rate; i_rev2 and i_rev4 to i_rev6 take their empty-string defaults.
     * Returns the row id, or -1 on failure.
     */
    public  long  insertTypedRecord(String money,  String date,  String kind,  String kinds,  String account, String remark, String item, String create,  String photo , String invoice ,String gps , String address , String recordType, String rate   ){
        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        ContentValues value=new ContentValues();
        value.put("i_money", money);
        value.put("i_date", date);
        value.put("i_kind", kind);
        value.put("i_kinds", kinds);
        value.put("i_account", account);
        value.put("i_remark", remark);
        value.put("i_item", item);
        value.put("i_create", create);
        value.put("i_type", "2");
        value.put("i_photo", photo);
        value.put("i_invoice", invoice);
        value.put("i_gps", gps);
        value.put("i_rev3", address);
        value.put("i_rev1",  recordType);
        value.put("i_rate",  rate);
        oReValue=oDB.insert("rec_table",null, value);
        oDB.close();
        return  oReValue;
    }

    /**
     * Adds a parent kind to in_kind_table with premoney 0; rate, sort and the rev columns take
     * their defaults. The returned row id is the pid that insertIncomeSubkind expects.
     */
    public  long  insertIncomeKind(String kindtext , String pic){
        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        ContentValues value=new ContentValues();
        value.put("kindtext", kindtext);
        value.put("premoney",Integer.valueOf(0));
        value.put("pic",pic);
        oReValue=oDB.insert("in_kind_table",null, value);
        oDB.close();
        return  oReValue;
    }

    /**
     * Adds a parent kind to kind_table, the type "1" counterpart of insertIncomeKind; its row id
     * is the pid for insertSubkind.
     */
    public  long  insertKind(String kindtext , String pic){
        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        ContentValues value=new ContentValues();
        value.put("kindtext", kindtext);
        value.put("premoney",Integer.valueOf(0));
        value.put("pic",pic);
        oReValue=oDB.insert("kind_table",null, value);
        oDB.close();
        return  oReValue;
    }

    /**
     * pid is stored in kindid and links the new row to an in_kind_table _id; deleteTypeKind later
     * removes children by that same column. pic is stored as an empty string.
     */
    public  long  insertIncomeSubkind(Integer pid , String  text ){
        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        ContentValues value=new ContentValues();
        value.put("kindid", pid);
        value.put("kindstext", text);
        value.put("premoney",Integer.valueOf(0));
        value.put("pic","");
        oReValue=oDB.insert("in_kinds_table", null, value);
        oDB.close();
        return  oReValue;
    }

    /**
     * The schema declares the column as itemtext, and SQLite matches column names without regard
     * to case, so the itemText key fills it. The returned id is what records keep in i_item.
     */
    public  long  insertItem(String  text ){
        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        ContentValues value=new ContentValues();
        value.put("itemText", text);
        oReValue=oDB.insert("item_table",null, value);
        oDB.close();
        return  oReValue;
    }


    /**
     * Adds a child of the kind_table row whose _id is pid, with premoney 0 and an empty pic.
     */
    public  long  insertSubkind(Integer pid , String  text){
        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        ContentValues value=new ContentValues();
        value.put("kindid", pid);
        value.put("kindstext", text);
        value.put("premoney",Integer.valueOf(0));
        value.put("pic","");
        oReValue=oDB.insert("kinds_table",null, value);
        oDB.close();
        return  oReValue;
    }

    /**
     * Removes one sub-kind and the records that use it. recordType 1 selects kinds_table and any
     * other value selects in_kinds_table. For example, id 5 with recordType 2 deletes
     * in_kinds_table row 5 and every record whose i_kinds is "5" and whose i_type is "2".
     */
    public  void deleteSubkind(int  id , int recordType){
        SQLiteDatabase  oDB=this.getWritableDatabase();

        if (recordType == 1) {
            oDB.delete("kinds_table","_id = ?", new String[]{Integer.toString(id)} );
        } else {
            oDB.delete("in_kinds_table","_id = ?", new String[]{Integer.toString(id)} );
        }

        // Both arguments are bound as decimal strings, matching the text columns. For a recordType
        // that is neither 1 nor 2, the in_kinds_table row is still deleted, but no record matches,
        // because the writers here store only "1" or "2" in i_type.
        oDB.delete("rec_table","i_kinds = ? AND i_type = ?", new String[]{Integer.toString(id), Integer.toString(recordType)});
        oDB.close();

    }

    /**
     * Removes a parent kind, then every child whose kindid equals id, then the records of the same
     * type filed under that kind. These are separate statements with no transaction around them.
     */
    public  void deleteTypeKind(int  id , int recordType){
        SQLiteDatabase  oDB=this.getWritableDatabase();

        if (recordType == 1) {
            oDB.delete("kind_table","_id = ?", new String[]{Integer.toString(id)} );
            oDB.delete("kinds_table","kindid = ?", new String[]{Integer.toString(id)});
        } else {
            oDB.delete("in_kind_table","_id = ?", new String[]{Integer.toString(id)} );
            oDB.delete("in_kinds_table","kindid = ?", new String[]{Integer.toString(id)});
        }

        // Records are matched by i_kind, so records under any of the removed sub-kinds go too,
        // provided their i_kind holds this kind id.
        oDB.delete("rec_table","i_kind = ? AND i_type = ?", new String[]{Integer.toString(id), Integer.toString(recordType)});
        oDB.close();

    }


    /**
     * Deletes one row by _id from any table. Unlike deleteItem and deleteAccount, it leaves
     * rec_table untouched.
     */
    public  void deleteRow(String table , int  id){
        SQLiteDatabase  oDB=this.getWritableDatabase();
        oDB.delete(table,"_id = ?", new String[]{Integer.toString(id)} );
        oDB.close();
    }

    /**
     * Sets a single named column to a text value for the row with this _id. The table and column
     * names go into the statement as identifiers, and only the id and value are bound, so callers
     * must pass names that exist in the schema.
     */
    public  void updateRow(String table , int  id , String name, String value){
        SQLiteDatabase  oDB=this.getWritableDatabase();
        String[]  oStr={Integer.toString(id)};
        ContentValues oCv=new ContentValues();
        oCv.put(name , value);
        oDB.update(table,oCv,"_id = ?", oStr);
        oDB.close();
    }

    /**
     * Adds an account and returns its row id, or -1. Along the way it substitutes a rate of "1"
     * when needed, prefixes the picture code, and sets both the current balance and the initial
     * balance to accInit.
     */
    public  long  insertAccount(String accText, String accRate , String accNote , String accPic, String accInit , String rev1, String rev2 ){

        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        ContentValues value=new ContentValues();

        // Whenever main.parseFloatSafe yields 0, rate "1" is stored instead of the given text.
        String accRateData = accRate;
        if (main.parseFloatSafe(accRate) == 0) {
            accRateData = "1";
        }
        value.put("accText", accText);
        value.put("accRate", accRateData);
        value.put("accNote", accNote);
        // A code with no "m" anywhere gets one prepended, so "3" becomes "m3", while "m3", or any
        // other value that contains an m, is stored unchanged. accPic must not be null, because
        // indexOf is called on it.
        value.put("accPic", ((accPic.indexOf("m")<0)? "m"+accPic : accPic));
        // The current balance starts equal to the initial amount; later updates to accMoney are
        // left to other code.
        value.put("accMoney", accInit);
        value.put("accInit", accInit);
        value.put("rev1", rev1);
        value.put("rev2", rev2);
        oReValue=oDB.insert("acc_table",null, value);

        oDB.close();
        return oReValue;
    }

    /**
     * Deletes the item and every record whose i_item equals its id, of either type.
     */
    public  void deleteItem(int id){
        SQLiteDatabase  oDB=this.getWritableDatabase();
        String  oData[]={Integer.toString(id)};
        oDB.delete("item_table","_id = ?", oData );
        oDB.delete("rec_table","i_item = ?", oData );
        oDB.close();

    }


    /**
     * Closes only the handle kept by openDatabase or queryTable; if neither has been called, this
     * does nothing.
     */
    public void closeDatabase(){
        if(this.database!=null){
            this.database.close();
        }
    }

    /**
     * Updates the account with this _id using the same zero-rate rule as insertAccount. accPic is
     * stored exactly as given, without the "m" prefix step. accMoney is not in the values, so the
     * current balance stays the same even when the initial amount changes. Returns 1 whatever the
     * update matched.
     */
    public  long  updateAccount(String id , String accText, String accRate , String accNote , String accPic, String accInit , String rev1, String rev2 ){
        long  oReValue;
        SQLiteDatabase  oDB=this.getWritableDatabase();
        ContentValues value=new ContentValues();
        String accRateData = accRate;
        if (main.parseFloatSafe(accRate) == 0) {
            accRateData = "1";
        }
        value.put("accText", accText);
        value.put("accRate", accRateData);
        value.put("accNote", accNote);
        value.put("accPic", accPic);
        // The lower-case key accinit reaches the same column that insertAccount writes as accInit,
        // because SQLite column names ignore case.
        value.put("accinit", accInit);
        value.put("rev1", rev1);
        value.put("rev2", rev2);
        oDB.update("acc_table", value,"_id = ?", new String[]{id} );

        oDB.close();

        oReValue =1;

        return  oReValue;

    }

    /**
     * Deletes the account and every record whose i_account equals its id.
     */
    public  void deleteAccount(int id){
        SQLiteDatabase  oDB=this.getWritableDatabase();
        String  oData[]={Integer.toString(id)};
        oDB.delete("acc_table","_id = ?", oData );
        oDB.delete("rec_table","i_account = ?", oData );
        oDB.close();
    }

    /**
     * Writes a DataCycle as a new rec_table row and returns its id, or -1. LastUpdateDate becomes
     * the record date, and CreateDate becomes i_create.
     */
    public long insertCycleRecord(DataCycle dataCycle) {
        long returnValue;
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("i_money", dataCycle.Money);
        values.put("i_date", dataCycle.LastUpdateDate);
        values.put("i_kind", dataCycle.KindID);
        values.put("i_kinds", dataCycle.SubKindID);
        values.put("i_account", dataCycle.AccountID);
        values.put("i_remark", dataCycle.Remark);
        values.put("i_item", dataCycle.ItemID);
        values.put("i_create", dataCycle.CreateDate);
        // Type 1 maps to "1" and every other value maps to "2", so the record always falls into
        // one of the two kind families.
        values.put("i_type", dataCycle.Type == 1 ? "1" : "2");
        values.put("i_photo", dataCycle.PhotoPath);
        values.put("i_invoice", dataCycle.Invoice);
        values.put("i_gps", dataCycle.LatLng);
        values.put("i_rev3", dataCycle.Address);
        // i_rev1 is fixed at "0" here, whereas insertRecord stores the caller's recordType in that
        // column.
        values.put("i_rev1", "0");
        values.put("i_rate", dataCycle.Rate);
        // InvoiceJson goes into i_rev4 here, while insertRecord stores its invoiceJson in i_rev6;
        // i_rev5 and i_rev6 keep their empty defaults.
        values.put("i_rev4", dataCycle.InvoiceJson);
        returnValue = database.insert("rec_table", null, values);
        database.close();
        return returnValue;
    }

    /**
     * Reports whether any record's i_invoice starts with the given text, using LIKE with a
     * trailing %. For example, "AB12" matches "AB12" and "AB1234". SQLite's LIKE ignores case for
     * ASCII letters, and a % or _ inside invoice acts as a wildcard.
     */
    public boolean hasInvoiceRecord(String invoice, String remark) {
        SQLiteDatabase database;
        database = this.getWritableDatabase();
        String sql = "SELECT * FROM rec_table WHERE i_invoice like ? ";
        Cursor cursor = database.rawQuery(sql, new String[]{invoice + "%"});


        boolean hasRecord;
        // On a fresh cursor, moveToNext moves to the first row, so this is true exactly when at
        // least one row matched.
        hasRecord = cursor.moveToNext();

        cursor.close();
        return (hasRecord);
    }

    /**
     * Creates the seven tables, each with an autoincrement _id. CREATE TABLE is used without IF
     * NOT EXISTS, so this must run on a database that lacks them, as in onCreate or after
     * dropTables, or execSQL throws.
     */
    public void createTables(SQLiteDatabase db) {

        // Links to kinds, sub-kinds, accounts and items are stored as text, and i_money is text as
        // well. Omitted i_rate becomes '1', and the rev columns and i_gps become empty strings.
        db.execSQL("CREATE TABLE rec_table (_id INTEGER primary key autoincrement, i_money text, " +
                "i_date datetime, i_kind Text, i_kinds Text, i_account Text, i_remark Text,  i_item Text, " +
                "i_create datetime , i_type Text, i_photo Text, i_invoice Text, i_rev1 Text, i_gps Text DEFAULT '', i_rev2 Text  DEFAULT '', i_rev3 TEXT  DEFAULT '', i_rev4 TEXT  DEFAULT '', i_rev5 TEXT  DEFAULT '', i_rev6 TEXT  DEFAULT '', i_rate TEXT  DEFAULT '1')");

        // kind_table and in_kind_table share this shape; the two sub-kind tables add a kindid that
        // points at the parent's _id.
        db.execSQL("CREATE TABLE kind_table (_id INTEGER primary key autoincrement,  kindtext text," +
                "premoney Integer DEFAULT 0,rate text DEFAULT '1',pic text DEFAULT '', sort Integer DEFAULT 0," +
                "rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')");

        db.execSQL("CREATE TABLE kinds_table (_id INTEGER primary key autoincrement,  kindid INTEGER," +
                "kindstext TEXT,premoney Integer DEFAULT 0,rate text DEFAULT '1',pic text DEFAULT '',sort Integer DEFAULT 0," +
                "rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')");

        db.execSQL("CREATE TABLE in_kind_table (_id INTEGER primary key autoincrement,  kindtext text,premoney Integer DEFAULT 0," +
                "rate text  DEFAULT '1',pic text  DEFAULT '',sort Integer  DEFAULT 0," +
                "rev1 text  DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')");

        db.execSQL("CREATE TABLE in_kinds_table (_id INTEGER primary key autoincrement,  kindid INTEGER," +
                "kindstext TEXT,premoney Integer DEFAULT 0,rate text DEFAULT '1',pic text DEFAULT '',sort Integer DEFAULT 0," +
                "rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')");

        // The accinit default of '1' applies only when an insert leaves that column out;
        // insertAccount and both seed methods always set it.
        db.execSQL("CREATE TABLE acc_table (_id INTEGER primary key autoincrement,  acctext text," +
                "accrate TEXT,accnote TEXT,accmoney TEXT,accsort INTEGER DEFAULT 0,accpic TEXT,accinit TEXT DEFAULT '1'," +
                "rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')"); // accinit 期初餘額
        db.execSQL("CREATE TABLE item_table (_id INTEGER primary key autoincrement,  itemtext text, " +
                "rev1 text DEFAULT '', rev2 text  DEFAULT '', rev3 text DEFAULT '')");

    }

    /**
     * Drops all seven tables and recreates them empty. No defaults are inserted here, so a caller
     * that wants seed rows must call insertEnglishDefaults or insertChineseDefaults afterwards.
     */
    public void dropTables(SQLiteDatabase db){

        db.execSQL("DROP TABLE IF EXISTS rec_table");
        db.execSQL("DROP TABLE IF EXISTS kind_table");
        db.execSQL("DROP TABLE IF EXISTS kinds_table");
        db.execSQL("DROP TABLE IF EXISTS acc_table");
        db.execSQL("DROP TABLE IF EXISTS item_table");
        db.execSQL("DROP TABLE IF EXISTS in_kind_table");
        db.execSQL("DROP TABLE IF EXISTS in_kinds_table");

        createTables(db);

    }

    /**
     * Seeds 10 kinds, 41 sub-kinds, 5 accounts, 5 items, 2 in_ kinds and 7 in_ sub-kinds. One
     * ContentValues is reused throughout: each put replaces the same key, so every insert carries
     * the latest values, and clear() runs before switching tables.
     */
    public final void insertEnglishDefaults(SQLiteDatabase  oDB) {
        ContentValues value = new ContentValues();
        value.put("kindtext", "Food&Drink");
        value.put("premoney", 0);
        value.put("pic", "k1");
        oDB.insert("kind_table", null, value);

        value.put("kindtext", "Household");
        value.put("premoney", 0);
        value.put("pic", "k2");
        oDB.insert("kind_table", null, value);

        value.put("kindtext", "Automobile");
        value.put("premoney", 0);
        value.put("pic", "k3");
        oDB.insert("kind_table", null, value);

        value.put("kindtext", "Communications");
        value.put("premoney", 0);
        value.put("pic", "k4");
        oDB.insert("kind_table", null, value);

        value.put("kindtext", "Entertainment");
        value.put("premoney", 0);
        value.put("pic", "k5");

        oDB.insert("kind_table", null, value);

        value.put("kindtext", "Learning");
        value.put("premoney", 0);
        value.put("pic", "k6");
        oDB.insert("kind_table", null, value);

        value.put("kindtext", "Gifts & Social");
        value.put("premoney", 0);
        value.put("pic", "k7");
        oDB.insert("kind_table", null, value);

        value.put("kindtext", "Medicare");
        value.put("premoney", 0);
        value.put("pic", "k8");
        oDB.insert("kind_table", null, value);

        value.put("kindtext", "Finance&Investment");
        value.put("premoney", 0);
        value.put("pic", "k9");
        oDB.insert("kind_table", null, value);

        value.put("kindtext", "Others");
        value.put("premoney", 0);
        value.put("pic", "k10");
        oDB.insert("kind_table", null, value);

        // Without clear, the kindtext key would still be present, and the insert into kinds_table,
        // which has no such column, would fail. After clearing, premoney and pic on these rows
        // fall back to their defaults of 0 and an empty string.
        value.clear();
        // kindid 1 means the first kind inserted above only because kind_table was freshly created
        // and empty, so the autoincrement ids run from 1 to 10 in insert order. Each kindid stays
        // in the values until the next group replaces it.
        value.put("kindid", 1);
        value.put("kindstext", "Breakfast");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Lunch");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Dinner");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Tea,Drinks");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Fruit&Snacks");
        oDB.insert("kinds_table", null, value);

        value.put("kindid", 2);
        value.put("kindstext", "Daily Use");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Power&Water bill");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Rent&Loan");
        oDB.insert("kinds_table", null, value);

        value.put("kindid", 3);
        value.put("kindstext", "Public transportation");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Taxi");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Car gas");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Train,Air Ticket");
        oDB.insert("kinds_table", null, value);

        value.put("kindid", 4);
        value.put("kindstext", "Communication");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Mobile");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Internet");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Cable TV");
        oDB.insert("kinds_table", null, value);

        value.put("kindid", 5);
        value.put("kindstext", "Sports");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Friends");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Entertainment");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Pets");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Travel");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Luxury");
        oDB.insert("kinds_table", null, value);

        value.put("kindid", 6);
        value.put("kindstext", "Book&Mag.");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Education");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "ELearning");
        oDB.insert("kinds_table", null, value);

        value.put("kindid", 7);
        value.put("kindstext", "Gifts,Social");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Family");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Donation");
        oDB.insert("kinds_table", null, value);

        value.put("kindid", 8);
        value.put("kindstext", "Sick&Medicine");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Medical Insurance");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Insurance");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Health Food");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Beauty Wellness");
        oDB.insert("kinds_table", null, value);

        value.put("kindid", 9);
        value.put("kindstext", "Bank Fee");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Investment");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Installment");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Tax Expense");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Fine");
        oDB.insert("kinds_table", null, value);

        value.put("kindid", 10);
        value.put("kindstext", "Other");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Money Lost");
        oDB.insert("kinds_table", null, value);

        value.put("kindstext", "Bad debt");
        oDB.insert("kinds_table", null, value);

        value.clear();
        value.put("accText", "CASH");
        value.put("accRate", "1");
        value.put("accNote", "");
        value.put("accPic", "m1");
        // The integer 0 goes into TEXT-affinity columns and is stored as the text '0'; accMoney
        // equals accInit, so each balance starts at zero.
        value.put("accInit", 0);
        value.put("accMoney", 0);
        oDB.insert("acc_table", null, value);

        value.put("accText", "Credit Card(VISA)");
        value.put("accRate", "1");
        value.put("accNote", "");
        value.put("accPic", "m3");
        value.put("accInit", 0);
        value.put("accMoney", 0);
        oDB.insert("acc_table", null, value);

        value.put("accText", "Bank Card(CitiBank)");
        value.put("accRate", "1");
        value.put("accNote", "");
        value.put("accPic", "m4");
        value.put("accInit", 0);
        value.put("accMoney", 0);
        oDB.insert("acc_table", null, value);

        value.put("accText", "Value Card");
        value.put("accRate", "1");
        value.put("accNote", "");
        value.put("accPic", "m5");
        value.put("accInit", 0);
        value.put("accMoney", 0);
        oDB.insert("acc_table", null, value);

        value.put("accText", "Value Card(MRT)");
        value.put("accRate", "1");
        value.put("accNote", "");
        value.put("accPic", "m5");
        value.put("accInit", 0);
        value.put("accMoney", 0);
        oDB.insert("acc_table", null, value);

        // item_table has only itemtext and the rev columns, so the account keys must be cleared
        // first.
        value.clear();
        value.put("itemText", "Default");
        oDB.insert("item_table", null, value);

        value.put("itemText", "Holiday");
        oDB.insert("item_table", null, value);

        value.put("itemText", "Wedding");
        oDB.insert("item_table", null, value);

        value.put("itemText", "Travel");
        oDB.insert("item_table", null, value);

        value.put("itemText", "Shopping");
        oDB.insert("item_table", null, value);

        value.clear();

        // premoney is not set, so these rows take the column default of 0.
        value.put("kindtext", "Salary Income");
        value.put("pic", "i1");
        oDB.insert("in_kind_table", null, value);

        value.put("kindtext", "Other Income");
        value.put("pic", "i2");
        oDB.insert("in_kind_table", null, value);

        value.clear();
        // kindid 1 and 2 point to the two in_kind_table rows just inserted, which get ids 1 and 2
        // on a fresh table.
        value.put("kindid", 1);
        value.put("kindstext", "Work Income");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindstext", "Interest income");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindstext", "Parttime Earnings");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindstext", "Bonus Income");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindid", 2);
        value.put("kindstext", "Gift Income");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindstext", "Other Income");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindstext", "Investment Income");
        oDB.insert("in_kinds_table", null, value);

    }

    /**
     * Follows the English layout with Chinese labels: ten kinds with picture codes k1 to k10, 41
     * sub-kinds under the same kindid groups, five items, two in_ kinds and seven in_ sub-kinds,
     * but six accounts instead of five. As in the English seed, the sub-kind parent ids are
     * correct only on freshly created tables.
     */
    public final void insertChineseDefaults(SQLiteDatabase  oDB) {

        ContentValues value=new ContentValues();
        value.put("kindtext","食品酒水");
        value.put("premoney",0);
        value.put("pic","k1");
        oDB.insert("kind_table",null, value);

        value.put("kindtext","居家物業");
        value.put("premoney",0);
        value.put("pic","k2");
        oDB.insert("kind_table",null, value);

        value.put("kindtext","行車交通");
        value.put("premoney",0);
        value.put("pic","k3");
        oDB.insert("kind_table",null, value);

        value.put("kindtext","交流通訊");
        value.put("premoney",0);
        value.put("pic","k4");
        oDB.insert("kind_table",null, value);

        value.put("kindtext","休閒娛樂");
        value.put("premoney",0);
        value.put("pic","k5");

        oDB.insert("kind_table",null, value);

        value.put("kindtext","進修學習");
        value.put("premoney",0);
        value.put("pic","k6");
        oDB.insert("kind_table",null ,value);

        value.put("kindtext","人情往來");
        value.put("premoney",0);
        value.put("pic","k7");
        oDB.insert("kind_table",null, value);

        value.put("kindtext","醫療保健");
        value.put("premoney",0);
        value.put("pic","k8");
        oDB.insert("kind_table",null,value);

        value.put("kindtext","金融保險");
        value.put("premoney",0);
        value.put("pic","k9");
        oDB.insert("kind_table",null, value);

        value.put("kindtext","其他雜項");
        value.put("premoney",0);
        value.put("pic","k10");
        oDB.insert("kind_table",null, value);

        // Cleared so that kindtext and pic do not reach kinds_table, which would reject the
        // unknown kindtext column.
        value.clear();

        value.put("kindid",1);
        value.put("kindstext","早餐");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","午餐");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","晚餐");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","菸酒茶飲料");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","水果零食");
        oDB.insert("kinds_table",null, value);

        value.put("kindid",2);
        value.put("kindstext","日常用品");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","水電瓦斯");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","房租房貸");
        oDB.insert("kinds_table",null, value);

        value.put("kindid",3);
        value.put("kindstext","公共交通費");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","計程車費");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","汽機車加油費");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","火車飛機費");
        oDB.insert("kinds_table",null, value);

        value.put("kindid",4);
        value.put("kindstext","電話費");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","手機費");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","網路費");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","有線電視費");
        oDB.insert("kinds_table",null, value);

        value.put("kindid",5);
        value.put("kindstext","運動健身");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","朋友聚餐");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","休閒玩樂");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","寵物寶貝");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","旅遊度假");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","奢侈敗家");
        oDB.insert("kinds_table",null, value);

        value.put("kindid",6);
        value.put("kindstext","書報雜誌");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","上課進修");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","網上學習");
        oDB.insert("kinds_table",null, value);

        value.put("kindid",7);
        value.put("kindstext","送禮請客");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","尊親費用");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","慈善捐款");
        oDB.insert("kinds_table",null, value);

        value.put("kindid",8);
        value.put("kindstext","生病醫療");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","勞健保費");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","保險費用");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","健康食品");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","美容養生");
        oDB.insert("kinds_table",null, value);

        value.put("kindid",9);
        value.put("kindstext","銀行手續");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","投資損益");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","分期付款");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","稅捐支出");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","賠償罰款");
        oDB.insert("kinds_table",null, value);

        value.put("kindid",10);
        value.put("kindstext","其他支出");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","遺失拾獲");
        oDB.insert("kinds_table",null, value);

        value.put("kindstext","呆帳損失");
        oDB.insert("kinds_table",null, value);

        // Account keys replace the sub-kind keys; here two accounts carry a rate other than "1",
        // while the English seed sets every rate to "1".
        value.clear();
        value.put("accText", "現金");
        value.put("accRate","1");
        value.put("accNote","");
        value.put("accPic","m1");
        value.put("accInit",0);
        value.put("accMoney", 0);
        oDB.insert("acc_table", null, value);

        value.put("accText", "現金(人民幣)");
        value.put("accRate","4.6");
        value.put("accNote","");
        value.put("accPic","m2");
        value.put("accInit",0);
        value.put("accMoney",0);
        oDB.insert("acc_table", null, value);

        value.put("accText","現金(美金)");
        value.put("accRate","30");
        value.put("accNote","");
        value.put("accPic","m1");
        value.put("accInit",0);
        value.put("accMoney",0);
        oDB.insert("acc_table", null, value);

        value.put("accText","銀行簽帳卡");
        value.put("accRate","1");
        value.put("accNote","");
        value.put("accPic","m3");
        value.put("accInit",0);
        value.put("accMoney",0);
        oDB.insert("acc_table", null, value);

        value.put("accText","金融卡-銀行帳戶");
        value.put("accRate","1");
        value.put("accNote","");
        value.put("accPic","m4");
        value.put("accInit",0);
        value.put("accMoney",0);
        oDB.insert("acc_table", null, value);

        value.put("accText","悠遊卡");
        value.put("accRate","1");
        value.put("accNote","");
        value.put("accPic","m8");
        value.put("accInit",0);
        value.put("accMoney",0);
        oDB.insert("acc_table", null, value);

        // item_table accepts only its own columns, so the account keys are removed first.
        value.clear();
        value.put("itemText","無特別專案");
        oDB.insert("item_table", null, value);

        value.put("itemText","出差");
        oDB.insert("item_table", null, value);

        value.put("itemText","結婚籌備");
        oDB.insert("item_table", null, value);

        value.put("itemText","出國旅遊");
        oDB.insert("item_table", null, value);

        value.put("itemText","百貨周年慶");
        oDB.insert("item_table", null, value);

        // The in_kind_table rows take premoney 0 from the column default, as in the English seed.
        value.clear();
        value.put("kindtext","工作收入");
        value.put("pic","i1");
        oDB.insert("in_kind_table", null, value);
        value.put("kindtext","其他收入");
        value.put("pic","i2");
        oDB.insert("in_kind_table",null,value);

        value.clear();
        // Ids 1 and 2 match the two in_kind_table rows inserted just above, in that order.
        value.put("kindid",1);
        value.put("kindstext","薪水收入");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindstext","利息收入");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindstext","兼職收入");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindstext","獎金收入");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindid",2);
        value.put("kindstext","禮金收入");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindstext","意外收入");
        oDB.insert("in_kinds_table", null, value);

        value.put("kindstext","投資收入");
        oDB.insert("in_kinds_table", null, value);

    }

}
