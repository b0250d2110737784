package app.list;

import android.view.View;

/**
 * Long press on a gallery row outside selection mode: selects the row, which switches the list
 * into selection mode.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final GalleryFragmentAdapter adapter;
    public final int position;

    public ItemLongClickListener(GalleryFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.selected[position] = true;
        adapter.updateBottomBar();
        return true;
    }
}
