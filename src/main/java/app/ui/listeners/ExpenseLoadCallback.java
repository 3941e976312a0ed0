/*
 * KindDialog item-list callback tied to an expense category spinner holder. When the items change,
 * it stores them on the holder's fragment as DataKind items, builds a new ChoiceListAdapter for
 * the kind spinner and selects the last entry. On prepare or refresh it restores the spinner's
 * saved selection.
 */
package app.ui.listeners;

import valneria.model.DataBase;
import valneria.model.DataKind;

import java.util.List;

import app.adapter.ChoiceListAdapter;
import app.dialogs.KindDialog;

public class ExpenseLoadCallback implements KindDialog.ItemListCallback {
    public final ExpenseCategorySpinnerListener holder;

    public ExpenseLoadCallback(ExpenseCategorySpinnerListener spinnerHolder) {
        this.holder = spinnerHolder;
    }

    @Override
    public void onItemsChanged(List<? extends DataBase> items) {
        // Unchecked cast: the list passed in must really hold DataKind items.
        holder.fragment.kindList = (List<DataKind>) items;
        holder.fragment.kindAdapter = new ChoiceListAdapter(holder.fragment.getActivity(), holder.fragment.kindList);
        holder.fragment.mSpKind.setAdapter(holder.fragment.kindAdapter);
        // An empty list gives position -1 here.
        holder.fragment.mSpKind.setSelection(holder.fragment.kindList.size() - 1);
    }

    @Override
    public void onPrepared() {
        holder.fragment.mSpKind.restoreSelection();
    }

    @Override
    public void onRefresh() {
        holder.fragment.mSpKind.restoreSelection();
    }
}
