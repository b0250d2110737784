/*
 * Holds one photo or video's id, bucket, date, size, path, mime type and title, plus a duration
 * for videos or an orientation for photos. As a Comparator it orders items by sortKey.
 */
package app.gallery;

import java.io.Serializable;
import java.util.Comparator;

public final class MediaItem implements Comparator, Serializable {
	public final boolean isVideo;
	public int durationSeconds;
	public final long size;
	public int sortKey;
	public final int bucketType;
	public final int id;
	public int orientation;
	public final long dateTaken;
	public final String path;
	public final String mimeType;
	public final String title;

	/**
	 * The third argument becomes durationSeconds when isVideo is true and orientation otherwise;
	 * the other field stays 0.
	 */
	public MediaItem(int bucketType, int id, int durationOrOrientation, long dateTaken, long size, String path, String mimeType, String title, boolean isVideo) {
		this.bucketType = bucketType;
		this.id = id;
		this.dateTaken = dateTaken;
		this.size = size;
		this.path = path;
		this.mimeType = mimeType;
		this.title = title;
		if (isVideo) {
			this.durationSeconds = durationOrOrientation;
		} else {
			this.orientation = durationOrOrientation;
		}

		this.isVideo = isVideo;
	}

	@Override
	public final int compare(Object first, Object second) {
		MediaItem firstItem = (MediaItem)first;
		MediaItem secondItem = (MediaItem)second;
		return firstItem.sortKey > secondItem.sortKey ? 1 : (firstItem.sortKey == secondItem.sortKey ? 0 : -1);
	}
}
