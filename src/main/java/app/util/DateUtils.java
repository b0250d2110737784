package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the classroom screens, with the date first: formatting and parsing with
 * SimpleDateFormat patterns (through {@link DateFormatter}) and setting date fields in place.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** The date in the pattern; a null date gives "". */
    public static String format(Date date, String pattern) {
        return DateFormatter.format(pattern, date);
    }

    /** Same as {@link #format(Date, String)}. */
    public static String format2(Date date, String pattern) {
        return format(date, pattern);
    }

    /** Same as {@link #format(Date, String)}. */
    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /** The date with its time, "yyyy-MM-dd HH:mm:ss". */
    public static String formatLongDate(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The text parsed with the pattern; null for a null or empty text; an IllegalArgumentException
     * when the text is no date in the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        Date date = DateFormatter.parse(text, pattern);
        if (date == null && text != null && !text.isEmpty()) {
            throw new IllegalArgumentException("\"" + text + "\" is no date in " + pattern);
        }
        return date;
    }

    /** Now. */
    public static Date today() {
        return new Date();
    }

    public static void setHour(Date date, int hour) {
        setField(date, Calendar.HOUR_OF_DAY, hour);
    }

    public static void setMinute(Date date, int minute) {
        setField(date, Calendar.MINUTE, minute);
    }

    /** Sets the day of the month. */
    public static void setDayOfMonth(Date date, int day) {
        setField(date, Calendar.DAY_OF_MONTH, day);
    }

    /** Sets the month (0 = January, as date pickers give it). */
    public static void setMonth(Date date, int month) {
        setField(date, Calendar.MONTH, month);
    }

    /** Sets the second. */
    public static void setSecond(Date date, int second) {
        setField(date, Calendar.SECOND, second);
    }

    /** Sets the year. */
    public static void setYear(Date date, int year) {
        setField(date, Calendar.YEAR, year);
    }

    /**
     * A child's age from the birth date, as the profile screens show it: whole days below 30 days,
     * then months of 30 days below 12 months, then years of 12 such months ("1 day", "5 months",
     * "2 years"); "N/A" when the birth date is today or later.
     */
    public static String getAgeText(Date birthDate) {
        long ageDays = (new Date().getTime() - birthDate.getTime()) / (1000 * 60 * 60 * 24);
        if (ageDays <= 0) {
            return "N/A";
        }
        if (ageDays < 30) {
            return ageDays + (ageDays == 1 ? " day" : " days");
        }
        long ageMonths = ageDays / 30;
        if (ageMonths < 12) {
            return ageMonths + (ageMonths == 1 ? " month" : " months");
        }
        long ageYears = ageMonths / 12;
        return ageYears + (ageYears == 1 ? " year" : " years");
    }

    /**
     * Sets one field in place. A new month or year keeps the day within that month (31 becomes
     * 30 in April), so setting year, month and day one after the other gives the picked date.
     */
    private static void setField(Date date, int field, int value) {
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
        date.setTime(calendar.getTimeInMillis());
    }
}
