/*
 * Receives sub-kind list updates from KindDialog for the fragment reached through the parent
 * listener. A new list replaces the fragment's list and adapter, while refresh and prepare events
 * restore the spinner's earlier selection.
 */
package app.ui.listeners;

import valneria.model.DataBase;
import valneria.model.DataSubKind;

import app.adapter.ChoiceListAdapter;
import app.dialogs.KindDialog;

import java.util.List;

public class CategoryLoadCallback implements KindDialog.ItemListCallback{

	public final ExpenseKindSpinnerListener parent;

	public CategoryLoadCallback(ExpenseKindSpinnerListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemsChanged(List<? extends DataBase> newList) {
		parent.fragment.subKindList = (List<DataSubKind>) newList;
		parent.fragment.subKindAdapter = new ChoiceListAdapter(parent.fragment.getActivity(), parent.fragment.subKindList);

		parent.fragment.mSpKinds.setAdapter(parent.fragment.subKindAdapter);
		// Moves the selection to the last entry of the new list; an empty list gives index -1.
		parent.fragment.mSpKinds.setSelection(parent.fragment.subKindList.size() - 1);
	}

	@Override
	public void onRefresh() {
		parent.fragment.mSpKinds.restoreSelection();
	}

	@Override
	public void onPrepared() {
		parent.fragment.mSpKinds.restoreSelection();
	}
}
