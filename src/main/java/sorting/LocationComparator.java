package sorting;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders location maps by their "name" value, ignoring case; a missing name sorts first. The kind
 * passed in is kept as given.
 */
public class LocationComparator implements Comparator<Map> {
    public final int kind;

    public LocationComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Map first, Map second) {
        Object a = first.get("name");
        Object b = second.get("name");
        String nameA = a == null ? "" : a.toString();
        String nameB = b == null ? "" : b.toString();
        return nameA.compareToIgnoreCase(nameB);
    }
}
