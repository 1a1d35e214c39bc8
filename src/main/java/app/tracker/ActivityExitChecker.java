package app.tracker;

import android.app.Activity;

import app.tracker.event.ActionCallback;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Keeps the started activities. When the last one stops because it is finishing, the user has
 * left the app, and the callback runs.
 */
public class ActivityExitChecker {
    private final Set<Activity> started = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<Activity, Boolean>()));
    private final ActionCallback callback;

    public ActivityExitChecker(ActionCallback callback) {
        this.callback = callback;
    }

    public void register(Activity activity) {
        started.add(activity);
    }

    public void unregister(Activity activity) {
        started.remove(activity);
        if (started.isEmpty() && activity.isFinishing()) {
            callback.onAction();
        }
    }

    public boolean hasNoStartedActivity() {
        return started.isEmpty();
    }
}
