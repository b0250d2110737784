/*
 * Flattens a set of library versions into one space-separated string at construction and keeps it
 * alongside a callback reference.
 */
package licenses;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {

    public final RefreshCallback source;

    // Space-separated "name/version" entries.
    public final String versions;

    public LibraryVersionSet(Set<LibraryVersion> versionSet, RefreshCallback source) {
        this.versions = joinVersions(versionSet);
        this.source = source;
    }

    /**
     * Entries follow the set's iteration order. Entries a/1.0 and b/2.0 give "a/1.0 b/2.0" (in
     * either order for an unordered set), and an empty set gives an empty string.
     */
    public static String joinVersions(Set<LibraryVersion> versionSet) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iterator = versionSet.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            builder.append(version.libraryName);
            builder.append('/');
            builder.append(version.version);
            // Appending the space only when another entry follows avoids a trailing separator.
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
