/*
 * Holds the default gallery mode and builds an ImageSetting when the class loads.
 */
package app.gallery;

import app.imaging.ImageSetting;

public abstract class Constants {
    public static final int DEFAULT_MODE = 0;

    static {
        new ImageSetting(3);
    }
}
