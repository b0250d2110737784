package app.util;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.github.clans.fab.FloatingActionButton;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Small text helpers: emptiness checks, joining, builders that start with a value and a
 * separator, child keys, integer values read from JSON maps, the times shown in "h:mm a"
 * labels, and the label set-up of the floating menu buttons.
 */
public final class StringUtils {

    /** Format of the time labels the pickers read back, e.g. "3:05 PM". */
    private static final String TIME_LABEL_FORMAT = "h:mm a";

    private StringUtils() {
    }

    // ---- emptiness ----

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True when text is null or holds only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    // ---- joining ----

    /** Joins the parts in order; a null part is written as "null". */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Same as {@link #concat(String...)}. */
    public static String join(String... parts) {
        return concat(parts);
    }

    /** "Invalid preview size: " + width + "x" + height, from its parts. */
    public static String formatSizeMessage(int width, String prefix, String separator, int height) {
        return prefix + width + separator + height;
    }

    /** The stored role ("teacher", "superadmin", "maintenance", ...) as display text. */
    public static String formatRole(String role) {
        if (isBlank(role)) {
            return "";
        }
        String[] words = role.trim().replace('_', ' ').split("\\s+");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(word.substring(0, 1).toUpperCase(Locale.US))
                    .append(word.substring(1).toLowerCase(Locale.US));
        }
        return builder.toString();
    }

    // ---- builders that start with a value and a separator ----

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startBuilder(String text, String separator) {
        return new StringBuilder(text).append(separator);
    }

    public static StringBuilder withSeparator(String text, String separator) {
        return new StringBuilder(text).append(separator);
    }

    public static StringBuilder textBuilder(String text, String separator) {
        return new StringBuilder().append(text).append(separator);
    }

    public static StringBuilder numberBuilder(int value, String separator) {
        return new StringBuilder().append(value).append(separator);
    }

    public static StringBuilder intToStringBuilder(int value, String separator) {
        return numberBuilder(value, separator);
    }

    public static StringBuilder newBuilder(int value, String separator) {
        return numberBuilder(value, separator);
    }

    // ---- child keys: the child's id appended to the given builder ----

    public static String appendChildId(ChildShortInfo child, StringBuilder builder) {
        return builder.append(child.getChildId()).toString();
    }

    public static String appendId(ChildShortInfo child, StringBuilder builder) {
        return appendChildId(child, builder);
    }

    public static String appendChildInfo(ChildShortInfo child, StringBuilder builder) {
        return appendChildId(child, builder);
    }

    public static String getChildId(ChildShortInfo child, StringBuilder builder) {
        return appendChildId(child, builder);
    }

    public static String childKey(ChildShortInfo child, StringBuilder builder) {
        return appendChildId(child, builder);
    }

    public static String buildChildId(ChildShortInfo child, StringBuilder builder) {
        return appendChildId(child, builder);
    }

    public static String join(ChildShortInfo child, StringBuilder builder) {
        return appendChildId(child, builder);
    }

    // ---- integers in JSON maps ----

    /**
     * The value under key as an int. Gson reads JSON numbers as Double, so numbers are
     * truncated and numeric strings are parsed; a missing, null or unparsable value gives
     * defaultValue.
     */
    public static int getInt(int defaultValue, Map<?, ?> map, String key) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int readInt(int defaultValue, Map<?, ?> map, String key) {
        return getInt(defaultValue, map, key);
    }

    public static int getIntOrDefault(int defaultValue, Map<?, ?> map, String key) {
        return getInt(defaultValue, map, key);
    }

    public static int getIntOr(int defaultValue, Map<?, ?> map, String key) {
        return getInt(defaultValue, map, key);
    }

    public static int getIntValue(int defaultValue, Map<?, ?> map, String key) {
        return getInt(defaultValue, map, key);
    }

    public static int getMapInt(int defaultValue, Map<?, ?> map, String key) {
        return getInt(defaultValue, map, key);
    }

    public static int toIntOrDefault(int defaultValue, Map<?, ?> map, String key) {
        return getInt(defaultValue, map, key);
    }

    // ---- times picked or shown as "h:mm a" ----

    /** Today at hour:minute, with zero seconds. */
    public static Date timeOf(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date toDate(int hour, int minute) {
        return timeOf(hour, minute);
    }

    public static Date toTime(int hour, int minute) {
        return timeOf(hour, minute);
    }

    public static Date toTimeDate(int hour, int minute) {
        return timeOf(hour, minute);
    }

    public static Date timeToDate(int hour, int minute) {
        return timeOf(hour, minute);
    }

    public static Date buildTime(int hour, int minute) {
        return timeOf(hour, minute);
    }

    /**
     * The "h:mm a" time shown in view, put on today's date; a view whose text is no such time
     * gives the current time, so a picker opened on it starts at now.
     */
    public static Date parseTime(TextView view) {
        String text = view == null || view.getText() == null ? "" : view.getText().toString().trim();
        Date time = DateFormatter.parse(text, TIME_LABEL_FORMAT);
        if (time == null) {
            return new Date();
        }
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(time);
        return timeOf(parsed.get(Calendar.HOUR_OF_DAY), parsed.get(Calendar.MINUTE));
    }

    public static Date parseDate(TextView view) {
        return parseTime(view);
    }

    public static Date dateFromText(TextView view) {
        return parseTime(view);
    }

    public static Date getTextValue(TextView view) {
        return parseTime(view);
    }

    // ---- floating menu buttons ----

    /** Sets the button's size, normal colour (a colour resource) and label (a string resource). */
    public static void setLabel(FloatingActionButton button, int size, Fragment fragment, int colorRes,
                                int labelRes) {
        button.setButtonSize(size);
        button.setColorNormal(fragment.getResources().getColor(colorRes));
        button.setLabelText(fragment.getString(labelRes));
    }

    public static void setupFabItem(FloatingActionButton button, int size, Fragment fragment, int colorRes,
                                    int labelRes) {
        setLabel(button, size, fragment, colorRes, labelRes);
    }
}
