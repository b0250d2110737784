package app.api;

// Maps Region ordinals to the case labels used by switches over Region.
public abstract class RegionSwitchMap {
    /**
     * Index is a Region ordinal and the value is the case label; 0 marks a constant with no label.
     */
    public static final int[] $SwitchMap$app$api$Region;

    static {
        int[] ordinals = new int[Region.values().length];
        try {
            // A constant missing at run time is caught so the rest of the table still fills in.
            ordinals[Region.NA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Region.AU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$api$Region = ordinals;
    }
}
