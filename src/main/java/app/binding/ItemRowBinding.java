/*
 * Holds the views of a row with a title and an input field; it is built directly through its
 * constructor rather than by inflating a layout.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for a row layout with an input field; every kind shares the same root.
 */
public final class ItemRowBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public final LinearLayout contentLayout;
    public final RelativeLayout footerLayout;
    public final EditText inputField;
    public final TextView titleText;

    /**
     * Stored only for getRoot, which returns rootLayout for every value, including negative or
     * unknown ones.
     */
    public final int kind;

    /**
     * Assigns each view unchanged; nothing checks that the views are related or non-null.
     */
    public ItemRowBinding(
            LinearLayout rootLayout,
            LinearLayout contentLayout,
            RelativeLayout footerLayout,
            EditText inputField,
            TextView titleText,
            int kind
    ) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.inputField = inputField;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
            default:
                return rootLayout;
        }
    }

}
