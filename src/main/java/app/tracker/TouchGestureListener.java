/*
 * Turns gesture-detector callbacks into numbered touch events sent through Draveza, with sessionId
 * tying a touch-down report to the later event that closes the gesture. onDown opens a session and
 * sends event 6, unless a double tap is pending; in that case it closes the session with a
 * double-tap event. A long press or a fling closes the session with event 7, and a confirmed
 * single tap just clears it. Scrolls only record start and current raw positions. The swipe is
 * reported at the next fling or, if none comes, at the next down.
 */
package app.tracker;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.device.DeviceUtils;
import app.device.Logger;

public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final static int DIP_CLICK_THRESHOLD = 10;

    /**
     * -1 means no open session. Otherwise it holds the time of the TouchEvent sent at the opening
     * down, which is reused as the id of the closing event.
     */
    private long sessionId = -1;

    /**
     * Set by onDoubleTap, which the detector calls before onDown on the same second down, so
     * onDown sees it at once.
     */
    private boolean doubleTapped = false;

    /**
     * Set once a scroll has a start point, and cleared when a fling or the next down reports the
     * swipe.
     */
    private boolean scrolled = false;

    /**
     * Raw screen coordinates kept by onScroll for a swipe reported later without events.
     */
    private float downX = 0;
    private float downY = 0;
    private float currentX = 0;
    private float currentY = 0;

    /**
     * Events are dropped silently until Draveza is initialised.
     */
    private void sendEvent(int eventId, TouchEvent tv) {
        if (Draveza.isInitialized()) {
            Draveza.getInstance().sendEventWithData(eventId, tv);
        }
    }

    /**
     * Returns whether a swipe was sent. Moves shorter than the scaled 10 dp threshold are dropped.
     * For example, if applyScale gives 30, a drag from (100,100) to (120,115) is 25 px and returns
     * false, while one to (140,100) is 40 px and is sent.
     */
    private boolean reportSwipe(MotionEvent e1, MotionEvent e2) {

        int startX, startY, endX, endY;
        boolean isSwipe = false;

        try {

            // without events, use the positions stored by onScroll
            if (e1 != null && e2 != null) {
                startX = (int) e1.getRawX();
                startY = (int) e1.getRawY();
                endX = (int) e2.getRawX();
                endY = (int) e2.getRawY();
            } else {
                // raw screen coordinates stored by onScroll, as in the event branch above
                startX = (int) downX;
                startY = (int) downY;
                endX = (int) currentX;
                endY = (int) currentY;
            }

            float diffX = Math.abs(startX - endX);
            float diffY = Math.abs(startY - endY);

            // The distance is truncated to whole pixels before the comparison.
            int pxdist = (int) Math.sqrt((diffX * diffX) + (diffY * diffY));

            if (pxdist < DeviceUtils.applyScale(DIP_CLICK_THRESHOLD)) {
                return false;
            }

            // 8195 = swipe, 7 = touch up
            TouchEvent tv = new TouchEvent(8195, sessionId,
                    startX, startY, endX, endY, e1 != null ? e1.getEventTime() : SystemClock.uptimeMillis());

            sendEvent(7, tv);
            isSwipe = true;

        } catch (Exception err) {
            Logger.logError("reportSwipe", err);
        }
        return isSwipe;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        doubleTapped = true;

        return super.onDoubleTap(motionEvent);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return super.onDoubleTapEvent(motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        try {

            // 8192 = touch, 6 = touch down; 8193 = double tap, 7 = touch up
            TouchEvent tv;
            // With no open session, a down opens one, and its TouchEvent time becomes the session
            // id.
            if (sessionId == -1) {
                tv = new TouchEvent(8192, AppConfig.getInstance().getActionTime(),
                        (int) e.getRawX(), (int) e.getRawY(), e.getEventTime());
                sessionId = tv.getTime();
                sendEvent(6, tv);
            } else if (doubleTapped) {
                tv = new TouchEvent(8193, sessionId,
                        (int) e.getRawX(), (int) e.getRawY(), e.getEventTime());
                sendEvent(7, tv);
                doubleTapped = false;
                sessionId = -1;
            } else if (scrolled) {
                scrolled = false;

                reportSwipe(null, null);

                tv = new TouchEvent(8192, AppConfig.getInstance().getActionTime(),
                        (int) e.getRawX(), (int) e.getRawY(), e.getEventTime());

                sessionId = tv.getTime();

                sendEvent(6, tv);
            } else {

                tv = new TouchEvent(8192, AppConfig.getInstance().getActionTime(),
                        (int) e.getRawX(), (int) e.getRawY(), e.getEventTime());

                sessionId = tv.getTime();
                sendEvent(6, tv);
            }
        } catch (Exception err) {
            Logger.logError("onDown", err);
        }

        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Clearing scrolled first keeps the next down from reporting this swipe a second time.
        scrolled = false;

        reportSwipe(e1, e2);

        sessionId = -1;

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {

        try {
            TouchEvent tv;
            // A long press with no open session, for example after a double tap closed it, sends
            // nothing.
            if (sessionId != -1) {

                // 8194 = long press
                tv = new TouchEvent(8194, sessionId, (int) e.getRawX(), (int) e.getRawY(),
                        e.getEventTime());
                sessionId = -1;

                sendEvent(7, tv);
            }
        } catch (Exception err) {
            Logger.logError("onLongPress", err);
        }


        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        try {

            // e1 can be null on some platform versions. It is the gesture's down event, so downX
            // and downY keep the start point while currentX and currentY follow the finger.
            if (e1 != null) {
                scrolled = true;
                downX = e1.getRawX();
                downY = e1.getRawY();

                if (e2 != null) {
                    currentX = e2.getRawX();
                    currentY = e2.getRawY();
                } else {
                    Logger.logError("onScroll", new Exception("motionevent e2 null"));
                }
            }
        } catch (Exception err) {
            Logger.logError("onScroll", err);
        }

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        super.onShowPress(motionEvent);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        // No event is sent for the tap itself; clearing the session makes the next down open a new
        // one.
        if (sessionId != -1) {
            sessionId = -1;
        }

        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return super.onSingleTapUp(motionEvent);
    }
}
