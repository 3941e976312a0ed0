/*
 * Keeps the expense screen in step with the view pager. Each page selection is stored as the
 * current page index. The record mode and position then decide the bar title, the bottom tool, the
 * keyboard and whether QR scan is triggered on or off. The calculator is reset after every
 * selection.
 */
package app.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.lib.valneria.R;

import valneria.viewcontroller.ExpenseManagerActivity;

public class ExpensePageChangeListener implements ViewPager.OnPageChangeListener {

    public final ExpenseManagerActivity activity;

    public ExpensePageChangeListener(ExpenseManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored first, so code that later reads the current page index, such as the calculator
        // listener, targets the new page.
        ExpenseManagerActivity.setCurrentPageIndex(activity, position);
        // Normal mode handles positions 0 to 3, while Cycle and Templet handle 0 to 2. Any other
        // position leaves the title and scan state unchanged.
        switch (ExpenseManagerActivity.getRecordMode(activity)) {
            case Normal:
                switch (position) {
                    case 0:
                        activity.mBarTitle.setText(R.string.title_expense_templet);
                        activity.hideBottomTool();
                        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.mBgMain.getWindowToken(), 0);
                        break;

                    case 1:
                        activity.mBarTitle.setText(activity.getString(R.string.expense_add_title));
                        ExpenseManagerActivity.triggerShowQrcodeScan(activity);
                        break;

                    case 2:
                    case 3:
                        activity.mBarTitle.setText(activity.getString(R.string.expense_add_title));
                        ExpenseManagerActivity.triggerHideQrcodeScan(activity);
                        break;
                }
                break;

            case Cycle:
            case Templet:
                switch (position) {
                    case 0:
                        ExpenseManagerActivity.triggerShowQrcodeScan(activity);
                        break;

                    case 1:
                    case 2:
                        ExpenseManagerActivity.triggerHideQrcodeScan(activity);
                        break;
                }
                break;
        }
        // Runs on every selection in every mode, so calculator input never carries over from the
        // previous page.
        activity.mCalculatorView.reset();
    }
}
