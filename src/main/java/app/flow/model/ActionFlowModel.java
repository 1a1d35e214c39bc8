package app.flow.model;

import app.tracker.AppConfig;
import app.tracker.TouchEvent;

/**
 * One recorded action: its type code, its time (the key it is buffered under) and what it is
 * about: a screen, a text, a crash, a scroll position or a touch with the object it hit.
 */
public class ActionFlowModel {
    private int type;
    private final long timestamp;
    private ScreenInfo screen;
    private TextModel text;
    private TextValue value;
    private ErrorReport error;
    private PointerModel pointer;
    private Gesture gesture;
    private ScreenCapture object;
    private boolean filtered;

    public ActionFlowModel(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public ActionFlowModel(int type, long timestamp, ScreenInfo screen) {
        this(type, timestamp);
        this.screen = screen;
    }

    public ActionFlowModel(int type, long timestamp, TextModel text) {
        this(type, timestamp);
        this.text = text;
    }

    public ActionFlowModel(int type, long timestamp, TextValue value) {
        this(type, timestamp);
        this.value = value;
    }

    public ActionFlowModel(int type, ErrorReport error) {
        this(type, AppConfig.getInstance().getCurrentTime());
        this.error = error;
    }

    public ActionFlowModel(int type, PointerModel pointer) {
        this(type, AppConfig.getInstance().getCurrentTime());
        this.pointer = pointer;
    }

    public ActionFlowModel(TouchEvent event) {
        this(event.getType(), event.getTime());
        this.gesture = new Gesture(event);
    }

    /** A touch recorded as is, without looking for the view under it. */
    public ActionFlowModel(TouchEvent event, boolean filtered) {
        this(event);
        this.filtered = filtered;
    }

    public ActionFlowModel(ScreenCapture object, TouchEvent event) {
        this(event);
        this.object = object;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Gesture getGesture() {
        return gesture;
    }

    public boolean hasObject() {
        return object != null;
    }

    public void updateObject(TouchEvent event, ScreenCapture object) {
        this.object = object;
        updateGesture(event);
    }

    public void updateGesture(TouchEvent event) {
        if (gesture == null) {
            gesture = new Gesture(event);
        } else {
            gesture.update(event);
        }
        if (event.getType() != 8192 || type == 0) {
            type = event.getType();
        }
    }

    public void setScreen(ScreenInfo screen) {
        this.screen = screen;
    }

    /** A screen entry whose screen is gone has nothing to write. */
    public boolean isDirty() {
        return type == 4353 && screen == null;
    }

    public ScreenInfo getScreen() {
        return screen;
    }

    public TextModel getText() {
        return text;
    }

    public TextValue getValue() {
        return value;
    }

    public ErrorReport getError() {
        return error;
    }

    public PointerModel getPointer() {
        return pointer;
    }

    public ScreenCapture getObject() {
        return object;
    }

    public boolean isFiltered() {
        return filtered;
    }

    /** A scroll position: the scroll record's number and the x, y reached. */
    public static class PointerModel {
        private final int id;
        private final int x;
        private final int y;

        public PointerModel(int id, int x, int y) {
            this.id = id;
            this.x = x;
            this.y = y;
        }

        public int getId() {
            return id;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    /** Where a touch started and ended; its timestamp is the motion event's time. */
    public static class Gesture {
        private long timestamp;
        private int left;
        private int top;
        private int right;
        private int bottom;
        private int pointerId = -1;
        private int[] pointer;

        Gesture(TouchEvent event) {
            update(event);
        }

        void update(TouchEvent event) {
            timestamp = event.getDuration();
            left = event.getLeft();
            top = event.getTop();
            right = event.getRight();
            bottom = event.getBottom();
            if (event.getPointerIds() != null) {
                pointerId = event.getPointerCount();
                pointer = event.getPointerIds().clone();
            }
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }

        public int getPointerId() {
            return pointerId;
        }

        public int[] getPointer() {
            return pointer;
        }
    }
}
