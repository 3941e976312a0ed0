package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.ExpenseManagerActivity_ViewBinding;

/**
 * Passes clicks on another bound expense view, unchanged, to ExpenseManagerActivity.onViewClicked.
 */
public class ExpenseViewClick2 extends b_2 {
  public final ExpenseManagerActivity_ViewBinding binding;

  public final ExpenseManagerActivity activity;

  public ExpenseViewClick2(ExpenseManagerActivity_ViewBinding binding, ExpenseManagerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onViewClicked(view);
  }
}
