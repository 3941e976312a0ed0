/*
 * Binds the achievement and store screen's layout to an AchieveStoreActivity. The constructor
 * fills the activity's web view, point display, title, back button and scroll view fields, and
 * attaches click listeners to the back button and the two pads. The three clickable views are kept
 * here so unbind can detach their listeners. unbind also nulls the activity's fields and throws if
 * called a second time.
 */
package valneria.viewcontroller;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.listeners.AchieveStoreBackClickListener;
import app.listeners.AchieveStoreLeftPadClickListener;
import app.listeners.AchieveStoreRightPadClickListener;

public class AchieveStoreActivity_ViewBinding implements Unbinder {
  public AchieveStoreActivity target;

  public View backButtonView;
  public View leftPadView;
  public View rightPadView;

  public AchieveStoreActivity_ViewBinding(AchieveStoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view has the wrong type, so a layout mismatch
    // fails at bind time.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mIvPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'mIvPoint'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    // The back button is both the mBtnBack field, whose tag the activity reads to choose between
    // leaving and web navigation, and a click target.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new AchieveStoreBackClickListener(this, target));
    target.mScrollAchieve = Utils.findRequiredViewAsType(source, R.id.scroll_achieve, "field 'mScrollAchieve'", ScrollView.class);
    // The pads get only listeners here; the activity looks them up itself in initViews.
    view = Utils.findRequiredView(source, R.id.left_pad, "method 'onViewClicked'");
    leftPadView = view;
    view.setOnClickListener(new AchieveStoreLeftPadClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.right_pad, "method 'onViewClicked'");
    rightPadView = view;
    view.setOnClickListener(new AchieveStoreRightPadClickListener(this, target));
  }

  @Override
  public void unbind() {
    AchieveStoreActivity target = this.target;
    // Clearing target first turns a second unbind into an exception before any view field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTvPoint = null;
    target.mIvPoint = null;
    target.mTitle = null;
    target.mBtnBack = null;
    target.mScrollAchieve = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    leftPadView.setOnClickListener(null);
    leftPadView = null;
    rightPadView.setOnClickListener(null);
    rightPadView = null;
  }
}
