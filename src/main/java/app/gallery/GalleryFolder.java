package app.gallery;

import java.util.ArrayList;

/**
 * One section of the classroom list: its header name, its children, and the colour resource id
 * that paints its header.
 */
public class GalleryFolder {
    public final String name;
    public final ArrayList<GalleryItem> items;
    public final int itemCount;
    public final int index;

    public GalleryFolder(String name, ArrayList<GalleryItem> items, int colorRes) {
        this.name = name;
        this.items = items;
        this.itemCount = items.size();
        this.index = colorRes;
    }

    /**
     * Whether the child at this position exists and is selected.
     */
    public boolean isChecked(int childIndex) {
        return childIndex >= 0 && childIndex < itemCount && items.get(childIndex).selected;
    }
}
