package app.network;

import android.text.TextUtils;

import com.lib.valneria.App;
import com.lib.valneria.R;

import valneria.helper.MemberHelper;
import valneria.helper.badge.NewBadgeManager;
import valneria.model.einvoice.PrizeBean;
import valneria.utils.NetworkUtils;

import d.i.e.Gson;
import d.i.e.JsonObject;
import d.i.e.JsonParser;

import app.ad.BroadcastAdCache;
import app.ad.HomeAdCache;
import app.ad.ListAdCache;
import app.ad.ToastAdCache;
import app.cloud.CloudBackupHelper;
import app.date.AppLogger;
import app.date.Logger;
import app.date.Md5Util;
import app.date.PrefsHelper;
import app.model.response.AppEntry;
import app.einvoice.detail.InvoiceDetail;

import f.c.a.b.b_2;
import f.c.e.g_2;
import f.c.k.a_2;
import f.c.o_2;
import f.c.s;

import java.util.HashMap;
import java.util.Locale;

import retrofit2.HttpException;

public class ApiRepository {

    public static ApiRepository sInstance = new ApiRepository();

    public static ApiRepository getInstance() {
        return sInstance;
    }

    public final MoneyApi getApi() {
        return ApiClient.getInstance().getApi();
    }


    public void fetchCurrency(g_2<JsonObject> consumer) {
        executeRequest(getApi().getCurrency(), consumer);
    }

    public void fetchBonusList(g_2<Boolean> consumer) {
        executeWithMapper(getApi().getBonusList(buildCommonParams()), (f.c.e.h_2<JsonObject, Boolean>) it -> {
            if (it == null) return false;
            String jsonList = it.b("bouns").toString();
            // The parsed result is discarded. A "bouns" value that isn't an AppEntry array throws
            // here, before anything is stored.
            new Gson().a(jsonList, AppEntry[].class);
            PrefsHelper.put(App.getContext(), "achievement_content", jsonList);
            return true;
        }, consumer);
    }

    public void updateFcmToken(final String fcmToken) {
        String md5 = CloudBackupHelper.getToken(App.getContext());
        HashMap<String, String> params = buildCommonParams();
        params.put("token", fcmToken);
        executeRequest(getApi().registerMessagingToken(md5, params), it -> Logger.logWarning("Update FCM success"));
    }

