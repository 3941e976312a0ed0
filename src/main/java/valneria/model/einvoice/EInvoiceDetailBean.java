/*
 * Holds one e-invoice detail response as Gson maps it: invoice-level fields on the outer class and
 * one DetailsBean per line item in the details list. Gson writes the public fields by the
 * SerializedName keys, and the getters and setters only read and write those same fields, so the
 * two ways of access always agree. Both classes are Serializable, so a filled instance, details
 * list included, can go through Java serialization as long as the list's own type is serializable.
 */
package valneria.model.einvoice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 電子發票明細所需參數 bean
 */
public class EInvoiceDetailBean implements Serializable {
    /**
     * Kept as the raw text of the response, not a number, so any parsing or rounding is left to
     * the caller.
     */
    @SerializedName("amount")
    public String amount;  // 總金額
    /**
     * A primitive int, so a response without a "code" key leaves 0 here rather than null; callers
     * cannot tell a missing code from a real 0.
     */
    @SerializedName("code")
    public int code;       // 查詢結果代碼
    /**
     * Stays null when the response has no "details" key; callers must check it before iterating.
     */
    @SerializedName("details")
    public List<DetailsBean> details; // 發票明細
    @SerializedName("invDate")
    public String invDate; // 開立日期
    @SerializedName("invNum")
    public String invNum;  // 發票號碼
    @SerializedName("invPeriod")
    public String invPeriod;   // 期別
    @SerializedName("invStatus")
    public String invStatus;   // 狀態
    @SerializedName("invoiceTime")
    public String invoiceTime; // 時間
    @SerializedName("msg")
    public String msg;         // 回應訊息
    @SerializedName("sellerAddress")
    public String sellerAddress;   // 賣家地址
    @SerializedName("sellerBan")
    public String sellerBan;       // 賣家統編
    @SerializedName("sellerName")
    public String sellerName;      // 賣家商店名稱
    /**
     * The "v" value as sent, kept without any parsing.
     */
    @SerializedName("v")
    public String v;               // 版本

    public String getAmount() {
        return amount;
    }

    public int getCode() {
        return code;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public String getInvDate() {
        return invDate;
    }

    public String getInvNum() {
        return invNum;
    }

    public String getInvPeriod() {
        return invPeriod;
    }

    public String getInvStatus() {
        return invStatus;
    }

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public String getSellerBan() {
        return sellerBan;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getV() {
        return v;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setInvDate(String invDate) {
        this.invDate = invDate;
    }

    public void setInvNum(String invNum) {
        this.invNum = invNum;
    }

    public void setInvPeriod(String invPeriod) {
        this.invPeriod = invPeriod;
    }

    public void setInvStatus(String invStatus) {
        this.invStatus = invStatus;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public void setSellerBan(String sellerBan) {
        this.sellerBan = sellerBan;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * One line item of the invoice. Every value, quantity and row order included, is a String, so
     * sorting by rowNum as text puts "10" before "2"; convert to a number first if order matters.
     */
    public static class DetailsBean implements Serializable {
        @SerializedName("amount")
        public String amount;  // 金額
        @SerializedName("description")
        public String description; // 品名
        @SerializedName("quantity")
        public String quantity;    // 數量
        @SerializedName("rowNum")
        public String rowNum;      // 順序
        @SerializedName("unitPrice")
        public String unitPrice;   // 單價

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRowNum() {
            return rowNum;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRowNum(String rowNum) {
            this.rowNum = rowNum;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}
