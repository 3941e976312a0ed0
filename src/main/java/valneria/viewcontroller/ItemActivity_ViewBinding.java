/*
 * Attaches click listeners to ItemActivity's next-period and previous-period buttons and keeps
 * both views so unbind can detach them. Each listener receives this binding and the activity.
 * unbind clears the target, so it can succeed only once.
 */
package valneria.viewcontroller;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.lib.valneria.R;

import app.listeners.ItemActivityBindingClickListener;
import app.listeners.ItemActivityLastTimeClickListener;

public class ItemActivity_ViewBinding implements Unbinder {
  public ItemActivity target;

  public View viewNextTime;

  public View viewLastTime;

  public ItemActivity_ViewBinding(final ItemActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next_time, "method 'onViewClicked'");
    viewNextTime = view;
    view.setOnClickListener(new ItemActivityBindingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_last_time, "method 'onViewClicked'");
    viewLastTime = view;
    view.setOnClickListener(new ItemActivityLastTimeClickListener(this, target));
  }

  @Override
  public void unbind() {
    ItemActivity target = this.target;
    // A second unbind finds the target already null and throws instead of touching the cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewNextTime.setOnClickListener(null);
    viewNextTime = null;
    viewLastTime.setOnClickListener(null);
    viewLastTime = null;
  }
}
