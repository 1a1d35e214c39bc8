package app.version;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class UserAgentInfoTest {
    @Test
    public void userAgentJoinsEveryRegisteredLibraryVersion() {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                LibraryVersionComponent.create("fire-core", "19.3.0"),
                LibraryVersionComponent.create("kotlin", "1.3.72"),
                UserAgentInfo.component());

        String userAgent = runtime.get(UserAgentProvider.class).getUserAgent();

        assertEquals(new HashSet<>(Arrays.asList("fire-core/19.3.0", "kotlin/1.3.72")),
                new HashSet<>(Arrays.asList(userAgent.split(" "))));
    }
}
