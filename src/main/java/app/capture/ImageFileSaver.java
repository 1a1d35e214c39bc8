package app.capture;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import app.device.DeviceUtils;
import app.flow.model.ActionFlowModel;
import app.tracker.TouchEvent;
import app.webview.hook.SessionManager;
import io.draveza.service.main.service.tracking.ActionBuffer;

import java.io.File;

/**
 * Small helpers of the recorder: overlay window params, view keys and points, the direct save of
 * a touch, and saving the current screen's image.
 */
public class ImageFileSaver {
    public static final int WRAP_CONTENT = WindowManager.LayoutParams.WRAP_CONTENT;
    public static final int MATCH_PARENT = WindowManager.LayoutParams.MATCH_PARENT;
    public static final int DEFAULT_SIZE = WindowManager.LayoutParams.WRAP_CONTENT;

    /** Params for a window over the app, added with the application context. */
    @SuppressWarnings("deprecation")
    public static WindowManager.LayoutParams createLayoutParams(int width, int height) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(width, height, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    /** Records the touch at once, as is. */
    public static void saveTouch(TouchEvent event) {
        ActionBuffer.getInstance().writeAction(new ActionFlowModel(event));
    }

    public static String getViewKey(View view) {
        return String.valueOf(System.identityHashCode(view));
    }

    public static int[] toPoint(int x, int y) {
        return new int[]{x, y};
    }

    /** Draws the current screen into dir/name.jpg; quality 0 means the default. */
    public static void saveImage(File dir, String name, int quality) {
        try {
            View root = SessionManager.getInstance().getCurrentScreen().getRootLayout();
            if (root == null || root.getWidth() <= 0 || root.getHeight() <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            dir.mkdirs();
            DeviceUtils.saveBitmap(bitmap, dir.getPath(), name.replaceAll("[^A-Za-z0-9._-]", "_") + ".jpg", quality > 0 ? quality : 70);
            bitmap.recycle();
        } catch (Exception ignored) {
        }
    }
}
