/*
 * Walks a view hierarchy at most once per context: addViewAutoTracker traverses the given
 * ViewGroup with ViewTreeWalker and then marks itself attached, and setContext clears that mark
 * whenever the context string changes, so each new context gets a fresh walk. Failures are logged
 * through Logger under fixed tags rather than thrown to the caller.
 */
package app.webview.hook;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import app.device.Logger;
import app.device.ViewTreeWalker;

public class ViewAutoTracker {
    /**
     * Compared with TextUtils.equals, so null counts as a context value of its own.
     */
    private String context;
    private boolean autoTrackerAttached = false;
    private boolean trackingEnabled;

    public void applyFlags(final int flags) {
        int trackedFlags = flags & 3;
    }

    public void addViewAutoTracker(final ViewGroup view) {
        ViewTreeWalker walker =
                ViewTreeWalker.create(
                        new ViewTreeWalker.ViewVisitor() {
                            @Override
                            public void visit(final View v, int level) {
                                try {
                                    boolean enabled = trackingEnabled;
                                } catch (Exception e) {
                                    Logger.logError("addViewAutoTracker1", e);
                                }
                            }
                        });

        try {
            if (view != null) {
                if (!autoTrackerAttached) {
                    walker.traverse(view, 0);
                    // Set only after traverse returns normally, so a walk that throws leaves the
                    // flag false and the next call walks again.
                    autoTrackerAttached = true;
                }
            } else {
                // A null view is only logged and leaves the attached flag unchanged.
                Logger.logError("addViewAutoTracker3", new Exception("view is null"));
            }
        } catch (Exception e) {
            Logger.logError("addViewAutoTracker2",e);
        }
    }

    public void setContext(String currentContext) {
        try{
            // Passing the same context again, null included, keeps the attached state. A new value,
            // including null replacing a non-null one, resets the flag so the next
            // addViewAutoTracker call walks again.
            if(!TextUtils.equals(context, currentContext)) {
                context = currentContext;
                autoTrackerAttached = false;
            }
        }catch (Exception e){
            Logger.logError("changeContext",e);
        }
    }
}
