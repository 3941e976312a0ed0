/*
 * Shows either a native list of achievements or web pages for a points store and a bonus record,
 * chosen by the intent's viewMode extra and later switched by the side pads and by page links.
 * viewMode and the back button's tag together hold the screen's state. The show methods set both,
 * the web view client updates the tag after each page load, and the back key and back button read
 * them to decide whether to finish, step back in web history or return to the native list.
 * onCreate builds the list and adapter before wiring clicks, onStart refreshes points and loads
 * content, onResume asks for login, and a successful login reloads any requested page.
 */
package valneria.viewcontroller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.adapter.AchievementAdapter;
import app.analytics.EventTracker;
import app.cloud.CloudBackupHelper;
import app.date.AppLogger;
import app.date.DialogHelper;
import app.date.PrefsHelper;
import app.dialogs.UrlBuilder;
import app.listeners.NonScrollingLayoutManager;
import app.model.response.AppEntry;
import app.network.ApiRepository;
import app.theme.BaseActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AchieveStoreActivity extends BaseActivity {
  /**
   * Achievement shows the native list, while Store and AchievementRecord show pages in mWebView.
   */
  public enum ViewMode {Achievement, Store, AchievementRecord};

  public WebView mWebView;
  public TextView mTvPoint;
  public ImageView mIvPoint;
  public TextView mTitle;
  public ImageButton mBtnBack;
  public ScrollView mScrollAchieve;

  public ViewMode viewMode = ViewMode.Store;
  /**
   * Holds the last URL loaded by showStore or showAchievementRecord, with agent parameters added;
   * back handling compares the current page against it.
   */
  public String originalUrl = null;
  public RecyclerView achievementRecycler;
  public List<AppEntry> achievements;
  public AchievementAdapter achievementAdapter;

  public RelativeLayout rightPad, leftPad;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.activity_achieve_store);
    ButterKnife.bind(this);

    // An extra of 0 or a missing extra selects the store and 1 selects achievements; any other
    // value keeps the default Store mode and tracks no screen.
    int mode = this.getIntent().getIntExtra("viewMode", 0);
    switch(mode) {
      case 0:
        this.viewMode = ViewMode.Store;
        EventTracker.trackScreen(this, "點數商城畫面");
        break;

      case 1:
        this.viewMode = ViewMode.Achievement;
        EventTracker.trackScreen(this, "成就系統畫面");
        break;
    }
    if (!PrefsHelper.isNetworkAvailable(this))
      PrefsHelper.showToast(this, getString(R.string.msg_err_openlink));

    // initViews must run before setupItemClick because it creates the adapter that the click
    // listener is set on.
    initViews();
    setupItemClick();
    loadIntentUrl();
  }

  /**
   * Setup item Click listeners
   */
  public final void setupItemClick() {
    achievementAdapter.setClickListener((view, position) -> {
      // A click does nothing for a user not bound to the cloud (checkLogin then opens login) or
      // for an exhausted entry.
      if (!checkLogin())
        return;
      if (achievements.get(position).isExhausted())
        return;

      // The entry's app path picks the result code returned to the caller before finishing: record
      // gives 711, barcode 712 and scan 713. An empty or unknown path keeps the screen open.
      switch (achievements.get(position).getAppPath()) {
        case "":
          break;
        case "record":
          EventTracker.trackGeneralEvent(this, "成就系統-點選存錢");
          setResult(711);
          finish();
          break;
        case "scan":
          EventTracker.trackGeneralEvent(this, "成就系統-點選掃描");
          setResult(713);
          finish();
          break;
        case "barcode":
          EventTracker.trackGeneralEvent(this, "成就系統-點選手機條碼");
          setResult(712);
          finish();
          break;
      }
    });
  }

  /**
   * Load list of achievements
   */
  public final void loadAchievements() {
    // The callback ignores its response and rebuilds the list from the achievement_content
    // preference. It defaults to an empty JSON array, so nothing shows when no content is stored.
    ApiRepository.getInstance().fetchBonusList(response -> {
      String content = PrefsHelper.getString2(this, "achievement_content", "[]");
      AppEntry[] bonus = new Gson().fromJson(content, AppEntry[].class);

      // The list instance the adapter holds is refilled in place, so notifyDataSetChanged is
      // enough to redraw it.
      achievements.clear();
      achievements.addAll(Arrays.asList(bonus));
      sortAchievements();
      // The adapter is still null when showAchievement runs from initViews, because the adapter is
      // created later in that method.
      if (achievementAdapter != null)
        achievementAdapter.notifyDataSetChanged();
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back-key event is handled. A tag equal to the btn_back string means back
    // leaves the screen; any other tag means back moves within the web page.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      if (mBtnBack.getTag().equals(getString(R.string.btn_back)))
        finish();
      else {
        if (mWebView.canGoBack()) {
          // On the record page's own first URL, back returns to the native achievement list
          // instead of stepping further back in history.
          if ((viewMode == ViewMode.AchievementRecord) && mWebView.getUrl().equalsIgnoreCase(originalUrl))
            showAchievement();
          else
            mWebView.goBack();
          return true;
        }
        else if (viewMode == ViewMode.AchievementRecord) {
          showAchievement();
          return true;
        }
      }
    }
    // Also reached after finish() on the exit path, and for the store when web history is empty,
    // leaving the key to default handling.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onResume() {
    super.onResume();
    // In the two web modes the web view is shown only while a network connection exists;
    // Achievement mode leaves its visibility unchanged.
    if (viewMode == ViewMode.Store || viewMode == ViewMode.AchievementRecord) {
      if (PrefsHelper.isNetworkAvailable(this)) {
        if (viewMode == ViewMode.Store || viewMode == ViewMode.AchievementRecord)
          mWebView.setVisibility(View.VISIBLE);
        else
          mWebView.setVisibility(View.INVISIBLE);
      }
      else
        mWebView.setVisibility(View.INVISIBLE);
    }

    // A stored cloud token ends here; without one the login prompt appears on every resume.
    if (!PrefsHelper.isBlank(CloudBackupHelper.getToken(this)))
      return;

    String desc = "請登入以使用點數換好禮~";
    if (viewMode == ViewMode.Achievement) {
      EventTracker.trackGeneralEvent(this, "成就系統-要求登入");
      desc = "請登入以挑戰任務拿點數~";
    }
    else
      EventTracker.trackGeneralEvent(this, "點數商城-要求登入");

    DialogHelper.getInstance().showCustomChoiceDialog(this, "提示訊息", desc,
      "立即登入", "先不用",
      confirm -> {
        if (confirm) {
          if (viewMode == ViewMode.Achievement)
            EventTracker.trackGeneralEvent(this, "成就系統-點選登入");
          else
            EventTracker.trackGeneralEvent(this, "點數商城-點選登入");
          // The activity's own intent is retargeted to LoginActivity, so extras such as viewMode
          // and market_suffix travel along. Declining the prompt closes the screen.
          Intent intent = getIntent();
          intent.setClass(this, LoginActivity.class);
          startActivityForResult(intent, 9002);
        }
        else {
          if (viewMode == ViewMode.Achievement)
            EventTracker.trackGeneralEvent(this, "成就系統-取消登入");
          else
            EventTracker.trackGeneralEvent(this, "點數商城-取消登入");
          finish();
        }
      }
    );
  }

  @Override
  public void onStart() {
    super.onStart();
    // onStart runs before onResume, so points and content start loading before the login check.
    updatePoints();
    if (viewMode == ViewMode.Achievement)
      loadAchievements();
    else if (viewMode == ViewMode.Store)
      showStore();
  }

  public final void updatePoints() {
    // Shows the locally known point count at once, then replaces it when the wallet fetch answers.
    // That callback reads the Pref_Point preference, defaulting to 0, rather than its response.
    mTvPoint.setText(main.formatAmount(String.valueOf(CloudBackupHelper.getPoints(this))));
    ApiRepository.getInstance().fetchWallet(response -> {
      int point = PrefsHelper.getInt2(this, "Pref_Point", 0);
      mTvPoint.setText(main.formatAmount(String.valueOf(point)));
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the login started with request code 9002 reloads the requested
    // page.
    if ((requestCode == 9002) && (resultCode == RESULT_OK))
      loadIntentUrl();
  }

  public final void showAchievement() {
    mTitle.setText("成就系統");
    viewMode = ViewMode.Achievement;
    // Resetting the tag makes back leave the screen while the native list is showing.
    mBtnBack.setTag(getString(R.string.btn_back));
    mScrollAchieve.setVisibility(View.VISIBLE);
    mWebView.setVisibility(View.GONE);
    // The point count is visible only for users bound to the cloud.
    if (CloudBackupHelper.isBoundToCloud(this)) {
      mTvPoint.setVisibility(View.VISIBLE);
      mIvPoint.setVisibility(View.VISIBLE);
    }
    else {
      mTvPoint.setVisibility(View.GONE);
      mIvPoint.setVisibility(View.GONE);
    }
    loadAchievements();
  }

  public final void showAchievementRecord() {
    mTitle.setText("成就系統");
    viewMode = ViewMode.AchievementRecord;
    // The back tag is set by the caller in onViewClicked, not here.
    setupWebView();
    mScrollAchieve.setVisibility(View.GONE);

    originalUrl = UrlBuilder.addAgentParams(this,
      "https://www.coinly.example/invoice/bouns-log");
    AppLogger.log(originalUrl);
    mWebView.clearHistory();
    mWebView.loadUrl(originalUrl);
  }

  public final void showStore() {
    mTitle.setText("點數商城");
    viewMode = ViewMode.Store;
    mScrollAchieve.setVisibility(View.GONE);
    mBtnBack.setTag(getString(R.string.btn_back));

    setupWebView();

    try {
      originalUrl = UrlBuilder.addAgentParams(this, "https://www.coinly.example/invoice/mall");
      mWebView.loadUrl(originalUrl);
      // History is cleared one second after the load is requested rather than immediately, so back
      // navigation does not return to pages shown before the store.
      mWebView.postDelayed(() -> {
        mWebView.clearHistory();
      }, 1000);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void initViews() {
    // The list is created before showAchievement refills it, and the adapter built below wraps
    // this same instance.
    achievements = new ArrayList<>();
    // Store mode needs nothing here because onStart shows the store.
    switch (viewMode) {
      case Achievement:
        showAchievement();
        break;
    }

    leftPad = findViewById(R.id.left_pad);
    rightPad = findViewById(R.id.right_pad);
    achievementRecycler = (RecyclerView) findViewById(R.id.lv_achievement);
    NonScrollingLayoutManager layoutManager = new NonScrollingLayoutManager(this, this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    layoutManager.setSmoothScrollbarEnabled(true);
    achievementRecycler.setLayoutManager(layoutManager);
    achievementAdapter = new AchievementAdapter(this, achievements);
    achievementRecycler.setAdapter(achievementAdapter);
    achievementRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  // Completed achievements are listed after the ones still in progress
  public final void sortAchievements() {
    try {
      List<AppEntry> achieves = new ArrayList<>();
      List<AppEntry> done = new ArrayList<>();

      // Entries that are null, lack a status or have status "0" are dropped. The rest go last when
      // their used count equals the per-person count and keep their order within each group; for
      // example, used 3 of 3 moves behind used 1 of 3.
      for (int i=0; i<achievements.size(); i++) {
        AppEntry achieve = achievements.get(i);
        if (achieve == null) continue;

        if (achieve.getStatus() == null)
          continue;

        if (achieve.getStatus().equals("0"))
          continue;

        if (achieve.getUsedTimes().equals(achieve.getPersonUseTimes()))
          done.add(achieve);
        else
          achieves.add(achieve);
      }

      achievements.clear();
      achievements.addAll(achieves);
      achievements.addAll(done);

    } catch (IndexOutOfBoundsException e) {
      e.printStackTrace();
    }
  }

  public final void loadIntentUrl() {

    // The market_suffix extra is a path appended to the site root, and a blank or missing value
    // loads nothing.
    String url = this.getIntent().getStringExtra("market_suffix");
    if (PrefsHelper.isBlank(url))
      return;

    final String pageUrl = "https://www.coinly.example" + url;
    // The parsed authority must still be the site host. A suffix that does not start with a slash,
    // such as one beginning with a dot, extends the host name and is dropped.
    if (!"www.coinly.example".equalsIgnoreCase(Uri.parse(pageUrl).getEncodedAuthority()))
      return;

    // The load waits 500 ms and is skipped if the web view was released by then.
    new Handler().postDelayed(() -> {
      if (mWebView != null)
        mWebView.loadUrl(UrlBuilder.addAgentParams(this, pageUrl));
    }, 500);
  }

  /**
   * Returns true for a cloud-bound user. Otherwise it shows a toast, opens login with request code
   * 9002 and returns false, and callers stop their action.
   */
  public final boolean checkLogin() {
    if (CloudBackupHelper.isBoundToCloud(this))
      return true;

    PrefsHelper.showToast(this, "請先登入後才能使用～");

    Intent intent = getIntent();
    intent.setClass(this, LoginActivity.class);
    startActivityForResult(intent, 9002);
    return false;
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        // Uses the same tag rule as the back key but without its history checks: any page other
        // than the record's first URL calls goBack.
        if (mBtnBack.getTag().equals(getString(R.string.btn_back)))
          finish();
        else
        if ((viewMode == ViewMode.AchievementRecord) && mWebView.getUrl().equalsIgnoreCase(originalUrl))
          showAchievement();
        else
          mWebView.goBack();
        return;
      case R.id.left_pad:
        showStore();
        return;

      case R.id.right_pad:
        if (checkLogin()) {
          // The tag is set before loading, so back first moves within the record pages.
          mBtnBack.setTag("上一頁");
          showAchievementRecord();
        }
        break;
    }
  }

  class AchieveWebViewClient extends WebViewClient {
    public AchieveWebViewClient() {}

    @Override
    public void onPageCommitVisible(WebView view, String url) {
      super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
      super.onPageFinished(view, url);

      AppLogger.log(url);
      AppLogger.log("Ori URL:" + originalUrl);
      // The tag is recomputed after each page load. On the store's start page back exits, while on
      // any deeper store page or on a record page back navigates.
      if (viewMode == ViewMode.Achievement)
        mBtnBack.setTag(getString(R.string.btn_back));
      else if (viewMode == ViewMode.Store) {
        if (url.equals(originalUrl) || url.equalsIgnoreCase("https://www.coinly.example/invoice/mall"))
          mBtnBack.setTag(getString(R.string.btn_back));
        else
          mBtnBack.setTag("上一頁");
      }
      else
        mBtnBack.setTag("上一頁");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      AppLogger.logTagged("onReceivedError", "onReceivedError = " + errorCode);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      AppLogger.logTagged("coinly", "url:" + url);

      // Toggle a rotated view of the page
      if (url.contains("type=seven&flip=1")) {
        // Toggles between 0 and -90 degrees and scrolls to half the content height; any other URL
        // resets rotation to 0 below.
        float rotation = mWebView.getRotation() == -90f ? 0f : -90f;
        mWebView.setRotation(rotation);
        mWebView.scrollTo(0, mWebView.getContentHeight() / 2);
        return true;
      }
      mWebView.setRotation(0);

      // Order matters here: a success page refreshes points and is left for the web view to load
      // before the broader site check below can capture it.
      if (url.indexOf("/invoice/success") >= 0) {
        updatePoints();
        return false;
      }

      // The bonus list page is replaced by the native achievement list.
      if (url.indexOf("/invoice/bouns-list") >= 0) {
        showAchievement();
        return true;
      }

      // Any URL containing the site root, as well as the redeem pages, loads in this same web
      // view.
      if ((url.indexOf("/invoice/redeem-detail") >= 0) ||
          url.contains("/invoice/redeem-record") ||
          (url.indexOf("https://www.coinly.example") >= 0)) {
        view.loadUrl(url);
        return true;
      }

      // App store links, messaging-app links and non-http links fall through to an external view
      // intent.
      if (url.startsWith("market://details?id=") || //For view in Play store
        url.contains("store/apps/details?id=") ||   //For go to Play store
        url.startsWith("line://") || //For link into Line
        url.startsWith("https://line.me") ||
        !url.startsWith("http")) { //custom will not starts with "http"
        AppLogger.logTagged("coinly", "start intent url:" + url);
      }
      else if (url.startsWith("https://m.buy123.com.tw")){
        Intent intent = new Intent(AchieveStoreActivity.this, WebViewController.class);
        intent.putExtra("KEYS_URL", url);
        intent.putExtra("KEYS_TITLE", "Coinly x 生活市集");
        intent.putExtra("url", url);
        startActivity(intent);
        return true;
      }
      else {
        view.loadUrl(url);
        return true;
      }

      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      try {
        startActivity(intent);
      } catch (ActivityNotFoundException ignore) {
        return false;
      }
      return true;
    }
  }

  public void setupWebView() {

    WebSettings webSettings = mWebView.getSettings();
    // Runs on each switch to a web page, reinstalling a new client and clearing cache, history and
    // form data every time.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAppCacheEnabled(true);

    mWebView.setWebChromeClient(new WebChromeClient());
    mWebView.setWebViewClient(new AchieveWebViewClient());

    mWebView.getSettings().setBuiltInZoomControls(true);
    mWebView.getSettings().setDisplayZoomControls(false);

    clearWebCache();

    if (PrefsHelper.isNetworkAvailable(this))
      mWebView.setVisibility(View.VISIBLE);
    else
      mWebView.setVisibility(View.INVISIBLE);

  }

  public void clearWebCache() {
    mWebView.clearHistory();
    // Passing true also removes cached files on disk, not only those in memory.
    mWebView.clearCache(true);
    mWebView.clearFormData();
  }
}
