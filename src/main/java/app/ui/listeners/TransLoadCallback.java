package app.ui.listeners;

import app.adapter.ChoiceListAdapter;
import app.dialogs.KindEditDialog;
import valneria.model.DataBase;
import valneria.viewcontroller.fragment.TransFragment;

import java.util.List;

/**
 * Receives the item list back from the item edit dialog opened by TransInitListener and rebuilds
 * the item spinner from it.
 */
public class TransLoadCallback implements KindEditDialog.ItemListCallback {
    public final TransInitListener owner;

    public TransLoadCallback(TransInitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsChanged(List<? extends DataBase> latest) {
        TransFragment.setItems(this.owner.fragment, latest);
        TransFragment.setItemAdapter(this.owner.fragment, new ChoiceListAdapter(this.owner.fragment.g(), TransFragment.getItems(this.owner.fragment)));
        owner.fragment.mSpItem.setAdapter(TransFragment.getItemAdapter(owner.fragment));
        // Selects the last entry of the new list; an empty list would pass -1 here.
        owner.fragment.mSpItem.setSelection(TransFragment.getItems(owner.fragment).size() - 1);
    }

    @Override
    public void onRefresh() {
        // Refresh and prepare only put back the spinner's earlier selection; the list is left as
        // it is.
        this.owner.fragment.mSpItem.restoreSelection();
    }

    @Override
    public void onPrepared() {
        this.owner.fragment.mSpItem.restoreSelection();
    }
}
