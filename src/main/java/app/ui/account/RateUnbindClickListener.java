/*
 * Sends each debounced tap on its bound view, with that view, to
 * AccountEditActivity.onClickRateUnbind.
 */
package app.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.openbank.AccountEditActivity;
import valneria.viewcontroller.openbank.AccountEditActivity_ViewBinding;

public class RateUnbindClickListener extends DebouncingOnClickListener {
    public final AccountEditActivity_ViewBinding binding;
    public final AccountEditActivity target;

    public RateUnbindClickListener(AccountEditActivity_ViewBinding binding, AccountEditActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The base class's debounce flag is shared, so an unbind tap right after a bind tap can be
        // dropped.
        this.target.onClickRateUnbind(view);
    }
}
