/*
 * Account record with money and rate kept as strings, plus a currency held in a nested Rev2 object
 * that can be read or written directly or as a Gson JSON string. Rev2 stays null until setCurrency
 * or setRev2 fills it, and each currency getter returns null while it is absent.
 */
package valneria.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

public class DataAccount extends DataBase implements Serializable {

    public String Money;
    public String Rate;
    public String InitMoney;
    public String Remark;
    public int Order;
    public String CardNo;
    public String TitleMoney;
    public Rev2 FieldRev2;

    public class Rev2 implements Serializable {

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        /**
         * 幣別
         */
        public String currency;

    }

    /**
     * Money defaults to "0" and Rate to "1.0"; FieldRev2 is left null, so a new account has no
     * bound currency.
     */
    public DataAccount() {
        this.Title = "";
        this.TitleMoney = "";
        this.Icon = "";
        this.ID = 0;
        this.Money = "0";
        this.Rate = "1.0";
        this.InitMoney = "";
        this.Remark = "";
        this.Order = 0;
        this.CardNo = "";
    }

    //取得幣別
    public String getCurrency() {
        if (null == this.FieldRev2)
            return null;

        return this.FieldRev2.currency;
    }

    //取得幣別 JSONString
    public String getRev2() {
        if (null == this.FieldRev2)
            return null;

        Gson gson = new Gson();
        // With currency "TWD", Gson yields {"currency":"TWD"}, the form setRev2 reads back.
        return gson.toJson(this.FieldRev2);
    }

    //是否有綁定幣別
    public boolean isBindCurrency(){
        return !TextUtils.isEmpty(getCurrency());
    }

    public void setCurrency(String currency) {
        if (null == this.FieldRev2)
            this.FieldRev2 = new Rev2();

        this.FieldRev2.setCurrency(currency);
    }

    //由 JSONString 設定幣別
    public void setRev2(String json) {
        // Empty input and malformed JSON both leave the current Rev2 unchanged; the text "null"
        // makes Gson return null and clears it.
        if (TextUtils.isEmpty(json))
            return;

        Gson gson = new Gson();
        try {
            this.FieldRev2 = gson.fromJson(json, Rev2.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
