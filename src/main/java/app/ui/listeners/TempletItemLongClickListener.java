/*
 * A long press on a template row vibrates and opens the item menu for that position, and on a
 * section header nothing happens. Both paths return true, so the press is always consumed and no
 * click follows it.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.main;

import valneria.viewcontroller.fragment.TempletFragment;

public class TempletItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final TempletFragment fragment;

    public TempletItemLongClickListener(TempletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (TempletFragment.getAdapter(fragment).isSectionPosition(position)) {
            return true;
        } else {
            main.vibrate2(fragment.getActivity());
            fragment.showItemMenu(position);
            return true;
        }
    }
}
