/*
 * Groups media items under an id, a name and a cover item, keeping them in insertion order and
 * also in a map by item id.
 */
package app.gallery;

import java.util.ArrayList;
import java.util.HashMap;

public final class MediaFolder {
	public final String name;
	public final int id;
	public final ArrayList items;
	public final MediaItem cover;
	public final HashMap itemsById;

	/**
	 * The cover is stored but not added to items; callers add it with addItem.
	 */
	public MediaFolder(int id, String name, MediaItem cover) {
		this.items = new ArrayList();
		this.itemsById = new HashMap();
		this.id = id;
		this.name = name;
		this.cover = cover;
	}

	public final void addItem(MediaItem item) {
		this.items.add(item);
		// Items sharing an id all stay in the list, but only the last one stays in itemsById.
		this.itemsById.put(item.id, item);
	}
}
