/*
 * Wires NewsWebActivity to its layout. The constructor looks up each required view, stores it in
 * the activity's fields, and attaches click listeners to the refresh and back buttons; unbind
 * undoes this. unbind works once per binding: it clears target first and throws if target is
 * already null.
 */
package valneria.viewcontroller;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.listeners.NewsWebBackClickListener;
import app.listeners.NewsWebRefreshClickListener;

public class NewsWebActivity_ViewBinding implements Unbinder {
  public NewsWebActivity target;
  /**
   * Clicked views are kept here so unbind can remove their listeners; the back button has no
   * activity field of its own.
   */
  public View refreshButtonView;
  public View backButtonView;

  public NewsWebActivity_ViewBinding(final NewsWebActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.lib.valneria.R.id.btn_refresh, "field 'mBtnRefresh' and method 'onViewClicked'");
    target.mBtnRefresh = Utils.castView(view, com.lib.valneria.R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    refreshButtonView = view;
    view.setOnClickListener(new NewsWebRefreshClickListener(this, target));
    target.mHeader = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.webView, "field 'mWebView'", WebView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.root, "field 'mRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.lib.valneria.R.id.btn_back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new NewsWebBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    NewsWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call fails at the null check instead of
    // reaching views already set to null.
    this.target = null;

    target.mTitle = null;
    target.mBtnRefresh = null;
    target.mHeader = null;
    target.mWebView = null;
    target.mRoot = null;

    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
