/*
 * Handles sub-kind choices. Position -1 opens a dialog for sub-kinds of the kind chosen in
 * mSpKind, and its results flow to CategoryLoadCallback. A real choice focuses the money field
 * when it is blank or "0" and refreshes the store group. For locked members in expense mode, it
 * then opens the store spinner if that group is showing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.MemberHelper;
import valneria.helper.database.DBMethod;
import valneria.model.DataKind;
import valneria.viewcontroller.fragment.ExpenseFragment;

import app.dialogs.KindDialog;
import app.date.PrefsHelper;

public class ExpenseKindSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final ExpenseFragment fragment;

	public ExpenseKindSpinnerListener(ExpenseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Locked members get a toast instead of the dialog.
		if (arg2 == -1) {
			/* 沒有編輯類別的權限 */
			if (MemberHelper.isMemberLocked(fragment.getActivity())) {
				PrefsHelper.showToast(fragment.getActivity(), fragment.getString(R.string.msg_cannot_modify_category));
				return;
			}
			/* -------------------------------------------- */

			if (fragment.mSpKind.getSelectedItemPosition() >= 0) {
				main.vibrate2(fragment.getActivity());
				int selectedPos = fragment.mSpKind.getSelectedItemPosition();
				DataKind kind = (DataKind) fragment.kindList.get(selectedPos);
				new KindDialog().showSubKindDialog(fragment.getActivity(), new CategoryLoadCallback(this), fragment.kindMode, kind);
			}
		} else {
			String money = fragment.mEdMoney.getText().toString();
			if (PrefsHelper.isBlank(money) || money.equalsIgnoreCase("0")) {
				fragment.focusInput(fragment.mEdMoney);
			}

			// The store group is refreshed first, and the isShown check below reads its state
			// after that refresh.
			fragment.updateStoreGroup();
			if (MemberHelper.isMemberLocked(fragment.getActivity()) && fragment.kindMode == DBMethod.EKindMode.expense) {
				if (fragment.mStoreGroup.isShown()) {
					fragment.mSpStore.performClick();
				}
			}
			/* -------------------------------------------- */
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// When the selection clears, the store group is refreshed under the same locked,
		// expense-mode condition used above.
		if (MemberHelper.isMemberLocked(fragment.getActivity()) && fragment.kindMode == DBMethod.EKindMode.expense) {
			fragment.updateStoreGroup();
		}
		/* -------------------------------------------- */
	}
}
