/*
 * Fills in, validates and saves one income or expense entry. onCreateView reads the arguments
 * built by create and loads kinds, accounts and items into spinners whose positions index the
 * matching lists. It shows or hides rows for the record mode and, when editing, fills the form
 * from the stored row or cycle. A save click passes validateInput and, for a new entry whose
 * invoice is already booked, a confirm, then reaches saveRecord or saveAsTemplet. saveRecord
 * writes the data, moves account balances through addToAccount, fills the launching intent, then
 * finishes or clears the form.
 */
package valneria.viewcontroller.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.ERecordMode;
import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.model.DataCycle;
import valneria.model.DataItem;
import valneria.model.DataKind;
import valneria.model.DataSubKind;
import valneria.view.CWSpinner;
import valneria.viewcontroller.CashMapActivity;
import valneria.viewcontroller.ExpenseManagerActivity;

import app.adapter.ChoiceListAdapter;
import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.calculator.InvoicePrizeDialog;
import app.core.invoice.InvoiceRequest;
import app.dialogs.CycleNotice;
import app.dialogs.CycleStorage;
import app.dialogs.KindDialog;
import app.einvoice.list.InvoiceList;
import app.payment.PaymentCatalog;
import app.date.DateUtils;
import app.date.DialogHelper;
import app.date.MoneyCalc;
import app.date.PrefsHelper;
import app.network.ApiRepository;
import app.ui.listeners.AccountSpinnerListener;
import app.ui.listeners.ExpenseCategorySpinnerListener;
import app.ui.listeners.ExpenseFocusScrollListener;
import app.ui.listeners.ExpenseInputFragment;
import app.ui.listeners.ExpenseKindSpinnerListener;
import app.ui.listeners.ExpenseTemplateSaveCallback;
import app.ui.listeners.ExpenseViewCallback;
import app.ui.listeners.InvoiceResultCallback;
import app.ui.listeners.ItemSpinnerListener;
import app.ui.listeners.PlaceholderSpinnerListener;
import app.ui.listeners.PlaceholderSpinnerListener2;
import app.ui.listeners.RemarkTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The expense or income form (kindMode). In Normal mode it adds a record to rec_table, or edits the
 * one named by "modeid" when "mode" is "1"; in Cycle mode it keeps a recurring record (CycleNotice)
 * and in Templet mode a template (CycleStorage).
 */
public class ExpenseFragment extends ExpenseInputFragment {

    public ImageView mImgPhoto;
    public TextView mTextPhoto;
    public EditText mEdMoney;
    public EditText mEdDate;
    public TextView mTitleKind;
    public CWSpinner mSpKind;
    public TextView mTitleKinds;
    public CWSpinner mSpKinds;
    public TextView mTitleAccount;
    public CWSpinner mSpAcc;
    public TextView mTitleItem;
    public CWSpinner mSpItem;
    public TextView mTitleInvoice;
    public EditText mEdInvoice;
    public TextView mTitleRemark;
    public EditText mEdRemark;
    public TextView mTitleVoice;
    public ImageView mBtnVoice;
    public EditText mEditLocation;
    public ImageView mBtnLocation;
    public LinearLayout mOutHeader;
    public ScrollView mScrollview;
    public Button mBtnSaveNew;
    public Button mBtnSave;
    public LinearLayout mBottomLine;
    public RelativeLayout mBottom;
    public RelativeLayout mBg;
    public Button mBtnInvoice;
    public RelativeLayout mPhotoGroup;
    public TextView mTitleMoney;
    public TextView mTitleStartDate;
    public LinearLayout mTopTitleGroup;
    public TextView mTitleEdate;
    public EditText mEdEndDate;
    public LinearLayout mEndDateGroup;
    public TextView mTitleFreq;
    public CWSpinner mSpFrequency;
    public LinearLayout mFreqGroup;
    public LinearLayout mInvoiceGroup;
    public TextView mTitleLocation;
    public LinearLayout mLocationGroup;
    public ImageView mBtnQRCodeScan;
    public LinearLayout mStoreGroup;
    public CWSpinner mSpStore;
    public LinearLayout mPayGroup;
    public CWSpinner mSpPay;
    public Unbinder unbinder;

    /**
     * "1" when the fragment edits a stored entry; null for a new one.
     */
    public String mode;
    /**
     * String form of the "modeid" argument; it is "0" when absent and is used only while editing.
     */
    public String modeId;
    public String templetName;
    public String exDate = "";
    public Intent resultIntent;
    public ValneRiaDbHelper dbHelper;
    public DBMethod.EKindMode kindMode = DBMethod.EKindMode.expense;
    public ERecordMode recordMode = ERecordMode.Normal;
    public boolean editing = false;
    /** Set by setExpenseFilter before the view exists: the form opens the invoice scanner. */
    public boolean startScan = false;

