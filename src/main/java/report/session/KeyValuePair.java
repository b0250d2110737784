package report.session;

/**
 * Pair of two final strings. DEFAULT_INSTANCE is a ReloadableFragment built with 2, not a
 * KeyValuePair.
 */
public final class KeyValuePair {
    public static final ReloadableFragment DEFAULT_INSTANCE = new ReloadableFragment(2);

    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
