/*
 * Stores one shopping basket as a Realm object: its id, name, completed flag, create, complete and
 * alarm timestamps, a sort index and its list of items. Public getters and setters pass through
 * the plain accessors and assign methods near the end of the class. The count and total methods
 * walk the items list, so their results follow whatever items the list holds when they are called.
 */
package app.shopping.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * Each getter reads through an accessor named after its field, and each setter writes through
 * an assign method.
 */
@RealmClass(name = "Obj_ShoppingBasket")
public class ShoppingBasket extends RealmObject {

    /**
     * BasketStore queries and sorts on these fields by their names ("id", "completed",
     * "sortIndex", "createTimeMillisecond", "completeTimeMillis"), so renaming a field also means
     * changing those query strings.
     */
    private long id;
    private String name;
    private boolean completed;
    private long createTimeMillisecond;
    private long completeTimeMillis;
    /**
     * A value of 0 means no alarm: clearAlarm writes 0, and hasAlarm treats only positive values
     * as set.
     */
    private long alarmTimeMillis;
    private long sortIndex;
    /**
     * Items may be null, for example on an instance built with new before it is stored, so the
     * count and total methods check for null first.
     */
    private RealmList<ShoppingItem> items;

    public ShoppingBasket() {
    }

    /**
     * Returns 0 when the list is null, and otherwise the list's current size.
     */
    public int getItemCount() {
        if (getItems() == null) {
            return 0;
        }
        return getItems().size();
    }

    public RealmList<ShoppingItem> getItems() {
        return items();
    }

    /**
     * Any positive time counts as an alarm, while 0 and negative values do not, whatever time is
     * stored.
     */
    public boolean hasAlarm() {
        return getAlarmTime() > 0;
    }

    public void setName(String name) {
        this.assignName(name);
    }

    public void setAlarmTime(long alarmTime) {
        this.assignAlarmTime(alarmTime);
    }

    public long getAlarmTime() {
        return alarmTimeMillis();
    }

    public void setCompleteTime(long completeTime) {
        this.assignCompleteTime(completeTime);
    }

    public void setCreateTime(long createTime) {
        assignCreateTime(createTime);
    }

    public void setId(long id) {
        assignId(id);
    }

    public void setSortIndex(long sortIndex) {
        assignSortIndex(sortIndex);
    }

    /**
     * Builds the text through the accessors, and the items part uses the list's own toString.
     */
    public String toString() {
        return "Obj_ShoppingBasket{" +
                "id=" + id() +
                ", basketName='" + name() + '\'' +
                ", completed=" + completed() +
                ", createTimeMillisecond=" + createTimeMillisecond() +
                ", completeTimeMillis=" + completeTimeMillis() +
                ", alarmTimeMillis=" + alarmTimeMillis() +
                ", sortIndex=" + sortIndex() +
                ", items=" + items() +
                '}';
    }

    public String getName() {
        return name();
    }

    /**
     * Counts only items whose completed flag is set; for example, a basket with three items, two
     * of them ticked, returns 2.
     */
    public int getCompletedItemCount() {
        if (getItems() == null || getItems().size() == 0) {
            return 0;
        }
        int _count = 0;
        for (ShoppingItem _item: getItems()) {
            if (_item.isCompleted()) {
                _count++;
            }
        }
        return _count;
    }

    /**
     * Sums the stored totals of completed items only. For example, completed items of 2.50 and
     * 4.00 plus an uncompleted one of 9.00 give 6.50. A null or empty list returns 0 without
     * looping.
     */
    public double getTotalAmount() {
        if (getItems() == null || getItems().size() == 0) {
            return 0;
        }
        double _total = 0;
        for (ShoppingItem _item: getItems()) {
            if (_item.isCompleted()) {
                _total = _total + _item.getTotalAmount();
            }
        }
        return _total;
    }

    public long getCompleteTime() {
        return completeTimeMillis();
    }

    public long getId() {
        return id();
    }

    public void setCompleted(boolean completed) {
        assignCompleted(completed);
    }

    // Implements accessors for model data fields.
    public long sortIndex() { return sortIndex; }

    public void assignSortIndex(long value) { this.sortIndex = value; }

    public void assignName(String value) { this.name = value; }

    public void assignId(long value) { this.id = value; }

    public void assignCreateTime(long value) { this.createTimeMillisecond = value; }

    public void assignCompleteTime(long value) { this.completeTimeMillis = value; }

    public void assignCompleted(boolean value) { this.completed = value; }

    public void assignAlarmTime(long value) { this.alarmTimeMillis = value; }

    public boolean completed() { return completed;}

    public String name() { return name; }

    public long createTimeMillisecond() {
        return createTimeMillisecond;
    }

    public long id() {
        return id;
    }

    /**
     * Returns the raw list type, which getItems hands back as a typed list without a check.
     */
    public RealmList items() {
        return items;
    }

    public long alarmTimeMillis() {
        return alarmTimeMillis;
    }


    public long completeTimeMillis() {
        return completeTimeMillis;
    }

}
