package app.shopping.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * Each getter reads through a one-letter accessor, and each setter writes through an
 * assign method.
 */
@RealmClass(name = "Obj_ShoppingBasket")
public class ShoppingBasket extends RealmObject {

    private long id;
    private String name;
    private boolean completed;
    private long createTimeMillisecond;
    private long completeTimeMillis;
    private long alarmTimeMillis;
    private long sortIndex;
    private RealmList<ShoppingItem> items;

    public ShoppingBasket() {
    }

    /**
     * A null item list counts as 0.
     */
    public int getItemCount() {
        if (getItems() == null) {
            return 0;
        }
        return getItems().size();
    }

    public RealmList<ShoppingItem> getItems() {
        return r();
    }

    /**
     * Only positive times count as an alarm. Both 0 and negative values mean none.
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
        return q();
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

    public String toString() {
        return "Obj_ShoppingBasket{" +
                "id=" + o() +
                ", basketName='" + h() + '\'' +
                ", completed=" + f() +
                ", createTimeMillisecond=" + j() +
                ", completeTimeMillis=" + b() +
                ", alarmTimeMillis=" + q() +
                ", sortIndex=" + a() +
                ", items=" + r() +
                '}';
    }

    public String getName() {
        return h();
    }

    /**
     * A null or empty list gives 0 without a loop.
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
     * Only completed items are added up. For example, completed items of 2.5 and 4.0 plus an
     * uncompleted 10.0 give 6.5.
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
        return b();
    }

    public long getId() {
        return o();
    }

    public void setCompleted(boolean completed) {
        assignCompleted(completed);
    }

    // Implements accessors for model data fields.
    public long a() { return sortIndex; }

    public void assignSortIndex(long value) { this.sortIndex = value; }

    public void assignName(String value) { this.name = value; }

    public void assignId(long value) { this.id = value; }

    public void assignCreateTime(long value) { this.createTimeMillisecond = value; }

    public void assignCompleteTime(long value) { this.completeTimeMillis = value; }

    public void assignCompleted(boolean value) { this.completed = value; }

    public void assignAlarmTime(long value) { this.alarmTimeMillis = value; }

    public boolean f() { return completed;}

    public String h() { return name; }

    public long j() {
        return createTimeMillisecond;
    }

    public long o() {
        return id;
    }

    public RealmList r() {
        return items;
    }

    public long q() {
        return alarmTimeMillis;
    }


    public long b() {
        return completeTimeMillis;
    }

}
