// Branches moved out of MediaLoadTask: mode 2 (album thumbnails for AlbumActivity/ThumbnailMaker, library code); nothing in the build constructs this mode; kept out of the build
package app.list;

import dialog.WaitDialog;
import media.MediaFile;
import media.StringRes;
import thumbnail.ThumbnailMaker;
import com.yanzhenjie.album.app.album.AlbumActivity;
import util.ResultUtils;

/*
 * Constructor for mode 2 (album thumbnails):
    /**
     * Mode 2 only; the caller must set owner, timeView and payload before execute, or the casts
     * below fail.
     */
    public MediaLoadTask() {
        // Setting mode to 2 is what routes doInBackground, onPostExecute and onPreExecute to the
        // thumbnail arms below, and nothing else is set here.
        this.mode = 2;
    }

 * doInBackground, mode 2 arm:
            default: {
                Void[] voidArr = (Void[]) args;
                // The payload is the list of media files; each entry's thumbnailPath is filled in
                // place, and the same list is returned as the task result.
                ArrayList items = (ArrayList) this.payload;

                for (MediaFile item : (ArrayList<MediaFile>) items) {
                    // Type 1: image file, scaled down and saved as a JPEG thumbnail
                    if (item.mediaType == 1) {
                        String localPath = item.path;
                        ThumbnailMaker helper = (ThumbnailMaker) this.owner;
                        String localResult = null;
                        // An empty path or a file that no longer exists skips all work, so
                        // localResult stays null and the item's thumbnailPath becomes null.
                        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                            // The cache file name is the path's cacheKey plus the .album suffix
                            // inside the helper's cache directory, so a path whose cache file
                            // already exists is served without decoding again.
                            File localCacheFile = new File((File) helper.cacheDir, ResultUtils.cacheKey(localPath) + ".album");
                            if (localCacheFile.exists()) {
                                localResult = localCacheFile.getAbsolutePath();
                            } else {
                                File srcFile = new File(localPath);
                                Bitmap bmp = null;
                                if (srcFile.exists()) {
                                    try {
                                        BufferedInputStream input = new BufferedInputStream(new FileInputStream(srcFile));
                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        // This first pass only reads the image size into outWidth
                                        // and outHeight; that stream is closed and a fresh one is
                                        // opened for the real decode.
                                        opts.inJustDecodeBounds = true;
                                        BitmapFactory.decodeStream(input, null, opts);
                                        input.close();
                                        opts.inJustDecodeBounds = false;
                                        // The sample size is the smaller of the two rounded ratios
                                        // to 360 pixels: a 4000 by 3000 photo gives
                                        // min(round(11.11), round(8.33)) = min(11, 8) = 8. Images
                                        // within 360 on both sides keep sample size 1.
                                        if (opts.outWidth > 360 || opts.outHeight > 360) {
                                            opts.inSampleSize = Math.min(
                                                Math.round(opts.outWidth / 360.0f),
                                                Math.round(opts.outHeight / 360.0f)
                                            );
                                        } else {
                                            opts.inSampleSize = 1;
                                        }
                                        bmp = null;
                                        boolean decoded2 = false;
                                        // Retry with a coarser sample size until decoding succeeds
                                        while (!decoded2) {
                                            BufferedInputStream in2 = new BufferedInputStream(new FileInputStream(srcFile));
                                            try {
                                                bmp = BitmapFactory.decodeStream(in2, null, opts);
                                                decoded2 = true;
                                            } catch (Exception e_inner) {
                                                // Each failed attempt doubles the sample size,
                                                // halving each decoded side, and the loop reopens
                                                // the file for the next try.
                                                opts.inSampleSize *= 2;
                                                decoded2 = false;
                                            }
                                            in2.close();
                                        }
                                        // Only files named .jpg or .jpeg are checked for an EXIF
                                        // orientation; other formats keep the orientation they
                                        // decoded with.
                                        if (localPath.toLowerCase().endsWith(".jpg") || localPath.toLowerCase().endsWith(".jpeg")) {
                                            int rotateDeg = 0;
                                            try {
                                                ExifInterface exif = new ExifInterface(localPath);
                                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                                // Only the three plain rotation values are mapped;
                                                // any other orientation, or an error while reading
                                                // EXIF, leaves rotateDeg at 0 and the bitmap as
                                                // decoded.
                                                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                                    rotateDeg = 180;
                                                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                                    rotateDeg = 90;
                                                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                                    rotateDeg = 270;
                                                }
                                            } catch (Exception e_exif) {
                                            }
                                            if (rotateDeg > 0) {
                                                Matrix mat = new Matrix();
                                                mat.setRotate(rotateDeg);
                                                Bitmap rot = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
                                                // createBitmap can hand back the same bitmap, so the
                                                // source is recycled only when a new one was made.
                                                if (rot != bmp) {
                                                    bmp.recycle();
                                                }
                                                bmp = rot;
                                            }
                                        }
                                    } catch (Exception e_bmp) {
                                        // Any failure while decoding or rotating drops the bitmap,
                                        // so no cache file is written and the item ends with a
                                        // null thumbnail path.
                                        bmp = null;
                                    }
                                }
                                if (bmp != null) {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // The thumbnail is compressed to JPEG at quality 80 in memory
                                    // first and then written to the cache file; an I/O error
                                    // leaves localResult null.
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                    try {
                                        baos.close();
                                        localCacheFile.createNewFile();
                                        FileOutputStream fos = new FileOutputStream(localCacheFile);
                                        fos.write(baos.toByteArray());
                                        fos.flush();
                                        fos.close();
                                        localResult = localCacheFile.getAbsolutePath();
                                    } catch (Exception ex_io) {
                                    }
                                }
                            }
                        }
                        // For images, thumbnailPath is the cache file path on success and null
                        // otherwise.
                        item.thumbnailPath = localResult;
                    }
                    // Type 2: video, local or network; a frame is saved as the thumbnail
                    else if (item.mediaType == 2) {
                        String videoUrl = item.path;
                        ThumbnailMaker helper = (ThumbnailMaker) this.owner;
                        String videoResult = null;
                        if (!TextUtils.isEmpty(videoUrl)) {
                            // Videos use the same cache naming as images, so a cached frame for
                            // this URL or path is reused without opening the video.
                            File videoCacheFile = new File((File) helper.cacheDir, ResultUtils.cacheKey(videoUrl) + ".album");
                            if (videoCacheFile.exists()) {
                                videoResult = videoCacheFile.getAbsolutePath();
                            } else {
                                try {
                                    MediaMetadataRetriever mmr2 = new MediaMetadataRetriever();
                                    // Network URLs are opened with an empty header map; any other
                                    // string is treated as a local file path.
                                    if (URLUtil.isNetworkUrl(videoUrl)) {
                                        mmr2.setDataSource(videoUrl, new HashMap());
                                    } else {
                                        mmr2.setDataSource(videoUrl);
                                    }
                                    // getFrameAtTime with no argument lets the retriever pick a
                                    // representative frame, which is saved with the same JPEG
                                    // quality as image thumbnails.
                                    Bitmap bmpN = mmr2.getFrameAtTime();
                                    videoCacheFile.createNewFile();
                                    FileOutputStream fos2 = new FileOutputStream(videoCacheFile);
                                    bmpN.compress(Bitmap.CompressFormat.JPEG, 80, fos2);
                                    // An exception from the retriever or the file write skips this
                                    // line, leaving videoResult null and the item's thumbnailPath
                                    // null.
                                    videoResult = videoCacheFile.getAbsolutePath();
                                } catch (Exception ex2) {
                                }
                            }
                        }
                        item.thumbnailPath = videoResult;
                    }
                }
                // The list handed back is the payload itself, now carrying the thumbnail paths,
                // and it arrives in onPostExecute as result.
                return items;
            }

 * onPostExecute, mode 2 arm:
            default: {
                ArrayList resultList = (ArrayList) result;
                AlbumActivity albumActivity = (AlbumActivity) this.timeView;
                // Close the dialog if it is still showing, then finish
                if (albumActivity.q0 != null && albumActivity.q0.isShowing()) {
                    albumActivity.q0.dismiss();
                }
                // The activity finishes once the background work returns, whatever each item's
                // thumbnailPath turned out to be.
                albumActivity.finish();
                break;
            }

 * onPreExecute, mode 2 arm:
            case 2: {
                // onPreExecute runs on the main thread before doInBackground, so the wait dialog
                // shows the thumbnail message before any decoding starts.
                AlbumActivity activity = (AlbumActivity) this.timeView;
                activity.G();
                WaitDialog progress = activity.q0;
                int i = StringRes.album_thumbnail;
                // The dialog's message view is given the thumbnail string resource by id, so the
                // text follows the app's current language.
                progress.messageView.setText(i);
                return;
            }

 */
