/*
 * Binds budget categories to list rows, in either expense or income mode. Each row shows the
 * budget amount, the amount used against it and a percentage bar. kindMode decides the sign, the
 * colour and the icon lookup, and it also picks the table that a drag reorder writes to. Edit and
 * sort modes toggle the info button and the drag handle. onValueChanged saves a new sort value for
 * the dragged category, then asks BudgetActivity to reload.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.enums.ESortMode;
import valneria.helper.database.DBMethod.EKindMode;
import valneria.model.DataKind;
import valneria.viewcontroller.BudgetActivity;

import app.backup.ValneRiaDbHelper;
import app.date.MoneyCalc;
import app.calculator.Marker;
import app.calculator.ValueChangeListener;
import app.theme.ThemeUtil;

import java.util.List;

public class BudgetAdapter extends BaseAdapter implements Marker, ValueChangeListener {

    public LayoutInflater inflater;
    public List<DataKind> kinds = null;
    public EKindMode kindMode;

    public EEditMode editMode = EEditMode.Normal;
    public ESortMode sortMode = ESortMode.Normal;
    public Context context = null;

	public BudgetAdapter(Context con, List<DataKind> ks, EKindMode mode)
	{
        inflater = LayoutInflater.from(con);
        context = con;
		kinds = ks;
        kindMode = mode;
	}
	
	/**
	 * Sets the list and the mode together so that the signs, icons and reorder table match the
	 * data. The view is not notified.
	 */
	public void setKinds(List<DataKind> ks, EKindMode mode)
	{
		kinds = ks;
        kindMode = mode;
	}
	
	public int getCount() {
		return kinds.size();
	}

	public Object getItem(int position) {
		return kinds.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the holder stored in the view's tag; the lookups and theming run only when a row is
	 * first inflated.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
        BudgetViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.adapter_budget, null);
            holder = new BudgetViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.preTitle);
            holder.moneyView = (TextView) convertView.findViewById(R.id.preMoney);
            holder.outView = (TextView) convertView.findViewById(R.id.preOut);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.preProgress);
            holder.iconView = (ImageView) convertView.findViewById(R.id.preIcon);
            holder.infoButton = (ImageView) convertView.findViewById(R.id.btnInfo);
            holder.sortButton = (ImageView) convertView.findViewById(R.id.btnSort);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.layoutBtnInfo);
            holder.sortLayout = (RelativeLayout) convertView.findViewById(R.id.layoutBtnSort);

            ThemeUtil.applyIconsAndText(convertView);
            convertView.setTag(holder);

        } else {
            holder = (BudgetViewHolder) convertView.getTag();
        }

        DataKind kind = kinds.get(position);
        holder.titleView.setText(kind.Title);
        holder.moneyView.setText(context.getResources().getString(R.string.pre_value1) + " "+ main.currencySign + " " + main.formatAmount(MoneyCalc.formatFloat(kind.PreMoney)));
        // Expense rows get the expense sign and the money-out colour; income rows get the income
        // sign and the money-in colour. Both show ExpenseMoney.
        if (kindMode == EKindMode.expense) {
            holder.outView.setText(main.expenseSign + " " + main.currencySign + " " + main.formatAmount(MoneyCalc.formatFloat(kind.ExpenseMoney)));
            ThemeUtil.applyMoneyOutColor(holder.outView);
        } else {
            holder.outView.setText(main.incomeSign + " " + main.currencySign + " " + main.formatAmount(MoneyCalc.formatFloat(kind.ExpenseMoney)));
            ThemeUtil.applyMoneyInColor(holder.outView);
        }

        // The bar shows the used share of the budget, capped at 100. For example, 150 of 200 gives
        // 75, and 300 of 200 gives 150, which is cut to 100. A budget of zero or less leaves it at
        // 0 and avoids dividing by zero.
        int progress = 0;
        if(kind.PreMoney > 0){
            progress = Math.round(kind.ExpenseMoney * 100 / kind.PreMoney);
            if (progress > 100){
                progress = 100;
            }
        }
        holder.progressBar.setProgress(progress);

        // Expense icons resolve through getDrawableId, income icons through getDefaultDrawableId.
        if(kindMode == EKindMode.expense){
            holder.iconView.setImageResource(R.drawable.k99);
            holder.iconView.setImageResource(main.getDrawableId(context, kind.Icon));
        } else {
            holder.iconView.setImageResource(R.drawable.i99);
            holder.iconView.setImageResource(main.getDefaultDrawableId(context, kind.Icon));
        }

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

    private class BudgetViewHolder {
        public TextView titleView;
        public TextView moneyView;
        public TextView outView;
        public ProgressBar progressBar;
        public ImageView iconView;

        public ImageView infoButton;
        public ImageView sortButton;
        public RelativeLayout infoLayout;
        public RelativeLayout sortLayout;
    }

    /**
     * A drop where to equals from + 1 is ignored. Otherwise the dragged category's sort becomes
     * the target's Order plus 5; for example, 10 becomes "15". It is written to kind_table for
     * expenses or in_kind_table for income, and then the activity reloads.
     */
    @Override
    public void onValueChanged(int from, int to) {
        if ((to - from - 1) != 0){
            main.vibrate2(context);
            DataKind fromItem = kinds.get(from);
            DataKind toItem = kinds.get(to);

            ValneRiaDbHelper helper = new ValneRiaDbHelper(context);
            int order = toItem.Order + 5;
            String orderString = Integer.toString(order);

            if(kindMode == EKindMode.expense){
                helper.updateRow("kind_table", fromItem.ID, "sort", orderString);
            } else {
                helper.updateRow("in_kind_table", fromItem.ID, "sort", orderString);
            }

            if (context instanceof BudgetActivity) {
                ((BudgetActivity)context).reload(true);
            }
        }
    }
}
