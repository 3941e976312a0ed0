package app.network;

import valneria.model.einvoice.PrizeBean;

import d.i.e.JsonObject;

import f.c.o_2;

import java.util.HashMap;

import p.c.b_2;
import p.c.c_2;
import p.c.d_2;
import p.c.e_2;
import p.c.l_2;
import p.c.p_2;
import p.c.q;
import p.c.r;
import p.c.u;

/**
 * Every method returns an o_2. The paths resolve against the base URL set in ApiClient, except
 * where the address is passed in as a parameter.
 */
public interface MoneyApi {

    /**
     * The server matches the reply on os, package and ver. ApiRepository sends "android", the
     * package name and the stored app version.
     */
    @e_2("a/version")
    o_2<JsonObject> checkVersion(@q("os") String os,
                                 @q("package") String pack,
                                 @q("ver") String ver);

    /**
     * The four ad and broadcast calls take the shared map built by
     * ApiRepository.buildCommonParams.
     */
    @e_2("valneria_home_ad")
    o_2<JsonObject> getHomeAd(@r HashMap<String, String> map);

    @e_2("valneria_toast_ad")
    o_2<JsonObject> getToastAd(@r HashMap<String, String> map);

    @e_2("valneria_list_ad")
    o_2<JsonObject> getListAd(@r HashMap<String, String> map);

    @e_2("valneria_broadcast")
    o_2<JsonObject> getBroadcast(@r HashMap<String, String> map);

    /**
     * Takes no parameters, so the reply carries no uuid or token.
     */
    @e_2("fisc/api/currency")
    o_2<JsonObject> getCurrency();

    @e_2("valneria_new_content")
    o_2<JsonObject> getNewContent();

    /**
     * PERIOD is put into the path as given, so callers must pass the period in the form the server
     * expects.
     */
    @e_2("a/prize/{PERIOD}")
    o_2<PrizeBean> getPrize(@p_2("PERIOD") String period);

    /**
     * The reply is read through its "bouns" key, spelled as the server sends it.
     */
    @e_2("a/bouns-list")
    o_2<JsonObject> getBonusList(@r HashMap<String, String> map);

    /**
     * ApiRepository.authenticate passes token into the first parameter and appId into the second.
     */
    @d_2
    @l_2("a/auth")
    o_2<JsonObject> authenticate(@b_2("app_id") String valneriaApp,
                                 @b_2("auth_token") String authToken);

    /**
     * 已成功登入的話，可以藉此來同步user的購買訂閱項目
     */
    @e_2("a/subscribe")
    o_2<JsonObject> getSubscription(@q("access_token") String email);

    /**
     * 以登入憑證與裝置uuid查詢訂閱
     */
    @e_2("a/subscribe")
    o_2<JsonObject> subscribe(@q("access_token") String userToken,
                              @q("uuid") String uuid);

    /**
     * 註冊FCM Token
     */
    @d_2
    @l_2("a/messagingtoken")
    o_2<JsonObject> registerMessagingToken(@q("access_token") String userToken,
                                           @c_2 HashMap<String, String> map);

    /**
     * 雲端登入
     */
    @d_2
    @l_2
    o_2<JsonObject> login(@u String url,
                          @b_2("email") String email,
                          @b_2("password") String password);

    /**
     * The map is the common parameters plus mobile and one more field.
     */
    @d_2
    @l_2("einv/register-one")
    o_2<JsonObject> registerEinvoice(@c_2 HashMap<String, String> map);

    /**
     * The map is the common parameters plus mobile and verifyCode.
     */
    @d_2
    @l_2("einv/login")
    o_2<JsonObject> loginEinvoice(@c_2 HashMap<String, String> map);


    /**
     * 提交發票
     */
    @d_2
    @l_2("a/invraw")
    o_2<JsonObject> invalidateRawInvoice(@q("access_token") String email,
                                         @q("mac") String mac,
                                         @c_2 HashMap<String, String> parameter);

    /**
     * 領取成就點數
     */
    @d_2
    @l_2("a/gain-bouns")
    o_2<JsonObject> claimBonus(@q("access_token") String email,
                               @c_2 HashMap<String, String> parameter);

    /**
     * 兌換序號
     */
    @d_2
    @l_2("a/coupon")
    o_2<JsonObject> redeemCoupon(@q("access_token") String email,
                                 @b_2("code") String couponCode);

    /**
     * 已成功登入的話，可以藉此來取得個人點數
     */
    @e_2("a/wallet")
    o_2<JsonObject> getWallet(@q("access_token") String email);

    /**
     * 自定義URL
     */
    @d_2
    @l_2
    o_2<JsonObject> postUrl(@u String url,
                            @c_2 HashMap<String, String> params);

}
