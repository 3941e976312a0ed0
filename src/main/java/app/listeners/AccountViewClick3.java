package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.AccountActivity;
import valneria.viewcontroller.AccountActivity_ViewBinding;

/**
 * Passes clicks on a third bound account view, unchanged, to AccountActivity.onViewClicked.
 */
public class AccountViewClick3 extends b_2 {
  public final AccountActivity_ViewBinding binding;

  public final AccountActivity activity;

  public AccountViewClick3(AccountActivity_ViewBinding binding, AccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onViewClicked(view);
  }
}
