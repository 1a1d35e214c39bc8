package app.flow.model;

import android.webkit.WebView;

import app.capture.ImageFileSaver;

/**
 * A tracked WebView: its key, where it sits on screen, and the size to capture it at.
 */
public class WebViewInfo {
    private final WebView view;
    private final String viewKey;
    private boolean enabled;
    private int x;
    private int y;
    private int captureWidth;
    private int captureHeight;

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

    public int getCaptureWidth() {
        return captureWidth;
    }

    public void setCaptureWidth(int captureWidth) {
        this.captureWidth = captureWidth;
    }

    public int getCaptureHeight() {
        return captureHeight;
    }

    public void setCaptureHeight(int captureHeight) {
        this.captureHeight = captureHeight;
    }
}
