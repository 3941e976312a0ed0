/*
 * Declares the server endpoints as a Retrofit interface; ApiClient builds its implementation, and
 * ApiRepository supplies the arguments and subscribes. GET calls carry their parameters as query
 * strings. @FormUrlEncoded POST calls send @Field and @FieldMap entries as a form body, and
 * several also put the access token in the query.
 */
package app.network;

import valneria.model.einvoice.PrizeBean;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every method returns an Observable. The paths resolve against the base URL set in ApiClient, except
 * where the address is passed in as a parameter.
 */
public interface MoneyApi {

    /**
     * checkAppVersion fills these with the platform name, the package name and the version name.
     */
    @GET("a/version")
    Observable<JsonObject> checkVersion(@Query("os") String os,
                                 @Query("package") String pack,
                                 @Query("ver") String ver);

    /**
     * The map comes from buildCommonParams, so each key becomes a query parameter; the other ad,
     * broadcast and bonus-list calls work the same way.
     */
    @GET("valneria_home_ad")
    Observable<JsonObject> getHomeAd(@QueryMap HashMap<String, String> map);

    @GET("valneria_toast_ad")
    Observable<JsonObject> getToastAd(@QueryMap HashMap<String, String> map);

    @GET("valneria_list_ad")
    Observable<JsonObject> getListAd(@QueryMap HashMap<String, String> map);

    @GET("valneria_broadcast")
    Observable<JsonObject> getBroadcast(@QueryMap HashMap<String, String> map);

    /**
     * Takes no parameters, so no device or login details are sent with it.
     */
    @GET("fisc/api/currency")
    Observable<JsonObject> getCurrency();

    @GET("valneria_new_content")
    Observable<JsonObject> getNewContent();

    /**
     * period is substituted into the path, and Gson converts the body straight into PrizeBean, not
     * a JsonObject.
     */
    @GET("a/prize/{PERIOD}")
    Observable<PrizeBean> getPrize(@Path("PERIOD") String period);

    @GET("a/bouns-list")
    Observable<JsonObject> getBonusList(@QueryMap HashMap<String, String> map);

    /**
     * Both values travel as form fields in the POST body.
     */
    @FormUrlEncoded
    @POST("a/auth")
    Observable<JsonObject> authenticate(@Field("app_id") String valneriaApp,
                                 @Field("auth_token") String authToken);

    /**
     * 已成功登入的話，可以藉此來同步user的購買訂閱項目
     */
    @GET("a/subscribe")
    Observable<JsonObject> getSubscription(@Query("access_token") String email);

    /**
     * 以登入憑證與裝置uuid查詢訂閱
     */
    @GET("a/subscribe")
    Observable<JsonObject> subscribe(@Query("access_token") String userToken,
                              @Query("uuid") String uuid);

    /**
     * 註冊FCM Token
     */
    @FormUrlEncoded
    @POST("a/messagingtoken")
    Observable<JsonObject> registerMessagingToken(@Query("access_token") String userToken,
                                           @FieldMap HashMap<String, String> map);

    /**
     * 雲端登入
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> login(@Url String url,
                          @Field("email") String email,
                          @Field("password") String password);

    /**
     * The map holds the common parameters plus the caller's fields, all sent in the form body.
     */
    @FormUrlEncoded
    @POST("einv/register-one")
    Observable<JsonObject> registerEinvoice(@FieldMap HashMap<String, String> map);

    /**
     * loginEinvoice adds mobile and verifyCode to the common parameters before they are
     * form-encoded here.
     */
    @FormUrlEncoded
    @POST("einv/login")
    Observable<JsonObject> loginEinvoice(@FieldMap HashMap<String, String> map);


    /**
     * 提交發票
     */
    @FormUrlEncoded
    @POST("a/invraw")
    Observable<JsonObject> invalidateRawInvoice(@Query("access_token") String email,
                                         @Query("mac") String mac,
                                         @FieldMap HashMap<String, String> parameter);

    /**
     * 領取成就點數
     */
    @FormUrlEncoded
    @POST("a/gain-bouns")
    Observable<JsonObject> claimBonus(@Query("access_token") String email,
                               @FieldMap HashMap<String, String> parameter);

    /**
     * 兌換序號
     */
    @FormUrlEncoded
    @POST("a/coupon")
    Observable<JsonObject> redeemCoupon(@Query("access_token") String email,
                                 @Field("code") String couponCode);

    /**
     * 已成功登入的話，可以藉此來取得個人點數
     */
    @GET("a/wallet")
    Observable<JsonObject> getWallet(@Query("access_token") String email);

    /**
     * 自定義URL
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> postUrl(@Url String url,
                            @FieldMap HashMap<String, String> params);

}
