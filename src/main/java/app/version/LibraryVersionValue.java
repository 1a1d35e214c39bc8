/*
 * Immutable LibraryVersion holding a non-null name and version, equal to any LibraryVersion with
 * the same two strings and hashed consistently with that, so it works as an element of the HashSet
 * in HeartBeatRegistry.
 */
package app.version;

final class LibraryVersionValue extends LibraryVersion {
    private final String libraryName;
    private final String version;

    /**
     * The name is checked before the version, so when both are null the message names libraryName.
     */
    LibraryVersionValue(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion)o;
            return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Multiplying by 1000003 before each xor makes field order matter: swapping the name and
        // version strings generally changes the hash, while equal pairs always hash alike.
        int h = 1;
        h *= 1000003;
        h ^= this.libraryName.hashCode();
        h *= 1000003;
        h ^= this.version.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
