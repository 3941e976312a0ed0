/*
 * Copies the bookkeeping tables row by row between the app database, reached through
 * ValneRiaDbHelper, and a backup SQLite file whose schema createTables defines. Each transfer call
 * reads every row of one table through queryTable into ContentValues. It then renames or defaults
 * the columns that differ between the two schemas and inserts the rows on the other side inside
 * one transaction. The import and export methods abort and roll back the whole table on the first
 * failed insert, while migrateTable does not check inserts. All four transfer methods close the
 * ValneRiaDbHelper they were given, so callers reopen it for the next table.
 */
package app.backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;

import app.date.DialogHelper;
import app.date.PrefsHelper;

import java.sql.Date;

/**
 * Helper for the backup database file. Rows move between it and the app database through
 * ValneRiaDbHelper, one table per call.
 */
public class BackupDbHelper extends SQLiteOpenHelper {
	/**
	 * Shared by every instance: each constructor call overwrites it with the name just passed, so
	 * it holds the most recently opened backup file name.
	 */
	public static String databaseName = "valneria_db";
	/**
	 * Last handle obtained by queryTable or openReadable; closeDatabase releases only this one.
	 */
	public SQLiteDatabase database;
	
	public BackupDbHelper (Context context, String databaseName, int version) {
		super(context, databaseName, null, version);
		BackupDbHelper.databaseName = databaseName;
		Log.e("Database", "DB_ex name : " + databaseName);
	}
	
	/**
	 * Does nothing when no handle has been opened yet.
	 */
	public void closeDatabase() {
		if (this.database != null)
			this.database.close();
	}
	
