/*
 * Wraps the root of an item_empty row and records in kind whether that root is a LinearLayout or a
 * FrameLayout; inflate always builds the LinearLayout case.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

/**
 * View binding for the {@code item_empty} layout.
 */
public final class EmptyItemBinding implements ViewBinding {

    /**
     * Selects the cast in getRoot. inflate only produces 0, and a non-zero kind paired with a
     * LinearLayout root would fail the FrameLayout cast.
     */
    public final int kind;
    public final ViewGroup rootGroup;

    public EmptyItemBinding(ViewGroup root, int kind) {
        this.kind = kind;
        this.rootGroup = root;
    }

    public static EmptyItemBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_empty, parent, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires item_empty's top element to be a LinearLayout, which matches kind 0.
        return new EmptyItemBinding((LinearLayout) root, 0);
    }

    // Kind 0 holds a LinearLayout root, any other kind a FrameLayout root.
    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return (LinearLayout) rootGroup;
            default:
                return (FrameLayout) rootGroup;
        }
    }

}
