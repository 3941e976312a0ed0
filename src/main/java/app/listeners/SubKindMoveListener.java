/*
 * Passes from and to positions to the list's adapter when that adapter is a
 * SubKindActivity.KindAdapter. It then invalidates the list's views so the rows redraw from the
 * adapter's new state.
 */
package app.listeners;

import android.widget.ListAdapter;

import valneria.viewcontroller.SubKindActivity;

import app.calculator.ValueChangeListener;

/**
 * Passes two list positions to the KindAdapter of SubKindActivity
 * and refreshes the list view.
 */
public class SubKindMoveListener implements ValueChangeListener
{
    public final SubKindActivity activity;

    public SubKindMoveListener(SubKindActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int from, int to)
    {
        ListAdapter adapter = activity.listView.getAdapter();
        // Any other adapter, or none, fails the instanceof check, so the call does nothing.
        if (adapter instanceof SubKindActivity.KindAdapter)
        {
            SubKindActivity.KindAdapter kindAdapter = (SubKindActivity.KindAdapter) adapter;
            kindAdapter.onValueChanged(from, to);
            activity.listView.invalidateViews();
        }
    }
}
