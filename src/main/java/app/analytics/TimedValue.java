/*
 * An immutable holder that pairs a start and end time with a final flag and a config object; all
 * four fields are set once, in the constructor.
 */
package app.analytics;

public final class TimedValue {
    public final long startTime;
    public final long endTime;
    public final boolean isFinal;

    public final com.google.android.gms.internal.measurement.w2_2 config;

    public TimedValue(long startTime, long endTime, boolean isFinal,
            com.google.android.gms.internal.measurement.w2_2 config) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.isFinal = isFinal;
        this.config = config;
    }
}
