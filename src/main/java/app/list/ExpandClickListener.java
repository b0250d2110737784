package app.list;

import android.view.View;
import android.widget.ImageView;

import com.brivolin.androidClassroom.R;
import com.brivolin.droidsdk.model.MarcoPoloCategory;

/**
 * Row toggle shared by two lists: in a GalleryFragmentAdapter in selection mode a tap flips the
 * row's selection, and in a MarcoPoloCategoryAdapter a tap on a category header expands or
 * collapses its subitems.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final Object target;
    public final Object extra;

    public ExpandClickListener(GalleryFragmentAdapter adapter, int position, ImageView checkbox, ImageView image) {
        this.adapter = adapter;
        this.position = position;
        this.target = checkbox;
        this.extra = image;
    }

    public ExpandClickListener(MarcoPoloCategoryAdapter adapter, MarcoPoloCategory category, int index, CheckboxRowHolder holder) {
        this.adapter = adapter;
        this.position = index;
        this.target = category;
        this.extra = holder;
    }

    @Override
    public final void onClick(View view) {
        if (adapter instanceof GalleryFragmentAdapter) {
            GalleryFragmentAdapter gallery = (GalleryFragmentAdapter) adapter;
            boolean selected = !gallery.selected[position];
            gallery.selected[position] = selected;
            // Same look as the bind: a checked box and a dimmed picture while selected.
            ((ImageView) target).setImageResource(selected ? R.mipmap.checkbox_on : R.mipmap.checkbox_off);
            ((ImageView) extra).setAlpha(selected ? 0.75f : 1.0f);
            gallery.updateBottomBar();
            return;
        }
        MarcoPoloCategoryAdapter categories = (MarcoPoloCategoryAdapter) adapter;
        // Categories without visible subitems never expand.
        if (!MarcoPoloCategoryAdapter.Companion.hasVisibleChildren((MarcoPoloCategory) target)) {
            return;
        }
        boolean expanded = !categories.getExpandedStates().get(position);
        categories.getExpandedStates().set(position, expanded);
        CheckboxRowHolder holder = (CheckboxRowHolder) extra;
        if (expanded) {
            categories.bindExpanded(holder.getBinding());
        } else {
            categories.bindCollapsed(holder.getBinding());
        }
    }
}
