/*
 * Hosts an in-app browser. onCreate reads the address, mode and title from the launching intent,
 * rewrites the address, sets the header and starts loading. For each link followed, the nested
 * WebPageClient decides whether the page loads in place, goes to another app, or opens a screen of
 * its own. The mode picks the header and the tracked screen name; PayCenter also stops back
 * presses and load errors from stepping back through page history. On each resume, checkDeeplink
 * may load an address from the current intent and wipe the history, so back cannot return to the
 * earlier page.
 */
package valneria.viewcontroller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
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

import app.date.AppLogger;
import app.date.PrefsHelper;
import app.dialogs.EInvoiceParser;
import app.dialogs.FacebookLinks;
import app.dialogs.UrlBuilder;
import app.analytics.EventTracker;
import app.theme.BaseActivity;

public class WebViewController extends BaseActivity {
    public TextView mTitle;
    /**
     * Extra names under which the launching intent passes the address, the WebMode and the header
     * title, all read in onCreate.
     */
    static class KEYS {
        public static final String URL = "KEYS_URL";
        public static final String MODE = "KEYS_MODE";
        public static final String TITLE = "KEYS_TITLE";

    }
    /**
     * Picks the header text and tracked screen name in updateTitle; PayCenter also turns off
     * in-page back navigation.
     */
    public enum WebMode {
        None,
        News,
        PayCenter,
        Magazine,
    }
    /**
     * Address of the page last started, updated in onPageStarted and compared in
     * shouldOverrideUrlLoading.
     */
    public String currentUrl = null;
    /**
     * Starting address after onCreate's rewriting; checkDeeplink replaces it with a deeplink
     * address.
     */
    public String url = null;
    public String title = null;
    /**
     * Overwritten in onCreate by the intent's mode, or by None when the intent carries none.
     */
    public WebMode mode = WebMode.News;

    public Button mBtnRefresh;
    public RelativeLayout mHeader;
    public WebView mWebView;

    public LinearLayout mRoot;
    public ProgressBar mProgressBar;

    /**
     * Set by checkDeeplink and cleared by whichever runs first, onPageFinished or the delayed
     * task; each of them clears the page history.
     */
    public boolean pendingHistoryClear = false; // deeplink-only

