/*
 * Stores one line of a shopping list as a Realm object: its name, quantity, unit, unit price, a
 * stored total amount, its completed flag and time, and a sort index. Each item also holds a copy
 * of its basket's id, next to a backlink to the baskets whose items list contains it. ItemStore
 * queries use both of these. Getters and setters pass through the accessors and assign methods at
 * the end of the class. The total amount is stored as given and is never worked out here from
 * quantity and unit price.
 */
package app.shopping.model;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.RealmClass;

@RealmClass(name = "Obj_ShoppingItem")
public class ShoppingItem extends RealmObject {

    private long itemId;
    /**
     * findItemsByBasket filters on this field, while itemExistsInBasket goes through the baskets
     * backlink instead. The two lookups find the same items only when this id matches the basket
     * whose list holds the item.
     */
    private long basketId;
    private String itemName;
    private double quantity;
    private String quantityUnit;
    private double unitPrice;
    /**
     * Kept as its own value and set only through setTotalAmount; ShoppingBasket.getTotalAmount
     * adds up these stored values for completed items.
     */
    private double totalAmount;
    /**
     * ItemStore sorts on this flag in ascending order, so uncompleted items (false) come before
     * completed ones.
     */
    private boolean completed;
    private long completeTimeMillis;
    /**
     * ItemStore sorts on this in descending order, so items with a higher index are listed first.
     */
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
        return unitPrice();
    }

    public boolean isCompleted() {
        return completed();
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
     * Also prints the backlinked baskets through getBaskets, which is null on an instance that has
     * not been stored.
     */
    public String toString() {
        return "Obj_ShoppingItem{" +
                "itemId=" + itemId() +
                ", basketId=" + basketId() +
                ", itemName='" + itemName() + '\'' +
                ", quantity=" + quantity() +
                ", quantityUnit='" + quantityUnit() + '\'' +
                ", unitPrice=" + unitPrice() +
                ", completed=" + completed() +
                ", completeTimeMillis=" + completeTimeMillis() +
                ", sortIndex=" + sortIndex() +
                ", baskets=" + getBaskets() +
                '}';
    }

    public double getTotalAmount() {
        return totalAmount();
    }

    public long getItemId() {
        return itemId();
    }

    public String getItemName() {
        return itemName();
    }

    public double getQuantity() {
        return quantity();
    }

    /**
     * A null unit comes back as an empty string, and any other unit is trimmed, so "  kg " becomes
     * "kg". copyItemToBasket reads the unit through this method, so a copy stores the trimmed
     * form.
     */
    public String getQuantityUnit() {
        if (quantityUnit() == null) {
            return "";
        }
        return quantityUnit().trim();
    }

    public long getSortIndex() {
        return sortIndex();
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

    /**
     * Returns the raw results type; on an instance made with new this is the null set by the
     * constructor.
     */
    public RealmResults getBaskets() {
        return baskets;
    }

    // Implements accessors for model data fields.
    public long sortIndex() { return sortIndex; }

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

    public boolean completed() { return completed; }

    public long completeTimeMillis() {
        return completeTimeMillis;
    }

    public double totalAmount() {
        return totalAmount;
    }

    public double quantity() {
        return quantity;
    }

    public String itemName() {
        return itemName;
    }

    public long itemId() {
        return itemId;
    }

    public String quantityUnit() {
        return quantityUnit;
    }

    public double unitPrice() {
        return unitPrice;
    }

    public long basketId() {
        return basketId;
    }
}
