/*
 * Lets the user create or edit an account and writes the result to the database before returning
 * RESULT_OK. onCreate inflates the layout, then runs ButterKnife.bind, which loads the spinner
 * labels. It then calls setupSpinner, which also reads the account from the intent, then
 * populateFields, which picks create or edit mode, then bindListeners. The icon is a code such as
 * m9: parseAccountType maps a code to a type, listIconCodes lists the codes for a type, and
 * iconIndex picks one, cycled by tapping the icon. The static accessors let
 * AccountTypeSelectedListener read and change type, icon list, index and selectable flag. Rate
 * binding round-trips through ExchangeRateActivity under RATE_REQUEST_CODE.
 */
package valneria.viewcontroller.openbank;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.AccountType;
import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;

import bindings.layout.account.edit.ActivityAccountEditBinding;

import app.dialogs.LocaleCheck;
import app.dialogs.CountryUtil;
import app.theme.BaseActivity;
import app.theme.ThemeUtil;
import app.date.DialogHelper;
import app.date.MoneyCalc;
import app.date.PrefsHelper;
import app.calculator.Calculator;
import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.ui.account.AccountTypeSelectedListener;

import java.util.ArrayList;

/**
 * Activity for creating or editing an account.
 */
public class AccountEditActivity extends BaseActivity {

    // ---- constants ----
    public final int RATE_REQUEST_CODE = 10001;

    // ---- state ----
    public DataAccount account;
    /**
     * True only when the intent carried no account; saveAccount receives it to choose between
     * insert and update.
     */
    public boolean isNewAccount = false;
    /**
     * Defaults to Cash; in edit mode it is derived from the stored icon code, and the spinner
     * listener may replace it through setAccountType.
     */
    public AccountType accountType = AccountType.Cash;
    /**
     * Icon codes offered for the current type; populateFields fills it only in edit mode,
     * otherwise it stays as set here until setIconCodes assigns it.
     */
    public ArrayList<String> iconCodes = null;
    /**
     * Position in iconCodes of the icon shown and later saved.
     */
    public int iconIndex = 0;
    /**
     * Read and written only through the static accessors below.
     */
    public boolean iconSelectable = true;
    /**
     * Spinner labels, loaded from the account_type string array by the view binding during
     * ButterKnife.bind; setupSpinner builds its adapter from them.
     */
    public String[] items;

    // ---- DataBinding ----
    public ActivityAccountEditBinding binding;

    // ===== Butter Knife: buttons =====
    public void onClickSave(View view) {
        // Passes the activity's mode and account so the same routine serves both insert and
        // update.
        saveAccount(isNewAccount, account);
    }

    public void onClickFinish(View view) {
        finish();
    }

    public void onClickRateBind(View view) {
        Intent intent = new Intent(AccountEditActivity.this, ExchangeRateActivity.class);
        // The account's current currency goes to the rate page under "currency"; its answer comes
        // back in onActivityResult.
        intent.putExtra("currency", account.getCurrency());
        startActivityForResult(intent, RATE_REQUEST_CODE);
    }

