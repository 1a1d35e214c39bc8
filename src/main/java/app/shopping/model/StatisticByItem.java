/*
 * Holds totals for one item name: quantity, unit and total amount, and works out an average price
 * from them. It implements Serializable so it can be passed along in serialized form.
 */
package app.shopping.model;

import java.io.Serializable;

public class StatisticByItem implements Serializable {

    private String itemName;
    private double quantity;
    private String quantityUnit;
    private double totalAmount;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return this.itemName;
    }

    public double getQuantity() {
        return this.quantity;
    }

    public String getQuantityUnit() {
        return this.quantityUnit;
    }

    public double getTotalAmount() {
        return this.totalAmount;
    }

    public String toString() {
        return "Obj_StatisticByItem{" +
                "itemName='" + itemName + '\'' +
                ", quantity=" + quantity +
                ", quantityUnit='" + quantityUnit + '\'' +
                ", totalAmount=" + totalAmount +
                '}';
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    /**
     * Divides the total amount by the quantity; for example, 12.0 over 4.0 gives 3.0. A quantity
     * of zero returns 0 instead of an infinite or NaN result.
     */
    public double getAveragePrice() {

        if (getQuantity() != 0) {
            return getTotalAmount() / getQuantity();
        }

        return 0;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
