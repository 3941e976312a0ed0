/*
 * Connects WebViewController to its layout. The constructor looks up each required view by id and
 * assigns it to the activity's public field. It also attaches click listeners to the refresh and
 * back buttons and keeps those two views so unbind can detach them. ButterKnife.bind finds this
 * class by the activity's class name plus the _ViewBinding suffix.
 */
package valneria.viewcontroller;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.listeners.WebViewRefreshClickListener;
import app.listeners.WebViewBackClickListener;

public class WebViewController_ViewBinding implements Unbinder {
  public WebViewController target;

  public View refreshButtonView;

  public View backButtonView;

  public WebViewController_ViewBinding(final WebViewController target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when an id is missing from the inflated layout, so
    // every id used here must exist in activity_webview.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.lib.valneria.R.id.btn_refresh, "field 'mBtnRefresh' and method 'onViewClicked'");
    target.mBtnRefresh = Utils.castView(view, com.lib.valneria.R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    // Kept so unbind can remove this listener later.
    refreshButtonView = view;
    view.setOnClickListener(new WebViewRefreshClickListener(this, target));
    target.mHeader = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.webView, "field 'mWebView'", WebView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, com.lib.valneria.R.id.btn_back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new WebViewBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    WebViewController target = this.target;
    // A second unbind throws instead of clearing again; after this the fields are nulled and both
    // listeners detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBtnRefresh = null;
    target.mHeader = null;
    target.mWebView = null;
    target.mRoot = null;
    target.mProgressBar = null;

    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
