package app.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.brivolin.androidClassroom.model.MediaData;

/**
 * The app's upload file list. It builds the "files" list of a signed-URL request
 * the way HomeActivity's profile picture upload does: each media item gets a random
 * "xxx-yyy.mp4" (video) or "xxx-yyy.jpg" upload name and the matching mime type, both written back
 * onto the item, and one entry with fileName, fileType and an empty galleryId. The same list later
 * goes with the queued uploads as their "fileList".
 */
public final class UploadFileList {

    private UploadFileList() {
    }

    /** One file entry per media item, in the order of the items. */
    public static ArrayList<Object> of(List<?> mediaItems) {
        ArrayList<Object> files = new ArrayList<>();
        for (Object item : mediaItems) {
            MediaData media = (MediaData) item;
            String extension = media.isVideo() ? ".mp4" : ".jpg";
            String mimeType = media.isVideo() ? "video/mp4" : "image/jpeg";
            String fileName = AppHelper.shortRandom.nextString() + "-" + AppHelper.shortRandom.nextString() + extension;
            media.setUploadName(fileName);
            media.setMimeType(mimeType);
            HashMap<String, String> fileInfo = new HashMap<>();
            fileInfo.put("fileName", fileName);
            fileInfo.put("fileType", mimeType);
            fileInfo.put("galleryId", "");
            files.add(fileInfo);
        }
        return files;
    }
}
