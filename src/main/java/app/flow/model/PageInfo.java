package app.flow.model;

import app.tracker.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The scroll record of one scrollable view: kept by ScrollTracker under the view's identity hash
 * (getViewHash), numbered in registration order (getPageId), with its view type
 * (getViewType: 0 list, 1 grid, 2 scroll view, 3 recycler, 4 web) and name (getViewName). It also
 * carries the page images of a scroll capture until they are uploaded.
 */
public class PageInfo {
    private final int hash;
    private final int index;
    private final String viewName;
    private final int viewType;
    private int viewportWidth;
    private int viewportHeight;
    private boolean viewportSet;
    private int dividerHeight;
    private int offsetY;
    private int scrollY;
    private int position;
    private long lastUpdateTime;
    private boolean skipped;
    private final List<Integer> scrollHeights = new ArrayList<>();
    private String screenName;
    private List<String> screenshotPaths;
    private int pendingCount;

    public PageInfo(int hash, int index, String viewName, int viewType) {
        this.hash = hash;
        this.index = index;
        this.viewName = viewName;
        this.viewType = viewType;
    }

    public int getViewHash() {
        return hash;
    }

    public int getPageId() {
        return index;
    }

    public int getViewType() {
        return viewType;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewport(int height, int width) {
        viewportWidth = width;
        viewportHeight = height;
        viewportSet = true;
    }

    public boolean isViewportSet() {
        return viewportSet;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    /** A list's divider height, added between its items. */
    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    /** The view's top on screen, where its content starts. */
    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public int addScrollY(int dy) {
        scrollY += dy;
        return scrollY;
    }

    public int getScrollHeightCount() {
        return scrollHeights.size();
    }

    /** Item heights from the top, each added to the one before it. */
    public void addScrollHeight(int position, int height) {
        int before = position > 0 && position <= scrollHeights.size() ? scrollHeights.get(position - 1) : 0;
        if (position < scrollHeights.size()) {
            scrollHeights.set(position, before + height);
        } else {
            scrollHeights.add(before + height);
        }
    }

    public int getScrollHeightAt(int position) {
        return position >= 0 && position < scrollHeights.size() ? scrollHeights.get(position) : 0;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        lastUpdateTime = AppConfig.getInstance().getCurrentTime();
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /** A new session records the next position at once. */
    public void refreshTime() {
        lastUpdateTime = 0;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public List<String> getScreenshotPaths() {
        return screenshotPaths;
    }

    public void setScreenshotPaths(List<String> screenshotPaths) {
        this.screenshotPaths = screenshotPaths;
    }

    public synchronized void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public synchronized int decrementPending() {
        return --pendingCount;
    }

    public void deleteScreenshots() {
        if (screenshotPaths != null) {
            for (String path : screenshotPaths) {
                new File(path).delete();
            }
            screenshotPaths = null;
        }
    }
}
