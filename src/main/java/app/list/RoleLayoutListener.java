package app.list;

import android.view.ViewTreeObserver;

import app.binding.ItemLayoutBinding;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Reads the measured width of a block's flow of child circles once it is laid out. When it
 * differs from the width the adapter sizes the circles with (selectionMode in block mode), the
 * adapter takes the new width and rebinds every block.
 */
public final class RoleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ClassroomAdapter adapter;
    public final ItemLayoutBinding binding;

    public RoleLayoutListener(ClassroomAdapter adapter, ItemLayoutBinding binding) {
        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public final void onGlobalLayout() {
        FlowLayout container = (FlowLayout) binding.iconView;
        // Removed first, so it runs once per bind rather than on every later layout pass.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = container.getWidth();
        if (width != 0 && width != adapter.selectionMode) {
            adapter.selectionMode = width;
            adapter.notifyDataSetChanged();
        }
    }
}
