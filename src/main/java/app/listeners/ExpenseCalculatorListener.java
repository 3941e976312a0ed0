/*
 * Forwards each calculator result, input and operator string to the expense pager adapter while
 * the calculator view is on screen. The adapter stores the string as the keyword of the current
 * page. An operator press also hides the bottom tool, whether or not the calculator is shown.
 */
package app.listeners;

import valneria.view.CWCalcuaotrView;
import valneria.viewcontroller.ExpenseManagerActivity;

public class ExpenseCalculatorListener implements CWCalcuaotrView.CalcResultListener {

    public final ExpenseManagerActivity activity;

    public ExpenseCalculatorListener(ExpenseManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String text) {
        // With this check, text from a hidden calculator never reaches any page.
        if (activity.mCalculatorView.isShown()) {
            ExpenseManagerActivity.getPagerAdapter(activity).setFragmentKeyword(text, ExpenseManagerActivity.getCurrentPageIndex(activity));
        }
    }

    @Override
    public void onInput(String text) {
        if (activity.mCalculatorView.isShown()) {
            ExpenseManagerActivity.getPagerAdapter(activity).setFragmentKeyword(text, ExpenseManagerActivity.getCurrentPageIndex(activity));
        }
    }

    @Override
    public void onOperator(String text) {
        if (activity.mCalculatorView.isShown()) {
            ExpenseManagerActivity.getPagerAdapter(activity).setFragmentKeyword(text, ExpenseManagerActivity.getCurrentPageIndex(activity));
        }
        activity.hideBottomTool();
    }
}
