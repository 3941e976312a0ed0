/*
 * Opens the same budget row menu on a long press: it calls main.vibrate2 without checking
 * vibrateEnabled itself and records the row in selected.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.main;

import valneria.viewcontroller.BudgetActivity;

public class BudgetItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final BudgetActivity activity;

    public BudgetItemLongClickListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        main.vibrate2(this.activity);
        this.activity.selected = Integer.valueOf(position);
        this.activity.showMenuDialog();
        // Returning true consumes the long press, so the list does not also deliver a normal click
        // for it.
        return true;
    }
}
