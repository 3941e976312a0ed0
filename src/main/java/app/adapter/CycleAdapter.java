/*
 * Lists recurring entries. loadData reads the cycles and the account, kind, subkind and item
 * tables, removes null cycles and fills each cycle's icon, subkind title and account title by ID.
 * getView then shows each cycle with its account, cycle title, date range and signed amount.
 * deleteCycle removes a cycle, saves the remaining list as JSON in preferences and refreshes the
 * list. loadData must run before the list shows rows or before deleteCycle is used.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.enums.ESortMode;
import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.model.DataCycle;
import valneria.model.DataItem;
import valneria.model.DataKind;
import valneria.model.DataSubKind;

import app.dialogs.CycleNotice;
import app.dialogs.KindDialog;
import app.date.PrefsHelper;
import app.model.response.CycleListResponse;
import app.theme.ThemeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CycleAdapter extends BaseAdapter {
    public LayoutInflater m_inflater;
    public ArrayList<DataCycle> m_Cycles = null;
    public List<DataAccount> m_Accounts = null;
    public List<DataKind> m_ExpenseKinds = null;
    public List<DataKind> m_IncomeKinds = null;
    public List<DataSubKind> m_ExpenseSubKinds = null;
    public List<DataSubKind> m_IncomeSubKinds = null;
    public List<DataItem> m_Items = null;
    public EEditMode m_EditMode = EEditMode.Normal;
    public ESortMode m_sortMode = ESortMode.Normal;
    public Context m_context = null;
    /**
     * Cycle titles, indexed by each cycle's Cycle value when building the row name.
     */
    public List<String> weeks = null;

    private class CycleViewHolder {
        public TextView nameView;
        public TextView amountView;
        public TextView dateView;
        public TextView kindView;
        public ImageView iconView;
    }

    public CycleAdapter(Context context) {
        m_context = context;
        m_inflater = LayoutInflater.from(context);
        this.weeks = CycleNotice.getCycleTitles(context);
    }

    public List<DataCycle> getCycles() {
        return m_Cycles;
    }

    /**
     * Replaces every list on each call, so calling it again reloads everything from storage.
     */
    public void loadData() {
        DBMethod dbMethod = new DBMethod();
        m_Cycles = (new CycleNotice()).loadCycles(m_context);
        m_Accounts = dbMethod.getAccounts(m_context);
        m_ExpenseKinds = dbMethod.getKinds(m_context, DBMethod.EKindMode.expense);
        m_IncomeKinds = dbMethod.getKinds(m_context, DBMethod.EKindMode.income);
        m_ExpenseSubKinds = dbMethod.getSubKinds(m_context, DBMethod.EKindMode.expense);
        m_IncomeSubKinds = dbMethod.getSubKinds(m_context, DBMethod.EKindMode.income);
        m_Items = dbMethod.getItems(m_context);
        for (int i = 0; i < m_Cycles.size(); i++) {
            DataCycle dataCycle = m_Cycles.get(i);
            if (dataCycle == null) {
                // Stepping i back after a removal makes the element that shifts into slot i get
                // checked too.
                m_Cycles.remove(i);
                i--;
            } else {
                // Type 1 resolves against the expense tables and type 2 against the income tables;
                // cycles of any other type keep their stored display fields.
                if (dataCycle.Type == 1) {
                    dataCycle.Icon = m_ExpenseKinds.get(KindDialog.findIndexById(m_ExpenseKinds, dataCycle.KindID)).Icon;
                    dataCycle.SubKindTitle = m_ExpenseSubKinds.get(KindDialog.findIndexById(m_ExpenseSubKinds, dataCycle.SubKindID)).Title;
                    dataCycle.AccountTitle = m_Accounts.get(KindDialog.findIndexById(m_Accounts, dataCycle.AccountID)).Title;
                } else if (dataCycle.Type == 2) {
                    dataCycle.Icon = m_IncomeKinds.get(KindDialog.findIndexById(m_IncomeKinds, dataCycle.KindID)).Icon;
                    dataCycle.SubKindTitle = m_IncomeSubKinds.get(KindDialog.findIndexById(m_IncomeSubKinds, dataCycle.SubKindID)).Title;
                    dataCycle.AccountTitle = m_Accounts.get(KindDialog.findIndexById(m_Accounts, dataCycle.AccountID)).Title;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Returns 0 until loadData has loaded the cycles.
        return m_Cycles == null ? 0 : m_Cycles.size();
    }

    @Override
    public Object getItem(int position) {
        return m_Cycles.get(position) == null ? null : m_Cycles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CycleViewHolder holder;
        if (convertView == null) {
            convertView = m_inflater.inflate(R.layout.adapter_cycle_pay, null);
            holder = new CycleViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.fName);
            holder.amountView = (TextView)convertView.findViewById(R.id.fMoney);
            holder.dateView = (TextView)convertView.findViewById(R.id.fDate);
            holder.kindView = (TextView)convertView.findViewById(R.id.fKind);
            holder.iconView = (ImageView) convertView.findViewById(R.id.fIcon);
            // Theme styling is applied only when a row is inflated; recycled rows keep it.
            ThemeUtil.applyIconsAndText(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CycleViewHolder) convertView.getTag();
        }
        DataCycle item = m_Cycles.get(position);
        // Shows "account,cycle title"; for example, a Cycle of 2 shows the third title from weeks.
        holder.nameView.setText(String.format("%s,%s", item.AccountTitle, this.weeks.get(item.Cycle)));
        holder.dateView.setText(String.format("(%s ~ %s)", item.Date, item.EndDate));
        holder.kindView.setText(item.Remark);
        // Income (type 2) and expense (type 1) each set their own colour and sign. Income icons
        // use getDefaultDrawableId and expense icons use getDrawableId.
        if (item.Type == 2) {
            ThemeUtil.applyMoneyInColor(holder.amountView);
            holder.amountView.setText(main.incomeSign + " " + main.currencySign + " " + main.formatAmount(item.Money));
            holder.iconView.setImageResource(main.getDefaultDrawableId(m_context, item.Icon));
        }
        if (item.Type == 1) {
            ThemeUtil.applyMoneyOutColor(holder.amountView);
            holder.amountView.setText(main.expenseSign + " " + main.currencySign + " " + main.formatAmount(item.Money));
            holder.iconView.setImageResource(main.getDrawableId(m_context, item.Icon));
        }
        return convertView;
    }

    /**
     * Negative or out-of-range indices are ignored. Otherwise the whole remaining list is
     * serialized with Gson inside a CycleListResponse under "CycleDatas".
     */
    public void deleteCycle(int index) {
        if (index < 0) {
            return;
        }
        if (index < m_Cycles.size()) {
            Gson parser = new Gson();
            m_Cycles.remove(index);
            CycleListResponse array = new CycleListResponse();
            array.list = m_Cycles;
            PrefsHelper.putString(m_context, "CycleDatas", parser.toJson(array));
            notifyDataSetChanged();
        }
    }
}
