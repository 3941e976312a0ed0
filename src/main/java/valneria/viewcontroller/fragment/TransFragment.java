/*
 * Collects a transfer between two accounts, or creates and edits a saved transfer template,
 * depending on the record mode passed through newInstance. onCreateView reads the arguments, loads
 * accounts and items, and wires the spinners; in Templet mode it may prefill fields from a stored
 * template and relabel the buttons. The save button runs confirmTransfer, which validates input,
 * computes convertedMoney and opens a confirmation dialog handled by TransConfirmListener.
 * saveTransaction reads convertedMoney, so confirmTransfer must run first. Spinner positions index
 * directly into the accounts and items lists, so each list and its adapter must stay in step.
 */
package valneria.viewcontroller.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import valneria.viewcontroller.ExpenseManagerActivity;

import app.adapter.ChoiceListAdapter;
import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.dialogs.AchievementHelper;
import app.dialogs.CycleStorage;
import app.dialogs.KindDialog;
import app.date.DialogHelper;
import app.date.DateUtils;
import app.date.MoneyCalc;
import app.date.PrefsHelper;
import app.ui.listeners.ExpenseInputFragment;
import app.ui.listeners.TransTemplateSaveCallback;
import app.ui.listeners.TransFocusListener;
import app.ui.listeners.TransRemarkTouchListener;
import app.ui.listeners.TransItemSelectedListener;
import app.ui.listeners.TransInitListener;
import app.ui.listeners.KindSpinnerListener;
import app.ui.listeners.TransDialogIgnoreListener;
import app.ui.listeners.TransConfirmListener;
import app.ui.listeners.TransDialogNoopListener;
import app.ui.listeners.FeeKindSaveListener;

import java.util.ArrayList;
import java.util.List;

public class TransFragment extends ExpenseInputFragment {

    @BindView(R.id.mTitleDate)
    public TextView mTitleDate;
    @BindView(R.id.tDate)
    public EditText mEdDate;
    @BindView(R.id.mTitleTranSrc)
    public TextView mTitleTranSrc;
    @BindView(R.id.mSpSrcAcc)
    public CWSpinner mSpSrcAcc;
    @BindView(R.id.mTitleTranDest)
    public TextView mTitleTranDest;
    @BindView(R.id.mSpDestAcc)
    public CWSpinner mSpDestAcc;
    @BindView(R.id.mTitleItem)
    public TextView mTitleItem;
    @BindView(R.id.mSpItem)
    public CWSpinner mSpItem;
    @BindView(R.id.mTitleMoney)
    public TextView mTitleMoney;
    @BindView(R.id.tMoney)
    public EditText mEdMoney;
    @BindView(R.id.mTitleFeemon)
    public TextView mTitleFeemon;
    @BindView(R.id.tMoneyFee)
    public EditText mEdMoneyFee;
    @BindView(R.id.mOutHeader)
    public LinearLayout mOutHeader;
    @BindView(R.id.mTitleRemark)
    public TextView mTitleRemark;
    @BindView(R.id.tRemark)
    public EditText mEdRemark;
    @BindView(R.id.mBgTransview)
    public RelativeLayout mBgTransview;
    @BindView(R.id.mScrollview)
    public ScrollView mScrollview;
    @BindView(R.id.mBottomLine)
    public LinearLayout mBottomLine;
    @BindView(R.id.btnSave_trans)
    public Button mBtnSaveTrans;
    @BindView(R.id.btnFee_trans)
    public Button mBtnFeeTrans;
    @BindView(R.id.btn_templet)
    public Button mBtnTemplet;
    @BindView(R.id.mBottom)
    public RelativeLayout mBottom;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Holds "1" when newInstance was given a positive record id, and null otherwise.
     */
    public String mode;
    /**
     * Built with String.valueOf from an int argument, so it is never null; it is "0" when no id
     * was passed.
     */
    public String modeId;
    /**
     * Filled from a loaded template in fillFromTemplet and copied into DataCycle.Name by
     * saveAsTemplet.
     */
    public String templetName;

