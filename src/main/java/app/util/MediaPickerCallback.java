package app.util;

import java.util.List;

/**
 * Receives what a {@link MediaPicker} picked, as file paths; source is
 * {@link MediaPicker#SOURCE_CAMERA} or {@link MediaPicker#SOURCE_GALLERY}.
 */
public interface MediaPickerCallback {

    /** Photos, taken or picked. */
    void onMultipleSelected(List<String> paths, int source);

    /** A video. */
    void onSingleSelected(String path, int source);
}
