package app.flow.model;

import android.graphics.Bitmap;

import app.tracker.AppConfig;
import app.webview.hook.SessionManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * One touchable object on a screen: the screen it belongs to, its element id, class and box, and
 * the image of it once captured.
 */
public class ScreenCapture {
    private final String parentScreenId;
    private final String elementId;
    private final String className;
    private final int width;
    private final int height;
    private final int top;
    private final int left;
    private String screenName;
    private long captureTime;
    private File imageFile;

    public ScreenCapture(String screenId, String elementId, String cls, int width, int height, int top, int left) {
        this.parentScreenId = screenId;
        this.screenName = screenId;
        this.elementId = elementId;
        this.className = cls;
        this.width = width;
        this.height = height;
        this.top = top;
        this.left = left;
    }

    public String getParentScreenId() {
        return parentScreenId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getElementId() {
        return elementId;
    }

    /** The object's full name: its screen and element id. */
    public String getActivityName() {
        return parentScreenId + "::" + elementId;
    }

    public String getClassName() {
        return className;
    }

    /** left, top, width, height */
    public int[] getBounds() {
        return new int[]{left, top, width, height};
    }

    public long getCaptureTime() {
        return captureTime;
    }

    /** Nothing reads an object's text or captured mark, so neither is kept. */
    public void setObjectText(String objectText) {
    }

    public void setCaptured(boolean captured) {
    }

    public File getImageFile() {
        return imageFile;
    }

    /** Writes the image as PNG before returning, so the caller may recycle the bitmap. */
    public void setCaptureBitmap(Bitmap bitmap) {
        try {
            File dir = SessionManager.getInstance().getObjectShotDir();
            dir.mkdirs();
            File file = new File(dir, Math.abs((parentScreenId + elementId).hashCode()) + "_" + System.nanoTime() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            imageFile = file;
            captureTime = AppConfig.getInstance().getCurrentTime();
        } catch (Exception e) {
            imageFile = null;
        }
    }

    public void deleteImage() {
        if (imageFile != null) {
            imageFile.delete();
            imageFile = null;
        }
    }
}
