/*
 * Abstract data-binding base for the account edit layout, holding thirteen final view references.
 * A subclass passes the views into the protected constructor. That constructor hands the binding
 * component, root view and local field count to ViewDataBinding, then stores each view exactly
 * once.
 */
package bindings.layout.account.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_account_edit: one final field per view with an id that
 * AccountEditActivity uses. ActivityAccountEditBindingImpl looks the views up.
 */
public abstract class ActivityAccountEditBinding extends ViewDataBinding {
  public final EditText etCardNo;

  public final EditText etInitMoney;

  public final EditText etRate;

  public final EditText etRemark;

  public final EditText etTitle;

  public final LinearLayout featureLayout;

  public final ImageView ivCurrencyFlag;

  public final ImageView ivIcon;

  public final TextView rateOptionHint;

  public final LinearLayout rateOptionView;

  public final Spinner spAccountType;

  public final TextView tvInitMoneyTitle;

  public final TextView tvRateUnbind;

  /**
   * Parameters are assigned by position in field order. If two views of the same type are passed
   * in swapped order, for example etRate and etRemark, the code still compiles but each view ends
   * up in the other's field.
   */
  protected ActivityAccountEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCardNo, EditText etInitMoney, EditText etRate, EditText etRemark, EditText etTitle,
      LinearLayout featureLayout, ImageView ivCurrencyFlag, ImageView ivIcon, TextView rateOptionHint,
      LinearLayout rateOptionView, Spinner spAccountType, TextView tvInitMoneyTitle, TextView tvRateUnbind) {
    // Must come first. The three values go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.etCardNo = etCardNo;
    this.etInitMoney = etInitMoney;
    this.etRate = etRate;
    this.etRemark = etRemark;
    this.etTitle = etTitle;
    this.featureLayout = featureLayout;
    this.ivCurrencyFlag = ivCurrencyFlag;
    this.ivIcon = ivIcon;
    this.rateOptionHint = rateOptionHint;
    this.rateOptionView = rateOptionView;
    this.spAccountType = spAccountType;
    this.tvInitMoneyTitle = tvInitMoneyTitle;
    this.tvRateUnbind = tvRateUnbind;
  }
}
