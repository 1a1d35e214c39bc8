/*
 * Wraps an activity window's callback. Every touch also feeds a gesture detector, back and menu
 * key presses are reported as event 12, and focus changes send event 18. Every call is still
 * forwarded to the original callback and its result returned. ActivityTracker installs it when an
 * activity resumes. Each wrapper owns its own gesture listener, so touch session state is kept per
 * window.
 */
package app.tracker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.device.Logger;

public class WindowCallbackWrapper implements Window.Callback {

    private Window.Callback delegate;
    /**
     * Passed to the GestureDetector, which reads touch slop and timeouts from the context's view
     * configuration.
     */
    private Context appContext;
    private GestureDetector gestureDetector;

    public WindowCallbackWrapper(Context context, Window.Callback original) {
        delegate = original;
        appContext = context;

        // One listener per wrapper, so touch sessions are not shared between windows.
        gestureDetector = new GestureDetector(appContext, new TouchGestureListener());
    }

    /**
     * The string argument is ignored; this behaves exactly like the two-argument constructor.
     */
    @SuppressWarnings("EmptyMethod")
    public WindowCallbackWrapper(Context context, Window.Callback original, String defaultValue) {
        this(context, original);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Only the down half of a key press is reported; a held key that repeats can send one
            // event per repeat.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                int keyCode = event.getKeyCode();

                // event 12 carries the key: 0 = back, 1 = menu
                switch (keyCode) {

                    case KeyEvent.KEYCODE_BACK:
                        Draveza.getInstance().sendEventWithData(12, 0);
                        break;


                    case KeyEvent.KEYCODE_MENU:
                        Draveza.getInstance().sendEventWithData(12, 1);
                        break;

                    // Enter is matched but nothing is sent for it.
                    case KeyEvent.KEYCODE_ENTER:

                        break;
                }
            }
        } catch (Throwable ignored) {
        }

        // Errors during tracking are swallowed, including Errors since Throwable is caught, so the
        // key always reaches the original callback.
        return delegate.dispatchKeyEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only observes. Its return value is ignored, and the original callback alone
        // decides whether the touch is consumed.
        gestureDetector.onTouchEvent(ev);
        return delegate.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActionModeFinished(ActionMode mode) {
        delegate.onActionModeFinished(mode);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActionModeStarted(ActionMode mode) {
        delegate.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {

            // Event 18 is sent both when focus is gained and when it is lost. finally ensures the
            // original callback runs even if sending fails.
            Draveza.getInstance().sendEvent(18);
        } catch (Exception err) {
            Logger.logError("onWindowFocusChanged", err);
        } finally {
            delegate.onWindowFocusChanged(hasFocus);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return delegate.onWindowStartingActionMode(callback, type);
    }
}
