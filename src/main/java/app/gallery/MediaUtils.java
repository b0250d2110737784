/*
 * Shared helpers for media loading. They include the column projections used for MediaStore video
 * and photo queries, a cursor close that logs and swallows errors, and a date parser that tries
 * two patterns and falls back to 0. They also include a recursive directory scan for files ending
 * in .png, .jpg or .mp4. The class is abstract and declares DataListener without implementing
 * onEvent, so a concrete subclass must supply it.
 */
package app.gallery;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class MediaUtils implements DataListener {
	/**
	 * LoadRunnable finds these columns by name with getColumnIndex, so their order here does not
	 * matter, but each one it reads must be listed.
	 */
	public static final String[] PHOTO_PROJECTION = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.MIME_TYPE};
	public static final String[] VIDEO_PROJECTION = new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.SIZE};

	public static void closeQuietly(Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Uses the default locale. A null or unmatched text fails both patterns, both failures are
	 * logged, and the result is 0.
	 */
	public static long parseDate(String text) {
		long date = 0;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
			Date datetime = format.parse(text);
			date = datetime.getTime();
		} catch (Exception ignored) { // fall back to a second format
			Log.w("o", "error parsing date: ", ignored);
			try {
				SimpleDateFormat format2s = new SimpleDateFormat("yyyy MM dd", Locale.getDefault());
				Date d = format2s.parse(text);
				date = d.getTime();
			} catch (Exception e2) {
				Log.e("o", "error parsing date: ", e2);
			}
		}
		return date;
	}

	/**
	 * Recurses into subdirectories and keeps only names ending in .png, .jpg or .mp4, matched
	 * case-sensitively. A missing directory or a null listFiles result gives an empty list.
	 */
	public static ArrayList listMediaFiles(File dir) {
		if (!dir.exists()) {
			return new ArrayList();
		}

		ArrayList fileList = new ArrayList();
		File[] files = dir.listFiles();

		if (files == null) return fileList;

		for (File file : files) {
			if (file.isDirectory()) {
				fileList.addAll(listMediaFiles(file));
			} else if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg") || file.getName().endsWith(".mp4")) {
				boolean inserted = false;
				// A file goes before the first entry whose name is lower ignoring case. For
				// example, adding b.jpg to [c.jpg, a.jpg] gives [c.jpg, b.jpg, a.jpg], which keeps
				// descending order. Entries copied from subdirectories are compared as they stand.
				for (int j = 0; j < fileList.size(); ++j) {
					String name = ((File) fileList.get(j)).getName();
					if (name.compareToIgnoreCase(file.getName()) < 0) {
						fileList.add(j, file);
						inserted = true;
						break;
					}
				}
				if (!inserted) {
					fileList.add(file);
				}
			}
		}
		return fileList;
	}
}
