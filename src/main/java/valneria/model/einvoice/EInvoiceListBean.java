/*
 * Gson model of the reply to the carrier invoice list query: a result code, a message and a list
 * of invoice headers, each with its seller and an issue-date object. Every class is Serializable,
 * so the whole list can travel in an Intent or Bundle.
 */
package valneria.model.einvoice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 手機條碼載具發票清單 bean (carrier invoice header query)
 */
public class EInvoiceListBean implements Serializable {
    /**
     * Gson fills each field from the JSON key named in SerializedName; a missing key leaves the
     * field at 0 or null.
     */
    @SerializedName("code")
    public int code;       // 查詢結果代碼
    @SerializedName("msg")
    public String msg;     // 回應訊息
    /**
     * Null when the reply carries no details key.
     */
    @SerializedName("details")
    public List<DetailsBean> details; // 發票清單

    public static class DetailsBean implements Serializable {
        @SerializedName("invNum")
        public String invNum;      // 發票號碼
        @SerializedName("cardType")
        public String cardType;    // 載具類別
        @SerializedName("cardNo")
        public String cardNo;      // 載具號碼
        /**
         * The total amount arrives as text, so callers parse it before any arithmetic.
         */
        @SerializedName("amount")
        public String amount;      // 總金額
        @SerializedName("sellerBan")
        public String sellerBan;   // 賣家統編
        @SerializedName("sellerName")
        public String sellerName;  // 賣家商店名稱
        @SerializedName("sellerAddress")
        public String sellerAddress;   // 賣家地址
        /**
         * A nested object rather than a string; the date is read through getInvDate().getTime().
         */
        @SerializedName("invDate")
        public InvDateBean invDate;    // 開立日期

        public InvDateBean getInvDate() {
            return invDate;
        }

        public String getInvNum() {
            return invNum;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getAmount() {
            return amount;
        }

        public String getSellerBan() {
            return sellerBan;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getSellerAddress() {
            return sellerAddress;
        }
    }

    /** The date as the query sends it; time is epoch milliseconds. */
    public static class InvDateBean implements Serializable {
        @SerializedName("time")
        public long time;

        public long getTime() {
            return time;
        }
    }
}
