/*
 * Shows a news list. On create it starts a background task that fetches main.appUrl, parses the
 * JSON into five parallel lists and binds a NewsAdapter that draws one row per id. When
 * showWebHeader is true, row 0 is an empty placeholder whose slot shows a WebView loading the feed
 * page instead of a news item. Links clicked in that WebView either stay in it or open
 * WebViewController. The parallel lists must stay the same length, because the adapter counts rows
 * by ids and reads the others at the same position.
 */
package valneria.viewcontroller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.MemberHelper;
import valneria.utils.http.ImageLoader;

import app.calculator.Marker;
import app.calculator.ValueChangeListener;
import app.analytics.EventTracker;
import app.date.PrefsHelper;
import app.listeners.NewsCancelListener;
import app.listeners.NewsCloseClickListener;
import app.listeners.NewsItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends Activity
{
  /**
   * Page loaded into the header WebView by setupWebView; NewsLinkClient matches this same address
   * literally to decide which links stay in place.
   */
  public final String url = "https://www.newsfeed.example/twn-mobile.html";
  public ListView newsList;
  public Button backButton;
  public Intent intent;
  public ProgressDialog progressDialog;
  public ImageLoader imageLoader;

  /**
   * Parallel lists filled by parseNews: index i in each list describes the same row, and
   * ids.size() is the row count the adapter reports.
   */
  public List<Integer> ids = new ArrayList<>();
  public List<String> titles = new ArrayList<>();
  public List<String> images = new ArrayList<>();
  public List<String> links = new ArrayList<>();
  public List<String> dates = new ArrayList<>();
  public NewsActivity.NewsAdapter adapter;

  /**
   * When true, parseNews puts an empty entry at index 0 of every list and the adapter draws that
   * row as a WebView.
   */
  public boolean showWebHeader = false;
  public View.OnClickListener backListener = new NewsCloseClickListener(this);
  public AdapterView.OnItemClickListener itemListener = new NewsItemClickListener(this);

  /**
   * Holds no data of its own; every call reads the outer activity's lists directly.
   */
  public class NewsAdapter extends BaseAdapter implements Marker, ValueChangeListener
  {
    public LayoutInflater inflater;

    public NewsAdapter(Context context) {
      this.inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
      // The row count comes from ids alone, while getView reads titles, dates and images at the
      // same position, so those lists must be at least as long.
      return NewsActivity.this.ids.size();
    }
    public Object getItem(int position) {
      // Returns the stored id, which parseNews sets to the JSON index i, or to 0 for the header
      // placeholder.
      return NewsActivity.this.ids.get(position);
    }
    public long getItemId(int position) {
      return position;
    }

    public View getView(int position, View paramView, ViewGroup paramViewGroup)
    {
      NewsViewHolder holder;

      // Child views are looked up and cached in a holder only for a new row; recycled rows reuse
      // the tag, so both branches below set the visibility of the web view and the group
      // explicitly.
      if (paramView == null) {
        paramView = inflater.inflate(R.layout.adapter_news, null);

        holder = new NewsViewHolder();
        holder.groupLayout = (LinearLayout) paramView.findViewById(R.id.group);
        holder.titleView = (TextView)paramView.findViewById(R.id.newsTitle);
        holder.dateView = (TextView)paramView.findViewById(R.id.newsDate);
        holder.imageView = (ImageView)paramView.findViewById(R.id.newsPic);
        holder.webView = (WebView) paramView.findViewById(R.id.webView);
        holder.webView.setWebViewClient(new NewsActivity.NewsLinkClient());
        holder.webView.setWebChromeClient(new WebChromeClient());
        paramView.setTag(holder);
      } else {
        holder = (NewsViewHolder)paramView.getTag();
      }

      // Example: with the header on and two news items, position 0 is the WebView and positions 1
      // and 2 show JSON items 0 and 1.
      if (position == 0 && NewsActivity.this.showWebHeader) {
        holder.webView.setVisibility(View.VISIBLE);
        // setupWebView reloads the feed page each time this row is bound, including when a
        // recycled row is reused.
        NewsActivity.this.setupWebView(holder.webView);
        holder.groupLayout.setVisibility(View.GONE);
      }
      else {
        holder.webView.setVisibility(View.GONE);
        holder.groupLayout.setVisibility(View.VISIBLE);

        holder.titleView.setText(NewsActivity.this.titles.get(position));
        holder.dateView.setText(NewsActivity.this.dates.get(position));
        // Image failures are printed and swallowed, so the row still shows its title and date.
        try
        {
          NewsActivity.this.imageLoader.display((String)NewsActivity.this.images.get(position), holder.imageView);
        } catch (Exception localException) {
          localException.printStackTrace();
        }
      }
      return paramView;
    }

    @Override
    public void onValueChanged(int oldValue, int newValue) { }

    private class NewsViewHolder
    {
      WebView webView;
      LinearLayout groupLayout;
      TextView titleView;
      TextView dateView;
      ImageView imageView;
    }
  }

  /**
   * requestWindowFeature must run before setContentView, and the view lookups below depend on the
   * content view being set.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try {
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    } catch (Exception localException) {
      localException.printStackTrace();
    }

    main.setLocale(this, main.language);
    setContentView(R.layout.activity_news);
    setTitle(getResources().getString(R.string.app_name));

    // The pro access check runs only when the package name equals this library's package, compared
    // case-insensitively.
    if (this.getPackageName().equalsIgnoreCase("com.lib.valneria")) {
      MemberHelper.hasProAccess(this);
    }

    backButton = (Button)findViewById(R.id.btn_back);
    backButton.setOnClickListener(this.backListener);

    // Lists are emptied before the load task starts, so no earlier rows remain; parseNews clears
    // them again on a successful parse.
    this.ids.clear();
    this.links.clear();
    this.titles.clear();
    this.dates.clear();
    this.images.clear();

    this.intent = getIntent();
    // A new ImageLoader has its cache cleared before any row is drawn.
    this.imageLoader = new ImageLoader(this);
    this.imageLoader.clearCache();

    this.newsList = new ListView(this);
    this.newsList = (ListView)findViewById(R.id.newslist);
    this.newsList.setDivider(null);
    this.newsList.setOnItemClickListener(this.itemListener);

    EventTracker.trackScreen(this, "\u7406\u8ca1\u9801\u9762");

    // 取得新聞資訊
    NewsActivity.NewsLoadTask localNewsLoadTask = new NewsActivity.NewsLoadTask();
    // Starts the fetch, parse and bind task; the task ignores its parameters, so an empty array is
    // passed.
    localNewsLoadTask.execute(new String[0]);

    // If the launching intent carries a "URL" extra, that address is also opened with the system
    // VIEW action while this screen loads.
    String str = getIntent().getStringExtra("URL");
    if (str != null) {
      startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
    }

    // The network check runs after the task has started, so without a network the activity
    // finishes while the task may still be running.
    if (!PrefsHelper.isNetworkAvailable(this)) {
      PrefsHelper.showToast(this, getString(R.string.msg_err_openlink));
      finish();
    }
  }

  public void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * Expects a JSON object whose "contents" value, read as text and parsed again, is an array of
   * objects with title, img, link and pubDate strings. The lists are cleared only after both
   * parses succeed, so input that fails there keeps the previous rows.
   */
  public void parseNews(String str) {

    try {
      JSONObject localJSONObject = new JSONObject(str);
      JSONArray localJSONArray = new JSONArray(localJSONObject.getString("contents"));
      this.ids.clear();
      this.links.clear();
      this.titles.clear();
      this.dates.clear();
      this.images.clear();

      // 如果有啟用連結，第0個是連結
      if (this.showWebHeader) {
          this.ids.add(0);
          this.titles.add("");
          this.images.add("");
          this.links.add("");
          this.dates.add("");
      }

      // Example: two items give ids [0,1], or [0,0,1] when the header placeholder comes first.
      for (int i = 0;i < localJSONArray.length(); i++)
      {
        // add news
        titles.add(localJSONArray.getJSONObject(i).getString("title"));
        images.add(localJSONArray.getJSONObject(i).getString("img"));
        links.add(localJSONArray.getJSONObject(i).getString("link"));
        dates.add(localJSONArray.getJSONObject(i).getString("pubDate"));
        ids.add(i);
      }
    }
    catch (JSONException ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * WebViewClient for the header row: links containing the feed address load in the same WebView,
   * and any other link opens WebViewController in News mode.
   */
  class NewsLinkClient extends WebViewClient {
    public NewsLinkClient() {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // 如果是子連結要在WebView呈現
      if (url.indexOf("https://www.newsfeed.example/twn-mobile.html") >= 0) {
        view.loadUrl(url);
        return true;
      }

      Intent intent = new Intent();
      intent.setClass(NewsActivity.this, WebViewController.class);
      intent.putExtra("KEYS_URL", url);
      intent.putExtra("KEYS_MODE", WebViewController.WebMode.News);
      NewsActivity.this.startActivity(intent);

      // Returning false leaves the WebView to load the URL itself as well.
      return false;
    }
  }

  /**
   * Starts loading the feed page, then turns on JavaScript, script-opened windows and DOM storage
   * for the same WebView.
   */
  public final void setupWebView(WebView webView) {
    webView.loadUrl(url);
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setDomStorageEnabled(true);
  }

  /**
   * Blocking GET that returns the response body as text. On IOException it returns an empty
   * string, which onPostExecute treats as nothing to show. Android rejects network calls on the
   * main thread, so this runs from doInBackground.
   */
  public String fetchPage(String paramString)
  {
    String result = "";
    try {
      OkHttpClient client = new OkHttpClient();
      Request request = new Request.Builder().url(paramString).build();
      result = client.newCall(request).execute().body().string();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }

    return result;
  }

  /**
   * Runs fetchPage on a background thread, then parseNews and adapter binding on the main thread,
   * with a cancelable progress dialog shown meanwhile.
   */
  public class NewsLoadTask extends AsyncTask<String, Void, String> {
    public final NewsActivity activity = NewsActivity.this;

    public NewsLoadTask() {
    }

    public String doInBackground(String[] params) {
      // Fetches main.appUrl rather than the url field, and the String parameters go unused.
      return NewsActivity.this.fetchPage(main.appUrl);
    }

    public void onPreExecute() {
      NewsActivity.this.progressDialog = ProgressDialog.show(NewsActivity.this, "", "Loading. Please wait...", true);
      NewsActivity.this.progressDialog.setCancelable(true);
      // Cancelling the dialog is handled by NewsCancelListener, which receives this task.
      NewsActivity.this.progressDialog.setOnCancelListener(new NewsCancelListener(this));
    }

    public void onProgressUpdate(Void[] values) {
    }

    public void onPostExecute(String result) {
      // An empty result means nothing is parsed or bound; the dialog closes either way.
      if (!result.equalsIgnoreCase(""))
      {
        // 解析新聞
        NewsActivity.this.parseNews(result);

        // Each successful load builds and sets a new adapter instead of reusing the old one.
        NewsActivity.this.adapter = new NewsActivity.NewsAdapter(NewsActivity.this);
        NewsActivity.this.newsList.setAdapter(NewsActivity.this.adapter);
      }
      NewsActivity.this.progressDialog.dismiss();
    }
  }
}
