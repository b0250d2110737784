package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: formatting and parsing with {@link SimpleDateFormat} patterns, and setting the
 * time fields of a date in place.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    // ---- formatting ----

    /** The date in the given pattern, e.g. format("h:mm a", date) gives "3:05 PM"; null gives "". */
    public static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Same as {@link #format(String, Date)}. */
    public static String formatDate(String pattern, Date date) {
        return format(pattern, date);
    }

    /** Same as {@link #format(String, Date)}. */
    public static String convertTime(String pattern, Date date) {
        return format(pattern, date);
    }

    // ---- parsing ----

    /**
     * Parses text with each pattern in turn and returns the first date that parses, or null
     * when text is null or no pattern fits.
     */
    public static Date parse(String text, String... patterns) {
        if (text == null) {
            return null;
        }
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** Same as {@link #parse(String, String...)}. */
    public static Date parseTime(String text, String pattern) {
        return parse(text, pattern);
    }

    /** Parses text with pattern, then with fallbackPattern; null when neither fits. */
    public static Date parseTimeWithFallback(String text, String pattern, String fallbackPattern) {
        return parse(text, pattern, fallbackPattern);
    }

    /**
     * Parses text written in fromPattern and returns the date as written in toPattern (fields
     * that toPattern lacks are dropped); null when text does not parse.
     */
    public static Date reformatDate(String text, String fromPattern, String toPattern) {
        Date date = parse(text, fromPattern);
        if (date == null) {
            return null;
        }
        return parse(format(toPattern, date), toPattern);
    }

    // ---- now ----

    public static Date now() {
        return new Date();
    }

    public static Date currentDate() {
        return new Date();
    }

    // ---- time fields set in place, keeping the day ----

    public static void setHour(int hour, Date date) {
        setField(Calendar.HOUR_OF_DAY, hour, date);
    }

    public static void setHourOf(int hour, Date date) {
        setField(Calendar.HOUR_OF_DAY, hour, date);
    }

    public static void setHours(int hour, Date date) {
        setField(Calendar.HOUR_OF_DAY, hour, date);
    }

    public static void setMinute(int minute, Date date) {
        setField(Calendar.MINUTE, minute, date);
    }

    public static void setMinuteOf(int minute, Date date) {
        setField(Calendar.MINUTE, minute, date);
    }

    public static void setMinutes(int minute, Date date) {
        setField(Calendar.MINUTE, minute, date);
    }

    public static void setSeconds(int second, Date date) {
        setField(Calendar.SECOND, second, date);
    }

    private static void setField(int field, int value, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(field, value);
        date.setTime(calendar.getTimeInMillis());
    }
}
