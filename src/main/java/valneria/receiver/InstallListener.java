/*
 * Handles the install broadcast by reading its "referrer" extra, parsing it into key/value pairs,
 * saving a labelled source string to preferences, and then reporting it through reportInstall. The
 * label is picked in priority order: utm_source, then campaignid, then the whole decoded URL. With
 * no referrer, a plain "一般" label is saved and reported with "no url". reportInstall reads back
 * the saved value, so it must run after the preference write.
 */
package valneria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.EventTracker;
import app.date.PrefsHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 接收安裝來源 (referrer) 並記錄
 */
public class InstallListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");

        String url = null;
        if (referrer != null) {
            try {
                // The whole string is decoded before splitting, so an encoded '&' or '=' becomes a
                // separator; each key and value is then decoded a second time.
                url = URLDecoder.decode(referrer, "UTF-8");
                Map<String, String> params = new HashMap<>();

                // 參數以 "=" 分隔，僅在沒有 "=" 但有 "-" 時改用 "-"
                for (String param : url.split("&")) {
                    if (TextUtils.isEmpty(param)) continue;

                    // "a=b-c" contains '=' and splits to a and b-c; "utm_source-google" has no '='
                    // but has '-' and splits to utm_source and google. In "x=1=2" only "1" is kept
                    // as the value.
                    String[] content = (param.contains("=") || !param.contains("-")) ? param.split("=")
                            : param.split("-");
                    // A part with no separator, such as "flag", is skipped; for a repeated key the
                    // later value wins.
                    if (content.length > 1)
                        params.put(URLDecoder.decode(content[0], "UTF-8"), URLDecoder.decode(content[1], "UTF-8"));
                }

                if (params.containsKey("utm_source")) {
                    String type = params.get("utm_source");
                    PrefsHelper.putString(context, "referrer", "安裝(" + type + ")");
                }
                else if (params.containsKey("campaignid")){
                    PrefsHelper.putString(context, "referrer", "安裝(AdWords)");
                }
                else {
                    PrefsHelper.putString(context, "referrer", "安裝(" + url + ")");
                }

                reportInstall(context, url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return;
        }

        PrefsHelper.putString(context, "referrer", "安裝(一般)");
        reportInstall(context, "no url");
    }

    public static void reportInstall(Context context, String link) {
        // Reads back the saved label and sends two events only when it is non-empty: one with the
        // label and link, one counting the total.
        if (!PrefsHelper.getString2(context, "referrer", "").isEmpty()) {
            EventTracker.trackEvent(context, PrefsHelper.getString2(context, "referrer", ""), link);
            EventTracker.trackEvent(context, "總安裝數", "總安裝數");
        }
    }
}
