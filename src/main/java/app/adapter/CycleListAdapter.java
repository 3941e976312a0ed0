/*
 * Shows recurring records (DataCycle) grouped into expense, income and transfer sections, and lets
 * rows be reordered by dragging. reloadCycles reads the cycles from CycleStorage, renumbers and
 * saves their Order, then inserts a header entry at the start of each run of equal Type and fills
 * in icon and title fields from the database lists; sectionPositions records where those headers
 * sit. getItemViewType and getView use sectionPositions to choose between the header and row
 * layouts, and onValueChanged stores a new Order for a dragged row. editMode, set through
 * setEditMode, decides whether rows show their info and sort buttons.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.model.DataCycle;
import valneria.model.DataKind;
import valneria.model.DataSubKind;

import app.calculator.Marker;
import app.calculator.ValueChangeListener;
import app.dialogs.CycleStorage;
import app.dialogs.KindDialog;
import app.date.PrefsHelper;
import app.theme.ThemeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Holds cycles as one flat list in which header entries sit among the rows, so every
 * position-based method (getItem, getView, deleteCycle, onValueChanged) indexes that combined
 * list.
 */
public class CycleListAdapter extends BaseAdapter implements Marker, ValueChangeListener {
    public LayoutInflater inflater;
    public EEditMode editMode = EEditMode.Normal;
    public Context context = null;
    public ArrayList<DataCycle> cycles = null;
    /**
     * Indices in cycles that hold a section header; cleared at the start of reloadCycles and
     * refilled by it, so it matches the list only after a reload.
     */
    public TreeSet<Integer> sectionPositions = new TreeSet<>();

