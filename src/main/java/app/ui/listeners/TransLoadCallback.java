/*
 * Receives item-list updates from KindDialog and reloads the item spinner of the TransFragment
 * reached through the owning TransInitListener.
 */
package app.ui.listeners;

import app.adapter.ChoiceListAdapter;
import app.dialogs.KindDialog;
import valneria.model.DataBase;
import valneria.model.DataItem;

import java.util.List;

public class TransLoadCallback implements KindDialog.ItemListCallback {
    public final TransInitListener owner;

    public TransLoadCallback(TransInitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsChanged(List<? extends DataBase> latest) {
        // The new list replaces both the fragment's items and its adapter, so later lookups by
        // position read the same entries the spinner shows.
        this.owner.fragment.items = (List<DataItem>) latest;
        this.owner.fragment.itemAdapter = new ChoiceListAdapter(this.owner.fragment.getActivity(), this.owner.fragment.items);
        owner.fragment.mSpItem.setAdapter(owner.fragment.itemAdapter);
        // Selects the last item of the new list; with an empty list the index passed is -1.
        owner.fragment.mSpItem.setSelection(owner.fragment.items.size() - 1);
    }

    @Override
    public void onRefresh() {
        // Both refresh and preparation restore the spinner's earlier selection.
        this.owner.fragment.mSpItem.restoreSelection();
    }

    @Override
    public void onPrepared() {
        this.owner.fragment.mSpItem.restoreSelection();
    }
}
