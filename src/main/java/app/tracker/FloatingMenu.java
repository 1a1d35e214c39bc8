/*
 * A draggable overlay button positioned through its window layout parameters. Moves update
 * layoutParams directly, and on release the touch duration and travel choose between long press,
 * edge snap and tap. The listener's onMove is the signal that the position changed. EdgeSnapThread
 * and PositionNudger reach into the package-visible handler, screenWidth, layoutParams and
 * listener fields to animate a snap step by step on the handler's thread.
 */
package app.tracker;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.capture.ImageFileSaver;
import app.device.Logger;

public class FloatingMenu extends LinearLayout {

    /**
     * Package-visible so the snap classes can report each step through onMove.
     */
    MenuListener listener;

    int screenWidth;
    private int screenHeight;

    private int touchStartX;
    private int touchStartY;

    private float rawDownX;
    private float rawDownY;
    private float deltaX;
    private float deltaY;

    private boolean dragging = false;
    private boolean subMenuOpen = false;

    /**
     * Created on the constructing thread; snap steps are posted here so they run on that thread's
     * looper.
     */
    Handler handler = new Handler();

    /**
     * Package-visible so snap steps can change x; getParams returns this same object.
     */
    WindowManager.LayoutParams layoutParams;

    public FloatingMenu(Context context, MenuListener listener) {
        super(context);

        init(listener);
    }

    /**
     * Places the menu at (screenWidth, screenHeight) with TOP|LEFT gravity, so before any touch x
     * and y equal the screen size.
     */
    private void init(MenuListener listener) {
        try {

            this.listener = listener;

            layoutParams = ImageFileSaver.createLayoutParams(ImageFileSaver.WRAP_CONTENT, ImageFileSaver.WRAP_CONTENT);

            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

            // screenWidth also serves as the right-edge target and as the reference for the
            // midpoint.
            screenWidth = AppConfig.getInstance().screenWidth;
            screenHeight = AppConfig.getInstance().screenHeight;

            layoutParams.x = screenWidth;
            layoutParams.y = screenHeight;

        } catch (Exception err) {
            Logger.logError("HomeSpaceView init", err);
        }
    }


    private void snapToEdge(boolean left) {

        EdgeSnapThread thread = new EdgeSnapThread(this, left);

        thread.start();
    }

    public WindowManager.LayoutParams getParams() {
        return layoutParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {

            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                touchStartX = layoutParams.x;
                touchStartY = layoutParams.y;
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();

                // A down while the submenu is open dismisses it and marks the gesture as a drag,
                // so the matching up cannot reopen the submenu as a tap.
                if (subMenuOpen) {
                    listener.onMenuDismiss();
                    subMenuOpen = false;
                    dragging = true;
                } else {
                    dragging = false;
                }

                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                // diff is the time from down to up in milliseconds. For example, a 600 ms hold
                // with 5 px of travel is a long press, while a 600 ms hold with 50 px of travel
                // falls to the snap. A 100 ms touch with no drag opens the submenu.
                long diff = event.getEventTime() - event.getDownTime();

                deltaX = event.getRawX() - rawDownX;
                deltaY = event.getRawY() - rawDownY;

                // long press without movement
                if (diff > 500 && Math.sqrt(deltaX * deltaX + deltaY * deltaY) < 20) {
                    listener.onLongPress();
                }
                // longer touch: snap to edge
                else if (diff > 250) {

                    // screenWidth / 2 is the midpoint. With a width of 1080, x < 540 snaps left.
                    if (layoutParams.x < screenWidth / 2) snapToEdge(true);
                    else snapToEdge(false);
                }
                // tap: open submenu
                else if (!subMenuOpen && !dragging) {
                    listener.onTap();
                    subMenuOpen = true;
                }

                return true;
            } else if (action == MotionEvent.ACTION_MOVE) {

                // The menu moves by the same raw delta as the finger, measured from the position
                // saved at down.
                layoutParams.x = touchStartX + (int) (event.getRawX() - rawDownX);
                layoutParams.y = touchStartY + (int) (event.getRawY() - rawDownY);
                // 20px or more from the down point is a drag, so the up opens no submenu
                if (Math.hypot(event.getRawX() - rawDownX, event.getRawY() - rawDownY) >= 20) dragging = true;

                listener.onMove();

                return true;
            }

        } catch (Exception err) {
            Logger.logError("HomeSpaceView onTouchEvent", err);
        }

        // Unhandled actions such as ACTION_CANCEL, and any caught exception, return false.
        return false;
    }

    /**
     * Lets the owner keep the open flag in step when the submenu is opened or closed elsewhere.
     */
    public void setSubMenu(boolean open) {
        subMenuOpen = open;
    }

    public interface MenuListener {
        void onTap();

        void onMenuDismiss();              // touch down while the submenu is open

        void onLongPress();

        void onMove();
    }
}
