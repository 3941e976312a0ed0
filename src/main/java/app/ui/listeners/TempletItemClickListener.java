/*
 * Handles taps on the template list. Section header positions are ignored. Other taps vibrate,
 * then either send the tapped DataCycle to the fragment in Normal mode or open the item menu in
 * Edit mode.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.main;

import valneria.model.DataCycle;
import valneria.viewcontroller.fragment.TempletFragment;

public class TempletItemClickListener implements AdapterView.OnItemClickListener {
    public final TempletFragment fragment;

    public TempletItemClickListener(TempletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (TempletFragment.getAdapter(fragment).isSectionPosition(position)) return;
        main.vibrate2(fragment.getActivity());
        
        switch (TempletFragment.getEditMode(fragment)) {
            case Normal:
                Object item = TempletFragment.getAdapter(fragment).getItem(position);
                // Items that are not a DataCycle are skipped in Normal mode.
                if (item instanceof DataCycle) {
                    fragment.sendCycle((DataCycle) item);
                }
                break;
            case Edit:
                fragment.showItemMenu(position);
                break;
            // In any other mode, the tap only vibrates.
            default:
                break;
        }
    }
}