    public Intent intent;
    public ValneRiaDbHelper dbHelper;
    /**
     * A single accountAdapter backs both the source and destination spinners, so the same position
     * means the same account on either side.
     */
    public ChoiceListAdapter accountAdapter, itemAdapter;
    /**
     * Read by list position using the spinners' selected positions in confirmTransfer,
     * saveTransaction and saveAsTemplet, so the order must match the adapter.
     */
    public List<DataAccount> accounts = new ArrayList<DataAccount>();
    public List<DataKind> kinds = new ArrayList<DataKind>();
    public List<DataSubKind> subKinds = new ArrayList<DataSubKind>();
    public List<DataItem> items = new ArrayList<DataItem>();
    public ArrayAdapter<String> kindAdapter, subKindAdapter;
    public Spinner kindSpinner, subKindSpinner;
    /**
     * Index of main.feeKind within kinds, recomputed each time showFeeDialog opens.
     */
    public int kindPosition = -1;

    public SharedPreferences prefs;
    /**
     * Destination amount computed in confirmTransfer and read by saveTransaction; it stays null
     * until confirmTransfer gets as far as its confirmation dialog.
     */
    public String convertedMoney;
    public String exDate = "";

    /**
     * Chooses which field onNumberScanned writes into. Tapping the money or fee field switches it.
     */
    public EFocus focus = EFocus.Money;
    public ERecordMode recordMode = ERecordMode.Normal;
    /**
     * True only when the mode argument is "1"; it selects the edit-template paths in onCreateView
     * and saveAsTemplet.
     */
    public boolean editingTemplet = false;

    public enum EFocus {
        Money, Fee
    }

    /**
     * Each listener receives this fragment at construction, before any view exists, and is
     * attached to its widget later in onCreateView or resetPhotoState.
     */
    public View.OnFocusChangeListener remarkFocusListener = new TransFocusListener(this);

    public View.OnTouchListener remarkTouchListener = new TransRemarkTouchListener(this);

    /**
     * Shared by both account spinners.
     */
    public AdapterView.OnItemSelectedListener accountSelectedListener = new TransItemSelectedListener(this);

    public AdapterView.OnItemSelectedListener itemSelectedListener = new TransInitListener(this);