	/**
	 * Drops all seven tables and recreates them empty through onCreate, leaving the file in the
	 * schema createTables defines; IF EXISTS lets it run on a file that lacks some of them.
	 */
	public void resetTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS rec_table");
		db.execSQL("DROP TABLE IF EXISTS kind_table");
		db.execSQL("DROP TABLE IF EXISTS kinds_table");
		db.execSQL("DROP TABLE IF EXISTS acc_table");
		db.execSQL("DROP TABLE IF EXISTS item_table");
		db.execSQL("DROP TABLE IF EXISTS in_kind_table");
		db.execSQL("DROP TABLE IF EXISTS in_kinds_table");
		onCreate(db);
	}
	
	/**
	 * Works on the app database only: for each record joined to its account, copies the account's
	 * accrate into the record's i_rate, so a record on an account with accrate 1.2 ends with
	 * i_rate 1.2. Records whose i_account matches no acc_table row are left untouched by the inner
	 * join.
	 */
	public void updateRecordRates(ValneRiaDbHelper source) {
		SQLiteDatabase targetDB = source.openDatabase();
		String sql = "SELECT A._id,B.accrate FROM rec_table A INNER JOIN acc_table B on A.i_account=B._id";
		Cursor cursor = targetDB.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				String code = cursor.getString(1);
				String id = cursor.getString(0);
				sql = "UPDATE rec_table SET i_rate=? WHERE _id=?";
				targetDB.execSQL(sql, new Object[] { code, id });
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	/**
	 * Copies every row of tableName from the app database into the backup file, taking all source
	 * columns by name, and applies the same item, account and category fixes as the import path.
	 * rec_table rows go in unchanged. insert returns -1 rather than throwing, and that result is
	 * not checked here, so a rejected row is skipped while the others still commit.
	 */
	public void migrateTable(ValneRiaDbHelper source, BackupDbHelper target, String tableName) {
		String value;
		Cursor cursor = source.queryTable(tableName);
		SQLiteDatabase targetDB = target.openReadable();
		if (cursor.moveToFirst()) {
			targetDB.beginTransaction();
			do {
				ContentValues values = new ContentValues();
				// Every value is read as text; a NULL column gives null, and SQLite column
				// affinity turns numeric text back into numbers on insert.
				for (int i = 0; i < cursor.getColumnCount(); i++){
					value = cursor.getString(i);
					String columnName = cursor.getColumnName(i);
					values.put(columnName, value);
				}

				// Backup item rows keep their sort key in rev1, so an itemsort column is moved
				// there.
				if (tableName.equalsIgnoreCase("item_table")) {
					if (values.containsKey("itemsort")) {
						// itemsort field ==> rev1
						String itemsort = values.getAsString("itemsort");
						values.remove("itemsort");
						values.put("rev1", itemsort);
					}
				} else if (tableName.equalsIgnoreCase("acc_table")) {
					if (values.containsKey("accpic")) {
						String accPic = values.getAsString("accpic");
						values.remove("accpic");
						// Account pictures carry an m prefix: 3 becomes m3, a value already
						// containing m is kept, and a row with no accpic column gets m1.
						if (accPic.indexOf("m") >= 0) {
							values.put("accpic", accPic);
						} else {
							values.put("accpic", "m" + accPic);
						}
					} else {
						values.put("accpic", "m1");
					}
					if (values.containsKey("accsort")) {
						String accSort = values.getAsString("accsort");
						values.remove("accsort");
						// accsort is stored as an Integer and blank becomes 0; a non-numeric value
						// throws NumberFormatException out of this method.
						if (!PrefsHelper.isBlank(accSort))
							values.put("accsort", Integer.valueOf(accSort));
						else
							values.put("accsort", 0);
					} else {
						values.put("accsort", 0);
					}
				} else if (tableName.equalsIgnoreCase("kind_table") || tableName.equalsIgnoreCase("kinds_table") || tableName.equalsIgnoreCase("in_kind_table") || tableName.equalsIgnoreCase("in_kinds_table")) {
					if (values.containsKey("premoney")) {
						String preMoney = values.getAsString("premoney");
						values.remove("premoney");
						if (PrefsHelper.isBlank(preMoney))
							preMoney = "0";
						values.put("premoney", preMoney);
					} else {
						values.put("premoney",0);
					}
					// rate is set to 1 for every category row, whatever the source held.
					values.put("rate","1");
					if (values.containsKey("sort")) {
						String sort = values.getAsString("sort");
						
						// A numeric sort string such as 7 is stored as the Integer 7; blank
						// becomes 0.
						if (!PrefsHelper.isBlank(sort))
							sort = values.getAsInteger("sort").toString();
						else
							sort = "0";
						values.put("sort", Integer.valueOf(sort));
					} else {
						values.put("sort", 0);
					}
					// Only the two top-level category tables get a default picture; kinds_table
					// and in_kinds_table keep whatever pic they carried.
					if (tableName.equalsIgnoreCase("kind_table")) {
						if (values.containsKey("pic")) {
							if (PrefsHelper.isBlank(values.getAsString("pic"))) {
								values.remove("pic");
								values.put("pic", "k99");
							}
						} else {
							values.put("pic", "k99");
						}
					}
					if (tableName.equalsIgnoreCase("in_kind_table")) {
						if (values.containsKey("pic")) {
							if (PrefsHelper.isBlank(values.getAsString("pic"))) {
								values.remove("pic");
								values.put("pic", "i99");
							}
						} else {
							values.put("pic", "i99");
						}
					}
				}
				targetDB.insert(tableName, null, values);
			} while (cursor.moveToNext());
			targetDB.setTransactionSuccessful();
			targetDB.endTransaction();
		}
		cursor.close();
		targetDB.close();
		source.close();
	}
	
	/**
	 * Restores one table from the backup file into the app database. Only the first columnQty
	 * columns are copied, by position, under the backup cursor's names, so the leading columns of
	 * both schemas must line up: a 20-column backup table against an 18-column app table copies
	 * columns 0 to 17. rec_table rows get renamed columns and progress updates; account and
	 * category rows are normalised as in migrateTable.
	 */
	public void importTableWithProgress(Context oContext, BackupDbHelper source, ValneRiaDbHelper target, String tableName) throws Exception {
		int columnQty, count, index;
		String value;
		
		Cursor cursor = source.queryTable(tableName);
		SQLiteDatabase targetDB = target.openDatabase();
		
		// Opened only to learn the app table's column count, and closed before any row is copied.
		Cursor cursorField = target.queryTable(tableName);
		columnQty = cursor.getColumnCount();
		if (columnQty > cursorField.getColumnCount()) {
			columnQty = cursorField.getColumnCount();
		}
		cursorField.close();
		
		// count is positive whenever the loop runs, because moveToFirst succeeded, so the progress
		// division cannot divide by zero.
		count =  cursor.getCount();
		index = 0;

		if (cursor.moveToFirst()) {
			targetDB.beginTransaction();
			try {
				do {
					ContentValues values = new ContentValues();
					for (int i = 0; i < columnQty; i++){
						value = cursor.getString(i);
						String columnName = cursor.getColumnName(i);
						values.put(columnName, value);
					}
					if (tableName.equalsIgnoreCase("rec_table")) {
						if (values.containsKey("i_gps")) {
							String i_gps = values.getAsString("i_gps");
							values.remove("i_gps");
							// A blank i_gps becomes 0,0, and a missing one is added as 0,0.
							if (PrefsHelper.isBlank(i_gps)) {
								i_gps = "0,0";
							}
							values.put("i_gps", i_gps);
						} else {
							values.put("i_gps", "0,0");
						}
						if (values.containsKey("i_rev2")) {
							String i_rev2 = values.getAsString("i_rev2");
							if (PrefsHelper.isBlank(i_rev2)) {
								i_rev2 = "";
							}
							values.put("i_rev2", i_rev2);
						} else {
							values.put("i_rev2", "");
						}

						// Backup columns rev3 to rev6 are moved to i_rev3 to i_rev6.
						if (values.containsKey("rev3")) {
							String i_rev3 = values.getAsString("rev3");
							values.remove("rev3");
							values.put("i_rev3", i_rev3);
						}
						if (values.containsKey("rev4")) {
							String i_rev4 = values.getAsString("rev4");
							values.remove("rev4");
							values.put("i_rev4", i_rev4);
						}	
						if (values.containsKey("rev5")) {
							String i_rev5 = values.getAsString("rev5");
							values.remove("rev5");
							values.put("i_rev5", i_rev5);
						}
						if (values.containsKey("rev6")) {
							String i_rev6 = values.getAsString("rev6");
							values.remove("rev6");
							values.put("i_rev6", i_rev6);
						}						
						// rev7 becomes i_rate; without it i_rate defaults to 1.
						if (values.containsKey("rev7")) {
							String i_rate = values.getAsString("rev7");
							values.remove("rev7");
							values.put("i_rate", i_rate);
						} else {
							values.put("i_rate", "1");
						}
						// update progress bar
						DialogHelper.showMessageResource(oContext,  index * 100/ count);
						// Progress is the integer percent of rows handled before this one: with
						// 250 rows, the 126th row reports 125 * 100 / 250 = 50.
						index++;
	                } else if (tableName.equalsIgnoreCase("item_table")) {
	                	if (values.containsKey("itemsort")) {
	                		// itemsort field ==> rev1
	                		String itemsort = values.getAsString("itemsort");
	                		values.remove("itemsort");
	                		values.put("rev1", itemsort);
	                	}
	                } else if (tableName.equalsIgnoreCase("acc_table")) {
						if (values.containsKey("accpic")) {
							String accPic = values.getAsString("accpic");
							values.remove("accpic");
							if (accPic.indexOf("m") >= 0) {
								values.put("accpic", accPic);
							} else {
								values.put("accpic", "m" + accPic);
							}
						} else {
							values.put("accpic", "m1");
						}
	                	if (values.containsKey("accsort")) {
		                	String accSort = values.getAsString("accsort");
		                	values.remove("accsort");
		                	if (!PrefsHelper.isBlank(accSort))
		                		values.put("accsort", Integer.valueOf(accSort));
		                	else
		                		values.put("accsort", 0);		                		
	                	} else {
	                		values.put("accsort",0);	
	                	}	                	
	                } else if (tableName.equalsIgnoreCase("kind_table") || tableName.equalsIgnoreCase("kinds_table") || tableName.equalsIgnoreCase("in_kind_table") || tableName.equalsIgnoreCase("in_kinds_table")) {
	                	if (values.containsKey("premoney")) {
		                	String preMoney = values.getAsString("premoney");
		                	values.remove("premoney");
		                	if (PrefsHelper.isBlank(preMoney))
		                		preMoney = "0";
		                	values.put("premoney", preMoney);		                	
	                	} else {
	                		values.put("premoney",0);	
	                	}
	                	
	                	values.put("rate","1");
	                	
	                	if (values.containsKey("sort")) {
		                	String sort = values.getAsString("sort");
		                	
		                	if (!PrefsHelper.isBlank(sort))
		                		sort = values.getAsInteger("sort").toString();
		                	else
		                		sort = "0";
		                	values.put("sort", Integer.valueOf(sort));
		                	
	                	} else {
	                		values.put("sort",0);	
	                	}
						if (tableName.equalsIgnoreCase("kind_table")) {
							if (values.containsKey("pic")) {
								if (PrefsHelper.isBlank(values.getAsString("pic"))) {
									values.remove("pic");
									values.put("pic", "k99");
								}
							} else {
								values.put("pic", "k99");
							}
						}
						if (tableName.equalsIgnoreCase("in_kind_table")) {
							if (values.containsKey("pic")) {
								if (PrefsHelper.isBlank(values.getAsString("pic"))) {
									values.remove("pic");
									values.put("pic", "i99");
								}
							} else {
								values.put("pic", "i99");
							}
						}
	                }
					// insert returns -1 instead of throwing, so this check turns a rejected row
					// into an exception that aborts the table.
					long rs = targetDB.insert(tableName, null, values);
					if (rs < 0 ) {
						throw new Exception(String.format("Can't insert %s row", tableName));
					}
				} while (cursor.moveToNext());
				targetDB.setTransactionSuccessful();
			} catch (Exception e) {
				// Only the message is carried over, so the caller does not see the original
				// exception type or stack trace.
				throw new Exception(e.getMessage());
			} finally {
				// endTransaction without setTransactionSuccessful rolls back, so after any failure
				// the app table holds none of the rows from this call.
				targetDB.endTransaction();
				targetDB.close();
				cursor.close();
				target.close();
			}
		} else {
			// An empty backup table inserts nothing and only releases the handles.
			targetDB.close();
			cursor.close();
			target.close();
		}
	}
	
	/**
	 * Imports a table, converting the record dates of rec_table from seconds to yyyy/MM/dd.
	 */ 
	public void importTableStrict(Context oContext, BackupDbHelper source, ValneRiaDbHelper target, String tableName) throws Exception {
		int columnQty, count, index;
		String value;
		
		// Unlike importTableWithProgress, rec_table columns keep their backup names and item and
		// category tables go in unchanged; only account rows are normalised.
		Cursor cursor = source.queryTable(tableName);
		SQLiteDatabase targetDB = target.openDatabase();
		
		Cursor cursorField = target.queryTable(tableName);
		columnQty = cursor.getColumnCount();
		if (columnQty > cursorField.getColumnCount()) {
			columnQty = cursorField.getColumnCount();
		}
		cursorField.close();
		
		count =  cursor.getCount();
		index = 0;

		if (cursor.moveToFirst()) {
			targetDB.beginTransaction();
			try {
				do {
					ContentValues values = new ContentValues();
					for (int i = 0; i < columnQty; i++){
						value = cursor.getString(i);
						if (tableName.equalsIgnoreCase("rec_table")) {
							// Indexes 2 and 8 are i_date and i_create in the backup rec_table
							// schema; the stored seconds are multiplied by 1000, so 1700000000
							// becomes 1700000000000 ms, then formatted in the device time zone.
							if ( i == 2 || i == 8) {
								// Format backupDate ticks to format record date
								Date cvsDate = new Date(Long.valueOf(cursor.getLong(i)) * 1000);
								value = DateFormat.format("yyyy/MM/dd", cvsDate).toString();
								
							}
						}
						String columnName = cursor.getColumnName(i);
						values.put(columnName, value);
					}
					if (tableName.equalsIgnoreCase("rec_table")) {
						// update progress bar
						DialogHelper.showMessageResource(oContext,  index * 100/ count);
						index++;
	                } else if (tableName.equalsIgnoreCase("acc_table")) {
	                	if (values.containsKey("accpic")) {
							String accPic = values.getAsString("accpic");
							values.remove("accpic");
							if (accPic.indexOf("m") >= 0) {
								values.put("accpic", accPic);
							} else {
								values.put("accpic", "m" + accPic);
							}
						} else {
							values.put("accpic", "m1");
						}
	                	if (values.containsKey("accsort")) {
		                	String accSort = values.getAsString("accsort");
		                	values.remove("accsort");
		                	if (!PrefsHelper.isBlank(accSort))
		                		values.put("accsort", Integer.valueOf(accSort));
		                	else
		                		values.put("accsort", 0);		                		
	                	} else {
	                		values.put("accsort",0);	
	                	}	                	
	                } 
					long rs = targetDB.insert(tableName, null, values);
					if (rs < 0 ) {
						throw new Exception(String.format("Could not insert %s row", tableName));
					}
				} while (cursor.moveToNext());
				targetDB.setTransactionSuccessful();
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			} finally {
				targetDB.endTransaction();
				targetDB.close();
				cursor.close();
				target.close();
			}
		} else {
			targetDB.close();
			cursor.close();
			target.close();
		}
	}
	
	/**
	 * Writes one app table into the backup file, the reverse of importTableWithProgress: every
	 * source column is copied by name, rec_table dates in columns 2 and 8 become epoch seconds,
	 * and record columns are renamed and defaulted before each insert. Other tables are copied
	 * unchanged.
	 */
	public void exportTableWithProgress(Context oContext, ValneRiaDbHelper source, BackupDbHelper target, String tableName) throws Exception {
		String value;
		
		Cursor sourceCursor = source.queryTable(tableName);
		SQLiteDatabase targetDB = target.openReadable();
		
		// add for progress bar
		int count =  sourceCursor.getCount();
		int index = 0;

		if (sourceCursor.moveToFirst()) {
			targetDB.beginTransaction();
			try {
				do {
					ContentValues values = new ContentValues();
					for (int i = 0; i < sourceCursor.getColumnCount(); i++){
						value = sourceCursor.getString(i);
						if (tableName.equalsIgnoreCase("rec_table")) {
							// A date parsed to 1700000000123 ms is stored as the text 1700000000;
							// a value that fails to parse is printed and kept as its original
							// text.
							if ( i == 2 || i == 8) {
								try {
									// Store the record date as seconds
									if (!PrefsHelper.isBlank(value)) {
										long recDate = PrefsHelper.parseDateToMillis(value);
										value = DateFormat.format("MM/dd/yyyy", new Date(recDate)).toString();
										value = Long.toString(recDate/1000);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} 
						
						String columnName = sourceCursor.getColumnName(i);
						values.put(columnName, value);
					}
					
					if (tableName.equalsIgnoreCase("rec_table")) {
						if (values.containsKey("i_gps")) {
							String i_gps = values.getAsString("i_gps");
							values.remove("i_gps");
							if (PrefsHelper.isBlank(i_gps)) {
								i_gps = "0,0";
							}
							values.put("i_gps", i_gps);
						} else {
							values.put("i_gps", "0,0");
						}
						if (values.containsKey("i_rev2")) {
							String i_rev2 = values.getAsString("i_rev2");
							if (PrefsHelper.isBlank(i_rev2))
								i_rev2 = "";
							values.put("i_rev2", i_rev2);
						} else {
							values.put("i_rev2", "");
						}
						if (values.containsKey("rev3")) {
							String i_rev3 = values.getAsString("rev3");
							values.remove("rev3");
							values.put("i_rev3", i_rev3);
						}
						if (values.containsKey("rev4")) {
							String i_rev4 = values.getAsString("rev4");
							values.remove("rev4");
							values.put("i_rev4", i_rev4);
						}	
						if (values.containsKey("rev5")) {
							String i_rev5 = values.getAsString("rev5");
							values.remove("rev5");
							values.put("i_rev5", i_rev5);
						}
						if (values.containsKey("rev6")) {
							String i_rev6 = values.getAsString("rev6");
							values.remove("rev6");
							values.put("i_rev6", i_rev6);
						}
						if (values.containsKey("rev7")) {
							String i_rate = values.getAsString("rev7");
							values.remove("rev7");
							values.put("i_rate", i_rate);
						} else if (values.containsKey("i_rate")) {
							String i_kind = values.getAsString("i_kind");
							String i_rate = values.getAsString("i_rate");
							if (PrefsHelper.isBlank(i_rate) && (!i_kind.equalsIgnoreCase("0"))) {
								values.put("i_rate", 1);
							} else if (i_kind.equalsIgnoreCase("0")){
								values.remove("i_rate");
								values.remove("i_gps");
							}
						}
						// update progress bar
						DialogHelper.showMessageResource(oContext,  index * 100/ count);
						index++;
	                }
					long rs = targetDB.insert(tableName, null, values);
					if (rs < 0 ) {
						throw new Exception("Could not insert row");
					}
					
				} while (sourceCursor.moveToNext());
				targetDB.setTransactionSuccessful();
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			} finally {
				// Rolls back unless every row was inserted; the app-side cursor and helper are
				// closed either way.
				targetDB.endTransaction();
				sourceCursor.close();
				source.close();
			}
		} else {
			sourceCursor.close();
			source.close();
		}
	}	
	 
	/**
	 * Returns every row and column of the table from the backup file. The handle is kept in
	 * database so closeDatabase can release it.
	 */
	public Cursor queryTable(String tableName) {
		this.database = this.getReadableDatabase();
		return this.database.query(tableName, null, null, null, null, null, null);
	}
	
	/**
	 * getReadableDatabase normally hands back the same writable handle as getWritableDatabase,
	 * which is why the transfer methods insert through it.
	 */
	public SQLiteDatabase openReadable(){
		this.database = this.getReadableDatabase();
		return this.database;
	}
	
	@Override
	public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // On API 28 and later, write-ahead logging is turned off, so committed rows are written
        // into the single database file rather than a separate -wal file beside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        	db.disableWriteAheadLogging();
        }
    }
	 
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Create our tables here
		createTables(db);
	}
	/**
	 * A failing CREATE, for instance on a table that already exists, stops the remaining
	 * statements and is only printed. The tables created before it stay, and the later ones are
	 * missing.
	 */
	public void createTables(SQLiteDatabase db) {
		try {
			// i_date and i_create sit at indexes 2 and 8, the positions that the date conversions
			// in importTableStrict and exportTableWithProgress rely on.
			String recTable = "CREATE TABLE rec_table (_id INTEGER primary key autoincrement, i_money text, i_date datetime, i_kind Text, i_kinds Text, i_account Text, i_remark Text,  i_item Text, i_create datetime , i_type Text, i_photo Text, i_invoice Text, i_rev1 Text, i_gps Text DEFAULT '', i_rev2 Text  DEFAULT '', i_rev3 TEXT  DEFAULT '', i_rev4 TEXT  DEFAULT '', i_rev5 TEXT  DEFAULT '', i_rev6 TEXT  DEFAULT '', i_rate TEXT  DEFAULT '1')";
			String kindTable = "CREATE TABLE kind_table (_id INTEGER primary key autoincrement,  kindtext text,premoney Integer DEFAULT 0,rate text DEFAULT '1',pic text DEFAULT '', sort Integer DEFAULT 0,rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')";
			String kindsTable = "CREATE TABLE kinds_table (_id INTEGER primary key autoincrement,  kindid INTEGER,kindstext TEXT,premoney Integer DEFAULT 0,rate text DEFAULT '1',pic text DEFAULT '',sort Integer DEFAULT 0,rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')";
			String inkindTable = "CREATE TABLE in_kind_table (_id INTEGER primary key autoincrement,  kindtext text,premoney Integer DEFAULT 0,rate text  DEFAULT '1',pic text  DEFAULT '',sort Integer  DEFAULT 0,rev1 text  DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')";
			String inKindsTable = "CREATE TABLE in_kinds_table (_id INTEGER primary key autoincrement,  kindid INTEGER,kindstext TEXT,premoney Integer DEFAULT 0,rate text DEFAULT '1',pic text DEFAULT '',sort Integer DEFAULT 0,rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')";
			String accTable = "CREATE TABLE acc_table (_id INTEGER primary key autoincrement,  acctext text,accrate TEXT,accnote TEXT,accmoney TEXT,accsort INTEGER DEFAULT 0,accpic TEXT,accinit TEXT DEFAULT '1',rev1 text DEFAULT '', rev2 text DEFAULT '', rev3 text DEFAULT '')";
			String itemTable =  "CREATE TABLE item_table (_id INTEGER primary key autoincrement,  itemtext text, rev1 text DEFAULT '', rev2 text  DEFAULT '', rev3 text DEFAULT '')";

			db.execSQL(recTable);
			db.execSQL(kindTable);
			db.execSQL(kindsTable);
			db.execSQL(inkindTable);
			db.execSQL(inKindsTable);
			db.execSQL(accTable);
			db.execSQL(itemTable);
		}catch (Exception e){
			e.printStackTrace();
		}
	}	
	
	/**
	 * No upgrade step: raising the version number leaves existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
