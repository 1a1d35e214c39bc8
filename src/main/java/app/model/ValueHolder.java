/*
 * Holds a single int that is set once in the constructor and read back through getValue, with no
 * setter.
 */
package app.model;

public class ValueHolder {
    private int value;

    public ValueHolder(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
