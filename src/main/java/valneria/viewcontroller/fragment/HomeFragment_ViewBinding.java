/*
 * Connects the home screen layout to a HomeFragment. The constructor finds each view by id in the
 * given root and stores most of them in fragment fields. It also installs click and long-click
 * listeners from app.ui.listeners, each built with this binding and the fragment. Views with
 * listeners are also kept in this object's fields, so unbind can detach them after nulling the
 * fragment's fields. The add, account and calendar buttons get listeners but no fragment field, so
 * the saved references here are the only ones kept for them.
 */
package valneria.viewcontroller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.ui.listeners.HomeAccountClickListener;
import app.ui.listeners.HomeCalendarClickListener;
import app.ui.listeners.HomeInvoiceGroupClickListener;
import app.ui.listeners.HomeMobileBarcodeGroupClickListener;
import app.ui.listeners.HomeReportGroupClickListener;
import app.ui.listeners.HomeSettingGroupClickListener;
import app.ui.listeners.HomeBackupGroupClickListener;
import app.ui.listeners.HomeDateClickListener;
import app.ui.listeners.HomeCenterControlClickListener;
import app.ui.listeners.HomeAddClickListener;
import app.ui.listeners.HomeLongClickListener;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; unbind sets it to null, and that null also marks the binding
   * as cleared.
   */
  public HomeFragment target;

  /**
   * A saved copy of the invoice group view used for removing its listener.
   * target.mMBtnInvoiceGroup points at the same view but is nulled first in unbind; the fields
   * below follow the same pattern.
   */
  public View viewInvoiceGroup;

  public View viewMobileBarcodeGroup;

  public View viewReportGroup;

  public View viewSettingGroup;

  public View viewBackupGroup;

  public View viewTextDate;

  public View viewCenterControl;

  public View viewAdd;

  public View viewAccount;

  public View viewCalendar;

  /**
   * Every id must exist in source with the expected type. ButterKnife's Utils throws
   * IllegalStateException quoting the description string otherwise. The strings are error text
   * only, so editing them does not change what gets bound.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mImgTopMask = Utils.findRequiredViewAsType(source, R.id.img_top_mask, "field 'mImgTopMask'", ImageView.class);
    target.mGroupRecord = Utils.findRequiredViewAsType(source, R.id.group_record, "field 'mGroupRecord'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnInvoiceGroup, "field 'mMBtnInvoiceGroup' and method 'onViewClicked'");
    target.mMBtnInvoiceGroup = Utils.castView(view, R.id.mBtnInvoiceGroup, "field 'mMBtnInvoiceGroup'", RelativeLayout.class);
    viewInvoiceGroup = view;
    view.setOnClickListener(new HomeInvoiceGroupClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnMobileBarcodeGroup, "field 'mMBtnMobileBarcodeGroup' and method 'onViewClicked'");
    target.mMBtnMobileBarcodeGroup = Utils.castView(view, R.id.mBtnMobileBarcodeGroup, "field 'mMBtnMobileBarcodeGroup'", RelativeLayout.class);
    viewMobileBarcodeGroup = view;
    view.setOnClickListener(new HomeMobileBarcodeGroupClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnReportGroup, "field 'mMBtnReportGroup' and method 'onViewClicked'");
    target.mMBtnReportGroup = Utils.castView(view, R.id.mBtnReportGroup, "field 'mMBtnReportGroup'", RelativeLayout.class);
    viewReportGroup = view;
    view.setOnClickListener(new HomeReportGroupClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnSettingGroup, "field 'mMBtnSettingGroup' and method 'onViewClicked'");
    target.mMBtnSettingGroup = Utils.castView(view, R.id.mBtnSettingGroup, "field 'mMBtnSettingGroup'", RelativeLayout.class);
    viewSettingGroup = view;
    view.setOnClickListener(new HomeSettingGroupClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnBackupGroup, "field 'mMBtnBackupGroup' and method 'onViewClicked'");
    target.mMBtnBackupGroup = Utils.castView(view, R.id.mBtnBackupGroup, "field 'mMBtnBackupGroup'", RelativeLayout.class);
    viewBackupGroup = view;
    view.setOnClickListener(new HomeBackupGroupClickListener(this, target));
    // The two badge views are bound as plain View with no cast, so any view type at these ids is
    // accepted.
    target.mBadgePayView = Utils.findRequiredView(source, R.id.badge_tool_view, "field 'mBadgePayView'");
    target.mBadgeBarcodeView = Utils.findRequiredView(source, R.id.badge_barcode, "field 'mBadgeBarcodeView'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
    target.mTextMoneyCenter1 = Utils.findRequiredViewAsType(source, R.id.text_money_center1, "field 'mTextMoneyCenter1'", TextView.class);
    target.mTextMoneyCenter2 = Utils.findRequiredViewAsType(source, R.id.text_money_center2, "field 'mTextMoneyCenter2'", TextView.class);
    target.mTextMoneyCenter3 = Utils.findRequiredViewAsType(source, R.id.text_money_center3, "field 'mTextMoneyCenter3'", TextView.class);
    target.mTextTitleCenter1 = Utils.findRequiredViewAsType(source, R.id.text_title_center1, "field 'mTextTitleCenter1'", TextView.class);
    target.mTextTitleCenter2 = Utils.findRequiredViewAsType(source, R.id.text_title_center2, "field 'mTextTitleCenter2'", TextView.class);
    target.mTextTitleCenter3 = Utils.findRequiredViewAsType(source, R.id.text_title_center3, "field 'mTextTitleCenter3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_date, "field 'mTextDate' and method 'onViewClicked'");
    target.mTextDate = Utils.castView(view, R.id.text_date, "field 'mTextDate'", TextView.class);
    viewTextDate = view;
    view.setOnClickListener(new HomeDateClickListener(this, target));
    // Bound as MaterialCalendarView, so the layout must use that class at calendarView or the cast
    // fails.
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    target.mImageBanner = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImageBanner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_center_control, "field 'mImgCenterControl' and method 'onViewClicked'");
    target.mImgCenterControl = Utils.castView(view, R.id.image_center_control, "field 'mImgCenterControl'", ImageView.class);
    viewCenterControl = view;
    view.setOnClickListener(new HomeCenterControlClickListener(this, target));
    target.mImageAD = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'mImageAD'", ImageView.class);
    target.mTextBroadcast = Utils.findRequiredViewAsType(source, R.id.text_broadcast, "field 'mTextBroadcast'", TextView.class);
    target.mGroupBroadcast = Utils.findRequiredViewAsType(source, R.id.group_broadcast, "field 'mGroupBroadcast'", ConstraintLayout.class);
    // The broadcast close button is only stored in the fragment; this binding neither sets nor
    // clears a listener on it.
    target.mBtnBroadcast = Utils.findRequiredViewAsType(source, R.id.btn_close_broadcast, "field 'mBtnBroadcast'", Button.class);
    target.mImageCalendar = Utils.findRequiredViewAsType(source, R.id.img_calendar, "field 'mImageCalendar'", ImageView.class);
    target.mGuidelineList = Utils.findRequiredViewAsType(source, R.id.guidelineList, "field 'mGuidelineList'", Guideline.class);
    target.mTextToastAD = Utils.findRequiredViewAsType(source, R.id.text_toast_ad, "field 'mTextToastAD'", TextView.class);
    // The add button has no fragment field. It is looked up only to attach a click and a
    // long-click listener, and viewAdd is the only reference the binding keeps to it.
    view = Utils.findRequiredView(source, R.id.mainBtnAdd, "method 'onViewClicked' and method 'onLongItemClick'");
    viewAdd = view;
    view.setOnClickListener(new HomeAddClickListener(this, target));
    view.setOnLongClickListener(new HomeLongClickListener(this, target));
    // The account and calendar buttons are likewise listener-only, and each is reachable only
    // through its saved view field.
    view = Utils.findRequiredView(source, R.id.mainBtnAccount, "method 'onViewClicked'");
    viewAccount = view;
    view.setOnClickListener(new HomeAccountClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.button_calendar, "method 'onViewClicked'");
    viewCalendar = view;
    view.setOnClickListener(new HomeCalendarClickListener(this, target));
  }

  /**
   * Tears down in a fixed order: clear the flag, null the fragment fields, then detach listeners
   * from the saved views. It may run only once.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls fragment fields through the local variable. viewAdd, viewAccount and viewCalendar have
    // no fragment field, so they appear only in the listener section below.
    target.mImgTopMask = null;
    target.mGroupRecord = null;
    target.mMBtnInvoiceGroup = null;
    target.mMBtnMobileBarcodeGroup = null;
    target.mMBtnReportGroup = null;
    target.mMBtnSettingGroup = null;
    target.mMBtnBackupGroup = null;
    target.mBadgePayView = null;
    target.mBadgeBarcodeView = null;
    target.mListView = null;
    target.mTextMoneyCenter1 = null;
    target.mTextMoneyCenter2 = null;
    target.mTextMoneyCenter3 = null;
    target.mTextTitleCenter1 = null;
    target.mTextTitleCenter2 = null;
    target.mTextTitleCenter3 = null;
    target.mTextDate = null;
    target.widget = null;
    target.mImageBanner = null;
    target.mImgCenterControl = null;
    target.mImageAD = null;
    target.mTextBroadcast = null;
    target.mGroupBroadcast = null;
    target.mBtnBroadcast = null;
    target.mImageCalendar = null;
    target.mGuidelineList = null;
    target.mTextToastAD = null;

    viewInvoiceGroup.setOnClickListener(null);
    viewInvoiceGroup = null;
    viewMobileBarcodeGroup.setOnClickListener(null);
    viewMobileBarcodeGroup = null;
    viewReportGroup.setOnClickListener(null);
    viewReportGroup = null;
    viewSettingGroup.setOnClickListener(null);
    viewSettingGroup = null;
    viewBackupGroup.setOnClickListener(null);
    viewBackupGroup = null;
    viewTextDate.setOnClickListener(null);
    viewTextDate = null;
    viewCenterControl.setOnClickListener(null);
    viewCenterControl = null;
    // The add button carries both listener kinds and needs both cleared; every other saved view
    // had only a click listener.
    viewAdd.setOnClickListener(null);
    viewAdd.setOnLongClickListener(null);
    viewAdd = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
  }
}
