/*
 * Sends the record screen's remark query click to RecordActivity.onViewClicked. Its ButterKnife
 * debouncing base drops clicks arriving before its posted re-enable runs, so a double tap acts
 * once.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.RecordActivity;
import valneria.viewcontroller.RecordActivity_ViewBinding;

public class RecordRemarkQueryClickListener extends DebouncingOnClickListener {
  public final RecordActivity target;

  public final RecordActivity_ViewBinding binding;

  public RecordRemarkQueryClickListener(RecordActivity_ViewBinding binding, RecordActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // The view goes unchanged to target, the activity whose shared handler chooses the action.
    target.onViewClicked(view);
  }
}
