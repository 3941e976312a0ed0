/*
 * Passes each debounced tap on its bound view, with that view, to
 * ExchangeRateActivity.onClickFinish.
 */
package app.listeners.click;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.openbank.ExchangeRateActivity;
import valneria.viewcontroller.openbank.ExchangeRateActivity_ViewBinding;

public class FinishClickListener extends DebouncingOnClickListener {
    public final ExchangeRateActivity_ViewBinding binding;
    public final ExchangeRateActivity target;

    public FinishClickListener(ExchangeRateActivity_ViewBinding binding, ExchangeRateActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The debounce flag is shared by every Butter Knife listener, so a tap soon after another
        // bound click never arrives.
        this.target.onClickFinish(view);
    }
}
