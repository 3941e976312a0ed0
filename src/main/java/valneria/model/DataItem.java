/*
 * Item record adding a sort Order; the constructor sets every field to empty or zero.
 */
package valneria.model;

public class DataItem extends DataBase {
    public int Order;

    public DataItem() {
        this.Title = "";
        this.Icon = "";
        this.ID = 0;
        this.Order = 0;
    }
}
