package app.flow.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.device.DeviceUtils;
import app.tracker.AppConfig;
import app.tracker.Draveza;
import app.webview.hook.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * A screen: an activity, optionally under a label (fragment, tag or dialog), in one orientation.
 * Type 1 is a dialog shown over its parent screen. It knows its root view once shown,
 * and its last capture.
 */
public class ScreenInfo {
    private int type;
    private final String activity;
    private final String label;
    private final int orientation;
    private final boolean popup;
    private final String screenId;
    private final HashMap<String, ScreenCapture> objectMap = new HashMap<>();
    private ViewGroup rootLayout;
    private ScreenInfo parent;
    private Dialog dialog;
    private long entryTime;
    private Size viewSize = new Size(0, 0);
    private Size contentSize = new Size(0, 0);
    private File imageFile;

    public ScreenInfo(int type, String activity, String label, int orientation, boolean popup) {
        this.type = type;
        this.activity = activity;
        this.label = label == null ? "" : label;
        this.orientation = orientation;
        this.popup = popup;
        this.screenId = DeviceUtils.buildOrientationKey(activity, this.label, orientation, popup);
    }

    public ScreenInfo copy() {
        ScreenInfo copy = new ScreenInfo(type, activity, label, orientation, popup);
        copy.viewSize = viewSize;
        copy.contentSize = contentSize;
        copy.objectMap.putAll(objectMap);
        return copy;
    }

    public int getType() {
        return type;
    }

    public String getScreenId() {
        return screenId;
    }

    public String getUniqueId() {
        return screenId;
    }

    public String getActivityName() {
        return activity;
    }

    public String getFragment() {
        return label;
    }

    public String getScreenLabel() {
        return label;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isPopup() {
        return popup;
    }

    /** Screens are named by their key wherever the recorder matches them (captures, lists). */
    public String getScreenName() {
        return screenId;
    }

    public String getScreenPath() {
        return TextUtils.isEmpty(label) ? activity : activity + "/" + label;
    }

    public HashMap<String, ScreenCapture> getObjectMap() {
        return objectMap;
    }

    /** Stamps a new entry: each time the screen becomes current it gets its own time. */
    public long getEntryTime() {
        entryTime = AppConfig.getInstance().getCurrentTime();
        return entryTime;
    }

    /** The time of the last entry, under which the entry's action waits for its layout. */
    public long getLastEntryTime() {
        return entryTime;
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    public ScreenInfo getParentScreen() {
        return parent;
    }

    public void setParent(ScreenInfo parent) {
        this.parent = parent;
    }

    public Dialog getPopupDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
        this.type = 1;
    }

    /** Nothing reads the screen's location, so it is not kept. */
    public void setLocation(int x, int y) {
    }

    public Size getViewSize() {
        return viewSize;
    }

    public Size getContentSize() {
        return contentSize;
    }

    public void registerLayoutListener(Context context, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (context instanceof Activity) {
            attach((ViewGroup) ((Activity) context).getWindow().getDecorView(), listener);
        }
    }

    public void registerDialogLayoutListener(Dialog dialog, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (dialog != null && dialog.getWindow() != null) {
            attach((ViewGroup) dialog.getWindow().getDecorView(), listener);
        }
    }

    private void attach(ViewGroup root, ViewTreeObserver.OnGlobalLayoutListener listener) {
        rootLayout = root;
        root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /** The root's size, and the size of the content inside it. */
    public void collectLayoutData() {
        if (rootLayout != null) {
            viewSize = new Size(rootLayout.getWidth(), rootLayout.getHeight());
            int contentWidth = 0;
            int contentHeight = 0;
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                contentWidth = Math.max(contentWidth, rootLayout.getChildAt(i).getWidth());
                contentHeight = Math.max(contentHeight, rootLayout.getChildAt(i).getHeight());
            }
            contentSize = new Size(contentWidth, contentHeight);
        }
    }

    public boolean canTakeScreenShot() {
        return rootLayout != null && rootLayout.getWidth() > 0 && rootLayout.getHeight() > 0;
    }

    /** Draws the root view into a JPEG in the screenshot dir. */
    public void captureScreen() {
        try {
            if (!canTakeScreenShot()) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
            rootLayout.draw(new Canvas(bitmap));
            File dir = SessionManager.getInstance().getScreenShotDir();
            dir.mkdirs();
            File file = new File(dir, Math.abs(screenId.hashCode()) + "_" + System.nanoTime() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.close();
            bitmap.recycle();
            deleteImage();
            imageFile = file;
        } catch (Exception e) {
            imageFile = null;
        }
    }

    /** Hands the last capture to the service for upload (125). */
    public void saveScreenShot() {
        if (imageFile != null && Draveza.isInitialized()) {
            Draveza.getInstance().sendEventWithData(125, this);
        }
    }

    public File getImageFile() {
        return imageFile;
    }

    public void deleteImage() {
        if (imageFile != null) {
            imageFile.delete();
            imageFile = null;
        }
    }
}
