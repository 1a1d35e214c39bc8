package app.flow.model;

import android.webkit.WebView;

import app.capture.ImageFileSaver;

/**
 * A tracked WebView: its key, where it sits on screen, and the size to capture it at
 * (depth = width, order = height).
 */
public class WebViewInfo {
    private final WebView view;
    private final String viewKey;
    private boolean enabled;
    private int x;
    private int y;
    private int depth;
    private int order;

    public WebViewInfo(WebView view) {
        this.view = view;
        this.viewKey = ImageFileSaver.getViewKey(view);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getViewKey() {
        return viewKey;
    }

    public WebView getView() {
        return view;
    }

    public void setLocation(int[] location) {
        x = location[0];
        y = location[1];
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
