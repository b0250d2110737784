package app.gallery;

import java.util.Map;

/**
 * One child cell of the classroom list: the child's data map, the adapter position of the section
 * it sits in, and its selection state. Children of the absent section carry the selectable flag,
 * which gives them the absent badge and grey name.
 */
public class GalleryItem {
    public final Map<String, Object> data;
    public final int index;
    public final boolean selectable;
    public boolean selected;

    public GalleryItem(Map data, int sectionIndex, boolean isAbsent) {
        this.data = data;
        this.index = sectionIndex;
        this.selectable = isAbsent;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
