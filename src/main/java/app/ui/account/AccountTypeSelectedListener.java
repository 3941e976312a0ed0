package app.ui.account;

import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.AccountType;
import valneria.viewcontroller.openbank.AccountEditActivity;

import app.theme.ThemeUtil;

/**
 * Spinner positions follow the AccountType order. A new type brings its own icon list, starting at
 * its first icon; the first call for an edited account keeps the icon that populateFields found.
 */
public class AccountTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final AccountEditActivity activity;

    public AccountTypeSelectedListener(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AccountType type = AccountType.getEnum(position);
        if (type != activity.accountType || activity.iconCodes == null) {
            activity.accountType = type;
            activity.iconCodes = activity.listIconCodes(type);
            activity.iconIndex = 0;
            activity.binding.ivIcon.setImageResource(
                    main.getDrawableIdOrFallback(activity, activity.iconCodes.get(0), R.drawable.m1));
        }
        // Liabilities are entered as a positive amount to owe, as in populateFields.
        int title = type == AccountType.Liabilities ? R.string.accinp_mius_init : R.string.accinp_init;
        activity.binding.etInitMoney.setHint(activity.getString(title));
        activity.binding.tvInitMoneyTitle.setText(activity.getString(title));
        if (type == AccountType.Liabilities) {
            ThemeUtil.applyMoneyOutColor(activity.binding.tvInitMoneyTitle);
        } else {
            ThemeUtil.applyMoneyInColor(activity.binding.tvInitMoneyTitle);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
