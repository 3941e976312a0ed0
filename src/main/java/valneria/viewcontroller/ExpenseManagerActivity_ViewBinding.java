/*
 * Connects an ExpenseManagerActivity to its inflated layout. The constructor finds each required
 * view by id, stores it in the activity's public fields, and gives the scan, close-calculator,
 * back, close-calculator-group and delete views their own click listeners. Each clickable view is
 * also kept here, so unbind can remove its listener; unbind then nulls every activity field it set
 * and may run only once.
 */
package valneria.viewcontroller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.lib.valneria.R;

import valneria.view.CWCalcuaotrView;

import app.listeners.ExpenseQrcodeScanClickListener;
import app.listeners.ExpenseCloseCalcClickListener;
import app.listeners.ExpenseBackClickListener;
import app.listeners.ExpenseManagerViewClickListener;
import app.listeners.ExpenseManagerActionClickListener;

public class ExpenseManagerActivity_ViewBinding implements Unbinder {
  public ExpenseManagerActivity target;

  /**
   * Kept only so unbind can detach its listener.
   */
  public View qrcodeScanView;
  public View closeCalcView;
  public View backView;
  public View closeCalcGroupView;
  public View deleteView;

  public ExpenseManagerActivity_ViewBinding(final ExpenseManagerActivity target, View source) {
    this.target = target;

    target.mBarTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'mBarTitle'", TextView.class);
    target.mListHeader = Utils.findRequiredViewAsType(source, R.id.listHeader, "field 'mListHeader'", RelativeLayout.class);
    target.mViewPagers = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPagers'", ViewPager.class);
    target.mBgMain = Utils.findRequiredViewAsType(source, R.id.body, "field 'mBgMain'", RelativeLayout.class);
    // A required lookup throws when the layout lacks the id or the view has another type, so the
    // layout must hold a CWCalcuaotrView at calculator_view and every other view listed here.
    target.mCalculatorView = Utils.findRequiredViewAsType(source, R.id.calculator_view, "field 'mCalculatorView'", CWCalcuaotrView.class);
    target.mBottomTool = Utils.findRequiredViewAsType(source, R.id.bottom_tool, "field 'mBottomTool'", LinearLayout.class);

    // Found as a plain View, so one lookup serves both the cast into mQrcodeScan and the click
    // listener.
    View qrcodeScanView = Utils.findRequiredView(source, R.id.qrcode_scan, "field 'mQrcodeScan' and method 'onViewClicked'");
    target.mQrcodeScan = Utils.castView(qrcodeScanView, R.id.qrcode_scan, "field 'mQrcodeScan'", RelativeLayout.class);
    this.qrcodeScanView = qrcodeScanView;
    qrcodeScanView.setOnClickListener(new ExpenseQrcodeScanClickListener(this, target));

    target.mTabstrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'mTabstrip'", PagerSlidingTabStrip.class);

    View closeCalcView = Utils.findRequiredView(source, R.id.btn_close_calc, "field 'mBtnCloseCalc' and method 'onViewClicked'");
    target.mBtnCloseCalc = Utils.castView(closeCalcView, R.id.btn_close_calc, "field 'mBtnCloseCalc'", Button.class);
    this.closeCalcView = closeCalcView;
    closeCalcView.setOnClickListener(new ExpenseCloseCalcClickListener(this, target));

    // The back, close-calculator-group and delete views have no activity field; they are found
    // only to receive listeners.
    View backView = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    this.backView = backView;
    backView.setOnClickListener(new ExpenseBackClickListener(this, target));

    View closeCalcGroupView = Utils.findRequiredView(source, R.id.btn_close_calc_group, "method 'onViewClicked'");
    this.closeCalcGroupView = closeCalcGroupView;
    closeCalcGroupView.setOnClickListener(new ExpenseManagerViewClickListener(this, target));

    // btn_delete must exist in the layout even though the activity makes it visible only when
    // editing a Normal record.
    View deleteView = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    this.deleteView = deleteView;
    deleteView.setOnClickListener(new ExpenseManagerActionClickListener(this, target));
  }

  @Override
  public void unbind() {
    ExpenseManagerActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views of the discarded layout.
    target.mBarTitle = null;
    target.mListHeader = null;
    target.mViewPagers = null;
    target.mBgMain = null;
    target.mCalculatorView = null;
    target.mBottomTool = null;
    target.mQrcodeScan = null;
    target.mTabstrip = null;
    target.mBtnCloseCalc = null;

    this.qrcodeScanView.setOnClickListener(null);
    this.qrcodeScanView = null;

    this.closeCalcView.setOnClickListener(null);
    this.closeCalcView = null;

    this.backView.setOnClickListener(null);
    this.backView = null;

    this.closeCalcGroupView.setOnClickListener(null);
    this.closeCalcGroupView = null;

    this.deleteView.setOnClickListener(null);
    this.deleteView = null;
  }
}
