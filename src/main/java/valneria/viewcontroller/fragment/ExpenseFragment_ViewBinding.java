/*
 * Connects the expense form layout to an ExpenseFragment. The constructor finds each view by
 * resource id in the given root view, casts it and writes it into a fragment field. Each tappable
 * view also gets a listener from app.ui.listeners, built with this binding and the fragment. Views
 * that get listeners are also kept in this object's fields, so unbind can detach the listeners
 * after it has nulled the fragment's fields. The constructor needs the inflated layout, and unbind
 * may run once per binding.
 */
package valneria.viewcontroller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import valneria.view.CWSpinner;

import app.ui.listeners.ExpenseSaveClickListener;
import app.ui.listeners.ExpenseInvoiceButtonClickListener;
import app.ui.listeners.ExpenseEndDateClickListener;
import app.ui.listeners.ExpenseQRCodeScanClickListener;
import app.ui.listeners.ExpensePhotoClickListener;
import app.ui.listeners.ExpenseLongClickListener;
import app.ui.listeners.ExpenseMoneyClickListener;
import app.ui.listeners.ExpenseDateClickListener;
import app.ui.listeners.ExpenseInvoiceClickListener;
import app.ui.listeners.ExpenseRemarkClickListener;
import app.ui.listeners.ExpenseVoiceClickListener;
import app.ui.listeners.ExpenseLocationClickListener;
import app.ui.listeners.ExpenseClickListener;

/**
 * Implements ButterKnife's Unbinder, so the owner can release everything bound here with a single
 * unbind call; after that the instance cannot be used again.
 */
