package app.ui.listeners;

import valneria.model.DataBase;
import valneria.viewcontroller.fragment.ExpenseFragment;

import app.adapter.ChoiceListAdapter;
import app.dialogs.KindEditDialog;

import java.util.List;

public class CategoryLoadCallback implements KindEditDialog.ItemListCallback{

	public final ExpenseKindSpinnerListener parent;

	public CategoryLoadCallback(ExpenseKindSpinnerListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemsChanged(List<? extends DataBase> newList) {
		ExpenseFragment.b(parent.fragment, newList);
		ExpenseFragment.c(parent.fragment, new ChoiceListAdapter(parent.fragment.getActivity(), ExpenseFragment.j(parent.fragment)));

		parent.fragment.mSpKinds.setAdapter(ExpenseFragment.h(parent.fragment));
		parent.fragment.mSpKinds.setSelection(ExpenseFragment.j(parent.fragment).size() - 1);
	}

	@Override
	public void onRefresh() {
		parent.fragment.mSpKinds.resetSelection();
	}

	@Override
	public void onPrepared() {
		parent.fragment.mSpKinds.resetSelection();
	}
}
