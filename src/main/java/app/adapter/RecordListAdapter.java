/*
 * Shows income and expense records from rec_table, holding each record field in parallel lists
 * that share one index per row. loadRecords first refreshes the kind, sub-kind, account and item
 * lookups through loadLookups, then fills the record lists so stored ids can become names and
 * icons; getView reads those lists by position. deleteRecord adjusts the record's account balance
 * back, drops the row from the lists and the database, and reloads the account lookup, while
 * showMap and editRecord open other screens for a row. Every record list must stay as long as
 * recordIds, which getCount reports.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.valneria.App;
import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.viewcontroller.CashMapActivity;
import valneria.viewcontroller.ExpenseManagerActivity;

import app.backup.ValneRiaDbHelper;
import app.date.DateUtils;
import app.date.DialogHelper;
import app.date.PrefsHelper;
import app.date.TextStyler;
import app.theme.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	/**
	 * Per-record lists: entry i of each one describes the same row, so loadRecords and removeItem
	 * must change all of them together.
	 */
	public List<String> types = new ArrayList<String>();
	public List<Integer> recordIds = new ArrayList<Integer>();
	public List<String> amounts = new ArrayList<String>();
	public List<String> labels = new ArrayList<String>();
	public List<String> dates = new ArrayList<String>();
	/**
	 * Per-record rate, with zero replaced by 1 on load; shown as "rate:1" after the label when
	 * main.rateEnabled is on.
	 */
	public List<Float> rates = new ArrayList<Float>();
	public List<String> kindNames = new ArrayList<String>();
	public List<String> subKindNames = new ArrayList<String>();
	public List<String> notes = new ArrayList<String>();
	public List<String> accountIdStrings = new ArrayList<String>();
	public List<String> iconNames = new ArrayList<String>();
	public List<String> locations = new ArrayList<String>();
	/**
	 * Transfer flag read from column 12; "1" marks a transfer row, which editRecord will not open
	 * and getView labels as a transfer.
	 */
	public List<String> transferFlags = new ArrayList<String>();
	/**
	 * Text from column 6, which is also appended to the row label and shown in the transfer
	 * dialog.
	 */
	public List<String> transferInfo = new ArrayList<String>();
	public List<String> photoPaths = new ArrayList<String>();

	/**
	 * Date bounds from the last bundle given to loadRecords; they keep their values when a later
	 * call passes no bundle.
	 */
	public String startDate;
	public String endDate;
	public Context context = null;

	/**
	 * Lookup lists rebuilt by loadLookups, each names, icons or notes list paired by index with
	 * its ids list.
	 */
	public List<String> kindLookupNames = new ArrayList<String>();
	public List<Integer> kindIds = new ArrayList<Integer>();
	public List<String> kindIcons = new ArrayList<String>();
	public List<String> kindsNames = new ArrayList<String>();
	public List<Integer> kindsIds = new ArrayList<Integer>();
	public List<String> accountNames = new ArrayList<String>();
	public List<Integer> accountIds = new ArrayList<Integer>();
	public List<String> accountNotes = new ArrayList<String>();
	public List<String> accountIcons = new ArrayList<String>();
	public List<String> itemNames = new ArrayList<String>();
	public List<Integer> itemIds = new ArrayList<Integer>();

	/**
	 * Income-side counterparts of the kind lookups, read from in_kind_table and in_kinds_table.
	 */
	public List<String> inKindNames = new ArrayList<String>();
	public List<Integer> inKindIds = new ArrayList<Integer>();
	public List<String> inKindIcons = new ArrayList<String>();
	public List<String> inKindsNames = new ArrayList<String>();
	public List<Integer> inKindsIds = new ArrayList<Integer>();

	/**
	 * Each cursor is closed at the end of the method that opens it; the fields only keep the last
	 * reference.
	 */
	public Cursor recordCursor = null;
	public Cursor kindCursor = null;
	public Cursor kindsCursor = null;
	public Cursor inKindCursor = null;
	public Cursor inKindsCursor = null;
	public Cursor accountCursor = null;
	public Cursor itemCursor = null;

	/**
	 * Lookups are loaded at once, so names can be resolved even before loadRecords runs; the
	 * record lists start empty.
	 */
	public RecordListAdapter(final Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		loadLookups(context);
	}

	public int getCount() {
		return recordIds.size();
	}

	/**
	 * Returns the record's database id, while getItemId returns the plain list position.
	 */
	public Object getItem(int i) {
		return recordIds.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		RecordViewHolder holder = null;
		// Only fresh rows are inflated and themed once; recycled rows reuse the holder in their
		// tag, so per-row text and colours below are set on every call.
		if( view==null ){
			view = inflater.inflate(R.layout.adapter_record, null);
			holder = new RecordViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.fName);
			holder.moneyView = (TextView) view.findViewById(R.id.fMoney);
			holder.dateView = (TextView) view.findViewById(R.id.fDate);
			holder.kindView = (TextView) view.findViewById(R.id.fKind);
			holder.iconView = (ImageView) view.findViewById(R.id.fIcon);
			TextStyler.setAutoSizeDefault(holder.moneyView);
			ThemeUtil.applyIconsAndText(view);
			view.setTag(holder);
		}else{
			holder = (RecordViewHolder) view.getTag();
		}

		ThemeUtil.applyTextTagColor(holder.nameView);
		ThemeUtil.applyTextTagColor(holder.dateView);
		ThemeUtil.applyTextTagColor(holder.kindView);

		// With rates on, e.g. label "Cash" and rate 1.5 reads "Cash (1.5:1)", formatted by
		// main.formatAmount.
		if( main.rateEnabled ){
			holder.nameView.setText(labels.get(i).toString() + " (" + main.formatAmount(rates.get(i).toString()) + ":1)");
		}else{
			holder.nameView.setText(labels.get(i).toString());
		}
		holder.dateView.setText(dates.get(i) + " " + DateUtils.getWeekday(App.getContext(), dates.get(i)));
		holder.kindView.setText(subKindNames.get(i).toString());

		// Type "2" is income and "1" is expense. Income icons come from getDefaultDrawableId and
		// expense icons from getDrawableId, and transfer rows swap the sub-kind text for a
		// transfer label.
		if( types.get(i).toString().equalsIgnoreCase("2") ){// income
			ThemeUtil.applyMoneyInColor(holder.moneyView);
			holder.moneyView.setText(main.incomeSign + " " + main.currencySign + " " + main.formatAmount(amounts.get(i).toString()));

			holder.iconView.setImageResource(main.getDefaultDrawableId(context, iconNames.get(i).toString()));
			if( transferFlags.get(i)!=null && transferFlags.get(i).equalsIgnoreCase("1") ){
				holder.kindView.setText(R.string.text_trans_income);
			}
		}
		if( types.get(i).toString().equalsIgnoreCase("1") ){// expense
			ThemeUtil.applyMoneyOutColor(holder.moneyView);
			holder.moneyView.setText(main.expenseSign + " " + main.currencySign + " " + main.formatAmount(amounts.get(i).toString()));

			holder.iconView.setImageResource(main.getDrawableId(context, iconNames.get(i).toString()));
			if( transferFlags.get(i)!=null && transferFlags.get(i).equalsIgnoreCase("1") ){
				holder.kindView.setText(R.string.text_trans_expense);
			}
		}

		// When image display is on, a non-blank photo path replaces the kind icon with a scaled
		// bitmap.
		if( main.displayImage ){
			if( !PrefsHelper.isBlank(photoPaths.get(i)) ){
				Bitmap bmp = main.decodeScaledBitmap(photoPaths.get(i));
				holder.iconView.setImageBitmap(bmp);
			}
		}

		return view;
	}

	/**
	 * Adjusts the account balance for the record's removal, then deletes the record. Every value
	 * is read before removeItem, because removal shifts later rows down one index.
	 */
	public void deleteRecord(Activity activity, int mPosition) {
		ValneRiaDbHelper dbHelper = new ValneRiaDbHelper(activity);

		// get position data
		int recordId = recordIds.get(mPosition).intValue();
		String amount = amounts.get(mPosition);
		if( types.get(mPosition).equalsIgnoreCase("1") ){
			// The current balance is taken from accountIcons, which holds column 4 of acc_table.
			// Removing an expense adds its amount back, e.g. balance 100 with an expense of 30
			// becomes 130.
			Float tmpAccount = main.parseFloatSafe(main.findLabelByValue(accountIds, accountIcons, Integer.parseInt(accountIdStrings.get(mPosition))));
			Float tmpAmount = main.parseFloatSafe(amount) + tmpAccount;
			dbHelper.updateRow("acc_table", Integer.parseInt(accountIdStrings.get(mPosition)), "accMoney", Float.toString(tmpAmount));
		}
		if( types.get(mPosition).equalsIgnoreCase("2") ){
			Float tmpAccount = main.parseFloatSafe(main.findLabelByValue(accountIds, accountIcons, Integer.parseInt(accountIdStrings.get(mPosition))));
			// Removing income subtracts it, e.g. balance 100 with income of 30 becomes 70.
			Float tmpAmount = tmpAccount - main.parseFloatSafe(amount);
			dbHelper.updateRow("acc_table", Integer.parseInt(accountIdStrings.get(mPosition)), "accMoney", Float.toString(tmpAmount));
		}

		removeItem(mPosition);

		dbHelper.deleteRow("rec_table", recordId);
		Toast.makeText(activity, activity.getResources().getString(R.string.rec_delete1), Toast.LENGTH_SHORT).show();

		// Account lists are reloaded so a later delete reads the balance just written.
		accountNames.clear();
		accountIds.clear();
		accountIcons.clear();
		accountNotes.clear();
		accountCursor = dbHelper.queryTable("acc_table");
		if( accountCursor.moveToFirst() ){
			do{
				accountNames.add(accountCursor.getString(1));
				accountIds.add(accountCursor.getInt(0));
				accountIcons.add(accountCursor.getString(4));
				accountNotes.add(accountCursor.getString(2));
			}while( accountCursor.moveToNext() );
		}
		accountCursor.close();
		dbHelper.close();
	}

	/**
	 * Expects a location such as "25.03, 121.56": spaces are removed and the text is split at the
	 * comma into latitude and longitude. A blank location shows a hint instead.
	 */
	public void showMap(Activity activity, int mPosition) {
		if( !PrefsHelper.isBlank(locations.get(mPosition)) ){
			// map location
			Intent intent = new Intent();
			intent.setClass(activity, CashMapActivity.class);
			Bundle bundle = new Bundle();
			String[] gps = locations.get(mPosition).replaceAll(" ", "").split(",");
			bundle.putDouble("Bundle_GPS_Lat", Double.valueOf(gps[0]));
			bundle.putDouble("Bundle_GPS_Lon", Double.valueOf(gps[1]));
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1001);
		}else{
			PrefsHelper.showToast(activity, activity.getString(R.string.map_hint));
		}
	}

	public void editRecord(Activity activity, int position) {
		// Transfer rows are not edited; a dialog shows their transfer text instead.
		if( transferFlags.get(position)!=null && transferFlags.get(position).toString().equalsIgnoreCase("1") ){
			String message = String.format(context.getString(R.string.dlg_trans_hint), transferInfo.get(position));
			DialogHelper.showMessageDialog(context, context.getString(R.string.alert_title), message);
			return;
		}

		// Expense opens the editor with modeType 1 and request 1001. Any other type is handled as
		// income, with modeType 2 and request 1002.
		if( types.get(position).equalsIgnoreCase("1") ){
			Intent intent = new Intent();
			intent.setClass(activity, ExpenseManagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("mode", "1");
			bundle.putString("modeid", Integer.toString(recordIds.get(position)));
			bundle.putInt("modeType", 1);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1001);

		}else{
			Intent intent = new Intent();
			intent.setClass(activity, ExpenseManagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("mode", "1");
			bundle.putString("modeid", Integer.toString(recordIds.get(position)));
			bundle.putInt("modeType", 2);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1002);
		}
	}

	public void removeItem(int position) {
		// A negative position does nothing; a position past the end throws from the first remove.
		if( position < 0 ) return;
		recordIds.remove(position);
		types.remove(position);
		amounts.remove(position);
		labels.remove(position);
		dates.remove(position);
		rates.remove(position);
		kindNames.remove(position);
		subKindNames.remove(position);
		notes.remove(position);
		accountIdStrings.remove(position);
		iconNames.remove(position);
		locations.remove(position);
		transferFlags.remove(position);
		photoPaths.remove(position);
		transferInfo.remove(position);

		// Redraws the list with one row fewer.
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the record lists from rec_table, newest first. Any exception is printed and
	 * swallowed, which can leave the lists partly filled.
	 */
	public void loadRecords(final Context context, final Bundle bundle) {

		try{
			// Lookups are refreshed first because labels, kinds and icons below are resolved
			// through them.
			loadLookups(context);
			final SQLiteDatabase sqlDataBase = new ValneRiaDbHelper(context).openDatabase();

			String startdate = null;
			// With no bundle, startDate and endDate keep their earlier values.
			if( bundle != null ){
				startdate = bundle.getString("curDate");
				startDate = bundle.getString("startDate");
				endDate = bundle.getString("endDate");
			}
			recordIds.clear();
			types.clear();
			amounts.clear();
			labels.clear();
			dates.clear();
			rates.clear();
			kindNames.clear();
			subKindNames.clear();
			notes.clear();
			accountIdStrings.clear();
			iconNames.clear();
			locations.clear();
			transferFlags.clear();
			photoPaths.clear();
			transferInfo.clear();

			final String tableName = "rec_table";
			String fieldAmount = "i_money";
			String fieldDate = "i_date";
			String fieldCreate = "i_create";

			// "_ID >= 0" gives a base clause that later conditions join with "and"; fMoney casts
			// the amount so it can be sorted numerically.
			String querystring = "select *," + "CAST(" + fieldAmount + " AS FLOAT) as fMoney" + " FROM " + tableName + " WHERE " + " " + BaseColumns._ID + " >=0 ";
			List<String> selectionArgs = new ArrayList<String>();

			if( startDate != null ){
				querystring += " and " + fieldDate + ">=?";
				selectionArgs.add(String.valueOf(startdate));
			}
			if( endDate != null ){
				querystring += " and " + fieldDate + "<=?";
				selectionArgs.add(String.valueOf(startdate));
			}

			// Four orderings: date then creation time, each way, and amount, each way. Only the
			// first, newest first, is used.
			String[] s1 = { fieldDate + " desc," + fieldCreate + " desc", fieldDate + "," + fieldCreate, " fMoney desc", " fMoney" };
			recordCursor = sqlDataBase.rawQuery(querystring + " order by " + s1[0], selectionArgs.toArray(new String[0]));

			if( recordCursor.moveToFirst() ){
				// parse data
				do{
					// When main.transferEnabled is on, rows flagged 1 in column 12 are skipped;
					// otherwise all rows are kept.
					int i_transfter = recordCursor.getInt(12);
					if( (main.transferEnabled && i_transfter!=1) || !main.transferEnabled ){
						recordIds.add(recordCursor.getInt(0));

						String transferCount = "";
						// The label is the account name, plus " ," and the column 6 text when that
						// text is not empty, e.g. "Cash ,Bank".
						String tmpKind = main.findLabelByValue(accountIds, accountNames, recordCursor.getInt(5));
						transferCount = recordCursor.getString(6);
						if( transferCount == null ) transferCount = "";
						if( !transferCount.equalsIgnoreCase("") ){
							tmpKind = tmpKind + " ," + transferCount;
						}

						amounts.add(recordCursor.getString(1));
						dates.add(recordCursor.getString(2));
						labels.add(tmpKind);
						types.add(recordCursor.getString(9));
						accountIdStrings.add(recordCursor.getString(5));
						locations.add(recordCursor.getString(13));
						transferFlags.add(recordCursor.getString(12));

						notes.add(recordCursor.getString(8));
						photoPaths.add(recordCursor.getString(10));
						transferInfo.add(transferCount);

						float rate = recordCursor.getFloat(19);
						// A rate read as zero becomes 1, so the row shows a 1:1 ratio.
						if( rate==0 ) rate = 1;
						rates.add(rate);

						// Kind, sub-kind and icon entries are added only for type "1" or "2", so
						// the lists stay aligned only when every record has one of those types.
						if( recordCursor.getString(9).equalsIgnoreCase("1") ){// expense
							kindNames.add(main.findLabelByValue(kindIds, kindLookupNames, recordCursor.getInt(3)));
							subKindNames.add(main.findLabelByValue(kindsIds, kindsNames, recordCursor.getInt(4)));
							iconNames.add(main.findLabelByValue(kindIds, kindIcons, recordCursor.getInt(3)));
							main.parseFloatSafe(recordCursor.getString(1));
						}
						if( recordCursor.getString(9).equalsIgnoreCase("2") ){// income
							kindNames.add(main.findLabelByValue(inKindIds, inKindNames, recordCursor.getInt(3)));
							subKindNames.add(main.findLabelByValue(inKindsIds, inKindsNames, recordCursor.getInt(4)));
							iconNames.add(main.findLabelByValue(inKindIds, inKindIcons, recordCursor.getInt(3)));
							main.parseFloatSafe(recordCursor.getString(1));
						}
					}
				}while( recordCursor.moveToNext() );
			}
			recordCursor.close();
			sqlDataBase.close();

		}catch( Exception e ){
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Clears and refills every lookup list. The kind, income kind and account tables are read
	 * sorted descending by their sort column, and the others through dbHelper.queryTable.
	 */
	public void loadLookups(final Context context) {
		ValneRiaDbHelper dbHelper = new ValneRiaDbHelper(context);
		kindLookupNames.clear();
		kindIds.clear();
		kindIcons.clear();
		kindsNames.clear();
		kindsIds.clear();
		inKindNames.clear();
		inKindIds.clear();
		inKindIcons.clear();
		inKindsNames.clear();
		inKindsIds.clear();
		accountNames.clear();
		accountIds.clear();
		accountIcons.clear();
		accountNotes.clear();
		itemNames.clear();
		itemIds.clear();

		// pay kind
		kindCursor = dbHelper.openDatabase().rawQuery("select * from kind_table order by sort desc", null);
		if( kindCursor.moveToFirst() ){
			do{
				// Column 1 is the name, 0 the id and 4 the icon, added together so index i matches
				// across the three lists.
				kindLookupNames.add(kindCursor.getString(1));
				kindIds.add(kindCursor.getInt(0));
				kindIcons.add(kindCursor.getString(4));
			}while( kindCursor.moveToNext() );
		}
		kindCursor.close();
		// pay kinds
		kindsCursor = dbHelper.queryTable("kinds_table");
		if( kindsCursor.moveToFirst() ){
			do{
				// Sub-kind names come from column 2, not column 1 as in the kind table.
				kindsNames.add(kindsCursor.getString(2));
				kindsIds.add(kindsCursor.getInt(0));
			}while( kindsCursor.moveToNext() );
		}
		kindsCursor.close();

		// income kind
		inKindCursor = dbHelper.openDatabase().rawQuery("select * from in_kind_table order by sort desc", null);
		if( inKindCursor.moveToFirst() ){
			do{
				inKindNames.add(inKindCursor.getString(1));
				inKindIds.add(inKindCursor.getInt(0));
				inKindIcons.add(inKindCursor.getString(4));
			}while( inKindCursor.moveToNext() );
		}
		inKindCursor.close();

		// income kinds
		inKindsCursor = dbHelper.queryTable("in_kinds_table");
		if( inKindsCursor.moveToFirst() ){
			do{
				inKindsNames.add(inKindsCursor.getString(2));
				inKindsIds.add(inKindsCursor.getInt(0));
			}while( inKindsCursor.moveToNext() );
		}
		inKindsCursor.close();

		// account
		accountCursor = dbHelper.openDatabase().rawQuery("select * from acc_table order by accsort desc", null);
		if( accountCursor.moveToFirst() ){
			do{
				accountNames.add(accountCursor.getString(1));
				accountIds.add(accountCursor.getInt(0));
				// Column 4 of acc_table goes into accountIcons, and deleteRecord reads it as the
				// balance.
				accountIcons.add(accountCursor.getString(4));
				accountNotes.add(accountCursor.getString(2));
			}while( accountCursor.moveToNext() );
		}
		accountCursor.close();

		// item
		itemCursor = dbHelper.queryTable("item_table");
		if( itemCursor.moveToFirst() ){
			do{
				itemNames.add(itemCursor.getString(1));
				itemIds.add(itemCursor.getInt(0));
			}while( itemCursor.moveToNext() );
		}
		itemCursor.close();
	}

	/**
	 * Caches a row's views in the view tag so recycled rows skip findViewById.
	 */
	private class RecordViewHolder {
		public TextView nameView;
		public TextView moneyView;
		public TextView dateView;
		public TextView kindView;
		public ImageView iconView;
	}
}
