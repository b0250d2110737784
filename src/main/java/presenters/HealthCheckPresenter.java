/*
 * Each update registers a one-shot launcher with the activity's result registry, starts a
 * get-content picker, and on a successful result turns the returned URI into a MediaItem. The
 * launcher unregisters on its first result, so every call owns its own registration.
 */
package presenters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.api.FilesCallback;
import app.gallery.MediaItem;

import java.util.Collections;

/**
 * Lets the user pick a photo (or, when allowed, a video) for a screen and hands the chosen file to
 * the screen's FilesCallback as a one-item list of MediaItem.
 */
public final class HealthCheckPresenter {

    public final Fragment owner;
    public final FilesCallback callback;

    public HealthCheckPresenter(Fragment owner, FilesCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Opens the system picker. allowVideo also offers videos besides photos.
     */
    public void update(boolean allowVideo) {
        Activity activity = owner.getActivity();
        // Without a ComponentActivity there is no result registry, so nothing opens.
        if (!(activity instanceof androidx.activity.ComponentActivity)) return;
        final String key = "HealthCheckPresenter#" + System.identityHashCode(this);
        // One-slot array so the callback can reach the launcher that register returns, and
        // unregister it.
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((androidx.activity.ComponentActivity) activity).getActivityResultRegistry().register(
                key, new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
                    launcher[0].unregister();
                    Intent data = result.getData();
                    // A cancelled pick or a result without a URI ends here silently.
                    if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) return;
                    onPicked(data.getData());
                });
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        launcher[0].launch(intent);
    }

    private void onPicked(Uri uri) {
        Activity activity = owner.getActivity();
        String mimeType = activity != null ? activity.getContentResolver().getType(uri) : null;
        // An unknown MIME type counts as a photo: "video/mp4" gives true, while null or
        // "image/png" gives false.
        boolean isVideo = mimeType != null && mimeType.startsWith("video/");
        MediaItem item = new MediaItem(0, 0, 0, System.currentTimeMillis(), 0L, uri.toString(), mimeType,
                uri.getLastPathSegment(), isVideo);
        callback.onFilesSelected(Collections.singletonList(item));
    }
}
