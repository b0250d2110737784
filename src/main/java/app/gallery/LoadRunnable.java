/*
 * Packs one deferred task into a Runnable whose integer kind picks what run() does. Kind 0 builds
 * the gallery's folder list, either by scanning the app's own directories or by querying
 * MediaStore for videos and photos. It groups items into MediaFolder objects in a map keyed by
 * folder id. It then orders them into a list and posts the result with GalleryUtils.postResult.
 * Kinds 1 to 5 pass arg to a listener or callback held in data. Any other kind invalidates a
 * PlayerFragment's root view and reposts itself every 100 ms until a frame count reaches 6.
 */
package app.gallery;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;

import com.brivolin.appgallery.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.gallery.ui.PlayerFragment;
import app.gallery.ui.StringIds;
import callbacks.IntCallback;
import core.App;
import fonts.FontRequestCallback;
import indexing.IndexListener;
import listeners.Listener;
import requests.RequestHolder;
import sorting.FileSorter;
import tasks.ActivityPhotoRunnable;

public final class LoadRunnable implements Runnable {
	/**
	 * Chooses the branch of run(): 0 loads folders, 1 to 5 forward arg to a callback, and any
	 * other value runs the redraw loop.
	 */
	public final int kind;
	/**
	 * Its type depends on kind: a String[] of mime types or null for 0, a list copy for 2, an
	 * IndexListener for 3, a RequestHolder for 4, an IntCallback for 5, and a PlayerFragment
	 * otherwise; a mismatch fails with ClassCastException in run().
	 */
	public final Object data;
	/**
	 * Passed to the callback for kinds 1 to 5; for kind 2 a value of 1 triggers onFinished, and in
	 * the redraw loop it is the number of frames done so far.
	 */
	public final int arg;

	public LoadRunnable(Object data, int arg, int kind) {
		this.kind = kind;
		this.data = data;
		this.arg = arg;
	}

	/**
	 * Shortcut for kind 5, so run() calls onIndexChanged(arg) on the callback.
	 */
	public LoadRunnable(int arg, IntCallback callback) {
		this.kind = 5;
		this.arg = arg;
		data = callback;
	}

