/*
 * Butter Knife binding for AccountEditActivity. The constructor finds four required views (save,
 * back, rate bind, rate unbind) and gives each a click listener built with this binding and the
 * activity. Each view is kept so unbind can detach its listener. The constructor also loads the
 * account_type string array into the activity's items.
 */
package valneria.viewcontroller.openbank;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.ui.account.SaveClickListener;
import app.ui.account.BackClickListener;
import app.ui.account.RateBindClickListener;
import app.ui.account.RateUnbindClickListener;

public class AccountEditActivity_ViewBinding implements Unbinder {
  public AccountEditActivity target;

  public View viewSave;

  public View viewBack;

  public View viewRateBind;

  public View viewRateUnbind;

  public AccountEditActivity_ViewBinding(final AccountEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
    viewSave = view;
    view.setOnClickListener(new SaveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickFinish'");
    viewBack = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_rate_bind, "method 'onClickRateBind'");
    viewRateBind = view;
    view.setOnClickListener(new RateBindClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_rate_unbind, "method 'onClickRateUnbind'");
    viewRateUnbind = view;
    view.setOnClickListener(new RateUnbindClickListener(this, target));
    // items is set here, during ButterKnife.bind, so it is ready before setupSpinner reads it.
    Resources res = source.getContext().getResources();
    target.items = res.getStringArray(R.array.account_type);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its references to this binding and the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRateBind.setOnClickListener(null);
    viewRateBind = null;
    viewRateUnbind.setOnClickListener(null);
    viewRateUnbind = null;
  }
}
