package app.parent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivolin.androidClassroom.R;

import java.util.ArrayList;
import java.util.Map;

import app.util.LayoutHelper;

/**
 * Base of the daily-activity forms filled in for one or several children at once. childList
 * holds the chosen children (maps with id, fname, lname, photo, gender, room_id, location_id);
 * the form works on childList.get(selectedIndex), and a child whose entry is saved gets "done".
 * With several children the header lists them all (llChildItems) so one can be picked, and the
 * "submit all" bar (rlSubmitAll) shows; with one child both stay hidden.
 */
public abstract class ParentScreenFragment extends BaseParentFragment {
    public ArrayList<Map> childList;
    public Map childProfile;
    public int selectedIndex = 0;

    private View parentRoot;

    /**
     * The form now shows childList.get(selectedIndex): the subclass resets its fields for that
     * child.
     */
    public abstract void onSelectionChanged();

    /**
     * Every child of the form is done: the subclass reports the success.
     */
    public abstract void updateSingleChildScreen();

    /**
     * Sizes the header's shadow, builds one entry per child when there are several and shows the
     * "submit all" bar only then.
     */
    public void InitParentScreen(View root) {
        parentRoot = root;
        View shadow = root.findViewById(R.id.rlShadow);
        if (shadow != null) {
            LayoutHelper.setHeightScaled(shadow, 8, 1);
        }
        int count = childList == null ? 0 : childList.size();
        View submitAll = root.findViewById(R.id.rlSubmitAll);
        if (submitAll != null) {
            submitAll.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        }
        LinearLayout items = root.findViewById(R.id.llChildItems);
        if (items == null) return;
        items.removeAllViews();
        items.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        if (count <= 1) return;
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        for (int i = 0; i < count; i++) {
            View item = inflater.inflate(R.layout.item_menu, items, false);
            final int index = i;
            item.setOnClickListener(v -> {
                if (index == selectedIndex) return;
                selectedIndex = index;
                UpdateParentScreen(parentRoot);
                onSelectionChanged();
            });
            items.addView(item);
        }
        refreshItems(root);
    }

    /**
     * Shows the selected child's name and photo in the header and marks the selected and the done
     * children in the list.
     */
    public void UpdateParentScreen(View root) {
        parentRoot = root;
        if (childList == null || childList.isEmpty()) return;
        ParentFragment.showChild(this, root, childList.get(selectedIndex));
        refreshItems(root);
    }

    /**
     * Called after a child's entry was saved (the child's map holds "done"): moves on to the next
     * child not yet done, or, when all are done, lets the subclass report the success.
     */
    public void refreshSelectionState() {
        if (childList == null || childList.isEmpty()) return;
        int next = -1;
        for (int step = 1; step <= childList.size(); step++) {
            int index = (selectedIndex + step) % childList.size();
            if (!isDone(childList.get(index))) {
                next = index;
                break;
            }
        }
        if (next < 0) {
            if (parentRoot != null) refreshItems(parentRoot);
            updateSingleChildScreen();
            return;
        }
        selectedIndex = next;
        if (parentRoot != null) UpdateParentScreen(parentRoot);
        onSelectionChanged();
    }

    private static boolean isDone(Map child) {
        return child.containsKey("done");
    }

    private void refreshItems(View root) {
        LinearLayout items = root.findViewById(R.id.llChildItems);
        if (items == null || childList == null) return;
        for (int i = 0; i < items.getChildCount() && i < childList.size(); i++) {
            View item = items.getChildAt(i);
            Map child = childList.get(i);
            TextView name = item.findViewById(R.id.txtItem);
            if (name != null) {
                name.setText(ParentFragment.text(child, "fname"));
            }
            ImageView photo = item.findViewById(R.id.imgItem);
            if (photo != null) {
                int placeholder = "female".equalsIgnoreCase(ParentFragment.text(child, "gender")) ? R.mipmap.noprofilepicgirl : R.mipmap.noprofilepicboy;
                Glide.with(this).load(ParentFragment.text(child, "photo")).placeholder(placeholder).into(photo);
            }
            item.setSelected(i == selectedIndex);
            item.setAlpha(isDone(child) ? 0.5f : 1f);
        }
    }
}
