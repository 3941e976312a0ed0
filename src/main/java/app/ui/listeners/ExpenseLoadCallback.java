package app.ui.listeners;

import valneria.model.DataBase;
import valneria.viewcontroller.fragment.ExpenseFragment;

import java.util.List;

import app.adapter.ChoiceListAdapter;
import app.core.KindDialog;

/**
 * Rebuilds the kind spinner from the loaded items and selects the last one.
 */
public class ExpenseLoadCallback implements KindDialog.ItemListCallback {
    public final ExpenseCategorySpinnerListener holder;

    public ExpenseLoadCallback(ExpenseCategorySpinnerListener spinnerHolder) {
        this.holder = spinnerHolder;
    }

    @Override
    public void onItemsChanged(List<? extends DataBase> items) {
        ExpenseFragment.setKindList(holder.fragment, items);
        // A new adapter is created on every change rather than the old one being updated.
        ExpenseFragment.setKindAdapter(holder.fragment, new ChoiceListAdapter(holder.fragment.g(), ExpenseFragment.getKindList(holder.fragment)));
        holder.fragment.mSpKind.setAdapter(ExpenseFragment.getKindAdapter(holder.fragment));
        // An empty list makes this setSelection(-1).
        holder.fragment.mSpKind.setSelection(ExpenseFragment.getKindList(holder.fragment).size() - 1);
    }

    @Override
    public void onPrepared() {
        holder.fragment.mSpKind.a();
    }

    @Override
    public void onRefresh() {
        holder.fragment.mSpKind.a();
    }
}
