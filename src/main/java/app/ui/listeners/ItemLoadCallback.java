package app.ui.listeners;

import valneria.model.DataBase;
import valneria.viewcontroller.fragment.ExpenseFragment;

import app.adapter.ChoiceListAdapter;
import app.dialogs.KindEditDialog;

import java.util.List;

public class ItemLoadCallback implements KindEditDialog.ItemListCallback{
	public final ItemSpinnerListener parent;

	public ItemLoadCallback(ItemSpinnerListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemsChanged(List<? extends DataBase> newList) {
		ExpenseFragment.c(parent.fragment, newList);
		ExpenseFragment.a(parent.fragment, new ChoiceListAdapter(parent.fragment.getActivity(), ExpenseFragment.m(parent.fragment)));

		parent.fragment.mSpItem.setAdapter(ExpenseFragment.c(parent.fragment));
		parent.fragment.mSpItem.setSelection(ExpenseFragment.m(parent.fragment).size() - 1);
	}

	@Override
	public void onRefresh() {
		parent.fragment.mSpItem.resetSelection();
	}

	@Override
	public void onPrepared() {
		parent.fragment.mSpItem.resetSelection();
	}
}
