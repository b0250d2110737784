/*
 * An Action that opens GalleryActivity once storage read access is confirmed. The access check is
 * skipped when the caller says access is already granted. The kind sets up the GalleryConfig: kind
 * 0 picks video only, kind 1 picks JPEG and PNG photos only, and any other kind picks both. The
 * gallery result goes to a PickerResultHandler whose kind leads to request code 4248, 4247 or 4249
 * in presenter.onPickerResult. When access is missing, a toast is shown and nothing is requested.
 */
package app.api;

import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import activity.HostActivity;
import app.classroom.util.ActivityLauncher;
import app.gallery.ui.GalleryConfig;
import com.brivolin.androidClassroom.R;
import com.brivolin.appgallery.GalleryActivity;
import permissions.PermissionRequester;
import presenter.HealthCheckPresenter;
import rxfunction.Action;

public final class GalleryLauncher implements Action {
    public final int kind;
    public final HealthCheckPresenter owner;
    /**
     * When true, the permission check is skipped, and the same value is also passed on as
     * config.appGallery.
     */
    public final boolean permissionsGranted;
    public final PermissionRequester permissionHelper;
    /**
     * Together with maxSelection, this decides singleSelect and the selection limit passed to the
     * gallery.
     */
    public final boolean multiSelect;
    public final int maxSelection;


    public GalleryLauncher(HealthCheckPresenter presenter, boolean permissionsGranted, PermissionRequester requester, boolean multiSelect, int maxSelection, int kind) {
        this.kind = kind;
        this.owner = presenter;
        this.permissionsGranted = permissionsGranted;
        this.permissionHelper = requester;
        this.multiSelect = multiSelect;
        this.maxSelection = maxSelection;
    }

