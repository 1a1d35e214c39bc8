/*
 * One shared factory that builds a UserAgentInfo from the container's LibraryVersion set and the
 * process-wide HeartBeatRegistry.
 */
package app.version;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class UserAgentInfoFactory implements ComponentFactory {
    private static final UserAgentInfoFactory instance = new UserAgentInfoFactory();

    private UserAgentInfoFactory() {
    }

    public static ComponentFactory getInstance() {
        return instance;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Each call makes a new UserAgentInfo, but all of them share the same HeartBeatRegistry
        // singleton.
        return new UserAgentInfo(container.setOf(LibraryVersion.class), HeartBeatRegistry.getInstance());
    }
}