public class ExpenseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and that null is also how a
   * repeated unbind is detected.
   */
  public ExpenseFragment target;

  /**
   * A separate copy of the photo view, which is also stored in target.mImgPhoto. unbind nulls the
   * fragment field before it removes listeners, so this copy is what the removal uses; the fields
   * below follow the same pattern for the other tappable views.
   */
  public View viewPhoto;

  public View viewMoney;

  public View viewDate;

  public View viewInvoice;

  public View viewRemark;

  public View viewVoice;

  public View viewLocation;

  public View viewSaveNew;

  public View viewSave;

  public View viewInvoiceButton;

  public View viewEndDate;

  public View viewQRCodeScan;

  /**
   * Every id used here must exist in source with the expected type. ButterKnife's Utils throws
   * IllegalStateException otherwise, and the quoted description appears only in that error text. A
   * layout change that drops or retypes one of these ids therefore fails at bind time.
   */
  public ExpenseFragment_ViewBinding(final ExpenseFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once, cast into the
    // fragment field, saved in this binding, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iPhoto, "field 'mImgPhoto', method 'onViewClicked', and method 'showPhotoDetailMenu'");
    target.mImgPhoto = Utils.castView(view, R.id.iPhoto, "field 'mImgPhoto'", ImageView.class);
    viewPhoto = view;
    // The photo view is the only view in this binding with both a tap listener and a long-press
    // listener, and unbind must remove both.
    view.setOnClickListener(new ExpensePhotoClickListener(this, target));
    view.setOnLongClickListener(new ExpenseLongClickListener(this, target));
    // Field-only bindings use findRequiredViewAsType, which looks up and casts in one call; the
    // binding keeps no reference of its own to these views.
    target.mTextPhoto = Utils.findRequiredViewAsType(source, R.id.iPhotoTitle, "field 'mTextPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iMoney, "field 'mEdMoney' and method 'onViewClicked'");
    target.mEdMoney = Utils.castView(view, R.id.iMoney, "field 'mEdMoney'", EditText.class);
    viewMoney = view;
    view.setOnClickListener(new ExpenseMoneyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iDate, "field 'mEdDate' and method 'onViewClicked'");
    target.mEdDate = Utils.castView(view, R.id.iDate, "field 'mEdDate'", EditText.class);
    viewDate = view;
    view.setOnClickListener(new ExpenseDateClickListener(this, target));
    target.mTitleKind = Utils.findRequiredViewAsType(source, R.id.title_kind, "field 'mTitleKind'", TextView.class);
    // The category, subcategory, account, item, frequency, store and payment pickers are all bound
    // as CWSpinner, so the layout must declare that class at each of these ids or the cast fails.
    target.mSpKind = Utils.findRequiredViewAsType(source, R.id.iKind, "field 'mSpKind'", CWSpinner.class);
    target.mTitleKinds = Utils.findRequiredViewAsType(source, R.id.title_skind, "field 'mTitleKinds'", TextView.class);
    target.mSpKinds = Utils.findRequiredViewAsType(source, R.id.iKind_small, "field 'mSpKinds'", CWSpinner.class);
    target.mTitleAccount = Utils.findRequiredViewAsType(source, R.id.title_account, "field 'mTitleAccount'", TextView.class);
    target.mSpAcc = Utils.findRequiredViewAsType(source, R.id.iAccount, "field 'mSpAcc'", CWSpinner.class);
    target.mTitleItem = Utils.findRequiredViewAsType(source, R.id.title_item, "field 'mTitleItem'", TextView.class);
    target.mSpItem = Utils.findRequiredViewAsType(source, R.id.iItem, "field 'mSpItem'", CWSpinner.class);
    target.mTitleInvoice = Utils.findRequiredViewAsType(source, R.id.title_invoice, "field 'mTitleInvoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iInvoice, "field 'mEdInvoice' and method 'onViewClicked'");
    target.mEdInvoice = Utils.castView(view, R.id.iInvoice, "field 'mEdInvoice'", EditText.class);
    viewInvoice = view;
    view.setOnClickListener(new ExpenseInvoiceClickListener(this, target));
    target.mTitleRemark = Utils.findRequiredViewAsType(source, R.id.title_remark, "field 'mTitleRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iRemark, "field 'mEdRemark' and method 'onViewClicked'");
    target.mEdRemark = Utils.castView(view, R.id.iRemark, "field 'mEdRemark'", EditText.class);
    viewRemark = view;
    view.setOnClickListener(new ExpenseRemarkClickListener(this, target));
    target.mTitleVoice = Utils.findRequiredViewAsType(source, R.id.title_voice, "field 'mTitleVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnVoice, "field 'mBtnVoice' and method 'onViewClicked'");
    target.mBtnVoice = Utils.castView(view, R.id.btnVoice, "field 'mBtnVoice'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new ExpenseVoiceClickListener(this, target));
    // The location text field gets a field but no listener here; only btnLocation is wired for
    // taps.
    target.mEditLocation = Utils.findRequiredViewAsType(source, R.id.iLocation, "field 'mEditLocation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnLocation, "field 'mBtnLocation' and method 'onViewClicked'");
    target.mBtnLocation = Utils.castView(view, R.id.btnLocation, "field 'mBtnLocation'", ImageView.class);
    viewLocation = view;
    view.setOnClickListener(new ExpenseLocationClickListener(this, target));
    target.mOutHeader = Utils.findRequiredViewAsType(source, R.id.outHeader, "field 'mOutHeader'", LinearLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btnSaveNew_in, "field 'mBtnSaveNew' and method 'onViewClicked'");
    target.mBtnSaveNew = Utils.castView(view, R.id.btnSaveNew_in, "field 'mBtnSaveNew'", Button.class);
    viewSaveNew = view;
    view.setOnClickListener(new ExpenseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnSave_in, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave_in, "field 'mBtnSave'", Button.class);
    viewSave = view;
    view.setOnClickListener(new ExpenseSaveClickListener(this, target));
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'mBottomLine'", LinearLayout.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", RelativeLayout.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg_inview, "field 'mBg'", RelativeLayout.class);
    // btnInvoice is a different view from the iInvoice text field bound above. Each has its own
    // fragment field, saved view (viewInvoiceButton versus viewInvoice) and listener.
    view = Utils.findRequiredView(source, R.id.btnInvoice, "field 'mBtnInvoice' and method 'onViewClicked'");
    target.mBtnInvoice = Utils.castView(view, R.id.btnInvoice, "field 'mBtnInvoice'", Button.class);
    viewInvoiceButton = view;
    view.setOnClickListener(new ExpenseInvoiceButtonClickListener(this, target));
    target.mPhotoGroup = Utils.findRequiredViewAsType(source, R.id.photoGroup, "field 'mPhotoGroup'", RelativeLayout.class);
    target.mTitleMoney = Utils.findRequiredViewAsType(source, R.id.title_money, "field 'mTitleMoney'", TextView.class);
    target.mTitleStartDate = Utils.findRequiredViewAsType(source, R.id.title_sdate, "field 'mTitleStartDate'", TextView.class);
    target.mTopTitleGroup = Utils.findRequiredViewAsType(source, R.id.topTitleGroup, "field 'mTopTitleGroup'", LinearLayout.class);
    target.mTitleEdate = Utils.findRequiredViewAsType(source, R.id.title_edate, "field 'mTitleEdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iEndDate, "field 'mEdEndDate' and method 'onViewClicked'");
    target.mEdEndDate = Utils.castView(view, R.id.iEndDate, "field 'mEdEndDate'", EditText.class);
    viewEndDate = view;
    view.setOnClickListener(new ExpenseEndDateClickListener(this, target));
    target.mEndDateGroup = Utils.findRequiredViewAsType(source, R.id.edateGroup, "field 'mEndDateGroup'", LinearLayout.class);
    target.mTitleFreq = Utils.findRequiredViewAsType(source, R.id.title_freq, "field 'mTitleFreq'", TextView.class);
    target.mSpFrequency = Utils.findRequiredViewAsType(source, R.id.iFrequency, "field 'mSpFrequency'", CWSpinner.class);
    target.mFreqGroup = Utils.findRequiredViewAsType(source, R.id.freqGroup, "field 'mFreqGroup'", LinearLayout.class);
    target.mInvoiceGroup = Utils.findRequiredViewAsType(source, R.id.invoiceGroup, "field 'mInvoiceGroup'", LinearLayout.class);
    target.mTitleLocation = Utils.findRequiredViewAsType(source, R.id.title_location, "field 'mTitleLocation'", TextView.class);
    target.mLocationGroup = Utils.findRequiredViewAsType(source, R.id.locationGroup, "field 'mLocationGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnQRCodeScan, "field 'mBtnQRCodeScan' and method 'onViewClicked'");
    target.mBtnQRCodeScan = Utils.castView(view, R.id.btnQRCodeScan, "field 'mBtnQRCodeScan'", ImageView.class);
    viewQRCodeScan = view;
    view.setOnClickListener(new ExpenseQRCodeScanClickListener(this, target));
    target.mStoreGroup = Utils.findRequiredViewAsType(source, R.id.storeGroup, "field 'mStoreGroup'", LinearLayout.class);
    target.mSpStore = Utils.findRequiredViewAsType(source, R.id.iStore, "field 'mSpStore'", CWSpinner.class);
    target.mPayGroup = Utils.findRequiredViewAsType(source, R.id.payGroup, "field 'mPayGroup'", LinearLayout.class);
    target.mSpPay = Utils.findRequiredViewAsType(source, R.id.iPay, "field 'mSpPay'", CWSpinner.class);
  }

  /**
   * Tears down in a fixed order: mark the binding cleared, null every fragment field, then detach
   * listeners through the saved views.
   */
  @Override
  public void unbind() {
    ExpenseFragment target = this.target;
    // A second call finds target already null and throws here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so the binding already counts as unbound if a later step
    // throws.
    this.target = null;

    // Fields are nulled through the local copy because this.target is already null. Any field
    // added to the constructor needs a matching line here, or the fragment keeps pointing at the
    // old view.
    target.mImgPhoto = null;
    target.mTextPhoto = null;
    target.mEdMoney = null;
    target.mEdDate = null;
    target.mTitleKind = null;
    target.mSpKind = null;
    target.mTitleKinds = null;
    target.mSpKinds = null;
    target.mTitleAccount = null;
    target.mSpAcc = null;
    target.mTitleItem = null;
    target.mSpItem = null;
    target.mTitleInvoice = null;
    target.mEdInvoice = null;
    target.mTitleRemark = null;
    target.mEdRemark = null;
    target.mTitleVoice = null;
    target.mBtnVoice = null;
    target.mEditLocation = null;
    target.mBtnLocation = null;
    target.mOutHeader = null;
    target.mScrollview = null;
    target.mBtnSaveNew = null;
    target.mBtnSave = null;
    target.mBottomLine = null;
    target.mBottom = null;
    target.mBg = null;
    target.mBtnInvoice = null;
    target.mPhotoGroup = null;
    target.mTitleMoney = null;
    target.mTitleStartDate = null;
    target.mTopTitleGroup = null;
    target.mTitleEdate = null;
    target.mEdEndDate = null;
    target.mEndDateGroup = null;
    target.mTitleFreq = null;
    target.mSpFrequency = null;
    target.mFreqGroup = null;
    target.mInvoiceGroup = null;
    target.mTitleLocation = null;
    target.mLocationGroup = null;
    target.mBtnQRCodeScan = null;
    target.mStoreGroup = null;
    target.mSpStore = null;
    target.mPayGroup = null;
    target.mSpPay = null;

    // Passing null detaches the listener object that was built with this binding and the fragment.
    // The photo view needs both its click and its long-click listener cleared.
    viewPhoto.setOnClickListener(null);
    viewPhoto.setOnLongClickListener(null);
    // Dropping each saved view after its listeners are removed leaves the binding holding no
    // views.
    viewPhoto = null;
    viewMoney.setOnClickListener(null);
    viewMoney = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewInvoice.setOnClickListener(null);
    viewInvoice = null;
    viewRemark.setOnClickListener(null);
    viewRemark = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewSaveNew.setOnClickListener(null);
    viewSaveNew = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewInvoiceButton.setOnClickListener(null);
    viewInvoiceButton = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewQRCodeScan.setOnClickListener(null);
    viewQRCodeScan = null;
  }
}
