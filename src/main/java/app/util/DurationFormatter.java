package app.util;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Formats a length of time in milliseconds as minutes and zero-padded seconds, the form the watch
 * logs use for a video's watched duration.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    /** Minutes and seconds of the given milliseconds, e.g. 125000 gives "2:05". */
    public static String format(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
