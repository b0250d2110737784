/*
 * Shows media folders in a list, loads them on a background thread and, once they arrive, may open
 * a preview of the first folder straight away; the items selected there are turned into an
 * activity result. startLoading sets the loading flag, starts a LoadRunnable on a low-priority
 * thread and subscribes to the media-loaded event. onEvent takes the lists, hides the progress
 * view and refreshes the adapter. buildView reads the same flag and list to choose between spinner
 * and empty text, so either order of load and view building ends in the right state. deliverResult
 * converts selectedItems into MediaInfo records, at most once per fragment.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseFragment;
import base.ParentHost;
import bridge.AnalyticsBridge;
import callbacks.PreviewListener;
import app.gallery.DataListener;
import app.gallery.EventBus;
import app.gallery.GalleryUtils;
import app.gallery.LoadRunnable;
import app.gallery.MediaFolder;
import gallery.MediaItem;
import listeners.PreDrawListener;
import model.MediaInfo;
import app.analytics2.TouchBlocker;

import com.brivolin.appgallery.GalleryActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class MediaGalleryFragment extends BaseFragment implements DataListener {
    /**
     * Folder list from the load event, null until it arrives; elements are cast to MediaFolder
     * when a preview is opened.
     */
    public ArrayList mediaItems = null;
    /**
     * Taken from the fourth event argument; the third argument is not read.
     */
    public ArrayList deviceItems = null;
    public final LinkedHashMap cachedItems;
    public ListView listView;
    public FrameLayout progressContainer;
    public TextView emptyView;
    /**
     * Selected media keyed by item id, as MediaPageSource fills it; the LinkedHashMap keeps
     * insertion order, so getSelectedList returns items in that order.
     */
    public final LinkedHashMap selectedItems = new LinkedHashMap<>(GalleryActivity.galleryConfig.maxCount);
    /**
     * Set by deliverResult before any other work, so later calls return early.
     */
    public boolean resultSent;
    /**
     * True from startLoading until the matching load event; buildView uses it to show the spinner
     * instead of the empty text.
     */
    public boolean loading = false;
    public int viewMode = 2;
    public int columnCount;
    /**
     * Null until openPreview runs; MediaPageSource dereferences it without a check.
     */
    public PreviewController preview;
    /**
     * deliverResult casts its activity to GalleryActivity to set the result.
     */
    public AnalyticsBridge resultHolder;

    public final int maxCount;
    public final boolean allowVideo;

    public GalleryAdapter adapter;

    /**
     * Reads the static config once, so maxCount and allowVideo stay fixed for this fragment even
     * if the config changes later; the config must already be set when the fragment is
     * constructed.
     */
    public MediaGalleryFragment() {
        GalleryConfig config = GalleryActivity.galleryConfig;
        this.maxCount = config.maxCount;
        this.allowVideo = config.allowVideo;
        this.cachedItems = new LinkedHashMap<>(this.maxCount);
    }

    @Override
    public final void onEvent(int eventId, Object... args) {
        if (eventId == EventBus.mediaLoaded) {
            // Events from every fragment arrive here; only the one whose id matches takes the
            // loaded lists and runs the preview check below.
            int ownerSpecId = (Integer) args[0];
            if (fragmentId == ownerSpecId) {
                mediaItems = (ArrayList) args[1];
                deviceItems = (ArrayList) args[3];
                if (progressContainer != null) progressContainer.setVisibility(View.GONE);
                if (listView != null && listView.getEmptyView() == null) listView.setEmptyView(emptyView);
                if (adapter != null) adapter.notifyDataSetChanged();
                loading = false;
            }
            // Non-matching events stop here, so only this fragment's own load can trigger an
            // automatic preview.
            if (fragmentId != ownerSpecId) return;
            GalleryConfig config = GalleryActivity.galleryConfig;
            // Opens the first folder directly for the app gallery, or when exactly one of photos
            // and videos is shown; with both or neither shown, the user picks from the list.
            if (config.useAppGallery) {
                if (mediaItems != null && mediaItems.size() > 0) openPreview((MediaFolder) mediaItems.get(0), true);
            } else {
                if (config.showPhotos && !config.showVideos) {
                    if (mediaItems != null && mediaItems.size() > 0) openPreview((MediaFolder) mediaItems.get(0), true);
                }
                if (!config.showPhotos && config.showVideos) {
                    if (mediaItems != null && mediaItems.size() > 0) openPreview((MediaFolder) mediaItems.get(0), true);
                }
            }
        }
    }

    /**
     * Stacks the list, the empty text and the progress container in one frame, in that order, so
     * later children draw over earlier ones.
     */
    @Override public final View buildView(GalleryActivity context) {

        actionBar.setBackgroundColor(-13421773);
        actionBar.setItemsBackgroundColor(-12763843);
        actionBar.setBackText(context.getString(GalleryStrings.Cancel));
        actionBar.setActionBarMenuOnItemClick(new ActionMenuListener(this, 0));

        FrameLayout frame = new FrameLayout(context);
        fragmentView = frame;
        frame.setBackgroundColor(-16777216);

        String deviceTitle = context.getString(GalleryStrings.DeviceGallery);
        String title = GalleryActivity.galleryConfig.useAppGallery ? context.getString(GalleryStrings.AppGallery) : deviceTitle;
        actionBar.setTitle(title);

        ListView listView = new ListView(context);
        this.listView = listView;
        listView.setPadding(GalleryUtils.dp(4.0f), 0, GalleryUtils.dp(4.0f), GalleryUtils.dp(4.0f));
        this.listView.setClipToPadding(false);
        this.listView.setHorizontalScrollBarEnabled(false);
        this.listView.setVerticalScrollBarEnabled(false);
        // A transparent selector, no divider and no caches keep rows from drawing highlights or
        // separators.
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setDividerHeight(0);
        this.listView.setDivider(null);
        this.listView.setDrawingCacheEnabled(false);
        this.listView.setScrollingCacheEnabled(false);
        frame.addView(this.listView);
        // addView has already given the child FrameLayout params, which is why this cast holds; -1
        // is the match-parent size constant.
        FrameLayout.LayoutParams listParams = (FrameLayout.LayoutParams) this.listView.getLayoutParams();
        listParams.width = -1;
        listParams.height = -1;
        this.listView.setLayoutParams(listParams);
        GalleryAdapter galleryAdapter = new GalleryAdapter(this, context, 0);
        this.adapter = galleryAdapter;
        this.listView.setAdapter(galleryAdapter);
        GalleryUtils.styleListView(this.listView);
        TextView emptyText = new TextView(context);
        this.emptyView = emptyText;
        emptyText.setTextColor(-8355712);
        this.emptyView.setTextSize(1, 20.0f);
        this.emptyView.setGravity(Gravity.CENTER);
        this.emptyView.setVisibility(View.GONE);
        this.emptyView.setText(GalleryStrings.NoPhotos);
        frame.addView(this.emptyView);
        FrameLayout.LayoutParams emptyParams = (FrameLayout.LayoutParams) this.emptyView.getLayoutParams();
        emptyParams.width = -1;
        emptyParams.height = -1;
        // The 48dp bottom margin lifts the centred text above the bottom edge; the progress
        // container gets the same margin.
        emptyParams.bottomMargin = GalleryUtils.dp(48.0f);
        this.emptyView.setLayoutParams(emptyParams);
        this.emptyView.setOnTouchListener(new TouchBlocker(1));

        FrameLayout container = new FrameLayout(context);
        this.progressContainer = container;
        container.setVisibility(View.GONE);
        frame.addView(this.progressContainer);
        FrameLayout.LayoutParams progressParams = (FrameLayout.LayoutParams) this.progressContainer.getLayoutParams();
        progressParams.width = -1;
        progressParams.height = -1;
        progressParams.bottomMargin = GalleryUtils.dp(48.0f);
        this.progressContainer.setLayoutParams(progressParams);
        ProgressBar bar = new ProgressBar(context);
        this.progressContainer.addView(bar);
        progressParams = (FrameLayout.LayoutParams) this.progressContainer.getLayoutParams();
        progressParams.gravity = 17;
        progressParams.width = -2;
        progressParams.height = -2;
        this.progressContainer.setLayoutParams(progressParams);

        // For example, with loading true and mediaItems null the spinner shows and the list has no
        // empty view, so the no-photos text cannot flash during loading; onEvent restores the
        // empty view once data arrives.
        boolean empty = this.mediaItems == null || this.mediaItems.isEmpty();
        if (this.loading && empty) {
            this.progressContainer.setVisibility(View.VISIBLE);
            this.listView.setEmptyView(null);
        } else {
            this.progressContainer.setVisibility(View.GONE);
            this.listView.setEmptyView(this.emptyView);
        }
        return this.fragmentView;
    }

    @Override
    public final void onLayoutReady() {
        if (this.listView != null) {
            ViewTreeObserver observer = this.listView.getViewTreeObserver();
            observer.addOnPreDrawListener(new PreDrawListener(this, 2));
        }
    }

    @Override
    public final void startLoading() {
        this.loading = true;
        String[] paths = GalleryActivity.galleryConfig.sources;
        // The fragment id travels with the loader so the resulting event can be matched in
        // onEvent.
        int id = this.fragmentId;
        LoadRunnable loader = new LoadRunnable(paths, id, 0);
        Thread thread = new Thread(loader);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        EventBus.getInstance().addObserver(EventBus.mediaLoaded, (DataListener) this);
    }

    /**
     * Unsubscribes so later load events no longer reach this fragment, marks it finished and
     * disables the action bar.
     */
    @Override
    public final void onDetach() {
        EventBus.getInstance().removeObserver(EventBus.mediaLoaded, (DataListener) this);
        this.finished = true;
        View toolbarChild = this.actionBar;
        if (toolbarChild != null) {
            toolbarChild.setEnabled(false);
        }
    }

    @Override
    public final void onRefresh() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (this.listView != null) {
            ViewTreeObserver observer = this.listView.getViewTreeObserver();
            observer.addOnPreDrawListener(new PreDrawListener(this, 2));
        }
    }

    /**
     * Returns null rather than an empty list when nothing is selected, which deliverResult checks;
     * otherwise a new list of the map's values in insertion order.
     */
    public final ArrayList getSelectedList() {
        if (this.selectedItems.size() > 0) {
            ArrayList list = new ArrayList<>(this.maxCount);
            list.addAll(this.selectedItems.values());
            return list;
        }
        return null;
    }

    /**
     * Each call replaces preview with a new controller built on selectedItems; the controller is
     * stored even when there is no parent to present it.
     */
    public final void openPreview(MediaFolder folder, boolean animate) {
        PreviewController controller = new PreviewController(folder, this.selectedItems, this.allowVideo);
        this.preview = controller;
        controller.previewListener = new PreviewListener(this);
        PreviewController nextFragment = this.preview;
        ParentHost serviceObj = this.parent;
        if (serviceObj != null) {
            serviceObj.presentFragment(nextFragment, animate);
        }
    }

    /**
     * Converts the selection to MediaInfo records and sets them as the activity result; the guards
     * below allow this to happen once at most.
     */
    public static void deliverResult(MediaGalleryFragment gallery) {
        if (gallery.selectedItems.isEmpty() && gallery.resultHolder == null) {
            return;
        }
        if (gallery.resultSent) {
            return;
        }
        // The flag is set before the selection is read. For example, with no selection but a
        // resultHolder set, the first check passes, resultSent becomes true, getSelectedList
        // returns null and the method returns; later calls stop at the resultSent check.
        gallery.resultSent = true;
        ArrayList appList = new ArrayList<>();
        ArrayList selectedPathsRaw = gallery.getSelectedList();
        if (selectedPathsRaw == null) {
            return;
        }
        // Video width, height and orientation are left at zero.
        int[] vidMeta = new int[4];
        Iterator selectedIterator = selectedPathsRaw.iterator();
        while (selectedIterator.hasNext()) {
            MediaItem deviceItem = (MediaItem) selectedIterator.next();
            MediaInfo appItem = new MediaInfo();
            String title = deviceItem.path;
            // A null path leaves the MediaInfo default in place.
            if (title != null) {
                appItem.path = title;
            }
            appItem.date = deviceItem.date;
            appItem.albumId = deviceItem.albumId;
            appItem.mimeType = deviceItem.mimeType;
            appItem.thumbPath = null;
            appItem.size = deviceItem.size;
            // A MIME type such as "video/mp4" takes the item's duration; other types keep the
            // item's orientation instead.
            if (appItem.mimeType.contains("video")) {
                appItem.duration = deviceItem.duration;
                appItem.width = vidMeta[0];
                appItem.height = vidMeta[1];
                appItem.orientation = vidMeta[2];
            } else {
                appItem.orientation = deviceItem.orientation;
            }
            appList.add(appItem);
        }
        AnalyticsBridge holder = gallery.resultHolder;
        GalleryActivity ctx = (GalleryActivity) holder.activity;
        // The result is set only when at least one record was built; the two extras carry the same
        // items as plain paths and as full records.
        if (!appList.isEmpty()) {
            ArrayList pathsList = new ArrayList<>();
            Iterator appIter = appList.iterator();
            while (appIter.hasNext()) {
                MediaInfo app = (MediaInfo) appIter.next();
                pathsList.add(app.path);
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra("MEDIAS", pathsList);
            resultIntent.putExtra("MEDIA_INFO", appList);
            ctx.setResult(Activity.RESULT_OK, resultIntent);
        }
        // Cancels the shared pending toast, if any, whether or not a result was set.
        Toast pending = GalleryUtils.currentToast;
        if (pending != null) {
            pending.cancel();
        }
    }
}
