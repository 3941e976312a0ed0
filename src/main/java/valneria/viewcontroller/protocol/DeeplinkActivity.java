/*
 * Receives an incoming VIEW intent, routes its data URI, and closes itself at once. onCreate
 * passes the URI to openDeepLink only when the intent has data and the VIEW action. openDeepLink
 * opens WebViewController for an http or https url query parameter; for anything else it only
 * logs.
 */
package valneria.viewcontroller.protocol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lib.valneria.R;

import valneria.viewcontroller.WebViewController;

import app.date.AppLogger;
import app.date.PrefsHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DeeplinkActivity extends Activity
{
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_deeplink);
        Intent intent = getIntent();
        if ((intent != null) && (intent.getData() != null))
        {
            String action = intent.getAction();
            if ((action != null) && (action.equals("android.intent.action.VIEW")))
            {
                openDeepLink(intent.getData());
            }
        }
        else
        {
            AppLogger.logTagged("DeeplinkActivity", "finish");
        }
        // Reached on every path, so this activity never stays on screen; a web page is shown only
        // by the activity started in openDeepLink.
        finish();
    }

    public void openDeepLink(Uri uri)
    {
        AppLogger.logTagged("DeeplinkActivity", "openDeepLink");
        // A url parameter takes precedence: when it is present, the sectionid check below is never
        // reached.
        if (uri.getQueryParameter("url") != null)
        {
            String url = uri.getQueryParameter("url");
            AppLogger.logTagged("DeeplinkActivity", "openDeepLink url=" + url);
            try
            {
                // getQueryParameter has already decoded the value once, so this decodes any
                // remaining percent escapes a second time; a malformed escape throws
                // IllegalArgumentException, which the catch below turns into a toast.
                String decodedUrl = URLDecoder.decode(url, "UTF-8");
                // Only web pages open in the app's web view; other schemes (file:, javascript:) are ignored.
                String scheme = Uri.parse(decodedUrl).getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
                    return;
                Intent webIntent = new Intent(this, WebViewController.class);
                webIntent.putExtra("KEYS_URL", decodedUrl);
                webIntent.putExtra("KEYS_TITLE", "Money x 生活市集");
                webIntent.putExtra("deeplink_url", decodedUrl);
                startActivity(webIntent);
                return;
            }
            catch (UnsupportedEncodingException | IllegalArgumentException e)
            {
                PrefsHelper.showToast(this, e.getMessage());
                e.printStackTrace();
                return;
            }
        }
        // Section links are only logged; nothing is opened for them.
        if (uri.getQueryParameter("sectionid") != null)
        {
            AppLogger.logTagged("DeeplinkActivity", "openDeepLink sectionid=" + uri.getQueryParameter("sectionid"));
            return;
        }
        AppLogger.logTagged("DeeplinkActivity", "openDeepLink Deep link received - " + uri);
    }
}
