/*
 * Returns a new empty ArrayList on every call, so no two callers share a list.
 */
package app.list;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ArrayListSupplier implements Supplier {

    @Override
    public final Object get() {
        return new ArrayList();
    }
}
