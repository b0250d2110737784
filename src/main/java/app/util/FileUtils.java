package app.util;

import com.brivolin.androidClassroom.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * The app's scratch folders in its cache directory: "tmp" for files being prepared (crops,
 * uploads) and "camera" for photos the camera writes. Both are emptied at every start.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The tmp folder, created when missing. */
    public static File getTmpDir() {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "tmp");
        dir.mkdirs();
        return dir;
    }

    /** The camera folder, created when missing. */
    public static File getCameraDir() {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "camera");
        dir.mkdirs();
        return dir;
    }

    /** A new empty file in the tmp folder, or null when it cannot be created. */
    public static File createTempFileInTmp(String prefix, String suffix) {
        try {
            return File.createTempFile(prefix, suffix, getTmpDir());
        } catch (IOException e) {
            Logger.logErrorWithThrowable("FileUtils", "createTempFileInTmp", e);
            return null;
        }
    }

    /** Deletes everything in the tmp folder. */
    public static void clearTmpCache() {
        deleteContents(getTmpDir());
    }

    /** Deletes everything in the camera folder. */
    public static void clearCameraCache() {
        deleteContents(getCameraDir());
    }

    /** Deletes the file, or the folder with everything in it, at path; a null path does nothing. */
    public static void deletePath(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        deleteContents(file);
        file.delete();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(File file) {
        deletePath(file.getPath());
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