    class WebPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //判斷網址
            AppLogger.logTagged("WebViewController", "Url: " +  url);
            // Branches are tried in order, and indexOf matches anywhere in the string, so a link
            // whose query holds the pay-result address also takes this branch. Returning false
            // lets the WebView still load the result page after the parser reads it.
            if (url.indexOf("https://www.budget-app.example/pay/result") >= 0) {
                EInvoiceParser parser = new EInvoiceParser();
                parser.importFromUrl(WebViewController.this, url);
                return false;
            } else if (url.indexOf("https://www.budget-app.example/invoice/mall") >= 0) {
                // The store link opens AchieveStoreActivity; returning true keeps the WebView on
                // its current page.
                Intent intent = new Intent();
                intent.setClass(WebViewController.this, AchieveStoreActivity.class);
                startActivity(intent);
                return true;
            } else if (url.startsWith("https://line.me") || url.contains("store/apps/details?id=") || !url.startsWith("http")) {
                // 非一般網頁連結交給外部 App 開啟
                Intent launchBrowser = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                // Any scheme not starting with http, such as tel: or intent:, comes here; https
                // passes the startsWith test and skips this branch. If no app can handle the link,
                // the error text is shown as a toast and logged, and the link is still consumed.
                try {
                    startActivity(launchBrowser);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    PrefsHelper.showToast(WebViewController.this, e.getMessage());
                    AppLogger.logTagged("WebViewController", "Run deeplink Error : " + e.getMessage());
                }
                return true;
            } else {
                // Builds the Facebook address from the activity's url field rather than from the
                // clicked link, then closes this screen; a failure is only printed, and the link
                // is consumed either way.
                if (url.startsWith("https://www.budget-app.example/go/fb")) {
                    try {
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FacebookLinks.toFacebookUrl(WebViewController.this, WebViewController.this.url)));
                        startActivity(facebookIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url != null && url.equalsIgnoreCase(currentUrl)) {
                    view.loadUrl(url);
                    return true;
                } else {
                    // Other links get the default WebViewClient behaviour, which lets the WebView
                    // load them itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        }

        //網頁「起始」載入頁面時的呼叫
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            // Shows the progress bar only when the starting page is the initial address, such as
            // the first load or a return to it; other pages load without it.
            if (WebViewController.this.url.equalsIgnoreCase(currentUrl) && mProgressBar.getVisibility() == View.INVISIBLE)
                mProgressBar.setVisibility(View.VISIBLE);
        }

        //網頁「結束」載入頁面時的呼叫
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs once the deeplink page has finished, so the cleared history no longer holds the
            // pages before it.
            if (pendingHistoryClear) {
                mWebView.clearHistory();
                pendingHistoryClear = false;
            }
            // Hidden for every finished page, whether or not onPageStarted showed it.
            if (mProgressBar.getVisibility() == View.VISIBLE)
                mProgressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Stopping and blanking the view are best-effort; any exception is ignored so the
            // toast below is still shown.
            try {
                view.stopLoading();
            } catch (Exception e) {
            }
            try {
                view.clearView();
            } catch (Exception e) {
            }
            // Outside PayCenter the view steps back to the previous page, so the user is not left
            // on the failed one.
            if (mode != WebMode.PayCenter && view.canGoBack())
                view.goBack();
            // Offline and other load failures get different messages.
            if (!PrefsHelper.isNetworkAvailable(WebViewController.this)) {
                PrefsHelper.showToast(WebViewController.this, getString(R.string.msg_err_openlink));
            } else {
                PrefsHelper.showToast(WebViewController.this, getString(R.string.msg_web_recive_error));
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra(KEYS.URL);
        mode = (WebMode)getIntent().getSerializableExtra(KEYS.MODE);
        title = getIntent().getStringExtra(KEYS.TITLE);
        // A null mode is replaced because the switch in updateTitle would throw
        // NullPointerException on a null enum.
        if (mode == null) mode = WebMode.None;
        // A blank address closes the screen at once. Otherwise Facebook page addresses are
        // rewritten to their Facebook form, and addresses on the app's own domain get agent
        // parameters added.
        if (PrefsHelper.isBlank(url)) {
            finish();
        } else {
            if (FacebookLinks.isFacebookPageUrl(url))
                url = FacebookLinks.toFacebookUrl(this, url);
            else if (url.indexOf("https://www.budget-app.example") >= 0)
                url = UrlBuilder.addAgentParams(this, url);
            updateTitle();
            setupWebView();
        }
        // Checked after setup, so when offline the load has already begun before the toast and
        // finish.
        if(!PrefsHelper.isNetworkAvailable(this)){
            PrefsHelper.showToast(WebViewController.this,getString(R.string.msg_err_openlink));
            finish();
        }
    }

    public final void updateTitle(){

        // None shows the caller's title when one was passed, else a default; News and Magazine
        // share one title string but are tracked under different screen names.
        switch (mode) {
            case None:
                EventTracker.trackScreen(this, "一般網頁頁面");
                mTitle.setText(title == null ? getString(R.string.web_name_normal) : title);
                break;
            case News:
                EventTracker.trackScreen(this, "理財內容頁面");
                mTitle.setText(getString(R.string.title_news_content));
                break;
            case PayCenter:
                EventTracker.trackScreen(this, "繳費中心頁面");
                mTitle.setText(getString(R.string.web_name_pay_center));
                break;
            case Magazine:
                EventTracker.trackScreen(this, "Money雜誌頁面");
                mTitle.setText(getString(R.string.title_news_content));
                break;

        }

    }


    public final void setupWebView(){
        // The client is set before the loadUrl at the end so WebPageClient handles the first load
        // too.
        mWebView.setWebViewClient(new WebPageClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Appends " android_valneria/" plus the app version name to the stock user agent, so every
        // request carries the app version.
        String userAgent = webSettings.getUserAgentString();
        userAgent += " android_valneria/" + PrefsHelper.getVersionNameOf(this);
        webSettings.setUserAgentString(userAgent);

        // setAcceptThirdPartyCookies exists only from API 21 (Lollipop); older versions keep the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        mWebView.loadUrl(url);//讀取網址
    }

    /**
     * Reached through the listeners set in the view binding: back closes the screen and refresh
     * reloads the page now shown.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_refresh:
                mWebView.reload();
                break;
        }
    }

    //按下返回鍵觸發
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, so holding the key does not go back
        // several pages. Outside PayCenter, back walks the web history first; with no history, or
        // in PayCenter, the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mode != WebMode.PayCenter && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent lets checkDeeplink, in the onResume that follows, read the
        // new deeplink extra.
        super.onNewIntent(intent);
        //update intent
        this.setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; because checkDeeplink drops the intent after use, a deeplink loads
        // only once.
        checkDeeplink();
    }

    public final void checkDeeplink() {
        Intent intent = getIntent();
        if (intent == null) return;
        AppLogger.logTagged("WebViewController", "checkDeeplink ");
        // A local that shadows the url field; the field is set from it below.
        String url = intent.getStringExtra("deeplink_url");
        // Null, empty and whitespace-only values are ignored.
        if (url != null && url.trim().length() > 0) {
            this.url = url;
            mWebView.loadUrl(url);
            // Clears history after one second even if onPageFinished has not run yet;
            // pendingHistoryClear lets onPageFinished also clear it when the page loads. The flag
            // is set after posting, which still comes first because the task runs later on the
            // same thread.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logTagged("WebViewController", "clear history");
                    mWebView.clearHistory();
                    pendingHistoryClear = false;
                }
            }, 1000);
            pendingHistoryClear = true;
            // The intent is then dropped, so the null check above ends later resumes early and the
            // page is not reloaded.
            AppLogger.logTagged("WebViewController", "checkDeeplink run url: " + url);
            //reset intent
            this.setIntent(null);
        }
    }
}
