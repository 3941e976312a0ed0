/*
 * Verifies the installed app with a remote service and records the outcome in preferences as a
 * last-success date and a count of failed attempts. startVerification picks a background task by
 * package name. The verify methods POST service, app, OS and device fields, parse the XML reply,
 * and map its numeric code to a message resource. If errorMessage is still empty afterwards, the
 * reply counts as success, and onVerifySuccess stamps today and lowers the failure count, retrying
 * while failures remain. verifyWithMessage reports errors through showMessage, which posts to
 * messageHandler only when needsVerification finds the last success more than three days old.
 */
package app.ixbevio;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lib.valneria.R;

import app.date.DateUtils;
import app.date.PrefsHelper;
import app.date.ResponseParser;
import app.analytics.EventTracker;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HamiPassVerifier {

    public Context appContext;
    /**
     * An empty value after a reply is parsed is what both verify methods treat as success.
     */
    public String errorMessage = "";
    /**
     * showMessage uses these as Bundle keys to pass the text and the quit flag to messageHandler.
     */
    public final String messageKey = "key_message";
    public final String canQuitKey = "key_can_quit";
    public Handler messageHandler = new AuthMessageHandler(this);

    /**
     * True only when a success date is stored and lies within three days either side of today; a
     * gap of 3 or -3 counts, and 4 does not.
     */
    public static boolean isVerifiedRecently(Context context) {
        String lastVerifyTime = PrefsHelper.getString2(context, "keyHamiVerifyTime", "");
        boolean value = false;
        if (!PrefsHelper.isBlank(lastVerifyTime)) {
            String today = DateUtils.getCurrentDateString(0);
            // Both dates are parsed with the yyyy/MM/dd pattern, so the stored value must be
            // written in that form.
            Date day1 = DateUtils.parseDate(lastVerifyTime, "yyyy/MM/dd");
            Date day2 = DateUtils.parseDate(today, "yyyy/MM/dd");
            int intDayOfYearDiff = DateUtils.dayOfYearDiff(day1.getTime(), day2.getTime());
            // The symmetric bounds make the sign, and so the argument order of dayOfYearDiff,
            // irrelevant.
            value = intDayOfYearDiff <= 3 && intDayOfYearDiff >= -3;
        }
        return value;
    }

    /**
     * Always stamps today first. It then lowers a positive failure count by one and starts another
     * run while some remain; e.g. a count of 3 yields two more runs if each succeeds, and a count
     * of 0 only updates the date.
     */
    public final void onVerifySuccess(Context context) {
        String verifyTime = DateUtils.getCurrentDateString(0);
        PrefsHelper.putString(context, "keyHamiVerifyTime", verifyTime);
        int lostCount = PrefsHelper.getInt2(context, "keyHamiLostCount", 0);
        if (lostCount > 0) {
            --lostCount;
            PrefsHelper.putInt(context, "keyHamiLostCount", lostCount);
            if (lostCount > 0) {
                startVerification(context);
            }
        }
    }

    /**
     * Stores the context for later use and starts one background thread whose task depends on the
     * package name; any other package starts nothing.
     */
    public void startVerification(Context context) {
        appContext = context;
        String packageName = appContext.getPackageName();
        if (packageName.toString().equalsIgnoreCase("com.lib.cwmoneyex.cht")) {
            AuthRequestTask task = new AuthRequestTask(this);
            Thread thread = new Thread(task);
            thread.start();
        } else {
            if (packageName.toString().equalsIgnoreCase("com.lib.valneria")) {
                Thread thread = new Thread(new AuthTokenRequestTask(this));
                thread.start();
            }
        }
    }

    // Counts one more failed attempt; true unless the last success lies within three days.
    public final boolean needsVerification(Context context) {
        String lastVerifyTime = PrefsHelper.getString2(context, "keyHamiVerifyTime", "");
        int lostCount = PrefsHelper.getInt2(context, "keyHamiLostCount", 0);
        lostCount++;
        PrefsHelper.putInt(context, "keyHamiLostCount", lostCount);
        // With no stored success date, verification is always needed.
        boolean value = true;
        if (!PrefsHelper.isBlank(lastVerifyTime)) {
            String today = DateUtils.getCurrentDateString(0);
            Date day1 = DateUtils.parseDate(lastVerifyTime, "yyyy/MM/dd");
            Date day2 = DateUtils.parseDate(today, "yyyy/MM/dd");
            int intDayOfYearDiff = DateUtils.dayOfYearDiff(day1.getTime(), day2.getTime());
            // The complement of the isVerifiedRecently window: a gap of 4 or -4 returns true, and
            // 3 returns false.
            value = intDayOfYearDiff > 3 || intDayOfYearDiff < -3;
        }
        return value;
    }

    /**
     * Sends the same request and mapping as verifyWithMessage, but failures are only logged and
     * never shown. The call blocks on the network, so it has to run off the main thread.
     */
    public final void verifySilently(Context context, String url, String serviceId, String appId, String os, String deviceName) {
        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("serviceId", serviceId));
        params.add(new BasicNameValuePair("appId", appId));
        params.add(new BasicNameValuePair("os", os));
        params.add(new BasicNameValuePair("device", deviceName));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // A new client is made per call, and execute blocks until the server replies or the
            // request fails.
            HttpResponse resp = new DefaultHttpClient().execute(httpPost);
            Log.e("ValneRia CHT", Integer.toString(resp.getStatusLine().getStatusCode()));
            if (resp.getStatusLine().getStatusCode() == 200) {
                String ret = EntityUtils.toString(resp.getEntity());
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(new StringReader(ret));
                ResponseParser response = new ResponseParser();
                response.parseXml(xpp);
                if (response.getResult().equalsIgnoreCase("fail")) {
                    Log.e("ValneRia CHT", response.getCode());
                }
                // The "0" prefix lets an empty code parse as 0 and leaves others equal, e.g. "12"
                // becomes "012", which is 12. A non-numeric code throws and lands in the catch
                // below, which sets CHT_ERR_011.
                int errorCode = Integer.valueOf(Integer.parseInt("0" + response.getCode()));
                // Only codes 1, 2, 11 to 16, 50, 51 and 99 set a message; any other code,
                // including 0, leaves errorMessage as it was.
                switch (errorCode) {
                case 1:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_001);
                    break;
                case 2:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_002);
                    break;
                case 11:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_011);
                    break;
                case 12:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_012);
                    break;
                case 13:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_013);
                    break;
                case 14:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_014);
                    break;
                case 15:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_015);
                    break;
                case 16:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_016);
                    break;
                case 50:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_050);
                    break;
                case 51:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_051);
                    break;
                case 99:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_099);
                    break;
                default:
                    break;
                }
                // Success is decided by errorMessage being empty, not by the reply's result field.
                if (errorMessage != null && errorMessage.length() > 0) {
                    Log.e("ValneRia", errorMessage);
                } else {
                    EventTracker.trackGeneralEvent(appContext, "驗證中華電信HamiPass成功");
                    Log.e("ValneRia", "驗證中華電信HamiPass成功");
                    // May start another verification thread if failures remain on the count.
                    onVerifySuccess(context);
                }
            } else {
                // Any status other than 200 gets the generic CHT_ERR_011 message.
                errorMessage = context.getResources().getString(R.string.CHT_ERR_011);
                Log.e("ValneRia", "Error Response: " + resp.getStatusLine().toString());
            }
        } catch (Exception e) {
            // Every exception, including XML and number-parsing errors, gets CHT_ERR_011 and is
            // only logged.
            errorMessage = context.getResources().getString(R.string.CHT_ERR_011);
            Log.e("ValneRia", errorMessage);
            e.printStackTrace();
        }
    }

    /**
     * Sends the same form and code mapping as verifySilently, but routes failures to showMessage.
     * A mapped error code passes quit as false, while a non-200 status or any exception passes it
     * as true.
     */
    public final void verifyWithMessage(Context context, String url, String serviceId, String appId, String os, String deviceName) {
        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("serviceId", serviceId));
        params.add(new BasicNameValuePair("appId", appId));
        params.add(new BasicNameValuePair("os", os));
        params.add(new BasicNameValuePair("device", deviceName));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse resp = new DefaultHttpClient().execute(httpPost);
            Log.e("ValneRia CHT", Integer.toString(resp.getStatusLine().getStatusCode()));
            if (resp.getStatusLine().getStatusCode() == 200) {
                String ret = EntityUtils.toString(resp.getEntity());
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(new StringReader(ret));
                ResponseParser response = new ResponseParser();
                response.parseXml(xpp);
                if (response.getResult().equalsIgnoreCase("fail")) {
                    Log.e("ValneRia CHT", response.getCode());
                }
                int errorCode = Integer.valueOf(Integer.parseInt("0" + response.getCode()));
                switch (errorCode) {
                case 1:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_001);
                    break;
                case 2:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_002);
                    break;
                case 11:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_011);
                    break;
                case 12:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_012);
                    break;
                case 13:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_013);
                    break;
                case 14:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_014);
                    break;
                case 15:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_015);
                    break;
                case 16:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_016);
                    break;
                case 50:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_050);
                    break;
                case 51:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_051);
                    break;
                case 99:
                    errorMessage = context.getResources().getString(R.string.CHT_ERR_099);
                    break;
                default:
                    break;
                }
                if (errorMessage != null && errorMessage.length() > 0) {
                    showMessage(context, errorMessage, false);
                } else {
                    onVerifySuccess(context);
                }
            } else {
                errorMessage = context.getResources().getString(R.string.CHT_ERR_011);
                showMessage(context, errorMessage, true);
            }
        } catch (ClientProtocolException e) {
            errorMessage = context.getResources().getString(R.string.CHT_ERR_011);
            showMessage(context, errorMessage, true);
            e.printStackTrace();
        } catch (IOException e) {
            errorMessage = context.getResources().getString(R.string.CHT_ERR_011);
            showMessage(context, errorMessage, true);
            e.printStackTrace();
        } catch (Exception e) {
            errorMessage = context.getResources().getString(R.string.CHT_ERR_011);
            showMessage(context, errorMessage, true);
            e.printStackTrace();
        }
    }

    /**
     * Falls back to "S7" if reading the name throws, e.g. when getDefaultAdapter returns null on a
     * device without Bluetooth.
     */
    public String getBluetoothName() {
        String name = "S7";
        try {
            name = BluetoothAdapter.getDefaultAdapter().getName();
        }
        catch (Exception e) {
        }
        return name;
    }

    /**
     * Calls needsVerification first, which raises the failure count on every call. The message
     * reaches messageHandler only when the last success is more than three days old, so errors
     * inside that window stay silent.
     */
    public void showMessage(Context context, String text, boolean quit) {
        if (needsVerification(context)) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString(messageKey, text);
            bundle.putBoolean(canQuitKey, quit);
            msg.setData(bundle);
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * With SDK 23 and release "6.0", this gives "Android SDK: 23 (6.0)".
     */
    public String getSystemInfo() {
        String androidVer = Build.VERSION.RELEASE;
        int sdk = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdk + " (" + androidVer + ")";
    }
}
