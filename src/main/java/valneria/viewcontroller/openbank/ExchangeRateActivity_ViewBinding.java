/*
 * Binds the exchange-rate screen's views and its two button handlers onto an ExchangeRateActivity,
 * and later undoes that binding. The constructor looks up each required view in the source view
 * and assigns it to the target's fields. It keeps the save and back button views and attaches
 * click listeners that hold both this binding and the target. unbind() can succeed only once; it
 * nulls the target's view fields and detaches both listeners.
 */
package valneria.viewcontroller.openbank;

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

import app.listeners.click.FinishClickListener;
import app.listeners.click.SaveClickListener;

public class ExchangeRateActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(); a null value marks the binding as released,
     * which is why a second unbind() throws.
     */
    public ExchangeRateActivity target;

    public View saveButtonView;

    public View backButtonView;

    public ExchangeRateActivity_ViewBinding(final ExchangeRateActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.header, "field 'mHeader'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.webView, "field 'mWebView'", WebView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.root, "field 'mRoot'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, com.lib.valneria.R.id.btn_save, "field 'mBtnSave' and method 'onClickSave'");
        target.mBtnSave = Utils.castView(view, com.lib.valneria.R.id.btn_save, "field 'mBtnSave'", Button.class);
        // The raw view is kept so unbind() can remove its listener after the target's mBtnSave
        // field has been nulled.
        saveButtonView = view;
        view.setOnClickListener(new SaveClickListener(this, target));
        // The back button is looked up only for its click handler; no field on the target receives
        // it.
        view = Utils.findRequiredView(source, com.lib.valneria.R.id.btn_back, "method 'onClickFinish'");
        backButtonView = view;
        view.setOnClickListener(new FinishClickListener(this, target));
    }

    @Override
    public void unbind() {
        ExchangeRateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mHeader = null;
        target.mWebView = null;
        target.mRoot = null;
        target.mProgressBar = null;
        target.mBtnSave = null;

        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
