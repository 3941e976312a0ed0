/*
 * Links a fourth account view to onViewClicked, so the activity handles this view through the same
 * entry point as the others.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.AccountActivity;
import valneria.viewcontroller.AccountActivity_ViewBinding;

/**
 * Passes clicks on a fourth bound account view, unchanged, to AccountActivity.onViewClicked.
 */
public class AccountButtonClickListener extends DebouncingOnClickListener {
  public final AccountActivity_ViewBinding binding;

  public final AccountActivity activity;

  public AccountButtonClickListener(AccountActivity_ViewBinding binding, AccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * The base class calls this only while its enabled flag is set, so quick repeat taps are dropped
   * before they reach the activity.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
