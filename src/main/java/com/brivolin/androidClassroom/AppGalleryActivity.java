/*
 * Builds a gallery grid of image and video files. listMediaFiles walks a directory tree collecting
 * .png, .jpg and .mp4 files. onCreate runs it over the camera directory and the app's external
 * Pictures and Movies directories, sorts the combined list by name and stores it in mediaFiles
 * before attaching an adapter to the grid.
 */
package com.brivolin.androidClassroom;

import app.list.ActivityGalleryAdapter;

import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.classroom.util.BaseActivity;
import app.util.FileUtils;

@Deprecated
public class AppGalleryActivity extends BaseActivity {
    @BindView(R.id.mediaItems)
    public GridView mediaItems;

    /**
     * Raw list of File objects in final display order; assigned only in onCreate, after sorting.
     */
    public ArrayList mediaFiles;

    /**
     * Skips a directory whose listing comes back null, for example an unreadable one. Subdirectory
     * results are appended as they come back, while files of the current directory are inserted in
     * place.
     */
    public static ArrayList listMediaFiles(File root) {
        if (!root.exists()) return new ArrayList();

        ArrayList mediaFiles = new ArrayList();
        File[] subdirs = root.listFiles();
        if (subdirs != null) {
            for (File file : subdirs) {
                if (file.isDirectory()) {
                    mediaFiles.addAll(listMediaFiles(file));
                } else {
                    // Extensions are matched case-sensitively, so "PHOTO.JPG" is not collected.
                    if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg") || file.getName().endsWith(".mp4")) {
                        int i = 0;
                        // Finds the first entry whose name sorts below the new one ignoring case,
                        // which keeps this directory's files in descending order. With [b.jpg,
                        // a.png] already listed, c.mp4 stops at index 0 and the list becomes
                        // [c.mp4, b.jpg, a.png].
                        while (i < mediaFiles.size() && ((File) mediaFiles.get(i)).getName().compareToIgnoreCase(file.getName()) >= 0) {
                            i = i + 1;
                        }

                        if (i < mediaFiles.size())
                            mediaFiles.add(i, file);
                        else
                            mediaFiles.add(file);
                    }
                }
            }
        }
        return mediaFiles;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);

        ArrayList media = new ArrayList();

        // listing files in the form of ArrayList
        File externalStorage = FileUtils.getCameraDir();
        media.addAll(listMediaFiles(externalStorage));

        MyApplication application = MyApplication.instance;

        File picturePath = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir can return null when external storage is unavailable, so the
        // directory is only created and listed when present.
        if (picturePath != null) {
            // Creates the app directory on first launch; an existing directory is left as is.
            picturePath.mkdirs();
            media.addAll(listMediaFiles(picturePath));
        }

        File moviPath = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (moviPath != null) {
            moviPath.mkdirs();
            media.addAll(listMediaFiles(moviPath));
        }

        // Sort all files by name
        File[] mediaArray = (File[]) media.toArray(new File[]{});
        // compareTo is case-sensitive, so this order replaces the one built by listMediaFiles and
        // uppercase names come first, e.g. "Z.jpg" before "a.jpg". Arrays.sort on objects is
        // stable, so equal names from different directories keep their relative order.
        Arrays.sort(mediaArray, (first, second) -> first.getName().compareTo(second.getName()));

        // Populate medias
        mediaFiles = new ArrayList();
        mediaFiles.addAll(Arrays.asList(mediaArray));

        // The adapter is given this activity, new empty thumbnail and duration caches, and a Glide
        // request manager tied to this activity's lifecycle, then set on the grid.
        ActivityGalleryAdapter adapter = new ActivityGalleryAdapter();
        adapter.activity = this;
        adapter.thumbnailCache = new HashMap();
        adapter.durationCache = new HashMap();
        adapter.requestManager = Glide.with(this);
        mediaItems.setAdapter(adapter);
    }
}
