/*
 * Wraps the inflated account-edit layout: the constructor finds thirteen views by id and hands
 * them to the superclass, which keeps them as fields. Every binding hook below is empty or returns
 * false, so the views are only changed through those fields.
 */
package app.home.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import bindings.layout.account.edit.ActivityAccountEditBinding;

import com.lib.valneria.R;

/**
 * Binding of layout activity_account_edit (root tag layout/activity_account_edit_0). The layout
 * has no variables or expressions, so there is nothing to execute.
 */
public class ActivityAccountEditBindingImpl extends ActivityAccountEditBinding {
  public ActivityAccountEditBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 0 is the number of observable fields this binding watches; the views must follow the
    // superclass constructor's parameter order, and an id missing from the layout passes null.
    super(bindingComponent, root, 0,
        (EditText) root.findViewById(R.id.et_card_no),
        (EditText) root.findViewById(R.id.et_init_money),
        (EditText) root.findViewById(R.id.et_rate),
        (EditText) root.findViewById(R.id.et_remark),
        (EditText) root.findViewById(R.id.et_title),
        (LinearLayout) root.findViewById(R.id.feature_layout),
        (ImageView) root.findViewById(R.id.iv_currency_flag),
        (ImageView) root.findViewById(R.id.iv_icon),
        (TextView) root.findViewById(R.id.rate_option_hint),
        (LinearLayout) root.findViewById(R.id.rate_option_view),
        (Spinner) root.findViewById(R.id.sp_account_type),
        (TextView) root.findViewById(R.id.tv_init_money_title),
        (TextView) root.findViewById(R.id.tv_rate_unbind));
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // False tells the caller no variable id is accepted here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no watched fields, no change ever asks for rebinding.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
