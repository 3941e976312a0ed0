package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.ExpenseManagerActivity_ViewBinding;

/**
 * Passes clicks on a third bound expense view, unchanged, to ExpenseManagerActivity.onViewClicked.
 */
public class ExpenseViewClick3 extends b_2 {
  public final ExpenseManagerActivity_ViewBinding binding;

  public final ExpenseManagerActivity activity;

  public ExpenseViewClick3(ExpenseManagerActivity_ViewBinding binding, ExpenseManagerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onViewClicked(view);
  }
}
