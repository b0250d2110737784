package report.session;

/**
 * Exposes one shared instance through INSTANCE and holds no state of its own.
 */
public final class SecondaryInstanceHolder {
    public static final SecondaryInstanceHolder INSTANCE = new SecondaryInstanceHolder();
}