    /**
     * Each list has the same order as its spinner's adapter, so a spinner position is an index
     * into the list.
     */
    public List<DataKind> kindList = new ArrayList<DataKind>();
    public List<DataSubKind> subKindList = new ArrayList<DataSubKind>();
    public List<DataAccount> accountList = new ArrayList<DataAccount>();
    public List<DataItem> itemList = new ArrayList<DataItem>();
    public ChoiceListAdapter kindAdapter, subKindAdapter, accountAdapter, itemAdapter;
    /**
     * Position whose sub-kinds are loaded; -1 or any out-of-range value means none.
     */
    public int kindPosition = -1;
    /** Suppresses the sub-kind pop-up for a kind selected by code; the kind listener resets it. */
    public boolean skipAutoPop = false;

    /** The record being edited: its account, amount and type, undone before it is rewritten. */
    public int oldAccountId = 0;
    public String oldMoney = "0";
    public String oldCreate = "";

    /** Invoice number the scanner lookup expects, the scanned code and the lookup's JSON. */
    public String invoiceNumber = "";
    public String scanResult;
    public String invoiceResponse = "";
    /** Address of a fix reported before the view exists (the first fix comes during the activity's onCreate). */
    public String address = "";

    /**
     * Opens a new entry, optionally on a given date.
     */
    public static ExpenseInputFragment newInstance(DBMethod.EKindMode kind, String exDate, ERecordMode recordMode) {
        return create(kind, exDate, 0, recordMode);
    }

    /**
     * Opens the stored entry recordId for editing; a recordId of 0 or less opens a new entry
     * instead.
     */
    public static ExpenseInputFragment newInstance(DBMethod.EKindMode kind, Integer recordId, ERecordMode recordMode) {
        return create(kind, null, recordId, recordMode);
    }

    public static ExpenseInputFragment create(DBMethod.EKindMode kind, String exDate, int recordId, ERecordMode recordMode) {
        ExpenseFragment f = new ExpenseFragment();
        Bundle args = new Bundle();
        // Stored by name and read back with valueOf in onCreateView.
        args.putString("kind", kind.name());
        if (!PrefsHelper.isBlank(exDate)) {
            args.putString("exdate", exDate);
        }
        if (recordId > 0) {
            args.putString("mode", "1");
            args.putInt("modeid", recordId);
        }
        // Read back with ERecordMode.fromInt; a value it does not map falls back to Normal.
        args.putInt("Mode_Recording", recordMode.getValue());
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent goes back unchanged with RESULT_OK after saving.
        resultIntent = getActivity().getIntent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_expense, null);
        unbinder = ButterKnife.bind(this, rootView);

        Bundle extras = getArguments();
        // valueOf needs the exact enum name; a missing argument defaults to expense.
        kindMode = DBMethod.EKindMode.valueOf(extras.getString("kind", "expense"));
        mode = extras.getString("mode");
        modeId = String.valueOf(extras.getInt("modeid"));
        recordMode = ERecordMode.fromInt(extras.getInt("Mode_Recording", 0));
        if (recordMode == null) {
            recordMode = ERecordMode.Normal;
        }
        // editing drives the fill from storage, the hidden save-and-new button and which database
        // calls saveRecord makes.
        editing = "1".equals(mode);
        dbHelper = new ValneRiaDbHelper(getActivity());

        DBMethod db = new DBMethod();
        kindList = db.getKinds(getActivity(), kindMode);
        kindAdapter = new ChoiceListAdapter(getActivity(), kindList);
        mSpKind.setAdapter(kindAdapter);
        // Selecting a kind reloads the sub-kinds through this listener; code that selects a kind
        // goes through selectKind.
        mSpKind.setOnItemSelectedListener(new ExpenseCategorySpinnerListener(this));
        mSpKinds.setTitles(getString(R.string.out_in_dlg_title1), getString(R.string.kind_addskind));
        mSpKinds.setOnItemSelectedListener(new ExpenseKindSpinnerListener(this));
        mSpAcc.setTitles(getString(R.string.out_in_dlg_title1), getString(R.string.out_in_dlg_add3));
        mSpAcc.setOnItemSelectedListener(new AccountSpinnerListener(this));
        mSpItem.setTitles(getString(R.string.out_in_dlg_title4), getString(R.string.out_in_dlg_add4));
        mSpItem.setOnItemSelectedListener(new ItemSpinnerListener(this));
        loadAccountsAndItems();

