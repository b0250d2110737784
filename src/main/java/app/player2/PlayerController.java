/*
 * Reflects player state changes on the owning PlayerFragment. updatePlaybackState reads the
 * play-when-ready flag and the playback state from player.b and compares them with the pair cached
 * in the fields. Only on a change does it update the keep-screen-on flag, the video view, the
 * play/pause icon and the overlay alpha, and on ended playback it posts a seek back to position 0.
 */
package app.player2;

import android.os.Handler;
import android.view.TextureView;
import android.view.View;

import album.ui.OfflineQueue;

import app.dispatch2.NotifyShowTask;
import app.gallery.ui.DrawableIds;
import app.gallery.ui.PlayerFragment;

import app.session.handler.q_2;
import app.session.handler.s;
import app.session.handler.u_2;

import com.brivolin.exoplayer2.IllegalSeekPositionException;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Mirrors the player's state in the player screen.
 */
public final class PlayerController implements cg.d_2
    {
        public NotifyShowTask surface;
        public bh.e_2 trackSelector;
        public Handler handler;

        public q_2 player;

        public TextureView textureView;
        public OfflineQueue host;

        /**
         * Holds the last pair seen. It starts as state 0 with playWhenReady false, so the first
         * call goes on unless the player reports exactly that pair.
         */
        public int playbackState;
        public boolean playWhenReady;
        public static final dh.g_2 clock = new dh.g_2();

        public final void updatePlaybackState()
        {
            cg.g_2 state = this.player.b;
            boolean playWhenReady = state.h;
            int playbackState = state.i;
            boolean playWhenReady2 = this.playWhenReady;
            if (playWhenReady2 == playWhenReady) {
                int playbackState2 = this.playbackState;
                if (playbackState2 == playbackState) {
                    return;
                }
            }

            // host.owner must be a PlayerFragment, or the cast throws ClassCastException.
            final PlayerFragment sd2 = (PlayerFragment) this.host.owner;
            // Without a controller all UI work is skipped, but the pair is still cached below.
            // That state is then not applied until it changes again.
            if (sd2.playerController != null) {
                // Keep the screen on (FLAG_KEEP_SCREEN_ON) unless the player is idle or has ended.
                if (playbackState != 1 && playbackState != 4) {
                    try {
                        sd2.activity.getWindow().addFlags(128);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    try {
                        sd2.activity.getWindow().clearFlags(128);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Show the video view once the player is ready
                if (playbackState == 3) {
                    if (sd2.videoView.getVisibility() != View.VISIBLE) {
                        sd2.videoView.setVisibility(View.VISIBLE);
                    }
                }
                // Show the 'pause' icon and set the flag while the video is played,
                // otherwise show the 'play' icon and clear the flag.
                q_2 n = sd2.playerController.player;
                // The play flag is read again from the fragment's own controller, not taken from
                // this call's state.
                if ((n != null) && (n.b.h) && (playbackState != 4)) {
                    sd2.isPlaying = true;
                    sd2.playPauseButton.setBackgroundResource(DrawableIds.ic_video_pause);
                    sd2.controlsOverlay.setAlpha(0.60f);
                }
                else {
                    // The play icon comes back only on a change away from playing, so repeated
                    // idle updates leave the UI alone.
                    if (sd2.isPlaying) {
                        sd2.isPlaying = false;
                        sd2.playPauseButton.setBackgroundResource(DrawableIds.ic_video_play);
                        sd2.controlsOverlay.setAlpha(1);
                        if (playbackState == 4) {
                            q_2 session = sd2.playerController.player;
                            if (session != null) {
                                session.b(false);
                            }
                        }
                    }
                }

                // Playback ended: queue a seek to position 0 of the current index.
                if (playbackState == 4) {
                    q_2 j = sd2.playerController.player;
                    if (j != null) {
                        cg.g_2 pl = j.b;
                        // The index u is valid if it is non-negative and either the timeline l is
                        // empty (g()) or u is below f().
                        int u = pl.a();
                        if (u >= 0 && (pl.l.g() || u < pl.l.f())) {
                            ++pl.j;
                            pl.p = u;

                            if (!pl.l.g()) {
                                pl.l.d(u, pl.e);
                                pl.e.getClass();
                                long x = pl.e.f;
                                x = cg.b_2.a(0L) + x;

                                int p = 0;

                                u_2 timeline = pl.l;
                                s window = pl.f;
                                long durationMs = timeline.b(p, window, false).w;
                                while (durationMs != -9223372036854775807L && x >= durationMs && p < pl.e.c) {
                                    x -= durationMs;
                                    ++p;
                                    durationMs = pl.l.b(p, pl.f, false).w;
                                }
                            }
                            // Message 3 carries the timeline, the index u and the start position
                            // b_2.a(0). It goes to the handler B, so the seek runs later on that
                            // handler's thread.
                            pl.c.B.obtainMessage(3, new cg.j_2(
                                    pl.l,
                                    u,
                                    cg.b_2.a(0L)))
                                    .sendToTarget();
                            for (cg.d_2 listener : (CopyOnWriteArraySet<cg.d_2>) pl.d) {
                                listener.getClass();
                            }
                        }
                        else {
                            // Thrown before the pair is cached, so the next call sees a change and
                            // tries again.
                            throw new IllegalSeekPositionException();
                        }
                    }
                }
            }

            this.playWhenReady = playWhenReady;
            this.playbackState = playbackState;
        }

    }
