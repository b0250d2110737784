package app.list;

import com.brivolin.androidClassroom.adapter.MaintenanceAdapter;

import java.util.Map;
import java.util.function.Predicate;

import go.MapUtils;

/**
 * Keeps the maintenance records whose status is one of the statuses picked in the list's filter
 * popup (the adapter's filterCounts holds the picked indices). The kind passed in is kept as given.
 */
public final class ItemFilter implements Predicate<Object> {
    public final MaintenanceAdapter adapter;
    public final int kind;

    public ItemFilter(MaintenanceAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        int status = MapUtils.getInt((Map) item, "status", 0);
        return adapter.filterCounts.contains(status);
    }
}
