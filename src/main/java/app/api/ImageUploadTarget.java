/*
 * A Glide target that takes the loaded bitmap and writes it as a JPEG at quality 75 to the temp
 * directory under fileName. It records the new size in fileInfo and passes the file to
 * SignedUploader.upload with the upload key. A failed load, or any exception while writing or
 * starting the upload, sets the request status back to 0.
 */
package app.api;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;


import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import go.MapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import app.util.FileUtils;

public final class ImageUploadTarget extends CustomTarget<Bitmap> {

    public final ApiRequest2 task;
    public final Map fileInfo;
    public final String fileName;
    public final String uploadKey;

    public ImageUploadTarget(String fileName, Map fileInfo, ApiRequest2 task, String uploadKey) {
        this.fileName = fileName;
        this.fileInfo = fileInfo;
        this.task = task;
        this.uploadKey = uploadKey;
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // The load failure is recorded only in the status; no file is written.
        this.task.status.set(0);
    }

    @Override
    public final void onLoadCleared(Drawable cacheDrawable) {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        File dir = FileUtils.getTmpDir();
        File file = new File(dir, this.fileName);
        FileUtils.deleteFile(file);
        try {
            // try-with-resources closes the stream before file.length() is read below, so the
            // recorded size covers the whole JPEG.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                resource.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                outputStream.flush();
            }
            // A missing fileList gives an empty list, so no size is recorded, but the upload still
            // goes ahead.
            ArrayList<Map> fileList = (ArrayList<Map>) MapUtils.optArrayValue(this.fileInfo, "fileList", new ArrayList<>());
            // record the size of the compressed file on the matching list entry
            for (Map fileItem : fileList) {
                // Names match case-insensitively against the request's media file name, and only
                // the first match gets the size. An entry without a fileName compares as the empty
                // string.
                if (MapUtils.getString(fileItem, "fileName", "").equalsIgnoreCase(this.task.media.getFileName())) {
                    fileItem.put("fileSize", file.length());
                    break;
                }
            }
            // Any exception thrown by the upload call is caught below as well and resets the
            // status.
            SignedUploader.upload(this.task, file.getAbsolutePath(), this.uploadKey);
        } catch (Exception e) {
            e.printStackTrace();
            this.task.status.set(0);
        }
    }
}
