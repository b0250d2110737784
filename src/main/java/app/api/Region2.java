package app.api;

import enumentries.EnumEntryList;
import enumhelpers.EnumEntryFactory;

/**
 * Region code, with a fixed integer value for each constant.
 */
public enum Region2 {

    NA(0),
    AU(1);

    private static final EnumEntryList $ENTRIES = EnumEntryFactory.create(values());
    public static final Region2Companion Companion = new Region2Companion();
    /**
     * An explicit value, kept apart from ordinal(), so reordering the constants does not change
     * the codes.
     */
    private final int value;

    private Region2(int i) {
        this.value = i;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