        // The frequency position chosen here is what saveRecord stores as the cycle.
        mSpFrequency.setAdapter(new ChoiceListAdapter(getActivity(), CycleNotice.getCycleTitles(getActivity()), 0));
        mSpFrequency.setShowAdd(false);
        mSpFrequency.setOnItemSelectedListener(new PlaceholderSpinnerListener(this));
        mSpStore.setOnItemSelectedListener(new PlaceholderSpinnerListener2(this));
        mSpPay.setOnItemSelectedListener(new PlaceholderSpinnerListener2(this));
        mSpPay.setAdapter(new ChoiceListAdapter(getActivity(), PaymentCatalog.getPaymentNames(), 0));
        mPayGroup.setVisibility(isHkExpense() ? View.VISIBLE : View.GONE);
        // All seven spinners report their clicks to this fragment.
        for (CWSpinner spinner : new CWSpinner[]{mSpKind, mSpKinds, mSpAcc, mSpItem, mSpFrequency, mSpStore, mSpPay}) {
            spinner.setOnIClickListener(this);
        }
        // Loads the first kind's sub-kinds, or an empty sub-kind list when there are no kinds.
        selectKind(0);

        mEdRemark.setOnFocusChangeListener(new ExpenseFocusScrollListener(this));
        mEdRemark.setOnTouchListener(new RemarkTouchListener(this));
        mEdMoney.setText("0");
        // address may already hold a location reported before this view existed.
        mEditLocation.setText(address);
        mEdDate.setText(DateUtils.getCurrentDateString(0));
        exDate = extras.getString("exdate");
        if (!PrefsHelper.isBlank(exDate)) {
            mEdDate.setText(exDate);
        }
        // The end date starts one year after the start date shown, which is today or the given
        // exdate.
        mEdEndDate.setText(DateUtils.formatDate(DateUtils.addYears(mEdDate.getText().toString(), 1)));

