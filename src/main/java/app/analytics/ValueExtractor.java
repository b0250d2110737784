/*
 * Maps an EventBundle to its value field; other inputs throw ClassCastException.
 */
package app.analytics;

import java.util.function.Function;

public final class ValueExtractor implements Function {
    @Override
    public final Object apply(Object bundle) {
        return ((EventBundle) bundle).value;
    }
}
