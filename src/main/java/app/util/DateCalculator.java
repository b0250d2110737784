package app.util;

import java.util.Calendar;
import java.util.Date;

import app.api.ConnectionEvent;

/**
 * Date arithmetic for the date pickers, and the reading of the network state the connection
 * monitor publishes.
 */
public final class DateCalculator {

    private DateCalculator() {
    }

    /**
     * A copy of date with one Calendar field (Calendar.YEAR, MONTH, DAY_OF_MONTH, ...) set. A
     * new year or month keeps the day within that month, so setting year, month and day one after
     * the other gives the picked date.
     */
    public static Date withField(Date date, int field, int value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (field == Calendar.MONTH || field == Calendar.YEAR) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(field, value);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            calendar.set(field, value);
        }
        return calendar.getTime();
    }

    /** A copy of date at hour:minute, seconds kept. */
    public static Date withTime(Date date, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    /** True when the state is a connection (Wi-Fi or mobile), not NONE. */
    public static boolean isConnected(ConnectionEvent state) {
        return state != null && state != ConnectionEvent.NONE;
    }

    /**
     * True when the network is up again, so the offline queue may be sent; the same test as
     * {@link #isConnected}.
     */
    public static boolean isExpired(ConnectionEvent state) {
        return isConnected(state);
    }
}
