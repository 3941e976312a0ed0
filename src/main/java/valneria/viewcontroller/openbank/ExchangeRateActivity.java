/*
 * Shows a web page for picking an exchange rate and returns the chosen country and rate to the
 * caller. onCreate builds the page address from the "currency" extra, adds agent parameters and
 * loads it in a WebView with JavaScript enabled. The page reports choices through the bridge's
 * onChange, which stores them and reveals the save button. onClickSave returns them as "country"
 * and "rate" with RESULT_OK. RateWebClient shows progress for the start page, toasts on load
 * errors, and logs any link the page tries to follow without loading it.
 */
package valneria.viewcontroller.openbank;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.valneria.R;

import app.dialogs.UrlBuilder;
import app.theme.BaseActivity;
import app.date.AppLogger;
import app.date.MoneyCalc;
import app.date.PrefsHelper;

public class ExchangeRateActivity extends BaseActivity {

    public String url = null;
    public String country;
    public String rate;
    /**
     * When true, the next finished page clears the WebView history and resets the flag.
     */
    public boolean clearHistoryPending = false;

    public LinearLayout mRoot;
    public RelativeLayout mHeader;
    public TextView mTitle;
    public Button mBtnSave;
    public WebView mWebView;
    public ProgressBar mProgressBar;

    public void onClickFinish(View view) {
        finish();
    }

    public void onClickSave(View view) {
        Intent intent = new Intent();
        intent.putExtra("country", country);
        intent.putExtra("rate", rate);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_rate);
        ButterKnife.bind(this);

        String currency = getIntent().getStringExtra("currency");
        // The requested currency is appended as a query parameter of the rate page.
        url = "https://www.rates-service.example/fisc/currency?currency=" + currency;

        url = UrlBuilder.addAgentParams(this, url);

        setupWebView();

        // Without a network the screen closes with a toast, though the WebView was already set up
        // above.
        if (!PrefsHelper.isNetworkAvailable(this)) {
            PrefsHelper.showToast(this, getString(R.string.msg_err_openlink));
            finish();
        }
    }

    public final void setupWebView() {
        mWebView.setWebViewClient(new RateWebClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The bridge is reachable from page script as the global Rate; only its
        // @JavascriptInterface methods can be called.
        mWebView.addJavascriptInterface(new RateBridge(), "Rate");
        mWebView.loadUrl(url);
    }

    class RateBridge {
        @JavascriptInterface
        public void onChange(String c, String r) {
            // Bridge calls arrive on a WebView background thread, hence runOnUiThread below; a
            // non-numeric rate is ignored, so save appears only after a numeric rate has been
            // stored.
            if (!MoneyCalc.isNumeric(r)) return;
            country = c;
            rate = r;
            runOnUiThread(() -> mBtnSave.setVisibility(View.VISIBLE));
        }
    }

    class RateWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (clearHistoryPending) {
                mWebView.clearHistory();
                clearHistoryPending = false;
            }
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Progress is shown only when the start address begins loading, compared ignoring
            // case.
            if (ExchangeRateActivity.this.url.equalsIgnoreCase(url)) {
                if (mProgressBar.getVisibility() == View.INVISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Failures while stopping or clearing the view are swallowed so the error toast still
            // appears.
            try { view.stopLoading(); } catch (Exception ignored) {}
            try { view.clearView(); } catch (Exception ignored) {}
            if (!PrefsHelper.isNetworkAvailable(ExchangeRateActivity.this))
                PrefsHelper.showToast(ExchangeRateActivity.this, getString(R.string.msg_err_openlink));
            else
                PrefsHelper.showToast(ExchangeRateActivity.this, getString(R.string.msg_web_recive_error));
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.logTagged("WebViewController", "Url: " + url);
            // Returning true means the WebView does not load the requested address; it is only
            // logged.
            return true;
        }
    }
}
