/*
 * Immutable pair of a library name and a version string, with equality and hashing based on both
 * fields.
 */
package licenses;

import com.brivolin.androidClassroom.fragment.FragmentUtils;

public final class LibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is null-checked; libraryName is stored as given.
        if (version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
        }
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        // A null argument fails the instanceof test and returns false.
        if (o instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) o;
            if (!(this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version))) {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplies the name hash by 1000003 before mixing in the version hash, so swapped fields
        // generally hash differently, and int overflow simply wraps.
        return (((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return FragmentUtils.appendTwo(sb, this.version, "}");
    }
}
