/*
 * Kind record with float PreMoney, Rate and ExpenseMoney plus Picture and Order; the constructor
 * sets every field to empty or zero.
 */
package valneria.model;

public class DataKind extends DataBase {
    public float PreMoney;
    public float Rate;
    public String Picture;
    public int Order;
    public float ExpenseMoney;

    public DataKind() {
        this.Title = "";
        this.Icon = "";
        this.ID = 0;
        this.PreMoney = 0f;
        this.Rate = 0f;
        this.Picture = "";
        this.Order = 0;
        this.ExpenseMoney = 0f;
    }
}
