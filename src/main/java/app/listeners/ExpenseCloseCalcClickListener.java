/*
 * Links another expense view to the activity's single onViewClicked entry point, with debouncing
 * supplied by the ButterKnife base class instead of this code.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.ExpenseManagerActivity_ViewBinding;

/**
 * Passes clicks on another bound expense view, unchanged, to ExpenseManagerActivity.onViewClicked.
 */
public class ExpenseCloseCalcClickListener extends DebouncingOnClickListener {
  public final ExpenseManagerActivity_ViewBinding binding;

  /**
   * The only field doClick reads. A null value here would surface as an exception on the first
   * accepted click.
   */
  public final ExpenseManagerActivity activity;

  public ExpenseCloseCalcClickListener(ExpenseManagerActivity_ViewBinding binding, ExpenseManagerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Runs once per burst of taps, because the base class stays disabled until its posted re-enable
   * runs. The view is passed through as received.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
