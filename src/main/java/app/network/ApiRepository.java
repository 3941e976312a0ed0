/*
 * Wraps the MoneyApi calls. Public methods assemble arguments, usually from buildCommonParams and
 * the cloud login token, and hand the Observable to an execute helper. The helpers check
 * connectivity, subscribe on the io scheduler and deliver on the main thread or a given scheduler.
 * Some first map the JSON into a Boolean while storing it in preferences or ad caches. Error
 * handling differs per helper: some only log, some pass a parsed JSON error body through
 * ErrorResponseParser or ErrorBodyParser, and some report false. Several methods return silently
 * when no login token exists.
 */
package app.network;

import android.text.TextUtils;

import com.lib.valneria.App;
import com.lib.valneria.R;

import valneria.helper.MemberHelper;
import valneria.helper.badge.NewBadgeManager;
import valneria.model.einvoice.PrizeBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

import retrofit2.HttpException;

public class ApiRepository {

    /**
     * The class keeps no instance state, so this shared instance is only an access point.
     */
    public static ApiRepository sInstance = new ApiRepository();

    public static ApiRepository getInstance() {
        return sInstance;
    }

    /**
     * Looks up the ApiClient singleton on every call instead of caching the service.
     */
    public final MoneyApi getApi() {
        return ApiClient.getInstance().getApi();
    }


    public void fetchCurrency(Consumer<JsonObject> consumer) {
        executeRequest(getApi().getCurrency(), consumer);
    }

    public void fetchBonusList(Consumer<Boolean> consumer) {
        executeWithMapper(getApi().getBonusList(buildCommonParams()), (Function<JsonObject, Boolean>) it -> {
            if (it == null) return false;
            // getAsJsonArray yields null when bouns is absent, so toString throws and the stream
            // errors before anything is stored.
            String jsonList = it.getAsJsonArray("bouns").toString();
            // The parsed array is discarded; the parse only has to succeed, so entries that do not
            // fit AppEntry stop the preference write below.
            new Gson().fromJson(jsonList, AppEntry[].class);
            PrefsHelper.putString(App.getContext(), "achievement_content", jsonList);
            return true;
        }, consumer);
    }

    /**
     * The cloud token goes in the access_token query, while the common parameters and the new
     * messaging token go in the form body; success is only logged.
     */
    public void updateFcmToken(final String fcmToken) {
        String md5 = CloudBackupHelper.getToken(App.getContext());
        HashMap<String, String> params = buildCommonParams();
        params.put("token", fcmToken);
        executeRequest(getApi().registerMessagingToken(md5, params), it -> Logger.logWarning("Update FCM success"));
    }

