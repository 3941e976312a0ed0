/*
 * Hosts a full-screen WebView on the ledger app page, under a header with back and refresh buttons
 * whose fields and clicks ButterKnife wires in onCreate. setupWebView attaches NewsPageClient,
 * which records each started page in currentUrl and routes clicked links. Mall links open
 * AchieveStoreActivity, pay links open WebViewController with the login token, store and LINE
 * links go to external apps, and the rest use the WebView's own handling. The back key walks the
 * WebView history before it closes the activity.
 */
package valneria.viewcontroller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.valneria.R;

import app.dialogs.UrlBuilder;
import app.cloud.CloudBackupHelper;
import app.date.PrefsHelper;
import app.theme.BaseActivity;

/**
 * 新聞頁面
 */
public class NewsWebActivity extends BaseActivity {
    // Header
    public TextView mTitle;
    public Button mBtnRefresh;
    public RelativeLayout mHeader;

    // Content
    public WebView mWebView;

    // Root
    public LinearLayout mRoot;

    /**
     * Last URL reported by onPageStarted; shouldOverrideUrlLoading compares links against it to
     * load the same address in place.
     */
    public String currentUrl = null;

    /**
     * Drops back history, cache (disk files included) and saved form data.
     */
    public void clearWebData() {
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.clearFormData();
    }

    /**
     * Loads the agent-tagged start URL, then applies the settings: JavaScript, DOM storage and app
     * cache on, with the cache mode set never to read from cache. clearWebData runs after the load
     * has been started.
     */
    public final void setupWebView() {
        mWebView.setWebViewClient(new NewsPageClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        String url = UrlBuilder.addAgentParams(this, "https://www.ledger.example/app/");
        Log.e("valneria", "news url: " + url);

        mWebView.loadUrl(url);

        WebSettings localWebSettings = mWebView.getSettings();
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setAppCacheEnabled(true);
        localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        clearWebData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_webview);

        // ButterKnife.bind must run before setupWebView, because it is what assigns mWebView from
        // the layout; otherwise setupWebView would find the field null.
        ButterKnife.bind(this);

        setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first press (repeat count 0), step back in web history if possible.
        // Otherwise finish, which still falls through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Click handler named in the ButterKnife binding for both header buttons; it tells them apart
     * by view id.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_refresh) {
            mWebView.reload();
        }
    }

    class NewsPageClient extends WebViewClient {
        public NewsPageClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);

            currentUrl = url;
        }

        /**
         * Each cleanup step has its own try, so a failure in stopLoading does not skip clearView.
         * The toast tells a missing network apart from other load errors.
         */
        public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
            try {
                paramWebView.stopLoading();
            } catch (Exception localException1) {
            }
            try {
                paramWebView.clearView();
            } catch (Exception localException2) {
            }

            if (!PrefsHelper.isNetworkAvailable(NewsWebActivity.this))
                PrefsHelper.showToast(NewsWebActivity.this, getString(R.string.msg_err_openlink));
            else {
                PrefsHelper.showToast(NewsWebActivity.this, getString(R.string.msg_web_recive_error));
            }
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        }

        /**
         * Checks run in order and match by substring, so a mall or pay address anywhere in the
         * URL, even in a query string, triggers the redirect. Example: a pay link with no saved
         * token only shows a login toast and stays on the page; with a token it opens
         * WebViewController in PayCenter mode, with the token appended as access_token.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String paramString) {
            Log.e("valneria", paramString);

            if (paramString.indexOf("https://www.ledger.example/invoice/mall") >= 0) {
                Intent intent = new Intent();
                intent.setClass(NewsWebActivity.this, AchieveStoreActivity.class);
                NewsWebActivity.this.startActivity(intent);
                return true;
            }

            if (paramString.indexOf("https://www.ledger.example/pay") >= 0) {
                if (PrefsHelper.isBlank(CloudBackupHelper.getToken(NewsWebActivity.this))) {
                    PrefsHelper.showToast(NewsWebActivity.this, "請先登入後才可使用繳費功能～");
                    return true;
                }

                Intent intent = new Intent();
                intent.setClass(NewsWebActivity.this, WebViewController.class);
                intent.putExtra("KEYS_URL", "https://www.ledger.example/pay?access_token=" + CloudBackupHelper.getToken(NewsWebActivity.this));
                intent.putExtra("KEYS_MODE", WebViewController.WebMode.PayCenter);
                NewsWebActivity.this.startActivity(intent);
                return true;
            }

            // Store and LINE links go to the system; if no app can open them, returning false lets
            // the WebView try the URL itself.
            if (paramString.startsWith("market://details?id=")
                    || paramString.contains("store/apps/details?id=")
                    || paramString.startsWith("line://")
                    || paramString.startsWith("https://line.me")) {
                Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
                try {
                    NewsWebActivity.this.startActivity(localIntent);
                    return true;
                } catch (ActivityNotFoundException localActivityNotFoundException) {
                    return false;
                }
            } else if (paramString != null && paramString.equalsIgnoreCase(currentUrl)) {
                webView.loadUrl(paramString);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, paramString);
        }
    }
}
