/*
 * Hides or shows the soft keyboard for a view after a 100 ms delay, and does nothing when the
 * context or the view is null.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    public static void hideKeyboard(final Context context, final View view) {
        if (context != null && view != null) {
            // new Handler() binds to the calling thread's Looper, so callers must be on a thread
            // that has one, such as the main thread; the window token is read when the task runs,
            // not at call time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }, 100);
        }
    }

    public static void showKeyboard(final Context context, final View view) {
        if (context != null && view != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, 0);
                }
            }, 100);
        }
    }
}
