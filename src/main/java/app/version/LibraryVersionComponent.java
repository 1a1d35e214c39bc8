/*
 * Turns a library name and version into a component contributed to the set of LibraryVersion.
 */
package app.version;

import com.google.firebase.components.Component;

public class LibraryVersionComponent {
    public static Component<?> create(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }
}
