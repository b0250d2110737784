package forms;

import android.widget.TextView;

import java.util.Map;

/**
 * Copies what a form's text field shows into the parameter map of a request, under the key the
 * backend reads.
 */
public final class FormFieldUtils {

    private FormFieldUtils() {
    }

    /**
     * Puts the field's current text, as a String, into params under key.
     */
    @SuppressWarnings("unchecked")
    public static void putText(TextView field, Map params, String key) {
        params.put(key, field.getText().toString());
    }

    /**
     * The same as putText: the field's current text goes into params under key.
     */
    public static void putField(TextView field, Map params, String key) {
        putText(field, params, key);
    }

    /**
     * The same as putText: the field's current text goes into params under key.
     */
    public static void putFieldValue(TextView field, Map params, String key) {
        putText(field, params, key);
    }
}