        // An income has no invoice.
        if (kindMode == DBMethod.EKindMode.income) {
            mInvoiceGroup.setVisibility(View.GONE);
        }
        // Cycle keeps start date, end date and frequency, and Templet drops every date; both hide
        // photo, invoice and location, which only Normal entries store.
        switch (recordMode) {
            case Cycle:
                mEndDateGroup.setVisibility(View.VISIBLE);
                mFreqGroup.setVisibility(View.VISIBLE);
                mPhotoGroup.setVisibility(View.GONE);
                mInvoiceGroup.setVisibility(View.GONE);
                mLocationGroup.setVisibility(View.GONE);
                // The edit fills run last, so they overwrite the defaults set above.
                if (editing) fillFromCycle(new CycleNotice().findCycle(getActivity(), Integer.valueOf(modeId)));
                break;
            case Templet:
                mTitleStartDate.setVisibility(View.GONE);
                mEdDate.setVisibility(View.GONE);
                mPhotoGroup.setVisibility(View.GONE);
                mInvoiceGroup.setVisibility(View.GONE);
                mLocationGroup.setVisibility(View.GONE);
                mBtnSave.setText(getString(R.string.btn_save));
                if (editing) fillFromCycle(new CycleStorage().findCycle(getActivity(), Integer.valueOf(modeId)));
                break;
            default:
                if (editing) fillFromRecord();
                break;
        }
        // An edit has no "save and new".
        if (editing) {
            mBottomLine.setBackgroundColor(Color.TRANSPARENT);
            mBtnSaveNew.setVisibility(View.GONE);
        }
        // A scan requested before the view existed runs now, once.
        if (startScan) {
            startScan = false;
            startQrScan();
        }
        return rootView;
    }

    /**
     * Rebuilding the adapters resets the selections, so callers restore the positions they need
     * afterwards.
     */
    public void loadAccountsAndItems() {
        DBMethod db = new DBMethod();
        accountList = db.getAccounts(getActivity());
        accountAdapter = new ChoiceListAdapter(getActivity(), accountList);
        mSpAcc.setAdapter(accountAdapter);
        itemList = db.getItems(getActivity());
        itemAdapter = new ChoiceListAdapter(getActivity(), itemList);
        mSpItem.setAdapter(itemAdapter);
    }

    /** Selects a kind by code: its sub-kinds load through the kind listener, without the pop-up. */
    public void selectKind(int position) {
        // With no kinds there is nothing to select and no listener call, so the sub-kind list is
        // cleared directly.
        if (kindList.isEmpty()) {
            loadSubKinds(-1);
            return;
        }
        // Set before setSelection so that the kind listener sees it when it runs.
        skipAutoPop = true;
        mSpKind.setSelection(position);
    }

    /** Loads the sub-kinds of the kind at position into mSpKinds, showing the first. */
    public void loadSubKinds(int position) {
        kindPosition = position;
        // Example: position -1, or kindList.size(), gives an empty sub-kind list and an empty
        // spinner.
        if (position >= 0 && position < kindList.size()) {
            subKindList = new DBMethod().getSubKindsOf(getActivity(), kindMode, kindList.get(position));
        } else {
            subKindList = new ArrayList<DataSubKind>();
        }
        subKindAdapter = new ChoiceListAdapter(getActivity(), subKindList);
        mSpKinds.setAdapter(subKindAdapter);
        if (!subKindList.isEmpty()) {
            // Selecting without a callback keeps the sub-kind listener from running for this
            // automatic choice.
            mSpKinds.setSelectionWithNoCallback(0);
        }
        // The store list depends on kind and sub-kind, so it is rebuilt whenever the sub-kinds
        // change.
        updateStoreGroup();
    }

    public void fillFromRecord() {
        // The column order fixes the indexes below: 0 amount, 4 account, 7 creation, 8 photo, 10
        // GPS, 11 address, 12 lookup JSON, 13 store and 14 payment.
        Cursor c = dbHelper.openDatabase().rawQuery("SELECT i_money, i_date, i_kind, i_kinds, i_account, i_remark, i_item, i_create, i_photo, i_invoice, i_gps, i_rev3, i_rev4, i_rev5, i_rev6 FROM rec_table WHERE _id = ?", new String[]{modeId});
        if (c.moveToFirst()) {
            oldMoney = c.getString(0);
            // The old account and amount are kept so that saveRecord and refresh can undo this
            // entry's effect on the balance.
            oldAccountId = c.getInt(4);
            oldCreate = c.getString(7);
            mEdMoney.setText(oldMoney);
            mEdDate.setText(c.getString(1));
            // Stored ids are turned into list positions with findIndexById.
            selectKind(KindDialog.findIndexById(kindList, c.getInt(2)));
            mSpKinds.setSelectionWithNoCallback(KindDialog.findIndexById(subKindList, c.getInt(3)));
            mSpAcc.setSelectionWithNoCallback(KindDialog.findIndexById(accountList, oldAccountId));
            mEdRemark.setText(c.getString(5));
            mSpItem.setSelectionWithNoCallback(KindDialog.findIndexById(itemList, c.getInt(6)));
            // A null photo column becomes an empty path, which means no photo throughout this
            // class.
            photoFilePath = c.getString(8) == null ? "" : c.getString(8);
            if (!PrefsHelper.isBlank(photoFilePath)) {
                setPhotoBitmap(main.decodeScaledBitmap(photoFilePath));
            }
            mEdInvoice.setText(c.getString(9));
            String gps = c.getString(10);
            // GPS is stored as "lat,lon", the form saveRecord writes; for example "25.03,121.56"
            // becomes LatLng(25.03, 121.56).
            if (!PrefsHelper.isBlank(gps) && gps.contains(",")) {
                String[] parts = gps.split(",");
                location = new LatLng(main.parseFloatSafe(parts[0]), main.parseFloatSafe(parts[1]));
            }
            mEditLocation.setText(c.getString(11));
            // Column 12 (i_rev4) fills invoiceResponse, which an expense edit passes back to
            // updateRecord.
            invoiceResponse = c.getString(12) == null ? "" : c.getString(12);
            updateStoreGroup();
            // The store list is rebuilt for the loaded kind and sub-kind before the stored store
            // name is selected in it.
            mSpStore.setSelectionWithNoCallback(PaymentCatalog.findPaymentIndex(getActivity(), mSpKind.getSelectedItemPosition(), mSpKinds.getSelectedItemPosition(), c.getString(13)));
            mSpPay.setSelectionWithNoCallback(PaymentCatalog.indexOfPaymentName(c.getString(14)));
        } else {
            PrefsHelper.showToast(getActivity(), "No Data Found");
        }
        c.close();
    }

    /**
     * A missing cycle shows a toast and leaves the defaults in place.
     */
    public void fillFromCycle(DataCycle temp) {
        if (temp == null) {
            PrefsHelper.showToast(getActivity(), "No Data Found");
            return;
        }
        // saveAsTemplet reuses templetName as the default name in its dialog.
        templetName = temp.Name;
        applyTemplet(temp);
        // Only a recurring record has dates and a frequency; a template keeps none.
        if (recordMode == ERecordMode.Cycle) {
            mEdDate.setText(temp.Date);
            mEdEndDate.setText(temp.EndDate);
            mSpFrequency.setSelectionWithNoCallback(temp.Cycle);
        }
        // The screen title shows the template or recurring name when the host is
        // ExpenseManagerActivity.
        if (getActivity() instanceof ExpenseManagerActivity && !PrefsHelper.isBlank(templetName)) {
            ((ExpenseManagerActivity) getActivity()).setBarTitle(templetName);
        }
    }

    /** Fills the form from a template or recurring record. */
    public void applyTemplet(DataCycle temp) {
        if (temp == null) {
            PrefsHelper.showToast(getActivity(), "No Data Found");
            return;
        }
        mEdMoney.setText(PrefsHelper.isBlank(temp.Money) ? "0" : temp.Money);
        selectKind(KindDialog.findIndexById(kindList, temp.KindID));
        mSpKinds.setSelectionWithNoCallback(KindDialog.findIndexById(subKindList, temp.SubKindID));
        mSpAcc.setSelectionWithNoCallback(KindDialog.findIndexById(accountList, temp.AccountID));
        mSpItem.setSelectionWithNoCallback(KindDialog.findIndexById(itemList, temp.ItemID));
        mEdRemark.setText(temp.Remark);
        updateStoreGroup();
    }

    /** The scanner page of the widget: the expense form opens the invoice scanner at once. */
    public void setExpenseFilter(boolean isDigit) {
        // mEdMoney is null until onCreateView binds the views; until then the request is kept in
        // startScan and run there.
        if (mEdMoney != null) {
            if (isDigit) startQrScan();
        } else {
            startScan = isDigit;
        }
    }

    public void focusInput(EditText editText) {
        editText.requestFocus();
        confirmInputText(editText);
    }

    /** Hong Kong expense records (keyLang zh_HK, en_HK) offer a store of the kind and sub-kind, and a payment. */
    public boolean isHkExpense() {
        return kindMode == DBMethod.EKindMode.expense && recordMode == ERecordMode.Normal
                && (main.currentLanguage == main.ELanguage.ZH_HK || main.currentLanguage == main.ELanguage.ENG_HK);
    }

    /** Shows the store row only when it has stores to choose from. */
    public void updateStoreGroup() {
        // Outside Hong Kong expense entries, or with no entry for the kind and sub-kind, the
        // adapter is empty and the row is hidden.
        InvoiceList stores = isHkExpense() ? PaymentCatalog.findStoreEntry(getActivity(), mSpKind.getSelectedItemPosition(), mSpKinds.getSelectedItemPosition()) : null;
        mSpStore.setAdapter(new ChoiceListAdapter(getActivity(), stores == null ? new ArrayList<String>() : stores.invoiceNumbers, 0));
        mStoreGroup.setVisibility(mSpStore.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false when there is no photo, so the caller can handle the click itself.
     */
    public boolean showPhotoDetailMenu() {
        if (PrefsHelper.isBlank(photoFilePath)) {
            return false;
        }
        showPhotoMenu(mImgPhoto);
        return true;
    }

    public void onViewClicked(View view) {
        // When the setting is on, every click first vibrates for main.vibrateDuration.
        if (main.vibrateEnabled) {
            Vibrator myVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            myVibrator.vibrate(main.vibrateDuration);
        }
        switch (view.getId()) {
            case R.id.iPhoto:
                showPhotoSourceDialog();
                break;
            case R.id.iMoney:
                confirmInputText((EditText) view);
                break;
            case R.id.iDate:
            case R.id.iEndDate:
                showDatePicker((EditText) view);
                break;
            case R.id.iInvoice:
                notifyExpenseManager();
                break;
            case R.id.iRemark:
                notifyExpenseManager();
                // Scrolls the form to 1000 pixels from its top, toward the remark row.
                mScrollview.scrollTo(0, 1000);
                break;
            case R.id.btnVoice:
                startVoiceInput();
                break;
            case R.id.btnLocation:
                // The last known coordinates are passed so the map opens on them; the answer
                // returns under request 10005.
                Intent map = new Intent(getActivity(), CashMapActivity.class);
                if (location != null) {
                    map.putExtra("Bundle_GPS_Lat", location.latitude);
                    map.putExtra("Bundle_GPS_Lon", location.longitude);
                }
                startActivityForResult(map, 10005);
                break;
            // Both save buttons share one path; view tells saveRecord which button was pressed.
            case R.id.btnSaveNew_in:
            case R.id.btnSave_in:
                // Templates are validated inside saveAsTemplet and skip the invoice check.
                if (recordMode == ERecordMode.Templet) {
                    saveAsTemplet(view);
                    break;
                }
                if (!validateInput()) {
                    break;
                }
                // An invoice already booked is saved again only after the user confirms.
                String invoice = mEdInvoice.getText().toString();
                // Only new Normal entries with an invoice number are checked; edits, cycles and
                // blank numbers save straight away.
                if (recordMode == ERecordMode.Normal && !editing && !PrefsHelper.isBlank(invoice) && dbHelper.hasInvoiceRecord(invoice, "")) {
                    DialogHelper.showConfirmDialog(getActivity(), getString(R.string.alert_title), getString(R.string.msg_invoice_exists), new ExpenseViewCallback(this, view));
                } else {
                    saveRecord(view);
                }
                break;
            case R.id.btnInvoice:
                new InvoicePrizeDialog().show2(getActivity());
                break;
            case R.id.btnQRCodeScan:
                startQrScan();
                break;
        }
    }

    /** Resets a non-number amount to "0"; refuses a zero amount and an empty account or kind list. */
    public final boolean validateInput() {
        // Example: "12a" is reset to "0", which then fails the zero check below.
        if (!main.isNumber(mEdMoney.getText().toString())) {
            mEdMoney.setText("0");
        }
        if (main.parseFloatSafe(mEdMoney.getText().toString()) == 0) {
            main.showToastDuration(getActivity(), getString(R.string.tran_zero), true);
            return false;
        }
        // buildCycle indexes accountList and kindList without a size check, so both must be
        // non-empty here.
        if (accountList.isEmpty() || kindList.isEmpty()) {
            main.showToastDuration(getActivity(), getString(R.string.plz_add_new_item), true);
            return false;
        }
        return true;
    }

    /**
     * Collects the form into a DataCycle, used by both saveRecord and saveAsTemplet.
     */
    public DataCycle buildCycle() {
        DataCycle c = new DataCycle();
        DataAccount acc = accountList.get(mSpAcc.getSelectedItemPosition());
        // Type 1 marks an expense and 2 an income.
        c.Type = kindMode == DBMethod.EKindMode.expense ? 1 : 2;
        c.Money = mEdMoney.getText().toString();
        c.Date = mEdDate.getText().toString();
        c.EndDate = mEdEndDate.getText().toString();
        // A position of -1 reads as the first entry; an empty sub-kind or item list gives id 0.
        c.KindID = kindList.get(Math.max(mSpKind.getSelectedItemPosition(), 0)).ID;
        c.SubKindID = subKindList.isEmpty() ? 0 : subKindList.get(Math.max(mSpKinds.getSelectedItemPosition(), 0)).ID;
        c.AccountID = acc.ID;
        c.AccountTitle = acc.Title;
        // The account's rate travels with the entry and is saved with it.
        c.Rate = acc.Rate;
        c.ItemID = itemList.isEmpty() ? 0 : itemList.get(Math.max(mSpItem.getSelectedItemPosition(), 0)).ID;
        c.Remark = mEdRemark.getText().toString();
        c.CreateDate = DateUtils.getCurrentDateString(1);
        return c;
    }

    /** Runs after the checks of onViewClicked (and the invoice confirm of ExpenseViewCallback). */
    public void saveRecord(View view) {
        DataCycle c = buildCycle();
        // Recurring entries are stored through CycleNotice, not in rec_table, and leave the
        // balances and the result extras untouched.
        if (recordMode == ERecordMode.Cycle) {
            c.Cycle = mSpFrequency.getSelectedItemPosition();
            c.TitleCycle = mSpFrequency.getSelectedTitle();
            CycleNotice notice = new CycleNotice();
            if (editing) {
                c.ID = Integer.valueOf(modeId);
                // An unchanged start keeps the occurrences already booked.
                DataCycle org = notice.findCycle(getActivity(), c.ID);
                if (org != null && c.Date.equals(org.Date)) c.LastUpdateDate = org.LastUpdateDate;
                notice.saveCycle(getActivity(), c, false);
            } else {
                // A new recurring entry takes the next free id; saveCycle gets true here and false
                // for an edit.
                c.ID = CycleNotice.getNextCycleId(getActivity());
                notice.saveCycle(getActivity(), c, true);
            }
        } else {
            // An entry with no location saves an empty GPS string.
            String gps = location == null ? "" : location.latitude + "," + location.longitude;
            String kindId = Integer.toString(c.KindID), subKindId = Integer.toString(c.SubKindID);
            String accountId = Integer.toString(c.AccountID), itemId = Integer.toString(c.ItemID);
            String invoice = mEdInvoice.getText().toString(), address = mEditLocation.getText().toString();
            // store and payment (Hong Kong) go to i_rev5 and i_rev6
            String store = mStoreGroup.getVisibility() == View.VISIBLE ? mSpStore.getSelectedTitle() : "";
            String pay = mPayGroup.getVisibility() == View.VISIBLE ? mSpPay.getSelectedTitle() : "";
            if (editing) {
                // The edited record's old amount is undone on its old account first.
                addToAccount(oldAccountId, kindMode == DBMethod.EKindMode.expense ? oldMoney : MoneyCalc.subtract2("0", oldMoney));
                if (kindMode == DBMethod.EKindMode.expense) {
                    // Expense rows also store the lookup JSON, the store and the payment; the
                    // typed calls for income take none of them.
                    dbHelper.updateRecord(modeId, c.Money, c.Date, kindId, subKindId, accountId, c.Remark, itemId, oldCreate,
                            photoFilePath, invoice, gps, address, c.Rate, invoiceResponse, store, pay);
                } else {
                    dbHelper.updateTypedRecord(modeId, c.Money, c.Date, kindId, subKindId, accountId, c.Remark, itemId, oldCreate,
                            photoFilePath, invoice, gps, address, c.Rate);
                }
            } else if (kindMode == DBMethod.EKindMode.expense) {
                dbHelper.insertRecord(c.Money, c.Date, kindId, subKindId, accountId, c.Remark, itemId, c.CreateDate,
                        photoFilePath, invoice, gps, address, "0", c.Rate, invoiceResponse, store, pay);
            } else {
                dbHelper.insertTypedRecord(c.Money, c.Date, kindId, subKindId, accountId, c.Remark, itemId, c.CreateDate,
                        photoFilePath, invoice, gps, address, "0", c.Rate);
            }
            // Worked example: editing a 50 expense to 80 on the same account first adds 50 back,
            // then subtracts 80, a net change of -30.
            addToAccount(c.AccountID, kindMode == DBMethod.EKindMode.expense ? MoneyCalc.subtract2("0", c.Money) : c.Money);
            // a record filled from a scanned invoice QR hands its raw text on
            if (scanResult != null) ApiRepository.getInstance().submitRawInvoice(scanResult, it -> { });
            // RecordActivity patches its edited row from these
            resultIntent.putExtra("Money", c.Money).putExtra("Date", c.Date).putExtra("Kind", c.KindID).putExtra("Kinds", c.SubKindID)
                    .putExtra("Account", c.AccountID).putExtra("Remark", c.Remark).putExtra("Item", c.ItemID).putExtra("GPS", gps);
        }
        EventTracker.trackNoteEvent(getActivity(), kindMode == DBMethod.EKindMode.expense ? "記一筆-新增支出成功" : "記一筆-新增收入成功");
        main.showToastDuration(getActivity(), getString(R.string.msg_record_saved), false);
        main.playNotificationSound(getActivity());
        // The result is set before finishing or clearing, so the caller sees RESULT_OK either way.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        // Save-and-new keeps the screen open and clears the form; the other save button closes it.
        if (view == mBtnSaveNew) {
            clearForm();
        } else {
            getActivity().finish();
        }
    }

    /** Adds amount (negative to subtract) to the stored balance of the account. */
    public void addToAccount(int accountId, String amount) {
        // Balances are read fresh from the database on each call, so an undo followed by a new
        // charge builds on the first result.
        List<DataAccount> accounts = new DBMethod().getAccounts(getActivity());
        int i = new DBMethod().indexOfId(accounts, accountId);
        // An id that is not in the account list changes nothing.
        if (i >= 0) {
            dbHelper.updateRow("acc_table", accountId, "accMoney", MoneyCalc.add2(accounts.get(i).Money, amount));
        }
    }

    public void clearForm() {
        // Kind, account, item and dates stay as they were, so the next entry starts from the same
        // choices.
        mEdMoney.setText("0");
        mEdRemark.setText("");
        mEdInvoice.setText("");
        invoiceNumber = "";
        invoiceResponse = "";
        scanResult = null;
        photoFilePath = "";
        mImgPhoto.setImageResource(R.drawable.coolpix);
        setSourcePath(null);
        // Balances changed, so the account titles are reloaded.
        int acc = mSpAcc.getSelectedItemPosition();
        // resetPhotoState reloads the accounts and items and restores the item; the account
        // position is restored on the next line.
        resetPhotoState();
        mSpAcc.setSelectionWithNoCallback(acc);
    }

    /** Deletes the edited record after the delete confirm of ExpenseManagerActivity, undoing its amount. */
    public void refresh() {
        // Cycles and templates are not deleted here, and a new entry has nothing to delete.
        if (!editing || recordMode != ERecordMode.Normal) {
            return;
        }
        // The amount goes back to the account before the row is removed, mirroring the undo in
        // saveRecord.
        addToAccount(oldAccountId, kindMode == DBMethod.EKindMode.expense ? oldMoney : MoneyCalc.subtract2("0", oldMoney));
        dbHelper.deleteRow("rec_table", Integer.valueOf(modeId));
        // delete tells the caller the row is gone rather than changed.
        resultIntent.putExtra("delete", true);
        main.showToastDuration(getActivity(), getString(R.string.msg_record_deleted), false);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    /**
     * Nothing is written here; the built entry waits for the name dialog.
     */
    public final void saveAsTemplet(View v) {
        if (!validateInput()) {
            return;
        }
        DataCycle cNew = buildCycle();
        // An edited template keeps its id and its order; a new one gets the next free id.
        if (editing) {
            cNew.ID = Integer.valueOf(modeId);
            DataCycle org = new CycleStorage().findCycle(getActivity(), cNew.ID);
            // Without the stored template, the order falls back to 0.
            cNew.Order = org != null ? org.Order : 0;
        } else {
            cNew.ID = CycleStorage.nextCycleId(getActivity());
        }
        cNew.Name = templetName;
        // The name dialog starts with the template's name or, for an unnamed one, its remark;
        // ExpenseTemplateSaveCallback receives the entry and the clicked view.
        String name = PrefsHelper.isBlank(cNew.Name) ? cNew.Remark : cNew.Name;
        DialogHelper.showInputDialog(getActivity(),
                getString(R.string.template_set_name), name, new ExpenseTemplateSaveCallback(this, cNew, v));
    }

    @Override
    public void handleInvoice(String p) {
        // InvoiceRequest parses the scanned text; an unreadable code only shows a toast.
        InvoiceRequest request = new InvoiceRequest(p);
        if (!request.valid) {
            PrefsHelper.showToast(getActivity(), getString(R.string.msg_scan_invoice_fail));
            return;
        }
        invoiceNumber = request.invoiceNumber;
        mEdInvoice.setText(invoiceNumber);
        // The number is shown at once; the lookup runs afterwards and reports to
        // InvoiceResultCallback.
        request.execute(new InvoiceResultCallback(this, request));
    }

    @Override
    public void onVoiceTextSelected(String text) {
        // Recognised speech is appended, so several dictations add up in the remark.
        mEdRemark.setText(mEdRemark.getText().toString() + text);
    }

    @Override
    public void onNumberScanned(String value) {
        mEdMoney.setText(PrefsHelper.isBlank(value) ? "0" : value);
    }

    @Override
    public void setPhotoBitmap(Bitmap bmp) {
        // A null bitmap leaves the current image in place.
        if (bmp != null) mImgPhoto.setImageBitmap(bmp);
    }

    @Override
    public void setDateText(EditText dateText, StringBuilder date) {
        dateText.setText(date);
    }

    @Override
    public void setLocation(String address, LatLng location) {
        // May arrive before the view exists; the address is then applied in onCreateView.
        this.location = location;
        this.address = address;
        if (mEditLocation != null) mEditLocation.setText(address);
    }

    /** After AccountEditActivity (request 8001) the accounts reload and the new, last one is chosen. */
    @Override
    public void refreshLocation() {
        resetPhotoState();
        // The new account is taken to be the last one in the reloaded list.
        mSpAcc.setSelectionWithNoCallback(accountList.size() - 1);
    }

    @Override
    public void resetPhotoState() {
        // Before the view is bound there are no spinners, and nothing is reloaded.
        if (mSpAcc != null) {
            // The item position is saved and restored because rebuilding the adapters resets it;
            // the account position is left to the caller.
            int item = mSpItem.getSelectedItemPosition();
            loadAccountsAndItems();
            mSpItem.setSelectionWithNoCallback(item);
        }
    }
}
