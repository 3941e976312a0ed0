/*
 * Binds the account screen's layout to an AccountActivity. The constructor looks up each required
 * view in the source hierarchy and stores the text views, the two buttons and the list on the
 * activity's fields. It also attaches a click listener to seven views and keeps those views here
 * so that unbind can detach the listeners later. unbind clears the activity's view fields and the
 * listeners, and a second call throws.
 */
package valneria.viewcontroller;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.listeners.AccountEditClickListener;
import app.listeners.AccountSortClickListener;
import app.listeners.AccountBackClickListener;
import app.listeners.AccountButtonClickListener;
import app.listeners.AccountRecalcClickListener;
import app.listeners.AccountTransClickListener;
import app.listeners.AccountTransDetailClickListener;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats a null value as proof that the bindings were already
   * cleared.
   */
  public AccountActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners; the edit and
   * sort views are also stored on the activity as buttons.
   */
  public View btnEditView;
  public View btnSortView;
  public View btnBackView;
  public View btnAccountView;
  public View btnRecalcView;
  public View btnTransView;
  public View btnTransDetailView;

  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    View view;
    // The layout id totalAcc feeds the totalBalance field. findRequiredViewAsType throws if the id
    // is absent or the view is not a TextView, so a layout mismatch shows up at bind time.
    target.totalBalance = Utils.findRequiredViewAsType(source, R.id.totalAcc, "field 'totalBalance'", TextView.class);
    target.totalAssest = Utils.findRequiredViewAsType(source, R.id.totalAssest, "field 'totalAssest'", TextView.class);
    target.totalDept = Utils.findRequiredViewAsType(source, R.id.totalDept, "field 'totalDept'", TextView.class);
    // One view serves as both field and click target: it is fetched once, cast to Button for the
    // field, then given a listener built from this binding and the activity.
    view = Utils.findRequiredView(source, R.id.mBtnEdit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.mBtnEdit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    view.setOnClickListener(new AccountEditClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnSort, "field 'btnSort' and method 'onViewClicked'");
    target.btnSort = Utils.castView(view, R.id.mBtnSort, "field 'btnSort'", Button.class);
    btnSortView = view;
    view.setOnClickListener(new AccountSortClickListener(this, target));
    target.accListView = Utils.findRequiredViewAsType(source, R.id.acclist, "field 'accListView'", ListView.class);
    // The next five views only receive listeners; the activity keeps no field for any of them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new AccountBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnAccount_acc, "method 'onViewClicked'");
    btnAccountView = view;
    view.setOnClickListener(new AccountButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnRecalc_acc, "method 'onViewClicked'");
    btnRecalcView = view;
    view.setOnClickListener(new AccountRecalcClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnTrans_acc, "method 'onViewClicked'");
    btnTransView = view;
    view.setOnClickListener(new AccountTransClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnTransDetail_acc, "method 'onViewClicked'");
    btnTransDetailView = view;
    view.setOnClickListener(new AccountTransDetailClickListener(this, target));
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here, before it reaches listener fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalBalance = null;
    target.totalAssest = null;
    target.totalDept = null;
    target.btnEdit = null;
    target.btnSort = null;
    target.accListView = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into this binding.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnSortView.setOnClickListener(null);
    btnSortView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAccountView.setOnClickListener(null);
    btnAccountView = null;
    btnRecalcView.setOnClickListener(null);
    btnRecalcView = null;
    btnTransView.setOnClickListener(null);
    btnTransView = null;
    btnTransDetailView.setOnClickListener(null);
    btnTransDetailView = null;
  }
}
