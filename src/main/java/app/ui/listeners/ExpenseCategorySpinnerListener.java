/*
 * Handles choices that drive the kind spinner. Position -1 opens the add-kind dialog unless the
 * member is locked. A real choice reloads the sub-kinds and may open the sub-kind spinner
 * automatically; skipAutoPop suppresses one such opening and is cleared after each real choice.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.MemberHelper;
import valneria.viewcontroller.fragment.ExpenseFragment;

import app.dialogs.KindDialog;
import app.date.PrefsHelper;

public class ExpenseCategorySpinnerListener implements AdapterView.OnItemSelectedListener {
	public final ExpenseFragment fragment;

	public ExpenseCategorySpinnerListener(ExpenseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (arg2 == -1) {
			main.vibrate2(fragment.getActivity());

			/* 沒有編輯類別的權限 */
			if (MemberHelper.isMemberLocked(fragment.getActivity())) {
				PrefsHelper.showToast(fragment.getActivity(), fragment.getString(R.string.msg_cannot_modify_category));
				return;
			}

			new KindDialog().showAddKindDialog(fragment.getActivity(), new ExpenseLoadCallback(this), fragment.kindMode);
		} else {
			// The position is read from mSpKind rather than taken from arg2.
			int pos = fragment.mSpKind.getSelectedItemPosition();
			fragment.loadSubKinds(pos);
			// Auto-opening needs the setting on, a kind chosen and at least two entries in the
			// sub-kind adapter.
			if (main.autoPop && (pos + 1) >= 1 && fragment.subKindAdapter.getCount() >= 2) {
				if (!fragment.skipAutoPop) {
					// 類別autoPop
					fragment.mSpKinds.performClick();
				}
			}
			fragment.skipAutoPop = false;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
