package app.list;

import android.view.View;

import app.binding.ChildActivityBinding;

import com.brivolin.androidClassroom.model.ClassroomBlock;
import com.brivolin.androidClassroom.model.ClassroomItem;

import java.util.ArrayList;

/**
 * Long press on a child circle of a block-mode ClassroomAdapter: selects that child alone and
 * clears every other selection in all blocks.
 */
public final class PreviewController implements View.OnLongClickListener {
    public final ClassroomAdapter adapter;

    public PreviewController(ClassroomAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        ClassroomItem item = (ClassroomItem) view.getTag();
        item.setSelected(true);
        adapter.bindChild(ChildActivityBinding.bind(view), item);
        for (ClassroomBlock block : (ArrayList<ClassroomBlock>) adapter.items) {
            for (ClassroomItem other : block.children) {
                if (other != item && other.isSelected()) {
                    other.setSelected(false);
                    adapter.refreshItem(other);
                }
            }
        }
        adapter.notifyCheckedCount();
        // The long press is consumed, so no click follows it.
        return true;
    }
}
