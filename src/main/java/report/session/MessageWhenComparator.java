package report.session;

import android.os.Message;

import java.util.Comparator;

/**
 * Compares two Message objects by passing their getWhen() times to a helper and returning its
 * result.
 */
public final class MessageWhenComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        return com.bumptech.glide.c_2.h(((Message) o).getWhen(), ((Message) o2).getWhen());
    }
}
