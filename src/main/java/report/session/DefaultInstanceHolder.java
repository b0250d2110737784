package report.session;

/**
 * Exposes one shared instance through INSTANCE and holds no state of its own.
 */
public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
