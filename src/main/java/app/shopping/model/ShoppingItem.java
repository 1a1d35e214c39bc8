package app.shopping.model;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.RealmClass;

/**
 * The baskets field holds the baskets that link to this item. It is cleared to null when the item
 * is constructed.
 */
@RealmClass(name = "Obj_ShoppingItem")
public class ShoppingItem extends RealmObject {

    private long itemId;
    private long basketId;
    private String itemName;
    private double quantity;
    private String quantityUnit;
    private double unitPrice;
    private double totalAmount;
    private boolean completed;
    private long completeTimeMillis;
    private long sortIndex;

    // Baskets that hold this item.
    @LinkingObjects("items")
    private RealmResults<ShoppingBasket> baskets;

    public ShoppingItem() {

        // Setting baskets to null runs in the constructor, so every new instance starts with no
        // linked baskets.
        this.assignBaskets(null);
    }

    public double getUnitPrice() {
        return n();
    }

    public boolean isCompleted() {
        return f();
    }

    public void setCompleted(boolean completed) {
        assignCompleted(completed);
    }

    public void setItemName(String itemName) {
        assignItemName(itemName);
    }

    public void setQuantityUnit(String quantityUnit) {
        assignQuantityUnit(quantityUnit);
    }

    public void setBasketId(long basketId) {
        assignBasketId(basketId);
    }

    public void setUnitPrice(double unitPrice) {
        assignUnitPrice(unitPrice);
    }

    public void setItemId(long itemId) {
        assignItemId(itemId);
    }

    public void setSortIndex(long sortIndex) {
        assignSortIndex(sortIndex);
    }

    /**
     * The output includes the full baskets collection, so printing an item prints its linked
     * baskets too.
     */
    public String toString() {
        return "Obj_ShoppingItem{" +
                "itemId=" + s() +
                ", basketId=" + m() +
                ", itemName='" + k() + '\'' +
                ", quantity=" + l() +
                ", quantityUnit='" + p() + '\'' +
                ", unitPrice=" + n() +
                ", completed=" + f() +
                ", completeTimeMillis=" + b() +
                ", sortIndex=" + a() +
                ", baskets=" + getBaskets() +
                '}';
    }

    /**
     * The total amount is stored on its own and is not computed from quantity times unit price.
     */
    public double getTotalAmount() {
        return i();
    }

    public long getItemId() {
        return s();
    }

    public String getItemName() {
        return k();
    }

    public double getQuantity() {
        return l();
    }

    /**
     * A null unit is read as an empty string, and any other unit is trimmed. Callers therefore
     * never get null or padded text.
     */
    public String getQuantityUnit() {
        if (p() == null) {
            return "";
        }
        return p().trim();
    }

    public long getSortIndex() {
        return a();
    }

    public void setTotalAmount(double totalAmount) {
        this.assignTotalAmount(totalAmount);
    }

    public void setQuantity(double quantity) {
        this.assignQuantity(quantity);
    }

    public void setCompleteTimeMillis(long completeTimeMillis) {
        assignCompleteTimeMillis(completeTimeMillis);
    }

    public RealmResults getBaskets() {
        return baskets;
    }

    // Implements accessors for model data fields.
    public long a() { return sortIndex; }

    public void assignTotalAmount(double value) { this.totalAmount = value; }

    public void assignBasketId(long value) { this.basketId = value; }

    public void assignBaskets(RealmResults value) { this.baskets = value; }

    public void assignItemName(String value) { this.itemName = value; }

    public void assignCompleted(boolean value) { this.completed = value; }

    public void assignQuantity(double value) { this.quantity = value; }

    public void assignCompleteTimeMillis(long value) { this.completeTimeMillis = value; }

    public void assignUnitPrice(double value) { this.unitPrice = value; }

    public void assignItemId(long value) { this.itemId = value; }

    public void assignSortIndex(long value) { this.sortIndex = value; }

    public void assignQuantityUnit(String value) { this.quantityUnit = value; }

    public boolean f() { return completed; }

    public long b() {
        return completeTimeMillis;
    }

    public double i() {
        return totalAmount;
    }

    public double l() {
        return quantity;
    }

    public String k() {
        return itemName;
    }

    public long s() {
        return itemId;
    }

    public String p() {
        return quantityUnit;
    }

    public double n() {
        return unitPrice;
    }

    public long m() {
        return basketId;
    }
}
