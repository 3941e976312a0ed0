/*
 * Forwards a row move from oldPos to newPos to the account list's adapter. It does so only when
 * that adapter is an AccountAdapter and the activity is in Edit sort mode. invalidateViews then
 * redraws the visible rows in their new order.
 */
package app.listeners;

import android.widget.ListAdapter;

import valneria.enums.ESortMode;
import valneria.viewcontroller.AccountActivity;

import app.adapter.AccountAdapter;
import app.calculator.ValueChangeListener;

public class AccountMoveListener implements ValueChangeListener {
    public final AccountActivity activity;

    public AccountMoveListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int oldPos, int newPos) {
        ListAdapter adapter = activity.accListView.getAdapter();
        if (adapter instanceof AccountAdapter && activity.sortMode == ESortMode.Edit) {
            AccountAdapter srcAdapter = (AccountAdapter) adapter;
            srcAdapter.onValueChanged(oldPos, newPos);
            activity.accListView.invalidateViews();
        }
    }
}
