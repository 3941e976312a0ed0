/*
 * Handles a drag-sort change only while the list still uses a CycleListAdapter. It passes
 * selection and flag to the fragment's adapter, rebuilds the adapter through setupAdapter, and
 * redraws the visible rows.
 */
package app.ui.listeners;

import app.adapter.CycleListAdapter;
import app.calculator.ValueChangeListener;

import valneria.viewcontroller.fragment.TempletFragment;

public class TempletDragSortListener implements ValueChangeListener {
    public final TempletFragment fragment;

    public TempletDragSortListener(TempletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int selection, int flag) {
        if (fragment.mListView.getAdapter() instanceof CycleListAdapter) {
            TempletFragment.getAdapter(fragment).onValueChanged(selection, flag);
            fragment.setupAdapter();
            fragment.mListView.invalidateViews();
        }
    }
}
