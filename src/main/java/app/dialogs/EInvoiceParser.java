/*
 * Turns the query string of a URL into a new record in the local database. importFromUrl collects
 * the Amount, name, cate_level1 and cate_level2 parameters, with keys matched case-insensitively
 * and values URL-decoded. When all four are non-blank it calls saveRecord and tracks a success
 * event, otherwise it shows a toast and tracks a failure event. saveRecord first calls
 * ensureKindRows, which finds or creates a fixed kind row and a sub-kind row named by level2 and
 * leaves their ids in the kindId and subKindId fields. Only then does saveRecord insert the record
 * and subtract the amount from the first account's money.
 */
package app.dialogs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.valneria.R;

import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.model.DataItem;

import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.date.DateUtils;
import app.date.MoneyCalc;
import app.date.PrefsHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parses a payment result URL and stores it as a record
 */
public class EInvoiceParser {

    /**
     * Written by ensureKindRows and read by saveRecord, so these fields hold the ids from the most
     * recent ensureKindRows call.
     */
    public int kindId = 0;
    public int subKindId = 0;

    public void importFromUrl(Context context, String uri) {
        // Everything after the first '?' is treated as the query string.
        int queryIndex = uri.indexOf("?");
        if (queryIndex < 0) {
            PrefsHelper.showToast(context, "發生錯誤，無法解析資料");
            return;
        }
        String queryString = uri.substring(queryIndex + 1);
        String[] parameters = queryString.split("&");
        // Fewer than three '&'-separated pieces fails at once; three or more can still fail later
        // if a required key is missing.
        if (parameters.length < 3) {
            PrefsHelper.showToast(context, "發生錯誤，無法解析資料");
            return;
        }

        try {
            HashMap<String, String> kv = new HashMap<>();
            for (String parameter : parameters) {
                // A piece without exactly one '=' is skipped: "name=" splits to just ["name"]
                // because trailing empty strings are dropped, and "a=b=c" gives three parts.
                String[] nv = parameter.split("=");
                if (nv == null || nv.length != 2)
                    continue;
                // A repeated key overwrites the earlier value, and decoding turns '+' into a space
                // and %xx escapes into characters. A malformed escape throws and lands in the
                // catch below.
                if (nv[0].equalsIgnoreCase("Amount")) {
                    kv.put("amount", URLDecoder.decode(nv[1], "UTF-8"));
                } else if (nv[0].equalsIgnoreCase("cate_level1")) {
                    kv.put("level1", URLDecoder.decode(nv[1], "UTF-8"));
                } else if (nv[0].equalsIgnoreCase("cate_level2")) {
                    kv.put("level2", URLDecoder.decode(nv[1], "UTF-8"));
                } else if (nv[0].equalsIgnoreCase("name")) {
                    kv.put("name", URLDecoder.decode(nv[1], "UTF-8"));
                }
            }

            // All four values must be non-blank before anything is written.
            if (PrefsHelper.isBlank(kv.get("amount")) ||
                    PrefsHelper.isBlank(kv.get("name")) ||
                    PrefsHelper.isBlank(kv.get("level1")) ||
                    PrefsHelper.isBlank(kv.get("level2"))) {
                PrefsHelper.showToast(context, "發生錯誤，無法解析資料");
                EventTracker.trackGeneralEvent(context, "繳費中心-繳費失敗");
            } else {
                saveRecord(context, kv);
                EventTracker.trackGeneralEvent(context, "繳費中心-繳費成功");
            }
        } catch (Exception e) {
            PrefsHelper.showToast(context, context.getString(R.string.einvoice_parse_err));
            e.printStackTrace();
            EventTracker.trackGeneralEvent(context, "繳費中心-繳費時發生錯誤");
        }

    }

