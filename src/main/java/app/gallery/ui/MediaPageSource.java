/*
 * Turns the gallery fragment's selection into a paged source for the preview. The constructor
 * snapshots the selected list into arrays, while count, load-more and item queries read the
 * fragment's live selectedItems. Most page calls go to the fragment's PreviewController, so
 * openPreview must have run first. commitSelection rebuilds the selection from the snapshot,
 * delivers the result and finishes the activity.
 */
package app.gallery.ui;

import app.gallery.MediaFolder;
import gallery.MediaItem;
import viewer.ViewInfo;

import java.util.ArrayList;

public final class MediaPageSource implements PagedSource {
    public final MediaGalleryFragment owner;
    public final MediaItem[] pageItems;
    /**
     * Snapshot that commitSelection writes back into the fragment; null entries are skipped there.
     */
    public final MediaItem[] currentItems;
    public final MediaItem[] emptyItems;

    public MediaPageSource(MediaGalleryFragment owner, ArrayList selectedList) {
        this.owner = owner;
        int size = selectedList.size();
        this.pageItems = new MediaItem[size];
        this.currentItems = new MediaItem[size];
        this.emptyItems = new MediaItem[size];
        for (int i = 0; i < size; i++) {
            currentItems[i] = (MediaItem) selectedList.get(i);
        }
        // pageItems holds the same item references, read by getPageInfo.
        System.arraycopy(currentItems, 0, pageItems, 0, size);
    }

    @Override
    public final void reload() {
        owner.preview.reload();
    }

    @Override
    public final int getCount() {
        // Counts the live map, so it can differ from the snapshot arrays' length if the selection
        // changes after construction.
        return owner.selectedItems.size();
    }

    @Override
    public final PageEntry getPageItem(int position) {
        return owner.preview.getPageItem(position);
    }

    @Override
    public final int getViewType(int i) { return 0; }

    @Override
    public final boolean canLoadMore() {
        MediaGalleryFragment f = owner;
        return f.selectedItems.size() <= f.maxCount;
    }

    @Override
    public final ArrayList getItems() {
        return owner.getSelectedList();
    }

    /**
     * Finds where the selected item sits in the preview folder by id, with a linear scan; for
     * example, a selected item with id 42 at folder index 5 yields preview.getPageInfo(5).
     */
    @Override
    public final ViewInfo getPageInfo(int position) {
        MediaItem cachedItem = pageItems[position];
        MediaGalleryFragment service = owner;
        PreviewController preview = service.preview;
        int itemId = cachedItem.id;
        MediaFolder folder = preview.folder;
        ViewInfo result = null;
        int j = 0;
        int size = folder.items.size();
        while (j < size) {
            if (((MediaItem) folder.items.get(j)).id == itemId) {
                result = preview.getPageInfo(j);
                break;
            }
            j++;
        }
        if (result != null) {
            return result;
        }
        // The item is not in the preview folder: fall back to an empty placeholder over the list.
        result = new ViewInfo();
        result.viewX = 0;
        result.viewY = 0;
        result.image = new PreviewImage(null);
        result.parentView = service.listView;
        return result;
    }

    @Override
    public final boolean hasItem(int i) {
        return currentItems[i] != null;
    }

    @Override
    public final int getNextIndex(int i) {
        // Pages advance one at a time.
        return i + 1;
    }

    /**
     * The position is ignored; the map is cleared and refilled from the snapshot before
     * deliverResult runs, because deliverResult reads selectedItems. Items sharing an id collapse
     * into one entry.
     */
    @Override
    public final void commitSelection(int position) {
        MediaGalleryFragment service = owner;
        service.selectedItems.clear();
        for (MediaItem item : currentItems) {
            if (item != null) service.selectedItems.put(item.id, item);
        }
        MediaGalleryFragment.deliverResult(service);
        service.getParentActivity().finish();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onPageSelected(int position) {
        owner.preview.onPageSelected(position);
    }
}
