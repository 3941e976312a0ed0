/*
 * Reacts to account spinner choices on the expense fragment. Position -1 opens the account editor
 * for a result. Any other position matters only for a locked member: the pay group is shown and
 * its spinner opened for the account whose icon is "m11" in expense mode, and hidden otherwise.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.main;

import valneria.helper.MemberHelper;
import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.viewcontroller.fragment.ExpenseFragment;
import valneria.viewcontroller.openbank.AccountEditActivity;

public class AccountSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final ExpenseFragment fragment;

	public AccountSpinnerListener(ExpenseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position -1 is the add-account entry; the editor's result returns to the fragment under
		// request code 8001.
		if (arg2 == -1) {
			main.vibrate2(fragment.getActivity());

			//跳至新增帳戶頁面
			Intent i = new Intent(fragment.getActivity(), AccountEditActivity.class);
			fragment.startActivityForResult(i, 8001);
		} else {
			// For members who are not locked, the pay group keeps its current visibility.
			if (MemberHelper.isMemberLocked(fragment.getActivity())) {
				if (((DataAccount) fragment.accountList.get(arg2)).Icon.equalsIgnoreCase("m11")) {
					if (fragment.kindMode == DBMethod.EKindMode.expense) {
						fragment.mPayGroup.setVisibility(View.VISIBLE);
						fragment.mSpPay.performClick();
					} else {
						fragment.mPayGroup.setVisibility(View.GONE);
					}
				} else {
					fragment.mPayGroup.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
