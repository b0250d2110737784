/*
 * Maps directory type numbers to folders, falling back to type 4, behind a shared instance that is
 * built lazily.
 */
package app.gallery;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import app.gallery.ui.ResultCallback;

public final class StorageDirs {
    public HashMap directories;
    public static volatile StorageDirs instance = null;

    /**
     * Only modes 1 and 2 create the directories map; any other mode leaves it null.
     */
    public StorageDirs(int mode) {
        switch (mode) {
            case 1:
                directories = new HashMap<>();
                new HashMap<>();
                return;
            case 2:
                directories = new HashMap<>();
                return;
            default:
                directories = null;
                new ResultCallback("fileUploadQueue");
                new LinkedList<>();
                new LinkedList<>();
                new LinkedList<>();
                new ConcurrentHashMap<>();
                new HashMap<>();
                return;
        }
    }

    /**
     * Double-checked locking: the volatile field lets the first read skip the lock, and the second
     * check under the lock stops two threads from both constructing. The shared instance uses mode
     * 0, so its directories is null.
     */
    public static StorageDirs getInstance() {
        StorageDirs localInstance = instance;
        if (localInstance == null) {
            synchronized (StorageDirs.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new StorageDirs(0);
                }
            }
        }
        return localInstance;
    }

    /**
     * Returns null when there is no map. A missing type falls back to type 4; if that is missing
     * too, the NullPointerException from the null dir is caught and null is returned. A path that
     * is not yet a directory is created with mkdirs, and a failure there is ignored.
     */
    public File getDirectory(int type) {
        if (directories == null) {
            return null;
        }
        File dir = (File) directories.get(type);
        if (dir == null && type != 4) {
            dir = (File) directories.get(4);
        }
        try {
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
        } catch (Exception ignored) {
        }
        return dir;
    }
}
