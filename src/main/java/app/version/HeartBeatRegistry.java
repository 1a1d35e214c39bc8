/*
 * Process-wide registry, created lazily exactly once, holding a set of LibraryVersion heartbeats
 * that callers read only through an unmodifiable view.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HeartBeatRegistry {
    /**
     * volatile lets the unlocked first read in getInstance see a fully built instance, and the
     * second read under the lock keeps two threads from each creating one.
     */
    private static volatile HeartBeatRegistry instance = null;
    private final Set<LibraryVersion> heartBeats = new HashSet<>();

    HeartBeatRegistry() {
    }

    public static HeartBeatRegistry getInstance() {
        HeartBeatRegistry result = instance;
        if (result == null) {
            synchronized (HeartBeatRegistry.class) {
                result = instance;
                if (result == null) {
                    result = instance = new HeartBeatRegistry();
                }
            }
        }
        return result;
    }

    Set<LibraryVersion> getHeartBeats() {
        synchronized (this.heartBeats) {
            // unmodifiableSet wraps the live set without copying it, so the lock covers only the
            // wrapping and not later reads through the view.
            return Collections.unmodifiableSet(this.heartBeats);
        }
    }
}
