/*
 * On each focus change, whether gained or lost, asks the expense fragment to notify its manager
 * and then scrolls its scroll view far down.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ScrollView;

import valneria.viewcontroller.fragment.ExpenseFragment;

public class ExpenseFocusScrollListener implements View.OnFocusChangeListener {
    public final ExpenseFragment fragment;

    public ExpenseFocusScrollListener(ExpenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.notifyExpenseManager();
        ScrollView mScrollview = fragment.mScrollview;
        if (mScrollview != null) {
            // A large fixed offset; ScrollView clamps scrolling to its content, so this ends at or
            // near the bottom.
            mScrollview.scrollBy(0, 10000);
        }
    }
}
