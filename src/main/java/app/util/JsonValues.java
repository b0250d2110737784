package app.util;

import java.util.Date;
import java.util.Map;

import go.MapUtils;

/**
 * Typed reads of values in JSON maps (as Gson gives them), each with a default; the same
 * readers as {@link MapUtils}.
 */
public final class JsonValues {

    private JsonValues() {
    }

    /** The value as text (numbers as Gson keeps them, e.g. "5.0"); defaultValue when absent or null. */
    public static String optStringValue(Map map, String key, String defaultValue) {
        return MapUtils.getStringValueOrDefault(map, key, defaultValue);
    }

    /** The value as an Integer (numbers truncated, numeric text parsed); defaultValue otherwise. */
    public static int optIntegerValue(Map map, String key, int defaultValue) {
        return MapUtils.getIntegerValueOrDefault(map, key, defaultValue);
    }

    /** The value as integer text, e.g. 42.0 gives "42"; defaultValue when absent or not an integer. */
    public static String optIntStringValue(Map map, String key, String defaultValue) {
        return MapUtils.getIntegerStringValueOrDefault(map, key, defaultValue);
    }

    /** Same as {@link #optIntStringValue} with "" as default. */
    public static String getIntStringValue(Map map, String key) {
        return optIntStringValue(map, key, "");
    }

    /** The text value parsed with the date pattern, or null. */
    public static Date getDateValue(Map map, String key, String pattern) {
        return MapUtils.getDateValue(map, key, pattern);
    }

    /** The value when it is a map, else null. */
    public static Map getMapValue(Map map, String key) {
        try {
            return MapUtils.parseMapValue(map, key, null);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
