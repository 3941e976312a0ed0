/*
 * Category helpers fill in a fixed category label and funnel into trackEvent, which logs a
 * Firebase "event" and then a Flurry event; trackScreen and trackReferral build their own
 * payloads. The shared flurryReady flag makes the first call to trackEvent or trackReferral run
 * initFlurry, and a failed init leaves the flag false so a later call retries. trackEvent and
 * trackReferral report Flurry errors to Firebase as flurry_exception, so Firebase logging comes
 * first in each.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;

import app.ixbevio.ProductRegistration;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each event to Firebase Analytics and to a second tracker through FlurryAgent, which is set up
 * lazily by initFlurry.
 */
public class EventTracker {

    /**
     * Public and static; it turns true only after builder.build completes without an exception.
     */
    public static boolean flurryReady = false;

    public static void trackGeneralEvent(Context context, String eventname) {
        // The category string is sent as item_category to Firebase only; the Flurry payload
        // carries just the event name and the class name.
        trackEvent(context, eventname, "一般");
    }

    public static void trackChartEvent(Context context, String eventname) {
        trackEvent(context, eventname, "圖表");
    }

    public static void trackFinanceEvent(Context context, String eventname) {
        trackEvent(context, eventname, "財政部");
    }

    public static void trackRegisterEvent(Context context, String eventname) {
        trackEvent(context, eventname, "登入註冊");
    }

    public static void trackManageEvent(Context context, String eventname) {
        trackEvent(context, eventname, "管理");
    }

    public static void trackNoteEvent(Context context, String eventname) {
        trackEvent(context, eventname, "記一筆");
    }

    public static void trackScreen(Context context, String eventname) {
        // A null context or event name silently drops the event, because both calls below need
        // them.
        if (context == null || eventname == null) {
            return;
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("item_name", eventname);
        bundle.putString("content_type", context.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("view", bundle);

        // Unlike trackEvent, this does not call initFlurry, and a Flurry failure is only printed,
        // not reported to Firebase.
        try {
            Map<String, String> articleParams = new HashMap<>();
            articleParams.put("Screen", eventname);
            articleParams.put("ClassName", context.getClass().getSimpleName());
            FlurryAgent.logEvent("Screen", articleParams);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public static void trackEvent(Context context, String eventname, String category) {
        if (context == null || eventname == null) {
            return;
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("item_name", eventname);
        bundle.putString("item_category", category);
        // content_type is the runtime class of the context, so passing an activity as the context
        // gives that activity's simple class name.
        bundle.putString("content_type", context.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("event", bundle);
        try {
            if (!flurryReady) {
                initFlurry(context);
            }

            Map<String, String> articleParams = new HashMap<>();
            articleParams.put("Event", eventname);
            articleParams.put("ClassName", context.getClass().getSimpleName());
            FlurryAgent.logEvent("Event", articleParams);
        } catch (Exception e) {
            // The same bundle is reused, so the error event carries the original event's name and
            // category.
            mFirebaseAnalytics.logEvent("flurry_exception", bundle);
            e.printStackTrace();
        }
    }

    public static void trackReferral(Context context, String eventname, String referrer) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // The event name goes into both item_id and item_name, and the referrer goes into
        // referrer_url in both payloads.
        bundle.putString("content_type", "referrer");
        bundle.putString("item_id", eventname);
        bundle.putString("item_name", eventname);
        bundle.putString("referrer_url", referrer);
        mFirebaseAnalytics.logEvent("referrer", bundle);
        try {
            if (!flurryReady) {
                initFlurry(context);
            }

            Map<String, String> articleParams = new HashMap<>();
            articleParams.put("referralEvent", eventname);
            articleParams.put("referrer_url", referrer);
            FlurryAgent.logEvent("ReferralEvent", articleParams);
        } catch (Exception e) {
            mFirebaseAnalytics.logEvent("flurry_exception", bundle);
            e.printStackTrace();
        }
    }

    public static void initFlurry(Context context) {
        try {
            // The key depends on isExPackage, which is evaluated again on every init attempt.
            String apiKey = ProductRegistration.isExPackage(context) ?
                    "YOUR_FLURRY_API_KEY_EX" : "YOUR_FLURRY_API_KEY";

            FlurryAgent.Builder builder = new FlurryAgent.Builder();
            builder.withLogEnabled(true);
            builder.withCaptureUncaughtExceptions(true);
            builder.withLogLevel(2);
            builder.withPerformanceMetrics(FlurryPerformance.ALL);
            builder.build(context, apiKey);

            // The flag is set only after build returns, so an exception above leaves it false and
            // the next trackEvent or trackReferral call tries again.
            flurryReady = true;
        } catch (Exception e) {
            // The failure is reported to Firebase as an ordinary event with a fixed name and with
            // flurry_exception as its category.
            Bundle bundle = new Bundle();
            bundle.putString("item_name", "Flurry 載入失敗");
            bundle.putString("item_category", "flurry_exception");
            bundle.putString("content_type", context.getClass().getSimpleName());
            FirebaseAnalytics.getInstance(context).logEvent("event", bundle);
            e.printStackTrace();
        }

    }
}
