/*
 * A ViewGroupBase subclass that passes its context, two view groups and owner unchanged to the
 * base constructor, plus a zero constant.
 */
package marco;

import android.content.Context;
import android.view.ViewGroup;

import app.analytics2.ViewGroupBase;
import app.analytics2.ViewGroupOwner;

public final class GroupLayout extends ViewGroupBase {
    public GroupLayout(Context context, ViewGroup measuredWidthSpec, ViewGroup heightSpec, ViewGroupOwner owner) {
        super(context, measuredWidthSpec, heightSpec, owner);
    }

    public static final int DEFAULT_FLAG = 0;
}
