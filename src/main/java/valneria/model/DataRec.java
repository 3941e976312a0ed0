/*
 * Record of one entry. Its ID and Title hide the DataBase fields of the same name, so code holding
 * it as a DataBase sees the inherited pair, which this constructor leaves at 0 and null.
 */
package valneria.model;

public class DataRec extends DataBase {
    public int ID;
    public String Title;
    public int KindID;
    public int SubKindID;
    public String SubKindTitle;
    public String Money;
    public String Rate;
    public String Date;
    public String CreateDate;

    public int AccountID;
    public String AccountTitle;
    public int ItemID;
    public int Type;

    public String Remark;

    public String LatLng;
    public String Address;

    public String InvoiceJson;
    public String Invoice;
    public String PhotoPath;
    public String Frequency;
    public String EndDate;
    public String rev5;
    public String rev6;

    /**
     * Every string declared here starts empty and every int zero, but the inherited Icon stays
     * null.
     */
    public DataRec() {
        this.ID = 0;
        this.Title = "";
        this.Money = "";
        this.Rate = "";
        this.Date = "";
        this.CreateDate = "";
        this.KindID = 0;
        this.SubKindID = 0;
        this.AccountID = 0;
        this.ItemID = 0;
        this.Type = 0;
        this.Remark = "";

        this.Invoice = "";
        this.PhotoPath = "";
        this.LatLng = "";
        this.Address = "";
        this.InvoiceJson = "";
        this.Frequency = "";
        this.EndDate = "";

        this.rev5 = "";
        this.rev6 = "";
    }

}
