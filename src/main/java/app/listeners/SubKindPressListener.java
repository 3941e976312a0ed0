/*
 * Forwards each debounced click on a bound view to SubKindActivity.onViewClicked. The base class
 * filters out clicks that follow too quickly on an earlier one.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.SubKindActivity;
import valneria.viewcontroller.SubKindActivity_ViewBinding;

/**
 * Click listener that forwards clicks to SubKindActivity.
 */
public class SubKindPressListener extends DebouncingOnClickListener
{
    public final SubKindActivity_ViewBinding binding;
    public final SubKindActivity activity;

    public SubKindPressListener(SubKindActivity_ViewBinding binding, SubKindActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v)
    {
        // The view is passed through so the activity can branch on which bound view was clicked.
        activity.onViewClicked(v);
    }
}
