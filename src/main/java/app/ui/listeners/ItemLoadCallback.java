/*
 * Receives item list updates from KindDialog's item dialog. The new list replaces the fragment's
 * item list and adapter and its last entry is selected. Refresh and prepare events restore the
 * item spinner's earlier selection.
 */
package app.ui.listeners;

import valneria.model.DataBase;
import valneria.model.DataItem;

import app.adapter.ChoiceListAdapter;
import app.dialogs.KindDialog;

import java.util.List;

public class ItemLoadCallback implements KindDialog.ItemListCallback{
	public final ItemSpinnerListener parent;

	public ItemLoadCallback(ItemSpinnerListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemsChanged(List<? extends DataBase> newList) {
		parent.fragment.itemList = (List<DataItem>) newList;
		parent.fragment.itemAdapter = new ChoiceListAdapter(parent.fragment.getActivity(), parent.fragment.itemList);

		parent.fragment.mSpItem.setAdapter(parent.fragment.itemAdapter);
		// An empty new list gives index -1 here.
		parent.fragment.mSpItem.setSelection(parent.fragment.itemList.size() - 1);
	}

	@Override
	public void onRefresh() {
		parent.fragment.mSpItem.restoreSelection();
	}

	@Override
	public void onPrepared() {
		parent.fragment.mSpItem.restoreSelection();
	}
}
