package app.list;

import java.io.File;
import java.util.Comparator;

/**
 * Sort order chosen by kind. Kind 0 orders general-learning subject items by their type's position;
 * kind 8 orders the gallery's media files newest first (by their modification time, then by name).
 */
public final class SubjectComparator implements Comparator {
    public final int kind;

    public SubjectComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 8: {
                File firstFile = (File) first;
                File secondFile = (File) second;
                int byTime = Long.compare(secondFile.lastModified(), firstFile.lastModified());
                return byTime != 0 ? byTime : secondFile.getName().compareToIgnoreCase(firstFile.getName());
            }
            case 0:
                // Subject items by their type's position: all content, themes, subjects, curricula, then the others.
                return Integer.compare(((MarcoPoloSubjectItem) first).getType().position, ((MarcoPoloSubjectItem) second).getType().position);
            default:
                throw new UnsupportedOperationException("No sort order for kind " + kind);
        }
    }
}
