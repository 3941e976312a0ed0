/*
 * Routes push-notification payloads and in-app shortcuts to screens. handleNotificationIntent
 * reads the notification extras and clears the activity's intent. It then either asks the user
 * through a choice dialog or calls routeUrl straight away. routeUrl maps keyword and prefixed URLs
 * to the pay centre, prize dialog, store, news page, browser or WebView, deferring
 * network-dependent launches to a confirmation dialog when offline, and then logs an analytics
 * event naming the destination. registerFcmToken separately fetches the device's messaging token
 * and sends it to the API repository.
 */
package app.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;

import valneria.helper.badge.NewBadgeManager;
import valneria.viewcontroller.AchieveStoreActivity;
import valneria.viewcontroller.LoginActivity;
import valneria.viewcontroller.NewsWebActivity;
import valneria.viewcontroller.WebViewController;

import app.network.ApiRepository;
import app.dialogs.UrlBuilder;
import app.analytics.EventTracker;
import app.cloud.CloudBackupHelper;
import app.date.DialogHelper;
import app.date.PrefsHelper;
import app.date.Logger;
import app.calculator.InvoicePrizeDialog;

public class PushRouter {

    public static void handleNotificationIntent(final Activity activity, final Intent intent) {
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        // The extras are read before the intent is cleared; afterwards the activity's getIntent
        // returns null.
        activity.setIntent(null);
        // Only payloads carrying url_v2 are acted on; for any other extras the only effect is the
        // cleared intent.
        if (bundle != null && bundle.containsKey("url_v2")) {
            String title = bundle.getString("title");
            EventTracker.trackGeneralEvent(activity, "點擊推播：" + title);
            // These are final locals so the dialog lambda can still use them after this method
            // returns; missing keys fall back to empty strings.
            final String url = bundle.getString("url_v2", "");
            final String webTitle = bundle.getString("webview_title", "");
            // The confirmation alert is shown only when both its title and message keys exist; the
            // confirm and cancel labels may be null.
            if (bundle.containsKey("alert_msg_v2") && bundle.containsKey("alert_title_v2")) {
                String alertTitle = bundle.getString("alert_title_v2");
                String alertMsg = bundle.getString("alert_msg_v2");
                String alertConfirm = bundle.getString("alert_confirm_v2");
                String alertCancel = bundle.getString("alert_cancel_v2");
                // Routing happens only on confirm, and either choice is tracked with the alert
                // title.
                DialogHelper.showChoiceDialog(activity, alertTitle, alertMsg, alertConfirm, alertCancel, confirmed -> {
                    if (confirmed) {
                        EventTracker.trackGeneralEvent(activity, "推播Alert 確認：" + bundle.getString("alert_title_v2"));
                        routeUrl(activity, url, webTitle, "notification");
                    } else {
                        EventTracker.trackGeneralEvent(activity, "推播Alert 取消：" + bundle.getString("alert_title_v2"));
                    }
                });
            } else {
                // Without an alert, the same url and webview title are routed at once.
                routeUrl(activity, bundle.getString("url_v2"), bundle.getString("webview_title", ""), "notification");
            }
        }
    }

    public static void openNewsPage(final Activity activity) {
        Intent news = new Intent();
        news.setClass(activity, NewsWebActivity.class);
        // Request code 700 is also used by both store screens below.
        activity.startActivityForResult(news, 700);
    }

    public static void openPayCenter(final Activity activity) {
        // The badge is marked read and the menu event tracked even when the user is then sent to
        // log in.
        NewBadgeManager.markBadgeRead(activity, NewBadgeManager.NewBadgeMode.PayCenter);
        EventTracker.trackGeneralEvent(activity, "選單-繳費中心");
        String token = CloudBackupHelper.getToken(activity);
        // A blank stored token sends the user to LoginActivity under request code 9002 instead of
        // opening the payment page.
        if (PrefsHelper.isBlank(token)) {
            PrefsHelper.showToast(activity, "請先登入後才可使用繳費功能～");
            Intent login = new Intent();
            login.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(login, 9002);
        } else {
            Intent payment = new Intent();
            payment.setClass(activity, WebViewController.class);
            // The pay URL goes through UrlBuilder.addAgentParams, and KEYS_MODE puts
            // WebViewController in PayCenter mode.
            payment.putExtra("KEYS_URL", UrlBuilder.addAgentParams(activity, "https://www.app-service.example/pay"));
            payment.putExtra("KEYS_MODE", WebViewController.WebMode.PayCenter);
            activity.startActivity(payment);
        }
    }

