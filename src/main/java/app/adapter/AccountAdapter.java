/*
 * Binds a list of accounts to list rows, and in normal sort mode it can add one trailing "tool"
 * row after the accounts. getCount adds that extra position only when the preference
 * "keyOpenAccountTool" is on, the locale check passes and at least one account exists. getView
 * then treats any position at or past accounts.size() as that tool row. setEditMode and
 * setSortMode only store the mode, so rows change on the next getView. onValueChanged handles a
 * drag reorder by writing a new sort value to the database and asking AccountActivity to reload.
 */
package app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lib.valneria.App;
import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.enums.ESortMode;
import valneria.model.DataAccount;
import valneria.viewcontroller.AccountActivity;

import app.calculator.Marker;
import app.calculator.ValueChangeListener;
import app.date.PrefsHelper;
import app.date.TextStyler;
import app.dialogs.CountryUtil;
import app.dialogs.KindDialog;
import app.dialogs.LocaleCheck;
import app.theme.ThemeUtil;
import app.backup.ValneRiaDbHelper;

import java.util.List;

public class AccountAdapter extends BaseAdapter implements Marker, ValueChangeListener {

    public LayoutInflater inflater;

	public List<DataAccount> accounts = null;

    public EEditMode editMode = EEditMode.Normal;
    public ESortMode sortMode = ESortMode.Normal;

	public Context context = null;

    public String[] bankNames;
    public TypedArray bankImages;

	public AccountAdapter(Context con, List<DataAccount> accs)
	{
        inflater = LayoutInflater.from(con);
        accounts = accs;
		context = con;
        bankNames = context.getResources().getStringArray(R.array.bank_name);
        bankImages = context.getResources().obtainTypedArray(R.array.bank_image);
	}
	
	/**
	 * Only swaps the list reference and does not notify the list, so the caller must refresh the
	 * view to show the new accounts.
	 */
	public void setAccounts(List<DataAccount> accs)
	{		
		accounts = accs;
	}
	
	/**
	 * With 3 accounts, the preference on (it defaults to true) and the locale matching, this
	 * returns 4: positions 0 to 2 are accounts and position 3 is the tool row. An empty list gives
	 * 0 rows, so the tool row never appears alone. In any sort mode other than Normal, the tool
	 * row is left out.
	 */
	public int getCount() {

	    if (sortMode == ESortMode.Normal) {

            boolean isOpenAccountTool = PrefsHelper.getBoolean2(App.getContext(), "keyOpenAccountTool", true);
            boolean isTaiwanLocale = LocaleCheck.isTraditionalChinese();

            // an extra row for the account tool follows the accounts
            if (isOpenAccountTool && isTaiwanLocale && accounts.size() > 0) return accounts.size() + 1;
            return accounts.size();
        }

		return accounts.size();
	}

	/**
	 * Valid only for positions below accounts.size(), because the tool row has no backing account.
	 */
	public Object getItem(int position) {
		return accounts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

        AccountViewHolder holder;

        // Child views are looked up, auto-sized and themed only when a row is first inflated, and
        // the holder is stored as the tag so recycled rows skip this work.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.adapter_account, null);
            holder = new AccountViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.accTitle);
            holder.moneyView = (TextView) convertView.findViewById(R.id.accMoney);
            holder.initView = (TextView) convertView.findViewById(R.id.accInit);
            holder.rateView = (TextView) convertView.findViewById(R.id.accRate);
            holder.iconView = (ImageView) convertView.findViewById(R.id.accIcon);
            holder.countryFlagView = convertView.findViewById(R.id.img_rate_country);

