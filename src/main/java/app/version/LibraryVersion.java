/*
 * Abstract name-and-version pair; create returns the LibraryVersionValue implementation, which
 * rejects null fields.
 */
package app.version;

abstract class LibraryVersion {

    public abstract String getLibraryName();
    public abstract String getVersion();

    static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersionValue(libraryName, version);
    }
}
