package app.tracker.page;

import app.flow.model.PageInfo;
import app.webview.hook.ScrollTracker;

/**
 * Finds the scroll record (page) of the scroll view in use, and where page images go.
 */
public class PageResolver {
    public static String getPageDir() {
        return ScrollTracker.getInstance().getDataDir().getPath();
    }

    public static int getCurrentKey() {
        return System.identityHashCode(ScrollTracker.getInstance().findCurrentScrollView());
    }

    public static PageInfo findPage(int key) {
        return ScrollTracker.getInstance().getRecord(key);
    }
}
