/*
 * Builds a user agent of space-separated "name/version" tokens from the LibraryVersion set it is
 * given, once at construction. Each getUserAgent call then appends the current heartbeats from
 * HeartBeatRegistry, if there are any. component() registers it as the UserAgentProvider, declares
 * its dependency on the set of LibraryVersion and has UserAgentInfoFactory create it.
 */
package app.version;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentInfo implements UserAgentProvider {
    private final HeartBeatRegistry heartBeatRegistry;
    private final String userAgent;

    UserAgentInfo(Set<LibraryVersion> userAgentBase, HeartBeatRegistry heartBeatRegistry) {
        // Built once, so the base part never changes after construction.
        this.userAgent = buildUserAgent(userAgentBase);
        this.heartBeatRegistry = heartBeatRegistry;
    }

    public static Component<UserAgentProvider> component() {
        Component.Builder builder = Component.builder(UserAgentProvider.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(UserAgentInfoFactory.getInstance());
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        if (this.heartBeatRegistry.getHeartBeats().isEmpty()) {
            return this.userAgent;
        } else {
            // Example: base "a/1.0" plus one heartbeat with name "b" and version "2" gives "a/1.0
            // b/2".
            return this.userAgent + ' ' + buildUserAgent(this.heartBeatRegistry.getHeartBeats());
        }
    }

    /**
     * Tokens follow the set's iteration order, with a single space only between them; an empty set
     * gives an empty string.
     */
    private static String buildUserAgent(Set<LibraryVersion> uaToChain) {
        StringBuilder uaString = new StringBuilder();
        Iterator<LibraryVersion> iterator = uaToChain.iterator();

        while (iterator.hasNext()) {
            LibraryVersion element = iterator.next();
            uaString.append(element.getLibraryName()).append('/').append(element.getVersion());
            if (iterator.hasNext()) {
                uaString.append(' ');
            }
        }

        return uaString.toString();
    }
}