    /**
     * When the token is empty, nothing is sent and the consumer is never called. Errors call the
     * consumer with false.
     */
    public void subscribeMember(g_2<Boolean> consumer) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());
        if (!TextUtils.isEmpty(md5)) {
            executeWithMapperAndErrorCallback(getApi().subscribe(md5, PrefsHelper.getUuid(App.getContext())),
                    obj -> obj != null,
                    consumer,
                    it -> consumer.accept(false));
        }
    }

    /**
     * 執行請求
     */
    public final void executeWithMapper(o_2 o,
                                        f.c.e.h_2 mapper,
                                        g_2 consumer) {
        executeWithMapperAndErrorCallback(o, mapper, consumer, null);
    }

    /**
     * 執行請求
     */
    public final void executeRequest(o_2 o, g_2 consumer) {
        // With no network, this returns without calling the consumer. Callers get no signal at
        // all.
        if (!NetworkUtils.isConnected()) {
            Logger.logWarning("目前無網路，無法執行API");
            return;
        }
        o.b(a_2.a())
                .a(b_2.a())
                .c(onError -> {
                    Logger.logWarning("API onErrorReturn");
                    return null;
                })
                .a(consumer, onError -> Logger.logWarning("API error: " + onError.toString()));
    }

    /**
     * 執行請求，無網路時回傳null給consumer
     */
    public final void executeWithMapperAndErrorCallback(o_2 o,
                                                        f.c.e.h_2 mapper,
                                                        g_2 consumer,
                                                        g_2 errorCallback) {
        // With no network, the consumer receives null, so every mapper-based consumer must accept
        // null. An exception thrown by the consumer is swallowed.
        if (!NetworkUtils.isConnected()) {
            Logger.logWarning("目前無網路，無法執行API");
            try {
                consumer.accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        o.b(a_2.a())
                .a(b_2.a())
                .b(mapper)
                .c(onError -> {
                    Logger.logWarning("onErrorReturn " + onError.toString());
                    // errorCallback is optional here, and it can be reached from either error
                    // handler.
                    if (errorCallback != null) {
                        errorCallback.accept(onError);
                    }
                    return null;
                })
                .a(consumer, onError -> {
                    Logger.logWarning("API error: " + onError.toString());
                    if (errorCallback != null) {
                        errorCallback.accept(onError);
                    }
                });
    }

    /**
     * 執行請求，並在主執行緒接收結果
     */
    public final void executeWithErrorCallback(o_2 o,
                                               g_2 successCallback,
                                               g_2 errorCallback) {
        executeOnScheduler(o, b_2.a(), successCallback, errorCallback);
    }

    public final void executeOnScheduler(o_2 o,
                                         s scheduler,
                                         g_2 consumer,
                                         g_2 errorCallback) {
        // With no network, errorCallback receives null. Here errorCallback must be non-null.
        if (!NetworkUtils.isConnected()) {
            Logger.logWarning("目前無網路，無法執行API");
            try {
                errorCallback.accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        o.b(a_2.a())
                .a(scheduler)
                .c(new ErrorResponseParser(errorCallback))
                .a(consumer, (t) -> {
                    Logger.logWarning("API error: " + t.toString());
                    // Failures that reach this point report null, never the throwable.
                    errorCallback.accept(null);
                });
    }

    /**
     * 取得點數
     */
    public void fetchWallet(g_2<Boolean> callback) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());
        if (TextUtils.isEmpty(md5)) {
            Logger.logWarning("沒有登入無法取得個人點數");
            return;
        }

        executeWithMapper(getApi().getWallet(md5),
                it -> {
                    JsonObject jsonObject = (JsonObject) it;
                    // When the reply has no "point" key, the stored points stay unchanged and the
                    // result is false.
                    if (jsonObject.c("point")) {
                        int walletIn = jsonObject.a("point").b();
                        PrefsHelper.put(App.getContext(), "Pref_Point", walletIn);
                        return true;
                    }
                    return false;
                },
                callback);
    }

    public void redeemCoupon(final String couponCode,
                             g_2<JsonObject> consumer,
                             g_2<JsonObject> errorConsumer) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());
        // Returns without calling either consumer, so the UI must not wait for a reply here.
        if (TextUtils.isEmpty(md5)) {
            Logger.logWarning("沒有登入無法使用兌換碼！");
            return;
        }

        executeWithErrorCallback(getApi().redeemCoupon(md5, couponCode),
                consumer, errorConsumer);
    }

    public void loginEinvoice(final String mobile,
                              final String verifyCode,
                              g_2<JsonObject> consumer,
                              g_2<JsonObject> errorConsumer) {
        HashMap<String, String> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        // There is no connectivity check here. The last error handler only logs, so errorConsumer
        // receives only what ErrorBodyParser passes it.
        getApi().loginEinvoice(params)
                .b(a_2.a())
                .a(a_2.a())
                .c(new ErrorBodyParser(errorConsumer))
                .a(consumer, (t) -> {
                    Logger.logWarning("API error: " + t.toString());
                });
    }

    public void registerEinvoice(final String mobile,
                                 final String password,
                                 g_2<JsonObject> consumer,
                                 g_2<Throwable> errorConsumer) {
        HashMap<String, String> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("email", password);
        executeWithErrorCallback(
                getApi().registerEinvoice(params),
                consumer, errorConsumer);
    }

    /**
     * 提交發票
     */
    public void submitRawInvoice(String rawData, g_2<JsonObject> callback) {
        InvoiceDetail detail = new InvoiceDetail();
        detail.remark = rawData;
        submitInvoice(detail, callback);
    }

    /**
     * 提交發票
     */
    public void submitInvoice(InvoiceDetail detail, g_2<JsonObject> callback) {
        // This call does not stop when the token is empty, unlike the other calls that need a
        // token.
        final String md5 = CloudBackupHelper.getToken(App.getContext());

        String macMd5 = Md5Util.md5(detail.remark);
        // The mac is the digest characters at indices 4, 3, 0, 5 and 7, in that order. For a
        // digest starting "0123456789" the mac is "43057". The digest must be at least 8
        // characters long, or substring throws. The locale has no effect on %s.
        String mac = String.format(Locale.CHINESE, "%s%s%s%s%s",
                macMd5.substring(4, 5), macMd5.substring(3, 4),
                macMd5.substring(0, 1),
                macMd5.substring(5, 6), macMd5.substring(7, 8));

        HashMap<String, String> params = buildCommonParams();
        // Replaces the plain "valneria" agent from the common parameters with one that carries the
        // app version.
        params.put("agent", "valneria/" + App.getContext().getString(R.string.app_ver));
        params.put("raw", detail.remark);
        // The three extra fields are sent only when the detail has a card number.
        if (!PrefsHelper.isEmpty(detail.cardNumber)) {
            params.put("barcode", detail.invoiceType);
            params.put("verifyCode", detail.invoiceId);
            params.put("details", detail.statusText);
        }

        executeRequest(getApi().invalidateRawInvoice(md5, mac, params), callback);
    }

    /**
     * 領取成就點數
     */
    public void claimBonus(final String bonusId, g_2<String> callback) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());
        if (TextUtils.isEmpty(md5)) {
            Logger.logWarning("沒有登入無法達成成就");
            return;
        }
        // This chain is built directly instead of through the shared helpers, so it must check the
        // network itself.
        if (!NetworkUtils.isConnected()) {
            Logger.logWarning("目前無網路，無法執行API");
            return;
        }

        HashMap<String, String> params = buildCommonParams();
        params.put("bouns_id", bonusId);

        getApi().claimBonus(md5, params)
                .b(a_2.a())
                .a(a_2.a())
                .b(it -> {
                    AppLogger.log("成功達成成就：" + bonusId);
                    // "200" is a fixed success marker, not read from the response. Non-HTTP
                    // failures are mapped to null.
                    return "200";
                })
                .c(it -> {
                    if (it instanceof HttpException) {
                        HttpException exp = (HttpException) it;
                        return String.valueOf(exp.response().b());
                    }
                    return null;
                })
                .a(callback, (t) -> {
                    Logger.logWarning("API error: " + t.toString());
                });
    }

    /**
     * 首頁廣告
     */
    public void fetchHomeAd(g_2<Boolean> consumer) {
        executeWithMapper(getApi().getHomeAd(buildCommonParams()),
                it -> {
                    // Returns true even when nothing was saved.
                    if (it != null) {
                        HomeAdCache.saveAd(App.getContext(), it.toString());
                    }
                    return true;
                },
                consumer);
    }

    /**
     * 列表廣告
     */
    public void fetchListAd(g_2<Boolean> consumer) {
        executeWithMapper(getApi().getListAd(buildCommonParams()),
                it -> {
                    // Stores the ad only when it differs from the saved one. true means the ad
                    // changed.
                    if (!ListAdCache.isSameAsStored(App.getContext(), (JsonObject) it)) {
                        ListAdCache.saveAd(App.getContext(), it.toString());
                        return true;
                    }
                    return false;
                },
                consumer);
    }

    /**
     * Toast廣告
     */
    public void fetchToastAd(g_2<Boolean> consumer) {
        executeWithMapper(getApi().getToastAd(buildCommonParams()),
                it -> {
                    if (it != null)
                        ToastAdCache.saveAd(App.getContext(), it.toString());

                    return true;
                },
                consumer);
    }

    /**
     * 廣播
     */
    public void fetchBroadcast(g_2<Boolean> consumer) {
        executeWithMapper(getApi().getBroadcast(buildCommonParams()),
                it -> {
                    if (it != null)
                        BroadcastAdCache.saveAd(App.getContext(), it.toString());

                    return true;
                },
                consumer);
    }

    public void queryEinvoice(HashMap<String, String> params,
                              g_2<JsonObject> consumer,
                              g_2<Throwable> errorConsumer) {
        // Sent to this full address, not to a path under ApiClient's base URL.
        executeWithErrorCallback(getApi().postUrl("https://api.einvoice.nat.gov.tw/PB2CAPIVAN/invServ/InvServ", params),
                consumer,
                errorConsumer);
    }

    public o_2<JsonObject> createEinvoiceQuery(HashMap<String, String> params) {
        return getApi().postUrl("https://api.einvoice.nat.gov.tw/PB2CAPIVAN/invServ/InvServ", params);
    }

    /**
     * 更新發票獎項資訊
     */
    public void fetchPrize(String period,
                           g_2<PrizeBean> successCallback,
                           g_2<Throwable> errorCallback) {
        executeWithErrorCallback(getApi().getPrize(period),
                successCallback,
                errorCallback);
    }

    public void loginMember(final String username,
                            final String password,
                            g_2<JsonObject> consumer,
                            g_2 errorConsumer) {
        executeWithErrorCallback(
                getApi().login("https://cloud.ledger.example/api/Members/login", username, password),
                consumer, errorConsumer);

    }

    public void authenticate(final String appId, final String token,
                             g_2<JsonObject> consumer, g_2 errorConsumer) {
        executeWithErrorCallback(
                getApi().authenticate(token, appId),
                consumer, errorConsumer);
    }

    public void fetchNewContent(g_2<Boolean> consumer) {
        executeWithMapper(getApi().getNewContent(),
                (f.c.e.h_2<JsonObject, Boolean>) it -> {
                    NewBadgeManager.updateBadges(
                            App.getContext(), it);
                    return true;
                },
                consumer);
    }

    public void fetchMemberSubscription(final g_2<Boolean> consumer) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());
        if (TextUtils.isEmpty(md5)) {
            Logger.logWarning("沒有登入無法取得個人訂閱內容");
            return;
        }

        // Errors call the consumer with false. With no network, the helper calls it with null.
        executeWithMapperAndErrorCallback(getApi().getSubscription(md5),
                it -> {
                    if (it != null) {
                        MemberHelper.saveSubscribeDatas(App.getContext(), it.toString());
                        return true;
                    }
                    return false;
                },
                consumer,
                it -> consumer.accept(false));
    }

    public void checkAppVersion(final g_2<JsonObject> consumer) {
        // The same consumer takes both outcomes. On failure it gets the error JSON or null, so it
        // must tell these apart from a version reply.
        executeWithErrorCallback(
                getApi().checkVersion(
                        "android",
                        App.getContext().getPackageName(),
                        PrefsHelper.getAppVersion()),
                consumer,
                consumer);
    }

    /**
     * Returns a new map on every call, so callers can add fields to it. access_token holds the
     * stored token, which may be empty.
     */
    public final HashMap buildCommonParams() {
        String token = CloudBackupHelper.getToken(App.getContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("agent", "valneria");
        params.put("os", "Android");
        params.put("uuid", PrefsHelper.getUuid(App.getContext()));
        params.put("aaid", PrefsHelper.getString(App.getContext(), "AAID", "aaid"));
        params.put("access_token", token);
        return params;
    }

    /**
     * Anything other than an HttpException whose body parses as JSON leads to a null callback. The
     * input is always returned unchanged.
     */
    public static Object parseHttpError(g_2 onErrorCallback, Object it) throws Exception {
        try {
            HttpException exp = (HttpException) it;
            Object errorBody = new JsonParser()
                    .a(exp.response().c().string())
                    .d();
            onErrorCallback.accept(errorBody);
        } catch (Exception e) {
            onErrorCallback.accept(null);
        }
        return it;
    }

    /**
     * Same logic as parseHttpError.
     */
    public static Object parseHttpErrorBody(g_2 onErrorCallback, Object it) throws Exception {
        try {
            HttpException exp = (HttpException) it;
            Object errorBody = new JsonParser()
                    .a(exp.response().c().string())
                    .d();
            onErrorCallback.accept(errorBody);
        } catch (Exception e) {
            onErrorCallback.accept(null);
        }
        return it;
    }
}
