/*
 * Forwards a debounced click to TeachAssignActivity.onViewClicked, which takes no view, so every
 * view bound to this listener triggers the same action; ButterKnife's base class drops rapid
 * repeat clicks.
 */
package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.TeachAssignActivity;
import valneria.viewcontroller.einvoice.TeachAssignActivity_ViewBinding;

public class TeachAssignClickListener extends DebouncingOnClickListener {
  public final TeachAssignActivity_ViewBinding binding;
  public final TeachAssignActivity activity;

  public TeachAssignClickListener(TeachAssignActivity_ViewBinding binding, TeachAssignActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onViewClicked();
  }
}
