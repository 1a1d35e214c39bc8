/*
 * Value holder for one touch, sent as the payload of message types 6 and 7. It keeps a type, a
 * time, a rectangle or point, a duration and optional pointer data. Only type 8193 captures the
 * current AppConfig session time when the event is built.
 */
package app.tracker;

public class TouchEvent {
    private int type;
    private long time;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int pointerCount;
    /**
     * Filled only through setPointers. Until then it is null and pointerCount is 0.
     */
    private int[] pointerIds;

    private long duration;
    /**
     * Stays 0 unless the constructor saw type 8193.
     */
    private long sessionTime;

    public TouchEvent(int type, long time, int left, int top, int right, int bottom, long duration) {
        this.type = type;
        this.time = time;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.duration = duration;

        // The capture happens only here. A later setType(8193) does not fill sessionTime.
        if(type == 8193) {
            this.sessionTime = AppConfig.getInstance().getSessionTime();
        }

    }

    /**
     * Point form: right and bottom stay 0 unless set afterwards.
     */
    public TouchEvent(int type, long time, int left, int top, long duration) {
        this.type  = type;
        this.time = time;
        this.left = left;
        this.top = top;
        this.duration = duration;
        if(type == 8193) {
            this.sessionTime = AppConfig.getInstance().getSessionTime();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stores the caller's array reference as given.
     */
    public void setPointers(int pointerCount, int[] pointerIds) {
        this.pointerCount = pointerCount;
        this.pointerIds = pointerIds;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    public int[] getPointerIds() {
        return pointerIds;
    }

    public long getDuration() {
        return duration;
    }
}
