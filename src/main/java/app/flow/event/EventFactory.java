package app.flow.event;

import app.flow.model.ActionFlowModel;
import app.flow.model.ScreenCapture;
import app.tracker.AppConfig;
import app.tracker.TouchEvent;

/**
 * Touches reported from inside a web page, made into the same events the native side records.
 */
public class EventFactory {

    public static TouchEvent createTapEvent(int type, String screenName, int x, int y, long duration) {
        return new TouchEvent(type, AppConfig.getInstance().getActionTime(), x, y, duration);
    }

    public static TouchEvent createSwipeEvent(int type, String screenName, int x1, int y1, int x2, int y2, long duration) {
        return new TouchEvent(type, AppConfig.getInstance().getActionTime(), x1, y1, x2, y2, duration);
    }

    public static ActionFlowModel createAction(TouchEvent event) {
        return new ActionFlowModel(event);
    }

    public static ActionFlowModel createObjectAction(ScreenCapture object, TouchEvent event) {
        return new ActionFlowModel(object, event);
    }

    /** An element of the page under the current screen; the box is left, top, right, bottom. */
    public static ScreenCapture createObject(String elementId, int left, int top, int right, int bottom) {
        return new ScreenCapture(app.webview.hook.SessionManager.getInstance().getCurrentScreenId(), elementId, "WebView", right - left, bottom - top, top, left);
    }
}
