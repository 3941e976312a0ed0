/*
 * Wires a TransFragment's widget fields to views found under a root view, attaches click
 * listeners, and later undoes both. The constructor looks up each required view by resource id,
 * casts it to the expected widget type and stores it in the fragment. For the seven clickable
 * views, it also keeps the untyped View in its own field and gives it a listener built with this
 * binding and the fragment. unbind may run once: it drops the target, nulls every fragment field,
 * then detaches the listeners through the kept views.
 */
package valneria.viewcontroller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import valneria.view.CWSpinner;

import app.ui.listeners.TransMoneyClickListener;
import app.ui.listeners.TransMoneyFeeClickListener;
import app.ui.listeners.TransDateClickListener;
import app.ui.listeners.TransRemarkClickListener;
import app.ui.listeners.TransFeeButtonClickListener;
import app.ui.listeners.TransSaveButtonClickListener;
import app.ui.listeners.TransTempletButtonClickListener;

public class TransFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public TransFragment target;

  /**
   * Untyped view behind the amount field, kept so unbind can still reach it to remove its
   * listener; the six View fields below serve the same purpose for their views.
   */
  public View viewMoney;

  public View viewMoneyFee;

  public View viewDate;

  public View viewRemark;

  public View viewFeeTrans;

  public View viewSaveTrans;

  public View viewTemplet;

  public TransFragment_ViewBinding(final TransFragment target, View source) {
    this.target = target;

    target.mTitleMoney = Utils.findRequiredViewAsType(source, R.id.title_money, "field 'mTitleMoney'", TextView.class);
    // Views that are both a field and a click target are found once untyped and then cast, so the
    // stored field and the listener share one instance; the description string names the field and
    // method in the error raised when the id is absent or the type is wrong.
    viewMoney = Utils.findRequiredView(source, R.id.tMoney, "field 'mEdMoney' and method 'onViewClicked'");
    target.mEdMoney = Utils.castView(viewMoney, R.id.tMoney, "field 'mEdMoney'", EditText.class);
    viewMoney.setOnClickListener(new TransMoneyClickListener(this, target));
    target.mTitleFeemon = Utils.findRequiredViewAsType(source, R.id.title_feemon, "field 'mTitleFeemon'", TextView.class);
    viewMoneyFee = Utils.findRequiredView(source, R.id.tMoneyFee, "field 'mEdMoneyFee' and method 'onViewClicked'");
    target.mEdMoneyFee = Utils.castView(viewMoneyFee, R.id.tMoneyFee, "field 'mEdMoneyFee'", EditText.class);
    viewMoneyFee.setOnClickListener(new TransMoneyFeeClickListener(this, target));
    target.mTitleDate = Utils.findRequiredViewAsType(source, R.id.title_date, "field 'mTitleDate'", TextView.class);
    viewDate = Utils.findRequiredView(source, R.id.tDate, "field 'mEdDate' and method 'onViewClicked'");
    target.mEdDate = Utils.castView(viewDate, R.id.tDate, "field 'mEdDate'", EditText.class);
    viewDate.setOnClickListener(new TransDateClickListener(this, target));
    target.mTitleTranSrc = Utils.findRequiredViewAsType(source, R.id.title_tran_src, "field 'mTitleTranSrc'", TextView.class);
    // Spinners take no click handler here, so they are fetched directly as their type and no
    // untyped copy is kept.
    target.mSpSrcAcc = Utils.findRequiredViewAsType(source, R.id.tSource, "field 'mSpSrcAcc'", CWSpinner.class);
    target.mTitleTranDest = Utils.findRequiredViewAsType(source, R.id.title_tran_dest, "field 'mTitleTranDest'", TextView.class);
    target.mSpDestAcc = Utils.findRequiredViewAsType(source, R.id.tDest, "field 'mSpDestAcc'", CWSpinner.class);
    target.mTitleItem = Utils.findRequiredViewAsType(source, R.id.title_item, "field 'mTitleItem'", TextView.class);
    target.mSpItem = Utils.findRequiredViewAsType(source, R.id.tItem, "field 'mSpItem'", CWSpinner.class);
    target.mTitleRemark = Utils.findRequiredViewAsType(source, R.id.title_remark, "field 'mTitleRemark'", TextView.class);
    viewRemark = Utils.findRequiredView(source, R.id.tRemark, "field 'mEdRemark' and method 'onViewClicked'");
    target.mEdRemark = Utils.castView(viewRemark, R.id.tRemark, "field 'mEdRemark'", EditText.class);
    viewRemark.setOnClickListener(new TransRemarkClickListener(this, target));
    target.mOutHeader = Utils.findRequiredViewAsType(source, R.id.outHeader, "field 'mOutHeader'", LinearLayout.class);
    viewFeeTrans = Utils.findRequiredView(source, R.id.btnFee_trans, "field 'mBtnFeeTrans' and method 'onViewClicked'");
    target.mBtnFeeTrans = Utils.castView(viewFeeTrans, R.id.btnFee_trans, "field 'mBtnFeeTrans'", Button.class);
    viewFeeTrans.setOnClickListener(new TransFeeButtonClickListener(this, target));
    viewSaveTrans = Utils.findRequiredView(source, R.id.btnSave_trans, "field 'mBtnSaveTrans' and method 'onViewClicked'");
    target.mBtnSaveTrans = Utils.castView(viewSaveTrans, R.id.btnSave_trans, "field 'mBtnSaveTrans'", Button.class);
    viewSaveTrans.setOnClickListener(new TransSaveButtonClickListener(this, target));
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", RelativeLayout.class);
    target.mBgTransview = Utils.findRequiredViewAsType(source, R.id.bg_transview, "field 'mBgTransview'", RelativeLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    viewTemplet = Utils.findRequiredView(source, R.id.btn_templet, "field 'mBtnTemplet' and method 'onViewClicked'");
    target.mBtnTemplet = Utils.castView(viewTemplet, R.id.btn_templet, "field 'mBtnTemplet'", Button.class);
    viewTemplet.setOnClickListener(new TransTempletButtonClickListener(this, target));
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'mBottomLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransFragment target = this.target;
    // Reading target into a local first lets the fields below be cleared after the binding's own
    // reference is dropped; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding views after this binding is released.
    target.mTitleMoney = null;
    target.mEdMoney = null;
    target.mTitleFeemon = null;
    target.mEdMoneyFee = null;
    target.mTitleDate = null;
    target.mEdDate = null;
    target.mTitleTranSrc = null;
    target.mSpSrcAcc = null;
    target.mTitleTranDest = null;
    target.mSpDestAcc = null;
    target.mTitleItem = null;
    target.mSpItem = null;
    target.mTitleRemark = null;
    target.mEdRemark = null;
    target.mOutHeader = null;
    target.mBtnFeeTrans = null;
    target.mBtnSaveTrans = null;
    target.mBottom = null;
    target.mBgTransview = null;
    target.mScrollview = null;
    target.mBtnTemplet = null;
    target.mBottomLine = null;

    // Listeners are removed through the kept views because the fragment's fields were already
    // nulled above; clearing them drops the listeners' references to this binding and the
    // fragment.
    viewMoney.setOnClickListener(null);
    viewMoney = null;
    viewMoneyFee.setOnClickListener(null);
    viewMoneyFee = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewRemark.setOnClickListener(null);
    viewRemark = null;
    viewFeeTrans.setOnClickListener(null);
    viewFeeTrans = null;
    viewSaveTrans.setOnClickListener(null);
    viewSaveTrans = null;
    viewTemplet.setOnClickListener(null);
    viewTemplet = null;
  }
}
