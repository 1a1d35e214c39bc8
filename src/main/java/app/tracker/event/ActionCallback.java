package app.tracker.event;

public interface ActionCallback {
    void onAction();
}
