package app.tracker.event;

import android.view.View;

import app.flow.model.ScreenCapture;
import app.tracker.TouchEvent;

/**
 * Told when a tracked view sends a click (1) or long click (2).
 */
public interface EventSink {
    void onViewEvent(View host, TouchEvent record, ScreenCapture node, int type);
}
