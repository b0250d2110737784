package com.google.android.gms.internal.measurement;

import java.io.File;

import app.util.FileUtils;

/**
 * The app's own file helper, kept under the package and short names that its callers use (despite
 * the package, it is not Google code). It is {@link FileUtils} under other names and
 * hands each call on to it.
 */
public final class w3_2 {

    private w3_2() {
    }

    /** A new empty file in the tmp folder, or null: same as {@link FileUtils#createTempFileInTmp}. */
    public static File d(String prefix, String suffix) {
        return FileUtils.createTempFileInTmp(prefix, suffix);
    }

    /** Deletes the file, or the folder with everything in it: same as {@link FileUtils#deletePath}. */
    public static void e(File file) {
        FileUtils.deletePath(file.getPath());
    }

    /** The tmp folder: same as {@link FileUtils#getTmpDir()}. */
    public static File i() {
        return FileUtils.getTmpDir();
    }

    /** The camera folder, where recorded media wait: same as {@link FileUtils#getCameraDir()}. */
    public static File j() {
        return FileUtils.getCameraDir();
    }
}
