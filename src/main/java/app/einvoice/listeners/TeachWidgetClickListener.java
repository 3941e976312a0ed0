/*
 * Forwards a debounced click to TeachWidgetActivity.onViewClicked without the clicked view, so all
 * bound views share one action; rapid repeat clicks are filtered out by ButterKnife's base class.
 */
package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.TeachWidgetActivity;
import valneria.viewcontroller.einvoice.TeachWidgetActivity_ViewBinding;

public class TeachWidgetClickListener extends DebouncingOnClickListener {
  public final TeachWidgetActivity_ViewBinding binding;
  public final TeachWidgetActivity activity;

  public TeachWidgetClickListener(TeachWidgetActivity_ViewBinding binding, TeachWidgetActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onViewClicked();
  }
}