    public AdapterView.OnItemSelectedListener kindSelectedListener = new KindSpinnerListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by confirmTransfer to persist the keyAlert7 flag.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Returned unchanged with RESULT_OK when saveTransaction finishes the activity.
        intent = getActivity().getIntent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }

    public static ExpenseInputFragment newInstance(String exDate, ERecordMode recordMode) {
        return newInstance(exDate, recordMode, 0);
    }

    /**
     * Example: exDate "" with recordId 0 gives arguments holding only Mode_Recording, so
     * onCreateView sees a null mode and editingTemplet stays false.
     */
    public static ExpenseInputFragment newInstance(String exDate, ERecordMode recordMode, int recordId) {
        TransFragment f = new TransFragment();
        Bundle args = new Bundle();
        // A blank date is left out, so onCreateView keeps the current date.
        if (!PrefsHelper.isBlank(exDate)) {
            args.putString("exdate", exDate);
        }
        if (recordId > 0) {
            args.putString("mode", "1");
            args.putInt("modeid", recordId);
        }
        // Stores the record mode as an int; onCreateView turns it back into an enum with
        // ERecordMode.fromInt.
        int mRecordMode = recordMode.getValue();
        args.putInt("Mode_Recording", mRecordMode);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent; the container is not used.
        View rootView = inflater.inflate(R.layout.fragment_trans, null);
        unbinder = ButterKnife.bind(this, rootView);

        // Assumes the fragment was built through newInstance, which always sets arguments.
        Bundle extras = getArguments();

        mode = extras.getString("mode");
        modeId = String.valueOf(extras.getInt("modeid"));

        dbHelper = new ValneRiaDbHelper(getActivity());
        DBMethod db = new DBMethod();
        // Reloads accounts and items from the database each time the view is created.
        accounts = db.getAccounts(getActivity());
        items = db.getItems(getActivity());

        itemAdapter = new ChoiceListAdapter(getActivity(), items);

        accountAdapter = new ChoiceListAdapter(getActivity(), accounts);
        mSpSrcAcc.setAdapter(accountAdapter);
        mSpSrcAcc.setTitles(getString(R.string.tran_dlg_src), "");
        mSpSrcAcc.setOnItemSelectedListener(accountSelectedListener);
        // Turns off the add option on the account and item spinners.
        mSpSrcAcc.setShowAdd(false);
        mSpDestAcc.setAdapter(accountAdapter);
        mSpDestAcc.setTitles(getString(R.string.tran_dlg_dest), "");
        mSpDestAcc.setOnItemSelectedListener(accountSelectedListener);
        mSpDestAcc.setShowAdd(false);

        mSpItem.setAdapter(itemAdapter);
        mSpItem.setTitles(getString(R.string.out_in_dlg_title4), getString(R.string.out_in_dlg_add4));
        mSpItem.setOnItemSelectedListener(itemSelectedListener);
        mSpItem.setShowAdd(false);

        // The date starts as today's date and is replaced below when an exdate argument was given.
        mEdDate.setText(DateUtils.getCurrentDateString(0));

        mEdRemark.setText(getResources().getString(R.string.tran_memo));
        mEdRemark.setOnFocusChangeListener(remarkFocusListener);
        mEdRemark.setOnTouchListener(remarkTouchListener);
        mEdRemark.setVerticalScrollBarEnabled(true);

        exDate = extras.getString("exdate");
        if (exDate != null && !exDate.equalsIgnoreCase("")) {
            mEdDate.setText(exDate);
        }
        // An unknown stored value makes fromInt return null, and that falls back to Normal.
        recordMode = ERecordMode.fromInt(extras.getInt("Mode_Recording", 0));
        if (recordMode == null) {
            recordMode = ERecordMode.Normal;
        }
        if (mode != null && mode.equalsIgnoreCase("1") && modeId != null) {
            editingTemplet = true;
        }

        // Hides the soft keyboard for the window that holds the remark field.
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(mEdRemark.getWindowToken(), 0);
        focus = EFocus.Money;


        // Only Templet mode loads the record named by modeId; other modes ignore any id passed in.
        if (editingTemplet == true) {
            switch (recordMode) {
                case Templet:
                    fillFromTemplet();
                    break;
            }
        }

        // In Templet mode the date row and the plain save button are hidden, and the template
        // button becomes the save action. When editing, the fee button is hidden; when creating,
        // it becomes "save new", and onViewClicked routes it to saveAsTemplet.
        switch (recordMode) {
            case Templet:
                rootView.findViewById(R.id.layout_date).setVisibility(View.GONE);

                mBtnTemplet.setText(getString(R.string.btn_save));
                mBtnSaveTrans.setVisibility(View.GONE);

                if (editingTemplet == true) {
                    mBottomLine.setBackgroundColor(Color.TRANSPARENT);
                    mBtnFeeTrans.setVisibility(View.GONE);
                } else {
                    mBottomLine.setBackgroundResource(R.drawable.img_btn_bg2);
                    mBtnFeeTrans.setText(getString(R.string.btn_savenew));
                }
                break;
        }

        return rootView;
    }

    @Override
    public void onNumberScanned(String value) {
        // A blank scan result is written as "0".
        if (PrefsHelper.isBlank(value)) {
            value = "0";
        }

        switch (focus) {
            case Money:
                mEdMoney.setText(value);
                break;
            case Fee:
                mEdMoneyFee.setText(value);
                break;
        }
    }

    @Override
    public void setDateText(EditText editTextDate, StringBuilder dateStringBuilder) {
        editTextDate.setText(dateStringBuilder);
    }

    /**
     * Reloads accounts and items and builds new adapters over the new lists, so spinner positions
     * keep indexing the current lists. This also registers the fragment as each spinner's click
     * listener, which onCreateView does not do.
     */
    @Override
    public void resetPhotoState() {
        if (mSpSrcAcc != null) {
            DBMethod db = new DBMethod();

            // refresh accounts
            accounts.clear();
            accounts = db.getAccounts(getActivity());
            accountAdapter = new ChoiceListAdapter(getActivity(), accounts);
            mSpSrcAcc.setAdapter(accountAdapter);
            mSpSrcAcc.setOnItemSelectedListener(accountSelectedListener);
            mSpSrcAcc.setOnIClickListener(this);

            mSpDestAcc.setAdapter(accountAdapter);
            mSpDestAcc.setOnItemSelectedListener(accountSelectedListener);
            mSpDestAcc.setOnIClickListener(this);

            // refresh items
            items.clear();
            items = db.getItems(getActivity());
            itemAdapter = new ChoiceListAdapter(getActivity(), items);

            mSpItem.setAdapter(itemAdapter);
            mSpItem.setOnItemSelectedListener(itemSelectedListener);
            mSpItem.setOnIClickListener(this);
        }
    }

    @OnClick({R.id.btnSave_trans, R.id.btnFee_trans, R.id.btn_templet, R.id.tDate, R.id.tMoney, R.id.tMoneyFee, R.id.tRemark})
    public void onViewClicked(View view) {

        // Vibrates for the configured duration before handling any of the bound views.
        if (main.vibrateEnabled) {
            Vibrator myVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            myVibrator.vibrate(main.vibrateDuration);

        }
        switch (view.getId()) {
            case R.id.btnSave_trans:
                confirmTransfer();
                break;

            case R.id.btnFee_trans:

                // The fee button has two roles: it saves a template in Templet mode and opens the
                // fee dialog in every other mode.
                switch (recordMode) {
                    case Templet:
                        saveAsTemplet(view);
                        break;
                    default:
                        showFeeDialog();
                }
                break;

            case R.id.btn_templet:
                EventTracker.trackNoteEvent(getActivity(), "記一筆-點擊存為常用");
                saveAsTemplet(view);
                break;

            case R.id.tDate:
                showDatePicker((EditText) view);
                break;

            // Sets focus first, so a value later passed to onNumberScanned lands in the field that
            // was tapped.
            case R.id.tMoney:
                focus = EFocus.Money;
                confirmInputText((EditText) view);
                break;

            case R.id.tMoneyFee:
                focus = EFocus.Fee;
                confirmInputText((EditText) view);
                break;

            case R.id.tRemark:
                // Scrolls the view down by a fixed 1000 pixels.
                notifyExpenseManager();
                mScrollview.scrollTo(0, 1000);
                break;

        }
    }

    /**
     * Loads the template whose id is modeId and copies its money, fee, accounts, remark and item
     * into the form. Spinner selections come from looking up the stored ids in the current lists.
     * Integer.valueOf throws if modeId is not numeric.
     */
    public void fillFromTemplet() {
        CycleStorage storage = new CycleStorage();
        DataCycle temp = storage.findCycle(getActivity(), Integer.valueOf(modeId));

        if (temp != null) {

            EventTracker.trackNoteEvent(getActivity(), "記一筆-常用轉帳取得編輯成功");

            templetName = temp.Name;

            mEdMoney.setText(temp.Money);
            mEdMoneyFee.setText(temp.FeeMoney);
            mSpSrcAcc.setSelectionInternal(
                    KindDialog.findIndexById(accounts, temp.AccountID), true);
            mSpDestAcc.setSelectionInternal(
                    KindDialog.findIndexById(accounts, temp.AccountDestID), true);

            mEdRemark.setText(temp.Remark);
            mSpItem.setSelectionInternal(KindDialog.findIndexById(items, temp.ItemID),
                    true);

            // The bar title shows the template name only when the host is an
            // ExpenseManagerActivity.
            if (getActivity() instanceof ExpenseManagerActivity) {
                ExpenseManagerActivity a = (ExpenseManagerActivity) getActivity();
                a.setBarTitle(templetName);
            }

        } else {

            EventTracker.trackNoteEvent(getActivity(), "記一筆-常用轉帳取得編輯失敗");

            PrefsHelper.showToast(getActivity(), "No Data Found");
        }
    }

    /**
     * 檢查金額有效性
     */
    public final boolean validateInput() {
        // A non-numeric money text is replaced by "0" before the Float parse. The Float parse then
        // catches any text that isNumber accepts but Float rejects.
        if (!main.isNumber(mEdMoney.getText().toString())) {
            mEdMoney.setText("0");
        }

        try {
            Float.valueOf(mEdMoney.getText().toString()).floatValue();
        } catch (Exception e) {
            mEdMoney.setText("0");
        }

        // The fee field is not rewritten here; it only decides whether the fee category check
        // below runs.
        float feeMoney = main.parseFloatSafe(mEdMoneyFee.getText().toString());

        // A nonzero fee needs both the configured fee kind and fee sub-kind to exist as rows. If
        // either is missing, a toast is shown and false is returned, and both cursors are closed
        // on every path.
        if (feeMoney != 0) {
            Cursor c = dbHelper.openDatabase().rawQuery("select * from kind_table WHERE _id="
                    + main.feeKind, null);
            Cursor c1 = dbHelper.openDatabase().rawQuery("select * from kinds_table WHERE _id="
                    + main.feeSubKind, null);

            if (c.getCount() <= 0) {
                main.showToastDuration(getActivity(),
                        getString(R.string.fee_set_err), false);
                c.close();
                c1.close();
                return false;
            }
            if (c1.getCount() <= 0) {

                main.showToastDuration(getActivity(),
                        getString(R.string.fee_set_err), false);
                c.close();
                c1.close();
                return false;
            }

            c.close();
            c1.close();
        }

        return true;
    }

    /**
     * 顯示手續費金額設定 編輯Fee dialog
     */
    public final void showFeeDialog() {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View feeEntryView = factory.inflate(R.layout.dialog_fee, null);

        DBMethod dbHelper = new DBMethod();
        kinds = dbHelper.getKinds(getActivity(), DBMethod.EKindMode.expense);

        subKindSpinner = (Spinner) feeEntryView.findViewById(R.id.k_kinds);
        kindSpinner = (Spinner) feeEntryView.findViewById(R.id.k_kind);

        List<String> kindName = new ArrayList<String>();
        for (DataKind kind : kinds) {
            kindName.add(kind.Title);
        }

        kindAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, kindName);
        kindAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        kindSpinner.setAdapter(kindAdapter);

        kindSpinner.setOnItemSelectedListener(kindSelectedListener);

        kindPosition = KindDialog.findIndexById(kinds, main.feeKind);
        kindSpinner.setSelection(kindPosition);

        // The kinds list must not be empty here, because the selected position is used directly as
        // a list index.
        DataKind sk = kinds.get(kindSpinner.getSelectedItemPosition());

        subKinds = new DBMethod().getSubKindsOf(getActivity(), DBMethod.EKindMode.expense, sk);

        List<String> subKindName = new ArrayList<String>();
        for (DataSubKind subKind : subKinds) {
            subKindName.add(subKind.Title);
        }

        subKindAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, subKindName);
        subKindAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subKindSpinner.setAdapter(subKindAdapter);
        subKindSpinner
                .setSelection(KindDialog.findIndexById(subKinds, main.feeSubKind));

        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.tran_fee))
                .setView(feeEntryView)
                .setPositiveButton("OK", new FeeKindSaveListener(this))
                .setNegativeButton("Cancel", new TransDialogNoopListener(this)).show();
    }

    /**
     * 轉帳前最終確認Fee dialog (轉出去)
     *
     */
    public final void confirmTransfer() {

        try {
            // The check compares spinner positions. Both spinners share one adapter, so equal
            // positions mean the same account.
            if (mSpSrcAcc.getSelectedItemPosition() == mSpDestAcc
                    .getSelectedItemPosition()) {

                main.showToastDuration(getActivity(), getResources()
                        .getString(R.string.tran_alert), true);

                return;
            }

            if (!main.isNumber(mEdMoney.getText().toString())) {
                mEdMoney.setText("0");
            }

            try {
                Float.valueOf(mEdMoney.getText().toString()).floatValue();
            } catch (Exception e) {
                mEdMoney.setText("0");
            }

            if (main.parseFloatSafe(mEdMoney.getText().toString()) == 0) {

                main.showToastDuration(getActivity(), getResources()
                        .getString(R.string.tran_zero), true);

                return;
            }

            if (!main.isNumber(mEdMoneyFee.getText().toString())) {
                mEdMoneyFee.setText("0");
            }

            try {
                Float.valueOf(mEdMoneyFee.getText().toString()).floatValue();
            } catch (Exception e) {
                mEdMoneyFee.setText("0");
            }

            // On the first transfer, while keyAlert7 is unset, this shows a hint, persists the
            // flag, and opens the fee dialog instead of confirming. The user must press save again
            // to reach the confirmation.
            if (!main.alert7Enabled) {
                main.showToastDuration(getActivity(), getResources()
                        .getString(R.string.tran_hint), true);

                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("keyAlert7", true);
                ed.commit();
                main.alert7Enabled = true;

                showFeeDialog();
                return;
            }

            int accountSrc = mSpSrcAcc.getSelectedItemPosition();
            int accountDest = mSpDestAcc.getSelectedItemPosition();

            // Derives the destination amount from the two account rates. The ratio comes from
            // MoneyCalc.divide2 with 10 as its last argument, and it is applied to the entered
            // money with multiply2 and roundToScale at 2.
            String tmpRate = MoneyCalc.divide2(accounts.get(accountSrc).Rate, accounts.get(
                    accountDest).Rate, 10);

            convertedMoney = MoneyCalc.roundToScale(MoneyCalc.multiply2(mEdMoney.getText().toString(), tmpRate), 2);

            new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(R.string.tran_m1))
                    .setMessage(
                            getResources().getString(R.string.tran_m2)
                                    + accounts.get(accountSrc).Title
                                    + "\n"
                                    + getResources().getString(R.string.tran_m3)
                                    + accounts.get(accountSrc).Rate
                                    + ":1\n"
                                    + getResources().getString(R.string.tran_m4)
                                    + mEdMoney.getText().toString()
                                    + "\n"
                                    + getResources().getString(R.string.tran_m5)
                                    + mEdMoneyFee.getText().toString()
                                    + "\n---------------------------\n"
                                    + getResources().getString(R.string.tran_m6)
                                    + accounts.get(accountDest).Title
                                    + "\n"
                                    + getResources().getString(R.string.tran_m7)
                                    + accounts.get(accountDest).Rate
                                    + ":1\n"
                                    + getResources().getString(R.string.tran_m8)
                                    + convertedMoney)
                    .setPositiveButton("OK", new TransConfirmListener(this))
                    .setNegativeButton("Cancel", new TransDialogIgnoreListener(this)).show();
        } catch (Exception e) {
            // Any exception raised while validating or building the dialog is shown to the user as
            // a toast holding its text.
            PrefsHelper.showToast(getActivity(), e.toString());
        }
    }


    /**
     * Writes up to three records. The first is an outgoing record on the source account with kind
     * and sub-kind "0" and flag "1". The second is added only for a nonzero fee: it uses the fee
     * kind, flag "2" and a bracketed fee label before the remark. The third is an incoming record
     * on the destination account for convertedMoney at the destination rate.
     */
    public final void saveTransaction() {
        DataAccount accDest = (DataAccount) accounts.get(mSpDestAcc
                .getSelectedItemPosition());
        DataAccount accSrc = accounts.get(mSpSrcAcc
                .getSelectedItemPosition());

        DataItem item = (DataItem) items.get(mSpItem
                .getSelectedItemPosition());

        String money, rate;
        money = mEdMoney.getText().toString();
        String moneyFee = mEdMoneyFee.getText().toString();
        String date = mEdDate.getText().toString();
        String accountsSrc = Integer.toString(accSrc.ID);
        String accountsDest = Integer.toString(accDest.ID);
        String remark = mEdRemark.getText().toString();
        String itemID = Integer.toString(item.ID);
        rate = accSrc.Rate;
        String KindID, SubKindID;
        KindID = "0";
        SubKindID = "0";

        dbHelper.insertRecord(money, date, KindID, SubKindID, accountsSrc,
                remark, itemID, DateUtils.getCurrentDateString(1),
                "", "", "", "", "1", rate, "", "",
                "");

        float feeMon = main.parseFloatSafe(moneyFee);

        if (feeMon != 0) {
            KindID = Integer.toString(main.feeKind);
            SubKindID = Integer.toString(main.feeSubKind);
            dbHelper.insertRecord(moneyFee, date,
                    KindID, SubKindID, accountsSrc, "[" + getString(R.string.msg_fee) + "]"
                            + remark, itemID,
                    DateUtils.getCurrentDateString(1), "", "",
                    "", "", "2", rate, "", "", "");
        }

        dbHelper.insertTypedRecord(convertedMoney, date,
                "0", "0", accountsDest, remark, itemID,
                DateUtils.getCurrentDateString(1), "", "", "", "", "1",
                accDest.Rate);

        // Example: source balance 500, money 100 and fee 5 leave 395. The destination balance has
        // convertedMoney added to it, not the entered money.
        String moneyLeft, moneyRight;
        moneyLeft = MoneyCalc.subtract2(accSrc.Money, mEdMoney.getText().toString());
        moneyLeft = MoneyCalc.subtract2(moneyLeft, mEdMoneyFee.getText().toString());
        dbHelper.updateRow("acc_table", accSrc.ID,
                "accMoney", moneyLeft);

        moneyRight = MoneyCalc.add2(accDest.Money, convertedMoney.toString());
        dbHelper.updateRow("acc_table", accDest.ID,
                "accMoney", moneyRight);

        AchievementHelper.enqueueAchievement(getActivity(), "LVQM");

        EventTracker.trackNoteEvent(getActivity(), "記一筆-新增轉帳成功");

        main.showToastDuration(getActivity(),
                getResources().getString(R.string.tran_finish), false);

        main.playNotificationSound(getActivity());

        // Returns the launching intent with RESULT_OK and closes the activity after the records
        // and balances are written.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    /**
     * Applies the same distinct-account rule and validateInput before building a type 3 DataCycle
     * holding both accounts, their rates and the fee. The name prompt then hands the cycle and the
     * clicked view to TransTemplateSaveCallback.
     */
    public final void saveAsTemplet(View v) {

        if (mSpSrcAcc.getSelectedItemPosition() == mSpDestAcc
                .getSelectedItemPosition()) {
            main.showToastDuration(getActivity(), getResources()
                    .getString(R.string.tran_alert), true);

            return;
        }

        if (!validateInput()) {
            return;
        }

        DataCycle cNew = new DataCycle();
        DataAccount accSrc = accounts.get(mSpSrcAcc
                .getSelectedItemPosition());
        DataAccount accDest = (DataAccount) accounts.get(mSpDestAcc
                .getSelectedItemPosition());
        DataItem item = (DataItem) items.get(mSpItem
                .getSelectedItemPosition());

        // An edited template keeps its id and its stored Order, or uses 0 if it is no longer
        // found. A new template takes the next id from CycleStorage.
        if (editingTemplet == true) {
            cNew.ID = Integer.valueOf(modeId);

            CycleStorage storage = new CycleStorage();
            DataCycle org = storage.findCycle(getActivity(),
                    Integer.valueOf(modeId));
            cNew.Order = org != null ? org.Order : 0;
        } else {
            cNew.ID = CycleStorage.nextCycleId(getActivity());
        }

        cNew.Name = templetName;
        cNew.Money = mEdMoney.getText().toString();
        cNew.Date = mEdDate.getText().toString();
        cNew.KindID = 0;
        cNew.SubKindID = 0;
        cNew.AccountID = accSrc.ID;
        cNew.ItemID = item.ID;
        cNew.Remark = mEdRemark.getText().toString();
        cNew.Type = 3;
        cNew.PhotoPath = "";
        cNew.Rate = String.valueOf(accSrc.Rate);
        cNew.AccountDestID = accDest.ID;
        cNew.AccountDestTitle = accDest.Title;
        cNew.DestRate = String.valueOf(accDest.Rate);
        cNew.FeeMoney = mEdMoneyFee.getText().toString();

        String name = cNew.Name;
        // With no template name yet, the remark is offered as the default name.
        if (PrefsHelper.isBlank(name)) {
            name = cNew.Remark;
        }

        DialogHelper.showInputDialog(getActivity(),
                getString(R.string.template_set_name), name, new TransTemplateSaveCallback(this, cNew, v));
    }

    /**
     * Fills the form from a given template like fillFromTemplet, but a blank money or fee becomes
     * "0". It sets neither templetName nor the bar title.
     */
    public void applyTemplet(DataCycle temp) {
        if (temp != null) {

            EventTracker.trackNoteEvent(getActivity(), "記一筆-帶回常用轉帳成功");

            mEdMoney.setText(PrefsHelper.isBlank(temp.Money) ? "0" : temp.Money);
            mEdMoneyFee.setText(PrefsHelper.isBlank(temp.FeeMoney) ? "0" : temp.FeeMoney);
            mSpSrcAcc.setSelectionInternal(
                    KindDialog.findIndexById(accounts, temp.AccountID), true);
            mSpDestAcc.setSelectionInternal(
                    KindDialog.findIndexById(accounts, temp.AccountDestID), true);

            mEdRemark.setText(temp.Remark);
            mSpItem.setSelectionInternal(KindDialog.findIndexById(items, temp.ItemID),
                    true);
        } else {
            EventTracker.trackNoteEvent(getActivity(), "記一筆-帶回常用轉帳失敗");

            PrefsHelper.showToast(getActivity(), "No Data Found");
        }
    }
}