            holder.infoButton = (ImageView) convertView.findViewById(R.id.btnInfo);
            holder.sortButton = (ImageView) convertView.findViewById(R.id.btnSort);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.layoutBtnInfo);
            holder.sortLayout = (RelativeLayout) convertView.findViewById(R.id.layoutBtnSort);

            holder.accountLayout = (LinearLayout) convertView.findViewById(R.id.ll_account);
            holder.bankLayout = (ConstraintLayout) convertView.findViewById(R.id.cl_bank);
            holder.toolText = (TextView) convertView.findViewById(R.id.tv_tool);
            holder.toolIcon = (ImageView) convertView.findViewById(R.id.img_tool_action);

            TextStyler.setAutoSizeDefault(holder.initView);
            ThemeUtil.applyIconsAndText(convertView);
            convertView.setTag(holder);

        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }

	    // Here only the preference and the index are checked, because a position past the list
	    // exists only when getCount already added it.
	    boolean isOpenAccountTool = PrefsHelper.getBoolean2(App.getContext(), "keyOpenAccountTool", true);
        if (isOpenAccountTool && position >= accounts.size()) {
            holder.accountLayout.setVisibility(View.GONE);
            holder.bankLayout.setVisibility(View.VISIBLE);

            // The tool row's icon follows the edit mode: an info icon while editing, an arrow
            // otherwise.
            switch (editMode){
                case Edit:
                    holder.toolIcon.setImageResource(R.drawable.icon_info);
                    break;
                case Normal:
                    holder.toolIcon.setImageResource(R.drawable.arrow_right);
                    break;
            }

            return convertView;
        }

        DataAccount account = accounts.get(position);

        // Both layouts are set every time because a recycled view may have last shown the tool
        // row.
        holder.accountLayout.setVisibility(View.VISIBLE);
        holder.bankLayout.setVisibility(View.GONE);

        holder.titleView.setText(account.Title);

        // Money is a string parsed as a float, so it must hold a number. Zero counts as incoming
        // and gets the money-in colour.
        if (Float.valueOf(account.Money) >= 0) {
            ThemeUtil.applyMoneyInColor(holder.moneyView);
        } else {
            ThemeUtil.applyMoneyOutColor(holder.moneyView);
        }
        // Visibility is reset on every bind so that a recycled row does not keep another account's
        // flag.
        holder.countryFlagView.setVisibility(account.isBindCurrency() ? View.VISIBLE : View.GONE);
        if (account.isBindCurrency()) holder.countryFlagView.setImageResource(CountryUtil.getCountryFlagResId(account.getCurrency()));
        holder.moneyView.setText(main.currencySign + " " + main.formatAmount(account.Money));
        holder.rateView.setText(context.getResources().getString(R.string.acc_rate) + ": " + account.Rate + ":1");
        // Icon holds a value such as "m12", and removing "m" gives kind 12. For the other kinds,
        // any "-" is removed from the initial amount, so "-500" is shown as 500 under the second
        // label.
        if (KindDialog.isNotSpecialKind(Integer.valueOf(account.Icon.replace("m", "")))) {
            holder.initView.setText(context.getResources().getString(R.string.acc_initmon) + main.currencySign + " " + main.formatAmount(account.InitMoney));
        } else {
            holder.initView.setText(context.getResources().getString(R.string.acc_initnmon) + main.currencySign + " " + main.formatAmount(account.InitMoney.replace("-", "")));
        }
        // Falls back to the m1 drawable when the icon name does not resolve.
        holder.iconView.setImageResource(main.getDrawableIdOrFallback(context, account.Icon, R.drawable.m1));

        // The sort handle shows only in sort Edit mode, and the info button only in edit Edit
        // mode.
        switch (sortMode) {
            case Normal:
                holder.sortLayout.setVisibility(View.GONE);
                break;
            case Edit:
                holder.sortLayout.setVisibility(View.VISIBLE);
                break;
        }

        switch (editMode) {
            case Normal:
                holder.infoLayout.setVisibility(View.GONE);
                break;
            case Edit:
                holder.infoLayout.setVisibility(View.VISIBLE);
                break;
        }

		return convertView;
	}

    public void setEditMode(EEditMode mode) {
        editMode = mode;
    }

    public void setSortMode(ESortMode mode) {
        sortMode = mode;
    }

    private class AccountViewHolder {
        public TextView titleView;
        public TextView moneyView;
        public TextView initView;
        public TextView rateView;
        public ImageView iconView;
        public ImageView countryFlagView;

        public ImageView infoButton;
        public ImageView sortButton;
        public RelativeLayout infoLayout;
        public RelativeLayout sortLayout;

        public LinearLayout accountLayout;
        public ConstraintLayout bankLayout;
        public TextView toolText;
        public ImageView toolIcon;
    }

    /**
     * A drop is ignored when to equals from + 1; for example, moving from 2 to 3 leaves the order
     * as it is. Otherwise only the dragged row is updated: if the target's Order is 20, the moved
     * account gets accsort "25". The row then vibrates and the activity reloads the accounts.
     */
    @Override
    public void onValueChanged(int from, int to) {
        if ((to - from - 1) != 0){
            main.vibrate2(context);
            DataAccount fromItem = accounts.get(from);
            DataAccount toItem = accounts.get(to);

            ValneRiaDbHelper helper = new ValneRiaDbHelper(context);
            int order = toItem.Order + 5;
            String orderString = Integer.toString(order);
            helper.updateRow("acc_table", fromItem.ID, "accsort", orderString);

            if (context instanceof AccountActivity) {
                ((AccountActivity)context).reloadAccounts();
            }
        }
    }

}