    public void onClickRateUnbind(View view) {
        DialogHelper.getInstance().showDefaultChoiceDialog(
                this,
                "記帳小幫手",
                "取消後將停止自動更新匯率，確定取消？",
                confirm -> {
                    // Only a confirmed choice clears the currency; the views are then refreshed
                    // from the unset state and a toast is shown.
                    if (confirm) {
                        account.setCurrency(null);
                        updateCurrencyBinding();
                        PrefsHelper.showToast(AccountEditActivity.this, "您已解除匯率自動更新！");
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ActivityAccountEditBinding) DataBindingUtil.setContentView(this, R.layout.activity_account_edit);

        // Must run before setupSpinner: the binding it creates fills items, which the adapter
        // needs.
        ButterKnife.bind(this);

        setupSpinner();
        populateFields();
        bindListeners();
    }

    public final void setupSpinner() {
        // populateFields later selects position accountType.ordinal(), so the label array's order
        // is taken to match AccountType's declaration order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_gray, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spAccountType.setAdapter(adapter);

        if (getIntent() != null) {
            // The account to edit arrives as a serializable extra; without it account stays null,
            // which populateFields treats as create mode.
            account = (DataAccount) getIntent().getSerializableExtra("Data");
        }
    }

    public final void populateFields() {
        binding.etTitle.setInputType(InputType.TYPE_CLASS_TEXT);

        binding.featureLayout.setVisibility(LocaleCheck.isFeatureEnabled() ? View.VISIBLE : View.GONE);
        binding.tvRateUnbind.setPaintFlags(binding.tvRateUnbind.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.etRemark.setVerticalScrollBarEnabled(true);

        // The rate unbind link and rate option views are shown only for Traditional Chinese; other
        // locales hide all three.
        if (!LocaleCheck.isTraditionalChinese()) {
            binding.tvRateUnbind.setVisibility(View.GONE);
            binding.rateOptionView.setVisibility(View.GONE);
            binding.rateOptionHint.setVisibility(View.GONE);
        }

        if (account == null) {
            // Create new
            isNewAccount = true;
            account = new DataAccount();
        } else {
            // Edit existing
            binding.etTitle.setText(account.Title);
            // The type comes from the icon's number, e.g. icon m9 gives ValueCard.
            accountType = parseAccountType(account.Icon);
            binding.spAccountType.setSelection(accountType.ordinal());
            binding.etCardNo.setText(account.CardNo);
            binding.etRate.setText(account.Rate);
            binding.etRemark.setText(account.Remark);
            binding.ivCurrencyFlag.setImageResource(CountryUtil.getCountryFlagResId(account.getCurrency()));
            binding.etRate.setText(account.Rate);
            binding.etRemark.setText(account.Remark);

            // The icon list and index are rebuilt from the stored code, e.g. m5 under ValueCard's
            // list m8, m9, m10, m5 gives index 3.
            iconCodes = listIconCodes(accountType);
            binding.ivIcon.setImageResource(
                    main.getDrawableIdOrFallback(this, account.Icon, R.drawable.m1));
            iconIndex = findIconIndex(account.Icon);

            if (LocaleCheck.isTraditionalChinese()) {
                updateCurrencyBinding();
            }

            if (accountType == AccountType.Liabilities) {
                binding.etInitMoney.setHint(getString(R.string.accinp_mius_init));
                binding.tvInitMoneyTitle.setText(getString(R.string.accinp_mius_init));
                ThemeUtil.applyMoneyOutColor(binding.tvInitMoneyTitle);
                // Liabilities are stored negative; the minus is stripped for display, e.g. -500
                // shows as 500, and saveAccount adds it back.
                account.InitMoney = account.InitMoney.replace("-", "");
                binding.etInitMoney.setText(main.formatAmount(account.InitMoney));
            } else {
                binding.etInitMoney.setHint(getString(R.string.accinp_init));
                binding.etInitMoney.setText(main.formatAmount(account.InitMoney));
                binding.tvInitMoneyTitle.setText(getString(R.string.accinp_init));
                ThemeUtil.applyMoneyInColor(binding.tvInitMoneyTitle);
            }
        }
    }

    public final void bindListeners() {
        binding.ivIcon.setOnClickListener(v -> {
            main.vibrate2(this);
            // Tapping advances to the next code and wraps, so with Cash's two codes the index runs
            // 0, 1, 0.
            iconIndex += 1;
            if (iconIndex >= iconCodes.size()) {
                iconIndex = 0;
            }
            String icon = iconCodes.get(iconIndex);
            binding.ivIcon.setImageResource(main.getDrawableIdOrFallback(this, icon, R.drawable.m1));
        });

        binding.etInitMoney.setOnClickListener(v -> {
            // Commas are removed from the shown text before it goes to the calculator, and the
            // calculator's result is formatted back into the field.
            Calculator.showCalculator(this,
                    binding.etInitMoney.getText().toString().replace(",", ""),
                    result -> binding.etInitMoney.setText(main.formatAmount(result)));
        });

        // The listener receives the activity so it can use the static accessors below.
        binding.spAccountType.setOnItemSelectedListener(new AccountTypeSelectedListener(this));

        binding.etRemark.setOnTouchListener((view, event) -> {
            if (binding.etRemark.getText() == null) return false;
            // While the remark field has focus or holds more than 10 characters, the parent is
            // asked not to intercept touches so the field can scroll itself; the request is lifted
            // on ACTION_UP, and returning false leaves the EditText's own touch handling in place.
            if (binding.etRemark.isFocused() || binding.etRemark.getText().toString().length() > 10) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
    }

    public final void updateCurrencyBinding() {
        // A bound currency shows its flag and the unbind link and locks the rate field; an unbound
        // one hides both and lets the rate be typed.
        final boolean isBind = account.isBindCurrency();
        binding.ivCurrencyFlag.setVisibility(isBind ? View.VISIBLE : View.GONE);
        binding.tvRateUnbind.setVisibility(isBind ? View.VISIBLE : View.GONE);
        binding.etRate.setEnabled(!isBind);
        if (account.isBindCurrency()) {
            binding.ivCurrencyFlag.setImageResource(CountryUtil.getCountryFlagResId(account.getCurrency()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the rate screen is applied: its country becomes the account's
        // currency and its rate fills the rate field, and the currency views are then refreshed.
        if (requestCode == RATE_REQUEST_CODE && resultCode == RESULT_OK) {
            String country = data.getStringExtra("country");
            String rate = data.getStringExtra("rate");
            account.setCurrency(country);
            binding.etRate.setText(rate);
            updateCurrencyBinding();
        }
    }

    // Accessors used by the account type listener

    public static AccountType getAccountType(AccountEditActivity activity) {
        return activity.accountType;
    }

    public static ArrayList getIconCodes(AccountEditActivity activity) {
        return activity.iconCodes;
    }

    public static boolean isIconSelectable(AccountEditActivity activity) {
        return activity.iconSelectable;
    }

    public static int getIconIndex(AccountEditActivity activity) {
        return activity.iconIndex;
    }

    /**
     * Each setter returns the value it assigned.
     */
    public static AccountType setAccountType(AccountEditActivity activity, AccountType accountType) {
        activity.accountType = accountType;
        return accountType;
    }

    public static ArrayList buildIconCodes(AccountEditActivity activity, AccountType type) {
        return activity.listIconCodes(type);
    }

    public static ArrayList setIconCodes(AccountEditActivity activity, ArrayList iconCodes) {
        activity.iconCodes = iconCodes;
        return iconCodes;
    }

    public static boolean setIconSelectable(AccountEditActivity activity, boolean iconSelectable) {
        activity.iconSelectable = iconSelectable;
        return iconSelectable;
    }

    public static int setIconIndex(AccountEditActivity activity, int iconIndex) {
        activity.iconIndex = iconIndex;
        return iconIndex;
    }

    // ========== Business logic ==========

    public final AccountType parseAccountType(String icon) {
        // Every "m" is removed and the rest is parsed, so m11 gives 11; a remainder that is not an
        // integer makes Integer.valueOf throw NumberFormatException, and numbers not listed fall
        // back to Cash.
        int id = Integer.valueOf(icon.replace("m", ""));
        switch (id) {
            case 1:
            case 2:
                return AccountType.Cash;
            case 5:
            case 8:
            case 9:
            case 10:
                return AccountType.ValueCard;
            case 3:
            case 4:
            case 6:
            case 7:
                return AccountType.Asset;
            case 11:
                return AccountType.Liabilities;
            default:
                return AccountType.Cash;
        }
    }

    public final ArrayList<String> listIconCodes(AccountType accountType) {
        // The order added here is the order the icon tap cycles through; a type with no case
        // yields an empty list.
        ArrayList<String> list = new ArrayList<String>();
        switch (accountType) {
            case Cash:
                list.add("m1");
                list.add("m2");
                break;
            case ValueCard:
                list.add("m8");
                list.add("m9");
                list.add("m10");
                list.add("m5");
                break;
            case Asset:
                list.add("m3");
                list.add("m4");
                list.add("m6");
                list.add("m7");
                break;
            case Liabilities:
                list.add("m11");
                break;
        }
        return list;
    }

    public final int findIconIndex(String iconCode) {
        int index = 0;
        // Comparison ignores case; the last match wins, and no match leaves 0, so an unknown code
        // selects the first icon.
        for (int i = 0; i < iconCodes.size(); i++) {
            if (iconCodes.get(i).equalsIgnoreCase(iconCode)) {
                index = i;
            }
        }
        return index;
    }

    public final void saveAccount(boolean isNewAccount, DataAccount m) {
        // The chosen code is reduced to its number and written back as "m" plus that number, e.g.
        // m10 to 10 to m10.
        int icon = Integer.valueOf(iconCodes.get(iconIndex).replace("m", ""));
        String initMoney = binding.etInitMoney.getText().toString();
        String cardId = binding.etCardNo.getText().toString();

        // A blank title stops the save with a dialog before anything is written.
        if (PrefsHelper.isBlank(binding.etTitle.getText().toString())) {
            DialogHelper.showMessageDialog(this, getString(R.string.alert_title), getString(R.string.in_account_hint));
            return;
        }

        ValneRiaDbHelper dbHelper = new ValneRiaDbHelper(this);

        // Blank initial money is saved as 0, with no sign added even for Liabilities. Otherwise
        // commas are removed and the text must be numeric, and a Liabilities amount gets a leading
        // minus unless it has one, so 1,200 becomes -1200.
        if (PrefsHelper.isBlank(initMoney)) {
            initMoney = "0";
        } else {
            initMoney = initMoney.replace(",", "");
            if (!MoneyCalc.isNumeric(initMoney)) {
                DialogHelper.showMessageDialog(this, getString(R.string.alert_title), getString(R.string.acc_errmsg_init));
                return;
            }
            if (accountType == AccountType.Liabilities) {
                if (initMoney.indexOf("-") < 0) {
                    initMoney = "-" + initMoney;
                }
            }
        }

        String rate = binding.etRate.getText().toString();
        // A blank rate is saved as 1; a non-numeric one stops the save.
        if (PrefsHelper.isBlank(rate)) {
            rate = "1";
        } else {
            if (!MoneyCalc.isNumeric(rate)) {
                DialogHelper.showMessageDialog(this, getString(R.string.alert_title), getString(R.string.acc_errmsg_rate));
                return;
            }
        }

        if (isNewAccount) {
            // Duplicate titles are rejected only when creating; edits skip this check.
            if (DBMethod.accountExists(this, binding.etTitle.getText().toString())) {
                PrefsHelper.showToast(this, getString(R.string.err_account_already_exist));
                return;
            }
            if (!PrefsHelper.isBlank(binding.etCardNo.getText().toString())) {
                // An analytics event is recorded when a card number is entered.
                EventTracker.trackManageEvent(this, "帳戶管理視窗-新增帳戶-加入載具隱碼");
            }
            dbHelper.insertAccount(
                    binding.etTitle.getText().toString(),
                    rate,
                    binding.etRemark.getText().toString(),
                    "m" + icon,
                    initMoney,
                    cardId,
                    m.getRev2()
            );
            EventTracker.trackManageEvent(this, "帳戶管理視窗-新增帳戶成功");
        } else {
            if (!PrefsHelper.isBlank(binding.etCardNo.getText().toString())) {
                EventTracker.trackManageEvent(this, "帳戶管理視窗-編輯帳戶-加入載具隱碼");
            }
            dbHelper.updateAccount(
                    Integer.toString(m.ID),
                    binding.etTitle.getText().toString(),
                    rate,
                    binding.etRemark.getText().toString(),
                    "m" + icon,
                    initMoney,
                    binding.etCardNo.getText().toString(),
                    m.getRev2()
            );

            // The in-memory account is updated to match what was just written.
            m.Rate = rate;
            m.Remark = binding.etRemark.getText().toString();
            m.CardNo = binding.etCardNo.getText().toString();
            m.Title = binding.etTitle.getText().toString();
            m.Icon = "m" + icon;
            // The balance is recalculated only when initial money changed; the check compares
            // text, so 100 and 100.0 count as different.
            if (!m.InitMoney.equalsIgnoreCase(initMoney)) {
                m.InitMoney = initMoney;
                new DBMethod().recalcAccountMoney(this, m);
            }
            EventTracker.trackManageEvent(this, "帳戶管理視窗-編輯帳戶成功");
        }

        // RESULT_OK tells the caller that an insert or update happened; every failed check returns
        // earlier without setting a result.
        setResult(RESULT_OK);
        finish();
    }

}
