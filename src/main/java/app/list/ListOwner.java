package app.list;

import android.view.View;

import app.binding.ChildActivityBinding;

import com.brivolin.androidClassroom.model.ClassroomBlock;
import com.brivolin.androidClassroom.model.ClassroomItem;

import style.BlockStyle;

/**
 * Taps in a block-mode ClassroomAdapter; kind 0 is a child circle (tagged with its ClassroomItem)
 * and toggles that child, kind 1 is a block header (tagged with its ClassroomBlock) and toggles the
 * whole block. Both then let the adapter report the new selected count.
 */
public final class ListOwner implements View.OnClickListener {
    public final ClassroomAdapter adapter;
    public final int kind;

    public ListOwner(ClassroomAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ClassroomItem item = (ClassroomItem) view.getTag();
                item.setSelected(!item.isSelected());
                // The tapped circle is the cell root, so it is rebound in place.
                adapter.bindChild(ChildActivityBinding.bind(view), item);
                adapter.notifyCheckedCount();
                return;
            }
            default: {
                ClassroomBlock block = (ClassroomBlock) view.getTag();
                // The absent-today block can't be selected as a whole.
                if (block.style == BlockStyle.AbsentToday) {
                    return;
                }
                int selectedCount = 0;
                for (ClassroomItem item : block.children) {
                    if (item.isSelected()) {
                        selectedCount++;
                    }
                }
                // A partly selected block becomes fully selected; a fully selected one is cleared.
                boolean selected = selectedCount != block.children.size();
                for (ClassroomItem item : block.children) {
                    if (item.isSelected() != selected) {
                        item.setSelected(selected);
                        adapter.refreshItem(item);
                    }
                }
                adapter.notifyCheckedCount();
            }
        }
    }
}
