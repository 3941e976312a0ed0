/*
 * Sub-kind record with float PreMoney and Rate, Picture and Order; the constructor sets every
 * field to empty or zero.
 */
package valneria.model;

public class DataSubKind extends DataBase {
    public float PreMoney;
    public float Rate;
    public String Picture;
    public int Order;

    public DataSubKind() {
        this.Title = "";
        this.Icon = "";
        this.ID = 0;
        this.PreMoney = 0f;
        this.Rate = 0F;
        this.Picture = "";
        this.Order = 0;
    }
}