    public final void saveRecord(Context context, HashMap<String, String> kv) {
        ValneRiaDbHelper dbHelper;

        // Must run before the insert, because it sets kindId and subKindId.
        ensureKindRows(context, kv);

        dbHelper = new ValneRiaDbHelper(context);
        DBMethod dbMethod = new DBMethod();
        List<DataAccount> accAllList = new ArrayList<>();
        List<DataItem> costAllList = new ArrayList<>();
        // The insert below uses the ID of the first account and of the first item; get(0) throws
        // on an empty list. The amount string is stored as received, and MoneyCalc.subtract2 then
        // lowers the first account's money by it.
        accAllList = dbMethod.getAccounts(context);
        costAllList = dbMethod.getItems(context);

        // Add an row
        dbHelper.insertRecord(kv.get("amount"),
                DateUtils.getCurrentDateString(0),
                String.valueOf(kindId),
                String.valueOf(subKindId),
                // First accAllId
                String.valueOf(accAllList.get(0).ID),
                kv.get("name"),
                // First costAllList
                String.valueOf(costAllList.get(0).ID),
                DateUtils.getCurrentDateString(1),
                "", "", "", "", "0", "1", "", "", "");

        // Update total money: the expense comes off the account
        dbHelper.updateRow("acc_table", accAllList.get(0).ID, "accMoney", MoneyCalc.subtract2(accAllList.get(0).Money, kv.get("amount")));

    }

    public final void ensureKindRows(Context context, HashMap<String, String> kv) {
        ValneRiaDbHelper dbHelper;
        SQLiteDatabase database;
        Cursor getCurrent;
        String sql;

        // Find the kind row, if not exists, create one.
        dbHelper = new ValneRiaDbHelper(context);
        // Opened here and closed at the end of this method.
        database = dbHelper.openDatabase();
        String kindName = "Money繳費";
        // The kind row is looked up by its fixed text through a bound parameter.
        sql = "SELECT _id FROM " + "kind_table" + " WHERE " + "kindtext" + " =? ";
        getCurrent = database.rawQuery(sql, new String[]{kindName});
        if (getCurrent.getCount() == 0) {
            sql = "INSERT  INTO " + "kind_table" + " (" + "kindtext" + "," +
                    "rate" + "," + "pic" + ") VALUES (?,?,?)  ";
            database.execSQL(sql, new String[]{kindName, "1", "k113"});

            // Fetch last
            sql = "SELECT _id FROM " + "kind_table" + " order by _id desc";
            getCurrent.close();
            getCurrent = database.rawQuery(sql, null);
            getCurrent.moveToFirst();
            kindId = getCurrent.getInt(0);
        } else {
            getCurrent.moveToFirst();
            kindId = getCurrent.getInt(0);
        }

        // CwMoney中沒有的話，也在kind中先加進去
        String valneRiaKind = kv.get("level2");
        // The sub-kind lookup matches both the level2 text and the parent kindId, so the same text
        // under another kind gets its own row.
        sql = "SELECT _id FROM " + "kinds_table" + " WHERE " + "kindstext" + "=? and " + "kindid" + "=?";
        // The previous cursor is closed before the variable is reused for the next query.
        getCurrent.close();
        getCurrent = database.rawQuery(sql, new String[]{valneRiaKind, String.valueOf(kindId)});
        if (getCurrent.getCount() == 0) {
            sql = "INSERT  INTO " + "kinds_table" + " (" + "kindid" + "," + "kindstext" + "," + "rate" + "," + "pic" + ") VALUES (?,?,?,?)  ";
            database.execSQL(sql, new String[]{String.valueOf(kindId), valneRiaKind, "1", "k113"});

            // Fetch last
            sql = "SELECT _id FROM " + "kinds_table" + " order by _id desc";
            getCurrent.close();
            getCurrent = database.rawQuery(sql, null);
            getCurrent.moveToFirst();
            subKindId = getCurrent.getInt(0);

        } else {
            getCurrent.moveToFirst();
            subKindId = getCurrent.getInt(0);

        }
        getCurrent.close();
        database.close();
    }

}
