/*
 * Handles two kinds of button click in the gallery viewer, chosen by the kind passed at
 * construction. Kind 0 is play/pause. On the first press it lazily builds a texture view, a
 * VideoPlayer and its PlayerEngine, and queues preparation of the current local file. It then
 * pauses or resumes depending on the viewer's videoPlaying flag, seeking back to the start when
 * the position equals the duration. Any other kind selects the current media item, but first
 * checks a video length limit.
 */
package app.gallery.ui;

import android.app.Activity;
import android.app.Application;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import app.gallery.GalleryUtils;
import app.gallery.HttpSourceFactory;
import app.gallery.LayoutUtils;
import app.gallery.MediaItem;
import callback.ViewerCallback;
import com.brivolin.appgallery.GalleryActivity;
import com.brivolin.exoplayer2.IllegalSeekPositionException;
import core.AppContext;
import datasource.ContentLoaderFactory;
import datasource.HeaderSet;
import extractor.ExtractorFactory;
import factory.ComponentFactory;
import media.ExtractorSource;
import media.SourceTracks;
import meter.BandwidthEstimator;
import player.BufferControl;
import player.MediaTimeline;
import player.PlayerCore;
import player.PlayerEngine;
import player.PlayerListener;
import player.SeekTarget;
import player.TimeUtil;
import player.TimelinePeriod;
import player.TimelineWindow;
import selection.VideoTrackSelector;
import video.VideoPlayer;
import widget.VideoFrameLayout;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * 0 routes clicks to the play/pause branch; every other value routes them to the selection
     * branch.
     */
    public final int kind;
    public final GalleryViewer viewer;

    public PlayerClickListener(GalleryViewer gallery, int i) {
        this.kind = i;
        this.viewer = gallery;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                GalleryViewer viewer = this.viewer;
                // Setup runs only while no player exists, so later clicks go straight to the
                // play/pause toggle below.
                if (viewer.videoPlayer == null) {
                    String path = this.viewer.currentItem.path;
                    File file = new File(path);
                    // With no activity nothing is built and videoPlayer stays null.
                    if (viewer.activity != null) {
                        viewer.prepareVideo();
                        // The texture view is created once and wrapped in a VideoFrameLayout with
                        // an identity Matrix and mode 0. The frame is inserted at child index 0 of
                        // the container, so it sits behind the other children, and it starts
                        // invisible.
                        if (viewer.textureView == null) {
                            Activity activity = viewer.activity;
                            VideoFrameLayout frame = new VideoFrameLayout(activity, null);
                            frame.matrix = new Matrix();
                            frame.mode = 0;
                            viewer.videoFrame = frame;
                            frame.setVisibility(4);
                            viewer.container.addView(viewer.videoFrame, 0, LayoutUtils.createFrame(-1, -1, 17));
                            Activity activity1 = viewer.activity;
                            (viewer.textureView = new TextureView(activity1)).setOpaque(false);
                            viewer.videoFrame.addView(viewer.textureView, LayoutUtils.createFrame(-1, -1, 17));
                        }
                        // Every setup hides the texture view and clears textureReady; nothing in
                        // this method shows it again.
                        viewer.textureReady = false;
                        viewer.textureView.setAlpha(0.0F);
                        if (viewer.videoPlayer == null) {
                            VideoPlayer player = new VideoPlayer();
                            Application app = AppContext.application;
                            BandwidthEstimator estimator = VideoPlayer.bandwidthEstimator;
                            // The HTTP source uses 8000 ms connect and read timeouts and reports
                            // to the shared bandwidth estimator, which also feeds the loader
                            // factory and track selector.
                            HttpSourceFactory httpFactory = new HttpSourceFactory(0);
                            httpFactory.headers = new HeaderSet(4);
                            httpFactory.userAgent = "Mozilla/5.0 (X11; Linux x86_64; rv:10.0) Gecko/20150101 Firefox/47.0 (Chrome)";
                            httpFactory.listener = estimator;
                            httpFactory.connectTimeout = 8000;
                            httpFactory.readTimeout = 8000;
                            player.loaderFactory = new ContentLoaderFactory(app, estimator, httpFactory);
                            // new Handler() binds to the looper of the calling thread, which is
                            // the UI thread for a click callback.
                            player.handler = new Handler();
                            ComponentFactory selectorFactory = new ComponentFactory(estimator, 3);
                            player.trackSelector = new VideoTrackSelector(selectorFactory);
                            player.state = 1;
                            viewer.videoPlayer = player;
                            TextureView textureView = viewer.textureView;
                            // The texture is pushed to the engine only if one exists. On first
                            // setup there is none yet, so the engine is attached to the texture
                            // further down instead.
                            if (player.textureView != textureView) {
                                player.textureView = textureView;
                                PlayerEngine engine = player.engine;
                                if (engine != null) {
                                    engine.setVideoView(textureView);
                                }
                            }
                            viewer.videoPlayer.listener = new ViewerCallback(viewer, 17);
                        }
                        VideoPlayer videoPlayer = viewer.videoPlayer;
                        Uri uri = Uri.fromFile(file);
                        // The engine is built once per player. The player is registered as a core
                        // listener and as the video listener, and the engine starts paused.
                        if (videoPlayer.engine == null) {
                            Application app = AppContext.application;
                            VideoTrackSelector selector = videoPlayer.trackSelector;
                            BufferControl bufferControl = new BufferControl();
                            ComponentFactory componentFactory = new ComponentFactory(app, 4);
                            (videoPlayer.engine = new PlayerEngine(componentFactory, selector, bufferControl)).core.listeners.add(videoPlayer);
                            PlayerEngine engine = videoPlayer.engine;
                            engine.videoListener = videoPlayer;
                            engine.setVideoView(videoPlayer.textureView);
                            videoPlayer.engine.setPlayWhenReady(false);
                        }
                        ContentLoaderFactory loaderFactory = videoPlayer.loaderFactory;
                        ExtractorFactory extractors = new ExtractorFactory();
                        Handler handler = videoPlayer.handler;
                        // A new extractor-based source for the file URI is built on every setup.
                        ExtractorSource source = new ExtractorSource(uri, loaderFactory, extractors, handler);
                        PlayerCore core = videoPlayer.engine.core;
                        boolean emptyTimeline = core.timeline.isEmpty();
                        CopyOnWriteArraySet<PlayerListener> listeners = core.listeners;
                        // A non-empty timeline or a leftover manifest is reset to the empty
                        // timeline before the new source is prepared.
                        if (!emptyTimeline || core.manifest != null) {
                            core.timeline = MediaTimeline.EMPTY;
                            core.manifest = null;
                            for (PlayerListener listener : listeners) {
                                // nothing is dispatched to the listeners for this change
                            }
                        }
                        if (core.tracksSelected) {
                            core.tracksSelected = false;
                            int emptyTracks = SourceTracks.emptyCount;
                            for (PlayerListener listener : listeners) {
                                // nothing is dispatched to the listeners for this change
                            }
                        }
                        // The count is raised before message 0 carrying the source is posted to
                        // the internal player's handler, so it includes this outstanding prepare.
                        core.pendingPrepareCount++;
                        core.internalPlayer.handler.obtainMessage(0, 1, 0, source).sendToTarget();
                        VideoPlayer current = viewer.videoPlayer;
                        PlayerEngine engine = current.engine;
                        // Forced paused so playback only starts through the toggle below.
                        if (engine != null) {
                            engine.setPlayWhenReady(false);
                        }
                    }
                }
                GalleryViewer viewer1 = this.viewer;
                // videoPlaying is only read here, never changed. A playing video is paused;
                // otherwise playback is resumed.
                if (viewer1.videoPlaying) {
                    PlayerEngine engine = viewer1.videoPlayer.engine;
                    if (engine != null) {
                        engine.setPlayWhenReady(false);
                    }
                } else {
                    PlayerEngine engine = viewer1.videoPlayer.engine;
                    PlayerCore core;
                    long position;
                    // A real position is read only with an engine, a non-empty timeline and no
                    // pending seek; otherwise it is 0.
                    if (engine != null && !(core = engine.core).timeline.isEmpty() && core.pendingSeekCount <= 0) {
                        core.timeline.getPeriod(core.playbackInfo.periodIndex, core.period, false);
                        // The result is the period's offset in its window plus the playback
                        // position, both in ms. For example, offset 0 and 12,345,000 µs give
                        // 12,345 ms.
                        long periodOffset = TimeUtil.usToMs(core.period.positionInWindowUs);
                        position = TimeUtil.usToMs(core.playbackInfo.positionUs) + periodOffset;
                    } else {
                        position = 0L;
                    }
                    PlayerEngine engine2 = this.viewer.videoPlayer.engine;
                    long duration;
                    if (engine2 != null) {
                        PlayerCore core2 = engine2.core;
                        // An empty timeline yields the sentinel, which never equals position 0. So
                        // an unprepared player just resumes without seeking.
                        duration = core2.timeline.isEmpty() ? -9223372036854775807L : TimeUtil.usToMs(core2.timeline.getWindow(core2.getCurrentWindowIndex(), core2.window, 0L).durationUs);
                    } else {
                        duration = 0L;
                    }
                    // playback reached the end: seek back to the start
                    if (position == duration) {
                        PlayerEngine engine3 = this.viewer.videoPlayer.engine;
                        if (engine3 != null) {
                            PlayerCore core3 = engine3.core;
                            int windowIndex = core3.getCurrentWindowIndex();
                            // A negative window index, or one past the window count of a non-empty
                            // timeline, is rejected.
                            if (windowIndex < 0 || !core3.timeline.isEmpty() && windowIndex >= core3.timeline.getWindowCount()) {
                                throw new IllegalSeekPositionException();
                            }
                            // A pending seek makes position reads above fall back to 0 until the
                            // seek is processed, and maskingWindowIndex records the target window.
                            core3.pendingSeekCount++;
                            core3.maskingWindowIndex = windowIndex;
                            if (!core3.timeline.isEmpty()) {
                                MediaTimeline timeline = core3.timeline;
                                TimelineWindow window = core3.window;
                                timeline.getWindow(windowIndex, window);
                                long firstPeriodPosition = window.positionInFirstPeriodUs;
                                long periodPositionUs = TimeUtil.msToUs(0L) + firstPeriodPosition;
                                MediaTimeline periodTimeline = core3.timeline;
                                TimelinePeriod period = core3.period;
                                long periodDurationUs = periodTimeline.getPeriod(0, period, false).durationUs;
                                MediaTimeline currentTimeline;
                                // Walks periods to find the one holding the window start. For
                                // example, with a first period of 5,000,000 µs and a start of
                                // 6,000,000 µs, one step leaves 1,000,000 µs in period 1. The walk
                                // stops at the sentinel duration or at the window's last period.
                                for (int periodIndex = 0; periodDurationUs != -9223372036854775807L && periodPositionUs >= periodDurationUs && periodIndex < window.lastPeriodIndex; periodIndex++, periodDurationUs = currentTimeline.getPeriod(periodIndex,
                                        period, false).durationUs) {
                                    periodPositionUs -= periodDurationUs;
                                    currentTimeline = core3.timeline;
                                }
                            }
                            MediaTimeline timeline = core3.timeline;
                            long startUs = TimeUtil.msToUs(0L);
                            // Message 3 asks the internal player to seek to 0 µs in the current
                            // window.
                            core3.internalPlayer.handler.obtainMessage(3, new SeekTarget(timeline, windowIndex, startUs)).sendToTarget();
                            for (PlayerListener listener : (CopyOnWriteArraySet<PlayerListener>) core3.listeners) {
                                // nothing is dispatched to the listeners for this change
                            }
                        }
                    }
                    PlayerEngine engine3 = this.viewer.videoPlayer.engine;
                    if (engine3 != null) {
                        engine3.setPlayWhenReady(true);
                    }
                }
                GalleryViewer viewer2 = this.viewer;
                // Uses videoPlaying as read now; this method does not change it.
                viewer2.playButton.setAlpha(viewer2.videoPlaying ? 0.6F : 1.0F);
                // While the UI is hidden, a synthetic down then up at (1,1), 10 ms apart, is fed
                // to the video container so it reacts as if tapped.
                if (!this.viewer.uiVisible) {
                    long currentTimeMillis = System.currentTimeMillis();
                    MotionEvent event = MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 0, 1.0F, 1.0F, 0);
                    this.viewer.videoContainer.onTouchEvent(event);
                    MotionEvent event1 = MotionEvent.obtain(currentTimeMillis, currentTimeMillis + 10L, 1, 1.0F,
                            1.0F, 0);
                    this.viewer.videoContainer.onTouchEvent(event1);
                }
                return;
            }
            default: {
                // Does nothing without a page source.
                GalleryViewer viewer = this.viewer;
                if (viewer.pageSource != null) {
                    MediaItem item = (MediaItem) viewer.mediaItems.get(viewer.currentIndex);
                    if (item.isVideo) {
                        int maxDuration = GalleryActivity.options.maxVideoDuration;
                        // A video longer than the configured maximum is refused with a toast that
                        // shows the limit, and it is not selected.
                        if (item.duration > maxDuration) {
                            GalleryUtils.showToast(String.format(Locale.getDefault(), viewer.activity.getString(StringIds.VideoTimeOutOfRange),
                                    Integer.valueOf(GalleryActivity.options.maxVideoDuration)));
                            return;
                        }
                    }
                    // Selecting needs at least one item already selected, unless empty selection
                    // is allowed by the options.
                    if (viewer.pageSource.getSelectedCount() != 0 || GalleryActivity.options.allowEmptySelection) {
                        viewer.pageSource.selectItem(viewer.currentIndex);
                        viewer.refreshPlayback(false);
                    }
                }
                return;
            }
        }
    }
}
