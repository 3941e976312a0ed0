/*
 * Entry record whose every field has an explicit Gson name, including a destination account, fee
 * and destination rate. The constructor empties or zeroes only part of the fields; Icon,
 * SubKindTitle, AccountTitle, AccountDestID, AccountDestTitle, rev5, rev6, Order, Name, FeeMoney
 * and DestRate keep Java defaults, null or 0. clone gives a shallow copy.
 */
package valneria.model;

import com.google.gson.annotations.SerializedName;

public class DataCycle extends DataBase implements Cloneable {
    @SerializedName("KindID")
    public int KindID;
    @SerializedName("SubKindID")
    public int SubKindID;
    @SerializedName("SubKindTitle")
    public String SubKindTitle;
    @SerializedName("Money")
    public String Money;
    @SerializedName("Rate")
    public String Rate;
    @SerializedName("Date")
    public String Date;
    @SerializedName("EndDate")
    public String EndDate;

    @SerializedName("AccountID")
    public int AccountID;
    @SerializedName("AccountTitle")
    public String AccountTitle;
    @SerializedName("AccountDestID")
    public int AccountDestID;
    @SerializedName("AccountDestTitle")
    public String AccountDestTitle;
    @SerializedName("rev5")
    public String rev5;
    @SerializedName("rev6")
    public String rev6;

    @SerializedName("ItemID")
    public int ItemID;
    @SerializedName("Type")
    public int Type;
    @SerializedName("TitleCycle")
    public String TitleCycle;
    @SerializedName("Cycle")
    public int Cycle;

    @SerializedName("CreateDate")
    public String CreateDate;
    @SerializedName("LastUpdateDate")
    public String LastUpdateDate;
    @SerializedName("Remark")
    public String Remark;

    @SerializedName("LatLng")
    public String LatLng;
    @SerializedName("Address")
    public String Address;

    @SerializedName("InvoiceJson")
    public String InvoiceJson;

    @SerializedName("Invoice")
    public String Invoice;
    @SerializedName("PhotoPath")
    public String PhotoPath;
    @SerializedName("Order")
    public int Order;

    @SerializedName("Name")
    public String Name;

    //手續費
    @SerializedName("FeeMoney")
    public String FeeMoney;

    //交換轉到金額的交換率
    @SerializedName("DestRate")
    public String DestRate;

    public DataCycle() {
        this.ID = 0;
        this.Title = "";
        this.Money = "";
        this.Rate = "";
        this.Date = "";
        this.EndDate = "";
        this.TitleCycle = "";

        this.CreateDate = "";
        this.KindID = 0;
        this.SubKindID = 0;
        this.AccountID = 0;
        this.ItemID = 0;
        this.Type = 0;
        this.Cycle = 0;
        this.Remark = "";
        this.LastUpdateDate = "";
        this.LatLng = "";
        this.Address = "";
        this.InvoiceJson = "";
        this.Invoice = "";
        this.PhotoPath = "";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