    @Override // rxfunction.Action
    public final void run() {
        // granted starts as true, so when skipCheck is set the gallery opens without asking the
        // requester anything.
        boolean granted = true;
        switch (this.kind) {
            case 0: {
                int limit = this.maxSelection;
                boolean multi = this.multiSelect;
                PermissionRequester requester = this.permissionHelper;
                boolean skipCheck = this.permissionsGranted;
                HealthCheckPresenter presenter = this.owner;
                if (!skipCheck) {
                    // Below API 33, the single READ_EXTERNAL_STORAGE permission decides access.
                    // From API 33 on, both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO must be granted.
                    if (Build.VERSION.SDK_INT < 33) {
                        granted = requester.isGranted("android.permission.READ_EXTERNAL_STORAGE");
                    } else {
                        boolean imagesGranted = requester.isGranted("android.permission.READ_MEDIA_IMAGES");
                        boolean videoGranted = requester.isGranted("android.permission.READ_MEDIA_VIDEO");
                        // Both media permissions are needed even though this kind picks video
                        // only.
                        if (!imagesGranted || !videoGranted) {
                            granted = false;
                        }
                    }
                }
                final HostActivity activity = (HostActivity) presenter.activity;
                if (granted) {
                    final boolean singleSelect = !multi;
                    // The limit is used only for multi-select with a positive limit. For example,
                    // multi with limit 5 gives 5, multi with limit 0 gives 1, and single with
                    // limit 5 gives 1.
                    int selectionLimit = (multi && limit > 0) ? limit : 1;
                    GalleryConfig config = new GalleryConfig();
                    // No MIME filter is passed for video picking.
                    config.mimeTypes = null;
                    config.singleSelect = singleSelect;
                    config.maxSelection = selectionLimit;
                    config.includeVideo = true;
                    config.includePhoto = false;
                    config.appGallery = skipCheck;
                    config.mediaLimit = 30;
                    // 524288000 bytes is 500 × 1024 × 1024.
                    config.maxFileSize = 524288000L;
                    GalleryConfig defaultConfig = GalleryActivity.galleryConfig;
                    Intent intent = new Intent(activity, GalleryActivity.class);
                    // The config travels under the extra key "GalleryConfig". The handler given to
                    // launch (kind 1) forwards the result with request code 4248.
                    intent.putExtra("GalleryConfig", config);
                    ((ActivityLauncher) presenter.launcher).launch(intent, new PickerResultHandler(presenter, 1));
                    return;
                }
                // Access is missing: only a toast is shown, and the permission is not requested
                // here.
                Toast.makeText(activity, R.string.storage_permission_required, Toast.LENGTH_SHORT).show();
                return;
            }
            // Photo-only picking uses the same permission check as the video kind, including the
            // need for video access on API 33 and later.
            case 1: {
                int limit = this.maxSelection;
                boolean multi = this.multiSelect;
                PermissionRequester requester = this.permissionHelper;
                boolean skipCheck = this.permissionsGranted;
                HealthCheckPresenter presenter = this.owner;
                if (!skipCheck) {
                    if (Build.VERSION.SDK_INT < 33) {
                        granted = requester.isGranted("android.permission.READ_EXTERNAL_STORAGE");
                    } else {
                        boolean imagesGranted = requester.isGranted("android.permission.READ_MEDIA_IMAGES");
                        boolean videoGranted = requester.isGranted("android.permission.READ_MEDIA_VIDEO");
                        if (!imagesGranted || !videoGranted) {
                            granted = false;
                        }
                    }
                }
                final HostActivity activity = (HostActivity) presenter.activity;
                if (granted) {
                    // Only JPEG and PNG images can be picked.
                    final String[] mimeTypes = {"image/jpeg", "image/png"};
                    final boolean singleSelect = !multi;
                    int selectionLimit = (multi && limit > 0) ? limit : 1;
                    GalleryConfig config = new GalleryConfig();
                    config.mimeTypes = mimeTypes;
                    config.singleSelect = singleSelect;
                    config.maxSelection = selectionLimit;
                    config.includeVideo = false;
                    config.includePhoto = true;
                    config.appGallery = skipCheck;
                    // This kind uses a media limit of 1024 instead of 30.
                    config.mediaLimit = 1024;
                    // 1073741824 bytes is 1024 × 1024 × 1024, twice the limit used by the other
                    // kinds.
                    config.maxFileSize = 1073741824L;
                    GalleryConfig defaultConfig = GalleryActivity.galleryConfig;
                    Intent intent = new Intent(activity, GalleryActivity.class);
                    // The kind 3 handler sends this result to onPickerResult with code 4247.
                    intent.putExtra("GalleryConfig", config);
                    ((ActivityLauncher) presenter.launcher).launch(intent, new PickerResultHandler(presenter, 3));
                    return;
                }
                Toast.makeText(activity, R.string.storage_permission_required, Toast.LENGTH_SHORT).show();
                return;
            }
            // Every kind other than 0 and 1 lands here and picks both photos and videos.
            default: {
                int limit = this.maxSelection;
                boolean multi = this.multiSelect;
                PermissionRequester requester = this.permissionHelper;
                boolean skipCheck = this.permissionsGranted;
                HealthCheckPresenter presenter = this.owner;
                if (!skipCheck) {
                    if (Build.VERSION.SDK_INT < 33) {
                        granted = requester.isGranted("android.permission.READ_EXTERNAL_STORAGE");
                    } else {
                        boolean imagesGranted = requester.isGranted("android.permission.READ_MEDIA_IMAGES");
                        boolean videoGranted = requester.isGranted("android.permission.READ_MEDIA_VIDEO");
                        if (!imagesGranted || !videoGranted) {
                            granted = false;
                        }
                    }
                }
                final HostActivity activity = (HostActivity) presenter.activity;
                if (granted) {
                    final String[] mimeTypes = {"image/jpeg", "image/png"};
                    final boolean singleSelect = !multi;
                    int selectionLimit = (multi && limit > 0) ? limit : 1;
                    GalleryConfig config = new GalleryConfig();
                    config.mimeTypes = mimeTypes;
                    config.singleSelect = singleSelect;
                    config.maxSelection = selectionLimit;
                    // Both media types are enabled, but the MIME filter above still lists only
                    // JPEG and PNG.
                    config.includeVideo = true;
                    config.includePhoto = true;
                    config.appGallery = skipCheck;
                    config.mediaLimit = 30;
                    config.maxFileSize = 524288000L;
                    GalleryConfig defaultConfig = GalleryActivity.galleryConfig;
                    Intent intent = new Intent(activity, GalleryActivity.class);
                    // The kind 2 handler sends this result to onPickerResult with code 4249.
                    intent.putExtra("GalleryConfig", config);
                    ((ActivityLauncher) presenter.launcher).launch(intent, new PickerResultHandler(presenter, 2));
                    return;
                }
                Toast.makeText(activity, R.string.storage_permission_required, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
