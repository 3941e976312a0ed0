/*
 * Connects a budget screen's layout to the fields of its activity and routes nine clickable views
 * to dedicated listener objects. The constructor resolves every view by id from the given source
 * view through the Butter Knife helpers, which throw when a view is missing or has the wrong type,
 * and keeps a reference to each clickable view. unbind reverses this: it clears the activity's
 * view fields, then removes each stored view's click listener, and it may run only once per
 * binding.
 */
package valneria.viewcontroller;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.listeners.BudgetInputClickListener;
import app.listeners.BudgetBackClickListener;
import app.listeners.BudgetEditClickListener;
import app.listeners.BudgetKindPreClickListener;
import app.listeners.BudgetSortClickListener;
import app.listeners.BudgetItemPreClickListener;
import app.listeners.BudgetPenClickListener;
import app.listeners.BudgetLastTimeClickListener;
import app.listeners.BudgetNextTimeClickListener;

public class BudgetActivity_ViewBinding implements Unbinder {
  public BudgetActivity target;

  /**
   * One field per clickable view; each listener is built with both this binding and the activity,
   * and these references are what unbind uses to detach them.
   */
  public View inputBudgetView;
  public View backButtonView;
  public View editButtonView;
  public View kindPreView;
  public View sortView;
  public View itemPreView;
  public View penView;
  public View lastTimeView;
  public View nextTimeView;

  public BudgetActivity_ViewBinding(BudgetActivity target, View source) {
    this.target = target;

    View view;
    target.mTotalBudget = Utils.findRequiredViewAsType(source, R.id.total_budget, "field 'mTotalBudget'", TextView.class);
    // The input box is both an activity field and clickable, so it is found once as a plain View,
    // cast to EditText for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.input_budget, "field 'mInputBudget' and method 'onViewClicked'");
    target.mInputBudget = Utils.castView(view, R.id.input_budget, "field 'mInputBudget'", EditText.class);
    inputBudgetView = view;
    view.setOnClickListener(new BudgetInputClickListener(this, target));
    target.mBudgetExpense = Utils.findRequiredViewAsType(source, R.id.budget_expense, "field 'mBudgetExpense'", TextView.class);
    target.mBudgetLast = Utils.findRequiredViewAsType(source, R.id.budget_last, "field 'mBudgetLast'", TextView.class);
    target.mTitleExpense = Utils.findRequiredViewAsType(source, R.id.title_expense, "field 'mTitleExpense'", TextView.class);
    target.mTitleBudget = Utils.findRequiredViewAsType(source, R.id.title_budget, "field 'mTitleBudget'", TextView.class);
    target.mWaveLoadingViewGroup = Utils.findRequiredViewAsType(source, R.id.waveLoadingViewGroup, "field 'mWaveLoadingViewGroup'", LinearLayout.class);
    target.mTitleTotalPreIn = Utils.findRequiredViewAsType(source, R.id.acc_queryTotal, "field 'mTitleTotalPreIn'", TextView.class);
    target.mTitleTotalIn = Utils.findRequiredViewAsType(source, R.id.acc_queryTotal2, "field 'mTitleTotalIn'", TextView.class);
    target.mBudgetGroup = Utils.findRequiredViewAsType(source, R.id.budget_group, "field 'mBudgetGroup'", LinearLayout.class);
    // The remaining eight clickable views are bound only for clicks: no activity field receives
    // them, so this binding alone keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new BudgetBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnEdit, "method 'onViewClicked'");
    editButtonView = view;
    view.setOnClickListener(new BudgetEditClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnKind_pre, "method 'onViewClicked'");
    kindPreView = view;
    view.setOnClickListener(new BudgetKindPreClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnSort, "method 'onViewClicked'");
    sortView = view;
    view.setOnClickListener(new BudgetSortClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnItem_pre, "method 'onViewClicked'");
    itemPreView = view;
    view.setOnClickListener(new BudgetItemPreClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_pen, "method 'onViewClicked'");
    penView = view;
    view.setOnClickListener(new BudgetPenClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_last_time, "method 'onViewClicked'");
    lastTimeView = view;
    view.setOnClickListener(new BudgetLastTimeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_next_time, "method 'onViewClicked'");
    nextTimeView = view;
    view.setOnClickListener(new BudgetNextTimeClickListener(this, target));
  }

  @Override
  public void unbind() {
    BudgetActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call before anything else
    // runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared through the local copy because this.target was already nulled
    // above.
    target.mTotalBudget = null;
    target.mInputBudget = null;
    target.mBudgetExpense = null;
    target.mBudgetLast = null;
    target.mTitleExpense = null;
    target.mTitleBudget = null;
    target.mWaveLoadingViewGroup = null;
    target.mTitleTotalPreIn = null;
    target.mTitleTotalIn = null;
    target.mBudgetGroup = null;

    // Each listener is cleared before its reference is dropped; nulling the field alone would
    // leave the listener, and through it the activity, attached to the view.
    inputBudgetView.setOnClickListener(null);
    inputBudgetView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    kindPreView.setOnClickListener(null);
    kindPreView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    itemPreView.setOnClickListener(null);
    itemPreView = null;
    penView.setOnClickListener(null);
    penView = null;
    lastTimeView.setOnClickListener(null);
    lastTimeView = null;
    nextTimeView.setOnClickListener(null);
    nextTimeView = null;
  }
}