    public void subscribeMember(Consumer<Boolean> consumer) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());
        // Without a login token the consumer is never called, so a caller cannot count on a reply.
        if (!TextUtils.isEmpty(md5)) {
            // Any emitted object counts as subscribed, and an error reports false through the
            // error callback.
            executeWithMapperAndErrorCallback(getApi().subscribe(md5, PrefsHelper.getUniqueId(App.getContext())),
                    obj -> obj != null,
                    consumer,
                    it -> consumer.accept(false));
        }
    }

    /**
     * 執行請求
     */
    public final void executeWithMapper(Observable o,
                                        Function mapper,
                                        Consumer consumer) {
        // Passes no error callback, so failures are only logged.
        executeWithMapperAndErrorCallback(o, mapper, consumer, null);
    }

    /**
     * 執行請求
     */
    public final void executeRequest(Observable o, Consumer consumer) {
        // Offline, the request is dropped without calling consumer, unlike the mapper variants,
        // which pass it null.
        if (!PrefsHelper.isNetworkAvailable(App.getContext())) {
            Logger.logWarning("目前無網路，無法執行API");
            return;
        }
        // The request runs on the io scheduler and consumer runs on the main thread; failures are
        // logged, and consumer only sees values the server returned.
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(onError -> {
                    Logger.logWarning("API onErrorReturn");
                    return null;
                })
                .subscribe(consumer, onError -> Logger.logWarning("API error: " + onError.toString()));
    }

    /**
     * 執行請求，無網路時回傳null給consumer
     */
    public final void executeWithMapperAndErrorCallback(Observable o,
                                                        Function mapper,
                                                        Consumer consumer,
                                                        Consumer errorCallback) {
        if (!PrefsHelper.isNetworkAvailable(App.getContext())) {
            Logger.logWarning("目前無網路，無法執行API");
            try {
                // Offline, consumer receives null synchronously on the calling thread, and an
                // exception it throws is printed, not propagated.
                consumer.accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(mapper)
                .onErrorReturn(onError -> {
                    Logger.logWarning("onErrorReturn " + onError.toString());
                    // errorCallback is optional here; when it is null, failures are only logged.
                    if (errorCallback != null) {
                        errorCallback.accept(onError);
                    }
                    return null;
                })
                .subscribe(consumer, onError -> {
                    Logger.logWarning("API error: " + onError.toString());
                    if (errorCallback != null) {
                        errorCallback.accept(onError);
                    }
                });
    }

    /**
     * 執行請求，並在主執行緒接收結果
     */
    public final void executeWithErrorCallback(Observable o,
                                               Consumer successCallback,
                                               Consumer errorCallback) {
        // Pins delivery to the main thread; offline and error rules are those of
        // executeOnScheduler.
        executeOnScheduler(o, AndroidSchedulers.mainThread(), successCallback, errorCallback);
    }

    public final void executeOnScheduler(Observable o,
                                         Scheduler scheduler,
                                         Consumer consumer,
                                         Consumer errorCallback) {
        if (!PrefsHelper.isNetworkAvailable(App.getContext())) {
            Logger.logWarning("目前無網路，無法執行API");
            try {
                // Offline, errorCallback receives null instead of a JSON body; the error lambda
                // below calls it without a null check, so callers must supply one.
                errorCallback.accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        o.subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .onErrorReturn(new ErrorResponseParser(errorCallback))
                .subscribe(consumer, (t) -> {
                    Logger.logWarning("API error: " + t.toString());
                    // Errors that reach this handler give errorCallback null, the same value as
                    // the offline case.
                    errorCallback.accept(null);
                });
    }

    /**
     * 取得點數
     */
    public void fetchWallet(Consumer<Boolean> callback) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());
        // Without a login token nothing is requested and callback is never called.
        if (TextUtils.isEmpty(md5)) {
            Logger.logWarning("沒有登入無法取得個人點數");
            return;
        }

        executeWithMapper(getApi().getWallet(md5),
                it -> {
                    JsonObject jsonObject = (JsonObject) it;
                    if (jsonObject.has("point")) {
                        // Stores the balance as an int under Pref_Point; callback gets true when
                        // point was present and false otherwise.
                        int walletIn = jsonObject.get("point").getAsInt();
                        PrefsHelper.putInt(App.getContext(), "Pref_Point", walletIn);
                        return true;
                    }
                    return false;
                },
                callback);
    }

    public void redeemCoupon(final String couponCode,
                             Consumer<JsonObject> consumer,
                             Consumer<JsonObject> errorConsumer) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());
        // With no token, neither consumer is called.
        if (TextUtils.isEmpty(md5)) {
            Logger.logWarning("沒有登入無法使用兌換碼！");
            return;
        }

        // errorConsumer receives the parsed JSON error body, or null when offline or when the body
        // cannot be read.
        executeWithErrorCallback(getApi().redeemCoupon(md5, couponCode),
                consumer, errorConsumer);
    }

    public void loginEinvoice(final String mobile,
                              final String verifyCode,
                              Consumer<JsonObject> consumer,
                              Consumer<JsonObject> errorConsumer) {
        HashMap<String, String> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        // This call skips the connectivity check and observes on io, so both consumers run on a
        // background thread, not the main thread.
        getApi().loginEinvoice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorReturn(new ErrorBodyParser(errorConsumer))
                .subscribe(consumer, (t) -> {
                    Logger.logWarning("API error: " + t.toString());
                });
    }

    public void registerEinvoice(final String mobile,
                                 final String password,
                                 Consumer<JsonObject> consumer,
                                 Consumer<Throwable> errorConsumer) {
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
    public void submitRawInvoice(String rawData, Consumer<JsonObject> callback) {
        InvoiceDetail detail = new InvoiceDetail();
        // Only remark is set on the new detail before it is submitted.
        detail.remark = rawData;
        submitInvoice(detail, callback);
    }

    /**
     * 提交發票
     */
    public void submitInvoice(InvoiceDetail detail, Consumer<JsonObject> callback) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());

        String macMd5 = Md5Util.md5(detail.remark);
        // mac is five characters of the MD5 hex digest of remark, taken from indices 4, 3, 0, 5
        // and 7 in that order; a digest beginning 0123456789 yields 43057.
        String mac = String.format(Locale.CHINESE, "%s%s%s%s%s",
                macMd5.substring(4, 5), macMd5.substring(3, 4),
                macMd5.substring(0, 1),
                macMd5.substring(5, 6), macMd5.substring(7, 8));

        HashMap<String, String> params = buildCommonParams();
        // Replaces the plain "valneria" agent from the common parameters with one that carries the
        // app version.
        params.put("agent", "valneria/" + App.getContext().getString(R.string.app_ver));
        params.put("raw", detail.remark);
        // These fields are added only when the detail has a non-blank card number.
        if (!PrefsHelper.isBlank(detail.cardNumber)) {
            params.put("barcode", detail.invoiceType);
            params.put("verifyCode", detail.invoiceId);
            params.put("details", detail.statusText);
        }

        // This call has no early return when the token is empty, unlike the point and coupon
        // calls.
        executeRequest(getApi().invalidateRawInvoice(md5, mac, params), callback);
    }

    /**
     * 領取成就點數
     */
    public void claimBonus(final String bonusId, Consumer<String> callback) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());
        // Both guards return without calling callback.
        if (TextUtils.isEmpty(md5)) {
            Logger.logWarning("沒有登入無法達成成就");
            return;
        }
        if (!PrefsHelper.isNetworkAvailable(App.getContext())) {
            Logger.logWarning("目前無網路，無法執行API");
            return;
        }

        HashMap<String, String> params = buildCommonParams();
        params.put("bouns_id", bonusId);

        getApi().claimBonus(md5, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(it -> {
                    // Any successful response turns into the string "200" for callback.
                    AppLogger.log("成功達成成就：" + bonusId);
                    return "200";
                })
                .onErrorReturn(it -> {
                    // An HTTP failure becomes its status code as text, so a 403 response gives
                    // "403"; other errors end in the logging handler below without calling
                    // callback.
                    if (it instanceof HttpException) {
                        HttpException exp = (HttpException) it;
                        return String.valueOf(exp.response().code());
                    }
                    return null;
                })
                .subscribe(callback, (t) -> {
                    Logger.logWarning("API error: " + t.toString());
                });
    }

    /**
     * 首頁廣告
     */
    public void fetchHomeAd(Consumer<Boolean> consumer) {
        executeWithMapper(getApi().getHomeAd(buildCommonParams()),
                it -> {
                    if (it != null) {
                        // Saves the whole response, and consumer gets true whenever the request
                        // succeeds.
                        HomeAdCache.saveAd(App.getContext(), it.toString());
                    }
                    return true;
                },
                consumer);
    }

    /**
     * 列表廣告
     */
    public void fetchListAd(Consumer<Boolean> consumer) {
        executeWithMapper(getApi().getListAd(buildCommonParams()),
                it -> {
                    // The result tells consumer whether the stored list ad changed: true after a
                    // different response is saved, false when it matches what is already stored.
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
    public void fetchToastAd(Consumer<Boolean> consumer) {
        executeWithMapper(getApi().getToastAd(buildCommonParams()),
                it -> {
                    // As with the home ad, the response replaces the stored toast ad and the
                    // result is always true.
                    if (it != null)
                        ToastAdCache.saveAd(App.getContext(), it.toString());

                    return true;
                },
                consumer);
    }

    /**
     * 廣播
     */
    public void fetchBroadcast(Consumer<Boolean> consumer) {
        executeWithMapper(getApi().getBroadcast(buildCommonParams()),
                it -> {
                    // The broadcast response replaces the stored copy in the same way.
                    if (it != null)
                        BroadcastAdCache.saveAd(App.getContext(), it.toString());

                    return true;
                },
                consumer);
    }

    public void queryEinvoice(HashMap<String, String> params,
                              Consumer<JsonObject> consumer,
                              Consumer<Throwable> errorConsumer) {
        // The absolute address passed through @Url replaces the ApiClient base URL for this
        // request only.
        executeWithErrorCallback(getApi().postUrl("https://api.einvoice.nat.gov.tw/PB2CAPIVAN/invServ/InvServ", params),
                consumer,
                errorConsumer);
    }

    public Observable<JsonObject> createEinvoiceQuery(HashMap<String, String> params) {
        // Returns the request unsubscribed, so nothing is sent until the caller subscribes, and
        // the caller chooses the threads and error handling.
        return getApi().postUrl("https://api.einvoice.nat.gov.tw/PB2CAPIVAN/invServ/InvServ", params);
    }

    /**
     * 更新發票獎項資訊
     */
    public void fetchPrize(String period,
                           Consumer<PrizeBean> successCallback,
                           Consumer<Throwable> errorCallback) {
        // Both callbacks run on the main thread, and errorCallback gets the JSON error body or
        // null.
        executeWithErrorCallback(getApi().getPrize(period),
                successCallback,
                errorCallback);
    }

    public void loginMember(final String username,
                            final String password,
                            Consumer<JsonObject> consumer,
                            Consumer errorConsumer) {
        // Posted to an absolute address on a different host, bypassing the base URL; the
        // credentials travel as form fields.
        executeWithErrorCallback(
                getApi().login("https://cloud.ledger.example/api/Members/login", username, password),
                consumer, errorConsumer);

    }

    public void authenticate(final String appId, final String token,
                             Consumer<JsonObject> consumer, Consumer errorConsumer) {
        executeWithErrorCallback(
                getApi().authenticate(token, appId),
                consumer, errorConsumer);
    }

    public void fetchNewContent(Consumer<Boolean> consumer) {
        executeWithMapper(getApi().getNewContent(),
                (Function<JsonObject, Boolean>) it -> {
                    // The whole JSON response goes to NewBadgeManager, and consumer gets true on
                    // success.
                    NewBadgeManager.updateBadges(
                            App.getContext(), it);
                    return true;
                },
                consumer);
    }

    public void fetchMemberSubscription(final Consumer<Boolean> consumer) {
        final String md5 = CloudBackupHelper.getToken(App.getContext());
        if (TextUtils.isEmpty(md5)) {
            Logger.logWarning("沒有登入無法取得個人訂閱內容");
            return;
        }

        // On error, consumer gets false, and the stored subscription data is left as it was.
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

    public void checkAppVersion(final Consumer<JsonObject> consumer) {
        // consumer serves as both callbacks, so it may receive the version JSON, the server's JSON
        // error body, or null when offline or when the body cannot be read.
        executeWithErrorCallback(
                getApi().checkVersion(
                        "android",
                        App.getContext().getPackageName(),
                        PrefsHelper.getAppVersionName()),
                consumer,
                consumer);
    }

    /**
     * Returns a new mutable map on each call, so callers can add or replace keys, as submitInvoice
     * does with agent; access_token holds the cloud token, which can be empty when not logged in.
     */
    public final HashMap buildCommonParams() {
        String token = CloudBackupHelper.getToken(App.getContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("agent", "valneria");
        params.put("os", "Android");
        params.put("uuid", PrefsHelper.getUniqueId(App.getContext()));
        params.put("aaid", PrefsHelper.getString2(App.getContext(), "AAID", "aaid"));
        params.put("access_token", token);
        return params;
    }

    /**
     * Reads the error response body as a JSON object and passes it to onErrorCallback. Any failure
     * on the way, such as a non-HTTP error, a missing body or non-object JSON, passes null
     * instead. The input is returned unchanged.
     */
    public static Object parseHttpError(Consumer onErrorCallback, Object it) throws Exception {
        try {
            // The cast fails for errors without an HTTP response, such as timeouts, and these fall
            // into the catch.
            HttpException exp = (HttpException) it;
            // An OkHttp response body can be read only once, so this string() call consumes it.
            Object errorBody = new JsonParser()
                    .parse(exp.response().errorBody().string())
                    .getAsJsonObject();
            onErrorCallback.accept(errorBody);
        } catch (Exception e) {
            onErrorCallback.accept(null);
        }
        return it;
    }

    /**
     * Behaves exactly like parseHttpError; ErrorBodyParser calls this one.
     */
    public static Object parseHttpErrorBody(Consumer onErrorCallback, Object it) throws Exception {
        try {
            HttpException exp = (HttpException) it;
            Object errorBody = new JsonParser()
                    .parse(exp.response().errorBody().string())
                    .getAsJsonObject();
            onErrorCallback.accept(errorBody);
        } catch (Exception e) {
            onErrorCallback.accept(null);
        }
        return it;
    }
}