	/**
	 * Kind 2 stores a new ArrayList built from the list, so later changes to the caller's list do
	 * not change who is notified.
	 */
	public LoadRunnable(List list, int arg, Throwable throwable) {
		this.kind = 2;
		com.bumptech.glide.c_2.c(list, "initCallbacks cannot be null");
		data = new ArrayList(list);
		this.arg = arg;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				ArrayList<MediaFolder> folderList = new ArrayList<MediaFolder>();
				HashMap<Integer,MediaFolder> folderMap = new HashMap<Integer,MediaFolder>();
				// Folders whose first item's path starts with this prefix count as the camera
				// folder in MediaStore mode.
				String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
				Integer camBucketID = null;
				// With useMediaStore unset, the app's own directories are scanned instead of
				// querying MediaStore.
				if(!GalleryActivity.galleryConfig.useMediaStore) {
					// load the files saved inside the app's own directories
					boolean includePhotos = GalleryActivity.galleryConfig.includePhotos;
					boolean includeVideos = GalleryActivity.galleryConfig.includeVideos;
					ArrayList<File> appFiles = new ArrayList<File>();
					// mkdirs creates the directory if it is missing; listMediaFiles returns an
					// empty list for a directory that does not exist.
					File savedDir = new File(App.context.getFilesDir(), "saved_file");
					savedDir.mkdirs();
					appFiles.addAll(MediaUtils.listMediaFiles(savedDir));
					// getExternalFilesDir can return null when external storage is not available,
					// so each external directory is checked before use.
					File picturesDir = App.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
					if (picturesDir != null) {
						picturesDir.mkdirs();
						appFiles.addAll(MediaUtils.listMediaFiles(picturesDir));
					}
					File moviesDir = App.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
					if (moviesDir != null) {
						moviesDir.mkdirs();
						appFiles.addAll(MediaUtils.listMediaFiles(moviesDir));
					}
					File[] files = appFiles.toArray(new File[0]);
					// One sorted array from all three directories, so the app folder's items
					// follow FileSorter(8) order, not per-directory order.
					Arrays.sort(files, new FileSorter(8));
					MediaFolder appFolder = null;
					for (File file : files) {
						String absolutePath = file.getAbsolutePath();
						long length = file.length();
						try {
							// Missing or empty files are skipped before any metadata is read.
							if (!new File(absolutePath).exists() || length == 0L) {
								continue;
							}
							// The extension checks are case-sensitive, so a name ending in ".JPG"
							// matches neither branch and is skipped.
							if (includePhotos && (absolutePath.endsWith(".jpg") || absolutePath.endsWith(".png"))) {
								String photoMimeType = "image/jpeg";
								long photoDateTaken = 0L;
								int photoOrientation;
								MediaMetadataRetriever retriever = null;
								try {
									retriever = new MediaMetadataRetriever();
									retriever.setDataSource(absolutePath);
									// parseDate returns 0 when the date is absent or unparsable,
									// so a photo without a date still gets through this line.
									photoDateTaken = MediaUtils.parseDate(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE));
									photoMimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
									photoOrientation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_ROTATION));
								} catch (Exception e) {
									LayoutUtils.logError("loadInternalPhoto() meta data error: " + absolutePath);
									photoOrientation = 0;
								} finally {
									if (retriever != null) {
										retriever.release();
									}
								}
								// Photos from app directories all use folder 0 and item id 0, and
								// the orientation goes in the third argument.
								MediaItem photo = new MediaItem(0, 0, photoOrientation, photoDateTaken, length, absolutePath, photoMimeType, "", false);
								// The first accepted file, photo or video, becomes the cover and
								// creates folder 0; later files are only added to it.
								if (appFolder == null) {
									appFolder = new MediaFolder(0, App.context.getString(StringIds.AppGallery), photo);
									folderMap.put(0, appFolder);
								}
								appFolder.addItem(photo);
							} else if (includeVideos && absolutePath.endsWith(".mp4")) {
								long videoDateTaken;
								long videoDuration;
								String videoMimeType;
								String videoTitle;
								MediaMetadataRetriever retriever = null;
								try {
									retriever = new MediaMetadataRetriever();
									retriever.setDataSource(absolutePath);
									videoDateTaken = MediaUtils.parseDate(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE));
									videoDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
									videoMimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
									videoTitle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
								} catch (Exception e) {
									// Unlike photos, a video whose metadata cannot be read is
									// skipped entirely.
									LayoutUtils.logErrorWithCause("o", "loadInternalPhoto() error: " + absolutePath, e);
									continue;
								} finally {
									if (retriever != null) {
										retriever.release();
									}
								}
								// A zero duration marks the file as unusable, so it never reaches
								// the folder.
								if (videoDuration == 0L) {
									continue;
								}
								// Milliseconds are rounded up to whole seconds; for example, 1500
								// ms becomes 2 and 1000 ms stays 1.
								MediaItem video = new MediaItem(0, 0, (int)Math.ceil(videoDuration / 1000.0), videoDateTaken, length, absolutePath, videoMimeType, videoTitle, true);
								if (appFolder == null) {
									appFolder = new MediaFolder(0, App.context.getString(StringIds.AppGallery), video);
									folderMap.put(0, appFolder);
								}
								appFolder.addItem(video);
							}
						} catch (Exception e) {
							LayoutUtils.logErrorWithCause("o", "MediaMetadataRetriever error", e);
						}
					}
			  	} else {
					if (GalleryActivity.galleryConfig.includeVideos) {
						// A null or empty array means no filter; otherwise only entries containing
						// "video" are used here.
						String[] mimeTypes = (String[])data;
						Cursor cursor = null;
						try {
							StringBuilder where = new StringBuilder();
							// The filter is built as a SQL IN list of quoted mime types, each
							// followed by a comma.
							if (mimeTypes != null && mimeTypes.length > 0) {
								where.append(MediaStore.Images.ImageColumns.MIME_TYPE).append(" in (");
								for (String mimeType : mimeTypes) {
									if (mimeType.contains("video")) {
										where.append("'").append(mimeType).append("'").append(",");
									}
								}
								where.append(")");
								// Only the trailing comma is removed. For example, {"video/mp4",
								// "image/png"} gives "mime_type in ('video/mp4')". If no entry
								// contains "video", there is no comma, the clause becomes "" and
								// every video is returned.
								int index = where.lastIndexOf(",");
								String whereClause = (index != -1) ? where.deleteCharAt(index).toString() : "";
								cursor = MediaStore.Images.Media.query(App.context.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaUtils.VIDEO_PROJECTION, whereClause, "datetaken DESC");
							} else {
								// With no filter the query returns every external video, newest
								// datetaken first.
								cursor = MediaStore.Images.Media.query(App.context.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaUtils.VIDEO_PROJECTION, "", "datetaken DESC");
							}
							if (cursor != null) {
								int bucketIdIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
								int folderIdIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
								int folderNameIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
								int pathIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
								int dateTakenIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);
								int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
								int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE);
								int displayNameIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
								int videoSizeIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);

								MediaFolder allFolder = null;

								while (cursor.moveToNext()) {
									int videoId = cursor.getInt(bucketIdIndex);
									int bucketId = cursor.getInt(folderIdIndex);
									String folderName = cursor.getString(folderNameIndex);
									String filePath = cursor.getString(pathIndex);
									long dateTaken = cursor.getLong(dateTakenIndex);
									long videoDuration = cursor.getLong(durationIndex);
									String mimeType = cursor.getString(mimeTypeIndex);
									String displayName = cursor.getString(displayNameIndex);
									long videoSize = cursor.getLong(videoSizeIndex);
									// Rows without a path or with zero duration are dropped; the
									// video branch does not check that the file exists on disk.
									if (filePath != null && filePath.length() != 0 && videoDuration != 0) {
										// Map keys 0 and 1 are used by the combined photo and
										// video folders, so buckets with those ids would collide
										// and are left out.
										if (bucketId == 0 || bucketId == 1) {
											LayoutUtils.logError("'" + folderName + "' album is ignore since bucketId is 0 or 1");
										} else {
											MediaItem videoItem = new MediaItem(bucketId, videoId, (int)Math.ceil(videoDuration / 1000.0), dateTaken, videoSize, filePath, mimeType, displayName, true);
											if (allFolder == null) {
												// The combined video folder uses key 1 and takes the
												// first accepted video, the newest by datetaken, as
												// its cover.
												allFolder = new MediaFolder(1, App.context.getString(StringIds.AllVideo), videoItem);
												folderMap.put(1, allFolder);
											}

											// Each video is added to both the combined folder and
											// its own bucket folder, so it appears twice in the
											// final list.
											allFolder.addItem(videoItem);
											MediaFolder folder = (MediaFolder)folderMap.get(bucketId);
											if (folder == null) {
												folder = new MediaFolder(bucketId, folderName, videoItem);
												folderMap.put(bucketId, folder);
											}

											folder.addItem(videoItem);
										}
									}
								}
							}
						} catch (Throwable e) {
							LayoutUtils.logErrorWithCause("o", "loadGalleryPhotosAlbums(); external video loading:", e);
						} finally {
							// The cursor is closed in finally on both success and failure.
							MediaUtils.closeQuietly(cursor);
						}
					}
					if (GalleryActivity.galleryConfig.includePhotos) {
						Cursor cursor = null;
						// The same mime array is reused, now keeping only entries containing
						// "image"; an empty match again removes the filter.
						String[] mimeTypes = (String[])data;
						try {
							int photoSizeIndex;
							StringBuilder mimeTypeQuery = new StringBuilder();
							if (mimeTypes != null && mimeTypes.length > 0) {
								mimeTypeQuery.append(MediaStore.Images.ImageColumns.MIME_TYPE).append(" in (");
								for (String mimeType : mimeTypes) {
									if (mimeType.contains("image")) {
										mimeTypeQuery.append("'").append(mimeType).append("'").append(",");
									}
								}
								mimeTypeQuery.append(")");
								int index = mimeTypeQuery.lastIndexOf(",");
								String mimeTypeQueryString = (index != -1) ? mimeTypeQuery.deleteCharAt(index).toString() : "";
								cursor = MediaStore.Images.Media.query(App.context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaUtils.PHOTO_PROJECTION, mimeTypeQueryString, "datetaken DESC");
							} else {
								cursor = MediaStore.Images.Media.query(App.context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaUtils.PHOTO_PROJECTION, "", "datetaken DESC");
							}
							if (cursor != null) {
								int photoIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
								int folderIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
								int photoFolderIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
								int photoPathIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
								int photoDateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
								int photoOrientationIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
								photoSizeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
								int photoMimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
								MediaFolder allFolder = null;
								while (cursor.moveToNext()) {
									int photoId = cursor.getInt(photoIdIndex);
									int folderId = cursor.getInt(folderIdIndex);
									String folderName = cursor.getString(photoFolderIndex);
									String photoPath = cursor.getString(photoPathIndex);
									long photoDateTaken = cursor.getLong(photoDateTakenIndex);
									int photoOrientation = cursor.getInt(photoOrientationIndex);
									int photoSize = cursor.getInt(photoSizeIndex);
									String photoMimeType = cursor.getString(photoMimeTypeIndex);
									// Photo rows also need a nonzero size and a file that exists
									// on disk.
									if (photoPath != null && photoSize != 0 && new File(photoPath).exists()) {
										if (folderId == 0 || folderId == 1) {
                                            LayoutUtils.logError("'" + folderName + "' album is ignore since bucketId is 0 or 1");
										} else {
											MediaItem photo = new MediaItem(folderId, photoId, photoOrientation, photoDateTaken, (long) photoSize, photoPath, photoMimeType, "", false);
											if (allFolder == null) {
												// Key 0 is the combined photo folder, with the
												// newest photo as its cover.
												allFolder = new MediaFolder(0, App.context.getString(StringIds.AllPhotos), photo);
												folderMap.put(0, allFolder);
											}
											allFolder.addItem(photo);
											MediaFolder folder = folderMap.get(folderId);
											if (folder == null) {
												folder = new MediaFolder(folderId, folderName, photo);
												folderMap.put(folderId, folder);
											}
											folder.addItem(photo);
										}
									}
								}
							}
						} catch (Throwable t) {
							LayoutUtils.logErrorWithCause("o", "loadGalleryPhotosAlbums(); external photo loading:", t);
						} finally {
							MediaUtils.closeQuietly(cursor);
						}
					}
                    // Every folder holds at least its cover, so items.get(0) exists. If several
                    // folders match, HashMap order decides which one wins. Folders 0 and 1 are
                    // combined folders and are never taken as the camera folder.
                    Iterator<MediaFolder> folderIterator = folderMap.values().iterator();
					while(folderIterator.hasNext()){
						MediaFolder folder = folderIterator.next();
						String pathForFolder = ((MediaItem)folder.items.get(0)).path;
						if (folder.id != 0 && folder.id != 1 && pathForFolder.startsWith(cameraPath)) {
							camBucketID = folder.id;
							break;
						}
					}
			  	}
				// place photos first, videos second, camera third and the rest at the end
				if (folderMap.containsKey(0)) {
			  		// remove rather than get, so the addAll below does not add these folders a
			  		// second time.
			  		folderList.add(folderMap.remove(0));
			  	}
				if (folderMap.containsKey(1)) {
					folderList.add(folderMap.remove(1));
				}
				// camBucketID stays null when the app directories were scanned, so the camera step
				// is skipped in that mode.
				if (camBucketID != null && folderMap.containsKey(camBucketID)) {
					folderList.add(folderMap.remove(camBucketID));
				}
                // The remaining bucket folders follow HashMap iteration order, not name or date
                // order.
                folderList.addAll(folderMap.values());
                // The ordered list and the camera bucket id, possibly null, are handed on by
                // posting an ActivityPhotoRunnable.
                GalleryUtils.postResult((new ActivityPhotoRunnable(this, folderList, camBucketID, 3, false)));
                break;
			case 1:
				((com.google.android.material.datepicker.l) this.data).D.k0(arg);
			    break;
			case 2:
				// data is the copy made by the list constructor.
				ArrayList<Listener> listenerObservers = (ArrayList<Listener>)this.data;
				int size = listenerObservers.size();

				int i;
				if (this.arg != 1) {
					for(i = 0; i < size; ++i) {
						((Listener)listenerObservers.get(i)).getClass();
					}
				} else {
					// Only arg 1 calls onFinished, and it does so on every listener in list order.
					for(i = 0; i < size; ++i) {
						((Listener)listenerObservers.get(i)).onFinished();
					}
				}

				return;
			case 3:
				((IndexListener) data).onChanged(arg);
				return;
			case 4:
				// The RequestHolder's callback is used as a FontRequestCallback; a null callback
				// is ignored.
				FontRequestCallback param = (FontRequestCallback) ((RequestHolder) data).callback;
				if (param != null) {
					param.onFailed(arg);
				}
				break;
		    case 5:
				((IntCallback) data).onIndexChanged(arg);
				return;
			default:
				// Every kind outside 0 to 5 ends up here, so data must be a PlayerFragment.
				int frameCount = arg + 1;
				PlayerFragment fragment = (PlayerFragment) this.data;
				// For example, starting with arg 0, the runnable invalidates at counts 1 to 5,
				// five redraws 100 ms apart, and stops when the count reaches 6. A null rootView
				// ends the chain early.
				if(frameCount < 6) {
					// invalidate again and repost itself until the count reaches 6
					if(fragment.rootView != null){
						fragment.rootView.invalidate();
						GalleryUtils.postDelayed(new LoadRunnable(fragment, frameCount, 6), 100L);
					}
				} else {
					fragment.getClass();
				}
		}
    }
}