    public static void registerFcmToken() {
        // Get new FCM registration token
        try {
            // The token arrives asynchronously; on a failed task the error is logged and nothing
            // is sent.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Logger.logError("FCMHelper", "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult().getToken();

                // Log
                String msg = "FCM Token: " + token;
                Logger.logInfo("FCMHelper", msg);

                // Each successful fetch uploads the token; no comparison with an earlier value is
                // made here.
                ApiRepository.getInstance().updateFcmToken(token);
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarning("FCMHelper", "FCM Token Error : " + e.getMessage());
        }
    }

    public static void routeUrl(final Activity activity, final String url, final String title, String event) {
        String detail = "";
        // Exact keywords are matched first; prefixed forms and plain web URLs fall through to the
        // default branch.
        switch (url) {
            case "pay": {
                detail = "繳費中心";
                openPayCenter(activity);
                break;
            }
            case "prize": {
                detail = "重新對獎";
                InvoicePrizeDialog dialog = new InvoicePrizeDialog();
                dialog.show2(activity);
                break;
            }
            case "market": {
                detail = "前往商城";
                openAchieveStore(activity);
                break;
            }
            case "news": {
                detail = "前往理財區";
                openNewsPage(activity);
                break;
            }
            default: {
                // "market::" is 8 characters, so "market::abc" opens the store with suffix "abc".
                if (url.startsWith("market::")) {
                    String suffix = url.substring(8);
                    detail = "前往商城 -> " + suffix;
                    openMarketStore(activity, suffix);
                } else if (url.startsWith("external::")) {
                    // "external::" is 10 characters, so "external::abc" yields "abc". The link
                    // then goes through addAgentParams and opens in whatever app handles
                    // ACTION_VIEW, not in the in-app WebView.
                    String externalLink = url.substring(10);
                    detail = "外部連結 -> " + externalLink;
                    String newUrl = UrlBuilder.addAgentParams(activity, externalLink);
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                    // When online the link opens directly; when offline, a yes/no dialog defers
                    // the launch to NetworkIntentLauncher, which rechecks the network on confirm.
                    if (PrefsHelper.isNetworkAvailable(activity)) {
                        try {
                            activity.startActivity(web);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogHelper.showYesNoDialog(activity, false, new NetworkIntentLauncher(activity, web));
                    }
                } else if (url.startsWith("http")) {
                    detail = "前往WebView -> " + url;
                    Intent web = new Intent();
                    web.setClass(activity, WebViewController.class);
                    web.putExtra("KEYS_URL", url);
                    web.putExtra("KEYS_TITLE", title);
                    if (PrefsHelper.isNetworkAvailable(activity)) {
                        try {
                            activity.startActivity(web);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    } else {
                        DialogHelper.showYesNoDialog(activity, false, new WebViewLauncher(activity, web));
                    }
                }
            }
        }

        // Every call is tracked, and an unmatched url logs an empty detail.
        EventTracker.trackGeneralEvent(activity, "透過推播 : " + detail);
    }

    public static void openAchieveStore(final Activity activity) {
        Intent store = new Intent();
        store.setClass(activity, AchieveStoreActivity.class);
        // viewMode 0 with no suffix; openMarketStore below adds market_suffix on top of the same
        // extras.
        store.putExtra("viewMode", 0);
        activity.startActivityForResult(store, 700);
    }

    public static void openMarketStore(final Activity activity, String suffix) {
        Intent store = new Intent();
        store.setClass(activity, AchieveStoreActivity.class);
        store.putExtra("viewMode", 0);
        // market_suffix carries the text that followed "market::" to the store screen.
        store.putExtra("market_suffix", suffix);
        activity.startActivityForResult(store, 700);
    }

}
