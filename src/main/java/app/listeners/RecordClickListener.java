package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.RecordActivity;
import valneria.viewcontroller.RecordActivity_ViewBinding;

/**
 * Forwards a click on a bound view to RecordActivity.onViewClicked, passing the same view along.
 */
public class RecordClickListener extends b_2 {
  public final RecordActivity target;

  public final RecordActivity_ViewBinding binding;

  public RecordClickListener(RecordActivity_ViewBinding binding, RecordActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void a(View view) {
    target.onViewClicked(view);
  }
}