    public CycleListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Loaded here and again at the start of reloadCycles, which replaces this list.
        cycles = CycleStorage.getCycles(context);
        reloadCycles();
    }

    public void reloadCycles() {
        DBMethod dbMethod = new DBMethod();
        CycleStorage storage = new CycleStorage();
        // Cleared before the list is rebuilt so that header positions from an earlier load do not
        // survive.
        sectionPositions.clear();
        cycles = CycleStorage.getCycles(context);
        // Renumbers and saves the freshly loaded entries before any headers are inserted.
        updateOrders();
        List<DataAccount> accounts = dbMethod.getAccounts(context);
        List<DataKind> expenseKinds = dbMethod.getKinds(context, DBMethod.EKindMode.expense);
        List<DataKind> incomeKinds = dbMethod.getKinds(context, DBMethod.EKindMode.income);
        List<DataSubKind> expenseSubkinds = dbMethod.getSubKinds(context, DBMethod.EKindMode.expense);
        List<DataSubKind> incomeSubkinds = dbMethod.getSubKinds(context, DBMethod.EKindMode.income);

        // If any lookup list is empty the method returns here: cycles has been reloaded and
        // renumbered but holds no header entries and sectionPositions stays empty, so every
        // position renders as a row.
        if (accounts.size() == 0 ||
                expenseKinds.size() == 0 ||
                incomeKinds.size() == 0 ||
                incomeSubkinds.size() == 0 ||
                expenseSubkinds.size() == 0)
            return;

        // The starting value matters only past index 0, since the first entry always opens a
        // section.
        int lastType = 1;
        //重整cycles，並插入section
        for (int i = 0; i < cycles.size(); i++) {
            DataCycle cycle = cycles.get(i);
            int type = cycle.Type;

            // A header is the same DataCycle object inserted again at index i, so the original
            // moves to i+1; on the next pass that entry has the same Type as lastType and gets no
            // second header. Example: types [1,1,2] become [1h,1,1,2h,2] with sectionPositions
            // {0,3}.
            if (i == 0) {
                cycles.add(i, cycle);
                sectionPositions.add(i);
                lastType = type;
            } else if (type != lastType) {
                cycles.add(i, cycle);
                sectionPositions.add(i);
                lastType = type;
            }

            // Each entry, header or row, gets display fields from the lookup lists: expense kinds
            // and subkinds for Type 1, income ones for Type 2, and source and destination account
            // titles for Type 3, which has no icon or subkind. A header shares its object with the
            // row after it, so the same object is filled twice.
            switch (cycle.Type) {
                case 1:
                    cycle.Icon = expenseKinds.get(KindDialog.findIndexById(expenseKinds, cycle.KindID)).Icon;
                    cycle.SubKindTitle = expenseSubkinds.get(KindDialog.findIndexById(expenseSubkinds, cycle.SubKindID)).Title;
                    cycle.AccountTitle = accounts.get(KindDialog.findIndexById(accounts, cycle.AccountID)).Title;
                    break;
                case 2:
                    cycle.Icon = incomeKinds.get(KindDialog.findIndexById(incomeKinds, cycle.KindID)).Icon;
                    cycle.SubKindTitle = incomeSubkinds.get(KindDialog.findIndexById(incomeSubkinds, cycle.SubKindID)).Title;
                    cycle.AccountTitle = accounts.get(KindDialog.findIndexById(accounts, cycle.AccountID)).Title;
                    break;
                case 3:
                    cycle.Icon = null;
                    cycle.SubKindTitle = null;
                    cycle.AccountTitle = accounts.get(KindDialog.findIndexById(accounts, cycle.AccountID)).Title;
                    cycle.AccountDestTitle = accounts.get(KindDialog.findIndexById(accounts, cycle.AccountDestID)).Title;
                    break;
            }
        }
        // This second pass renumbers every position of the combined list, headers included, and
        // saves each entry; a header and its row are one object, so that object keeps the Order of
        // the later position.
        updateOrders();
    }

    /**
     * Removes the cycle at a list position from storage, then rebuilds the whole list with its
     * headers and refreshes the view; a null list or an out-of-range position is ignored. At a
     * header position this deletes the cycle the header shares its object with.
     */
    public void deleteCycle(int position) {
        if (cycles == null || position < 0 || position >= cycles.size())
            return;
        DataCycle cycle = cycles.get(position);
        CycleStorage storage = new CycleStorage();
        storage.deleteCycle(context, cycle.ID);
        reloadCycles();
        notifyDataSetChanged();
    }

    /**
     * Assigns descending Order values in list order, 10 apart, and saves each entry: the first
     * gets 9990, the second 9980, the n-th 10000 - 10n, so from the 1000th entry on the values
     * reach zero and below. The gap of 10 leaves room for the ±5 values that onValueChanged
     * writes.
     */
    public void updateOrders() {
        CycleStorage storage = new CycleStorage();

        int initialOrder = 10000;

        for (int i = 0; i < cycles.size(); i++) {
            DataCycle cycle = cycles.get(i);
            initialOrder -= 10;
            cycle.Order = initialOrder;
            cycles.set(i, cycle);
            storage.saveCycle(context, cycle, false);
        }
    }

    public void setEditMode(EEditMode mode) {
        editMode = mode;
    }

    /**
     * Linear scan of sectionPositions; gives the same answer as
     * sectionPositions.contains(position).
     */
    public boolean isSectionPosition(int position) {
        for (Integer integer : sectionPositions) {
            if (integer != null && integer == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when a row is dragged from one position to another. Moves onto or off a header, and
     * zero-length moves, are ignored; any other move vibrates the device, but a new Order is saved
     * only when both rows have the same Type.
     */
    @Override
    public void onValueChanged(int from, int to) {
        boolean isSectionAny = isSectionPosition(from) || isSectionPosition(to);
        if (!isSectionAny && from != to) {
            main.vibrate2(context);
            DataCycle fromTransfer = cycles.get(from);
            DataCycle toTransfer = cycles.get(to);

            if (fromTransfer.Type == toTransfer.Type) {
                //NOTE 種類相同
                if (from < to) {
                    int order = cycles.get(to).Order;
                    fromTransfer.Order = order - 5;
                } else {
                    int order = cycles.get(to).Order;
                    fromTransfer.Order = order + 5;
                }
                CycleStorage storage = new CycleStorage();
                storage.saveCycle(context, fromTransfer, false);
            }
        }
    }

    @Override
    public int getCount() {
        return cycles.size();
    }

    @Override
    public Object getItem(int position) {
        return cycles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so IDs shift whenever headers are inserted or rows removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, row and header, match the 0 and 1 returned by getItemViewType, so the list
        // reuses a view only for a position of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionPositions.contains(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        CycleListViewHolder holder;
        // Whether the header or the row part is visible, and the theme, are set only when a view
        // is inflated; a reused view keeps them, which depends on reuse staying within one view
        // type.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_templet, null);
            holder = new CycleListViewHolder();
            //SECTION
            holder.groupItem = convertView.findViewById(R.id.group_item);
            holder.sectionLayout = convertView.findViewById(R.id.group_section);
            holder.sectionText = convertView.findViewById(R.id.text_section);
            //CONTENT
            holder.titleView = convertView.findViewById(butterknife.R.id.title);
            holder.remarkView = convertView.findViewById(R.id.remark);
            holder.moneyView = convertView.findViewById(R.id.money);
            holder.iconView = convertView.findViewById(butterknife.R.id.icon);
            holder.sortButton = convertView.findViewById(R.id.btnSort);
            holder.infoButtonLayout = convertView.findViewById(R.id.layoutBtnInfo);
            holder.sortButtonLayout = convertView.findViewById(R.id.layoutBtnSort);
            //OTHER
            holder.divider = convertView.findViewById(R.id.line);
            //是否 SECTION
            switch (type) {
                case 0:
                    holder.groupItem.setVisibility(View.VISIBLE);
                    holder.sectionLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.groupItem.setVisibility(View.GONE);
                    holder.sectionLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    break;
            }
            ThemeUtil.applyIconsAndText(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CycleListViewHolder) convertView.getTag();
        }

        DataCycle cycle = cycles.get(position);
        // A header shows only a label and a colour chosen from its cycle's Type; its row fields
        // are left untouched.
        if (type == 1) {
            //NOTE SECTION
            switch (cycle.Type) {
                case 1:
                    holder.sectionText.setText(R.string.template_expense);
                    holder.sectionText.setTextColor(Color.parseColor("#e47100"));
                    break;
                case 2:
                    holder.sectionText.setText(R.string.template_income);
                    holder.sectionText.setTextColor(Color.parseColor("#285CBF"));
                    break;
                case 3:
                    holder.sectionText.setText(R.string.template_trans);
                    holder.sectionText.setTextColor(Color.parseColor("#598821"));
                    break;
            }
        } else {
            //NOTE CONTENT
            //標題
            if (PrefsHelper.isBlank(cycle.Name)) {
                // An entry with a blank Name shows its Remark as the title.
                holder.titleView.setText(cycle.Remark);
            } else {
                holder.titleView.setText(cycle.Name);
            }

            //NOTE 金額
            holder.moneyView.setText(cycle.Money);
            // The raw Money text and the default icon are placeholders: Types 1 to 3 overwrite the
            // text, and Types 1 and 2 replace the icon, so only transfers keep k99.
            holder.iconView.setImageResource(R.drawable.k99);
            switch (cycle.Type) {
                case 1:
                    ThemeUtil.applyMoneyOutColor(holder.moneyView);
                    holder.moneyView.setText(main.expenseSign + " " + main.currencySign + " " + main.formatAmount(cycle.Money));
                    // Expense icons resolve through getDrawableId, while income icons under Type 2
                    // go through getDefaultDrawableId.
                    holder.iconView.setImageResource(main.getDrawableId(context, cycle.Icon));
                    //帳戶，副科
                    String remarkText = String.format("%s,%s", cycle.AccountTitle, cycle.SubKindTitle);
                    holder.remarkView.setText(remarkText);
                    break;
                case 2:
                    ThemeUtil.applyMoneyInColor(holder.moneyView);
                    holder.moneyView.setText(main.incomeSign + " " + main.currencySign + " " + main.formatAmount(cycle.Money));
                    holder.iconView.setImageResource(main.getDefaultDrawableId(context, cycle.Icon));
                    holder.remarkView.setText(String.format("%s,%s", cycle.AccountTitle, cycle.SubKindTitle));
                    break;
                case 3:
                    holder.moneyView.setTextColor(ThemeUtil.getTheme().primaryTextColor);
                    holder.moneyView.setText(main.currencySign + " " + main.formatAmount(cycle.Money));
                    // Transfers show their source and destination accounts through a format string
                    // resource instead of the comma pattern.
                    holder.remarkView.setText(String.format(context.getString(R.string.template_trans_remark_format), cycle.AccountTitle, cycle.AccountDestTitle));
                    break;
            }
            // setEditMode does not refresh the list, so a new mode shows only when rows are bound
            // again.
            switch (editMode) {
                case Normal:
                    holder.infoButtonLayout.setVisibility(View.GONE);
                    holder.sortButtonLayout.setVisibility(View.GONE);
                    break;
                case Edit:
                    holder.infoButtonLayout.setVisibility(View.VISIBLE);
                    holder.sortButtonLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated item and is stored as the view's tag, so a reused
     * view skips the findViewById lookups.
     */
    private class CycleListViewHolder {
        //SECTION
        public LinearLayout groupItem;
        public LinearLayout sectionLayout;
        public TextView sectionText;
        //CONTENT
        public ImageView iconView;
        public TextView titleView;
        public TextView moneyView;
        public TextView remarkView;
        public ImageView sortButton;
        public RelativeLayout infoButtonLayout;
        public RelativeLayout sortButtonLayout;
        public View divider;
    }
}
