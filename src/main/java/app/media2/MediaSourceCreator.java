/*
 * Builds a p_2 from one MediaSourceAttributes, with the path chosen by the type given at
 * construction: 0 goes through DashMediaSource.Factory, 1 builds y2.a0_2 around k and oc.d_2, 2
 * goes through HlsMediaSource.Factory, and any other value goes through SsMediaSource.Factory.
 * Every case first builds the same f0_2 media item from the attributes' uri, then asks the
 * attributes' DRM provider for a session manager for that item. None of the factories is asked to
 * build. Their fields are read and passed straight to each source constructor. A null uri reaches
 * Objects.requireNonNull and throws in every case.
 */
package app.media2;

import android.net.Uri;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

import c3.r_2;

import app.logging.a0_2;
import app.logging.b0_2;
import app.logging.f0_2;
import app.logging.i0_2;
import app.logging.v_2;
import app.logging.x_2;
import app.logging.y_2;
import app.logging.z_2;

import f3.k;

import app.dispatch2.m_2;

import go.MapUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import o2.f_2;
import o2.h_2;

import p2.e_2;

import q2.n_2;
import q2.o_2;

import qa.i_2;

import r2.c_2;

import r8.q_2;

import ri.d_2;

import y2.p_2;

import zb.c0_2;
import zb.e0_2;
import zb.p0_2;
import zb.u0_2;

public final class MediaSourceCreator extends MapUtils {

    /**
     * Picks the branch in createMediaSource: 0, 1 and 2 have their own cases, and every other
     * value, negative ones included, takes the default case.
     */
    public final int type;

    public MediaSourceCreator(int type) {
        super();
        this.type = type;
    }

    /**
     * Each call makes fresh builders, a fresh media item and a fresh source, so calls share
     * nothing but the static values read from classes such as u0_2 and p0_2. Exactly one case
     * runs, and each case returns.
     */
    @Override // go.MapUtils
    public final p_2 createMediaSource(MediaSourceAttributes attributes) {
        // Stays null unless the chosen case finds a non-null uri, and the later
        // Objects.requireNonNull turns that null into a NullPointerException.
        a0_2 localConfig = null;
        u0_2 emptyMap = u0_2.C;
        switch (this.type) {
            case 0: {
                // The manifest side wraps
                // MediaSourceAttributes.withoutTransferListener(attributes) while chunks wrap
                // attributes as given, so the two wrapped factories can differ in whatever that
                // call changes.
                m_2 manifestDataSourceFactory = MapUtils.wrap(MediaSourceAttributes.withoutTransferListener(attributes));
                m_2 chunkDataSourceFactory = MapUtils.wrap(attributes);
                v_2 clippingBuilder = new v_2();
                d5.b_2 drmBuilder = new d5.b_2();
                drmBuilder.f = emptyMap;
                c0_2 listDefault = e0_2.x;
                p0_2 emptyList = p0_2.A;
                drmBuilder.g = emptyList;
                List streamKeys = Collections.emptyList();
                b0_2 requestMetadata = b0_2.y;
                // The argument is false only when drmBuilder.e is set while drmBuilder.d is null;
                // this method assigns neither field.
                h2.a_2.i(!(drmBuilder.e != null && drmBuilder.d == null));
                Uri uri = attributes.uri;
                if (uri != null) {
                    Object localConfigDefault = a0_2.E;
                    y_2 drmConfig = drmBuilder.d != null ? new y_2(drmBuilder) : null;
                    // The local configuration gets the uri, Collections.emptyList(), p0_2.A and
                    // Long.MIN_VALUE + 1 as its last argument, with nulls in the remaining slots.
                    localConfig = new a0_2(uri, null, drmConfig, null, streamKeys, null, emptyList, -9223372036854775807L);
                }
                Object mediaItemDefault = f0_2.C;
                x_2 clipping = new x_2(clippingBuilder);
                // All three longs are Long.MIN_VALUE + 1 and both floats are -Float.MAX_VALUE, the
                // same in every case.
                z_2 liveConfig = new z_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                        -3.4028235E38F, -3.4028235E38F);
                i0_2 metadata = i0_2.e0;
                // The item takes an empty string as its first argument, plus the clipping, local,
                // live and metadata parts built above; localConfig may still be null here.
                f0_2 mediaItem = new f0_2("", clipping, localConfig, liveConfig, metadata, requestMetadata);
                h_2 chunkSourceFactory = new h_2(chunkDataSourceFactory);
                DashMediaSource.Factory factory = new DashMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory);
                factory.a = attributes.drmSessionManagerProvider;
                // A null uri fails here with a NullPointerException, after the media item has
                // already been built with a null local config.
                Objects.requireNonNull(localConfig);
                e_2 parser = new e_2();
                List localStreamKeys = localConfig.A;
                // A non-empty localConfig.A wraps the parser as new d_2(7, parser, list), while an
                // empty one keeps the bare e_2 parser.
                r_2 manifestParser = !localStreamKeys.isEmpty() ? new d_2(7, parser, localStreamKeys) : parser;
                // The provider was just stored in factory.a and is read back and cast to n7.b_2,
                // so a provider of any other type throws ClassCastException.
                n_2 drmSessionManager = ((n7.b_2) factory.a).C(mediaItem);
                long fallbackLiveOffset = factory.e;
                s2.a_2 loaderFactory = factory.b;
                vd.b_2 loadErrorPolicy = factory.c;
                long minLiveStartPosition = factory.d;
                // Apart from the DRM provider assigned above, every factory field passed here
                // holds whatever the Factory had after its construction.
                return new f_2(mediaItem, manifestDataSourceFactory, manifestParser, chunkSourceFactory, loaderFactory,
                        drmSessionManager, loadErrorPolicy, minLiveStartPosition, fallbackLiveOffset);
            }
            case 1: {
                // A single wrapped factory, from attributes as given, serves this case; there is
                // no manifest/chunk split.
                m_2 dataSourceFactory = MapUtils.wrap(attributes);
                v_2 clippingBuilder = new v_2();
                d5.b_2 drmBuilder = new d5.b_2();
                drmBuilder.f = emptyMap;
                c0_2 listDefault = e0_2.x;
                p0_2 emptyList = p0_2.A;
                drmBuilder.g = emptyList;
                List streamKeys = Collections.emptyList();
                b0_2 requestMetadata = b0_2.y;
                h2.a_2.i(!(drmBuilder.e != null && drmBuilder.d == null));
                Uri uri = attributes.uri;
                if (uri != null) {
                    Object localConfigDefault = a0_2.E;
                    y_2 drmConfig = drmBuilder.d != null ? new y_2(drmBuilder) : null;
                    localConfig = new a0_2(uri, null, drmConfig, null, streamKeys, null, emptyList, -9223372036854775807L);
                }
                Object mediaItemDefault = f0_2.C;
                x_2 clipping = new x_2(clippingBuilder);
                z_2 liveConfig = new z_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                        -3.4028235E38F, -3.4028235E38F);
                i0_2 metadata = i0_2.e0;
                f0_2 mediaItem = new f0_2("", clipping, localConfig, liveConfig, metadata, requestMetadata);
                k extractorsFactory = new k();
                // oc.d_2 is built around a new k with the argument 12, and the load error policy
                // is a new vd.b_2(8) rather than a factory field.
                oc.d_2 progressiveFactory = new oc.d_2(extractorsFactory, 12);
                vd.b_2 loadErrorPolicy = new vd.b_2(8);
                o_2 drmProvider = attributes.drmSessionManagerProvider;
                Objects.requireNonNull(localConfig);
                // The provider is cast to n7.b_2 as in the other cases; the null check just before
                // means a null uri throws before this call.
                n_2 drmSessionManager = ((n7.b_2) drmProvider).C(mediaItem);
                return new y2.a0_2(mediaItem, dataSourceFactory, progressiveFactory, drmSessionManager, loadErrorPolicy);
            }
            case 2: {
                m_2 dataSourceFactory = MapUtils.wrap(attributes);
                v_2 clippingBuilder = new v_2();
                d5.b_2 drmBuilder = new d5.b_2();
                drmBuilder.f = emptyMap;
                c0_2 listDefault = e0_2.x;
                p0_2 emptyList = p0_2.A;
                drmBuilder.g = emptyList;
                List streamKeys = Collections.emptyList();
                b0_2 requestMetadata = b0_2.y;
                h2.a_2.i(!(drmBuilder.e != null && drmBuilder.d == null));
                Uri uri = attributes.uri;
                if (uri != null) {
                    Object localConfigDefault = a0_2.E;
                    y_2 drmConfig = drmBuilder.d != null ? new y_2(drmBuilder) : null;
                    localConfig = new a0_2(uri, null, drmConfig, null, streamKeys, null, emptyList, -9223372036854775807L);
                }
                Object mediaItemDefault = f0_2.C;
                x_2 clipping = new x_2(clippingBuilder);
                z_2 liveConfig = new z_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                        -3.4028235E38F, -3.4028235E38F);
                i0_2 metadata = i0_2.e0;
                f0_2 mediaItem = new f0_2("", clipping, localConfig, liveConfig, metadata, requestMetadata);
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                // Stored in factory.f and read back below for the cast to n7.b_2.
                factory.f = attributes.drmSessionManagerProvider;
                Objects.requireNonNull(localConfig);
                s2.p_2 playlistParserFactory = factory.c;
                List localStreamKeys = localConfig.A;
                // A non-empty localConfig.A wraps factory.c in q_2 with 3 and the list; otherwise
                // factory.c is used unchanged.
                s2.p_2 filteredParserFactory = !localStreamKeys.isEmpty()
                        ? new q_2(3, playlistParserFactory, localStreamKeys) : playlistParserFactory;
                c_2 extractorFactory = factory.b;
                n_2 drmSessionManager = ((n7.b_2) factory.f).C(mediaItem);
                // Throws NullPointerException if the factory's d field is null; its value is not
                // used otherwise.
                Objects.requireNonNull(factory.d);
                vd.b_2 loadErrorPolicy = factory.g;
                q2.d_2 hlsDataSourceFactory = factory.a;
                // The tracker shares hlsDataSourceFactory and loadErrorPolicy with the source
                // built below, and it takes the filtered parser factory.
                s2.d_2 playlistTracker = new s2.d_2(hlsDataSourceFactory, loadErrorPolicy, filteredParserFactory);
                s2.a_2 loaderFactory = factory.e;
                long timestampOffset = factory.j;
                boolean allowChunkless = factory.h;
                int metadataMode = factory.i;
                // The last three arguments are the factory's j, h and i fields as they stand.
                return new r2.m_2(mediaItem, hlsDataSourceFactory, extractorFactory, loaderFactory, drmSessionManager,
                        loadErrorPolicy, playlistTracker, timestampOffset, allowChunkless, metadataMode);
            }
            default: {
                // As in case 0, the manifest and chunk factories wrap different attributes
                // objects.
                m_2 manifestDataSourceFactory = MapUtils.wrap(MediaSourceAttributes.withoutTransferListener(attributes));
                m_2 chunkDataSourceFactory = MapUtils.wrap(attributes);
                v_2 clippingBuilder = new v_2();
                d5.b_2 drmBuilder = new d5.b_2();
                drmBuilder.f = emptyMap;
                c0_2 listDefault = e0_2.x;
                p0_2 emptyList = p0_2.A;
                drmBuilder.g = emptyList;
                List streamKeys = Collections.emptyList();
                b0_2 requestMetadata = b0_2.y;
                h2.a_2.i(!(drmBuilder.e != null && drmBuilder.d == null));
                Uri uri = attributes.uri;
                if (uri != null) {
                    Object localConfigDefault = a0_2.E;
                    y_2 drmConfig = drmBuilder.d != null ? new y_2(drmBuilder) : null;
                    localConfig = new a0_2(uri, null, drmConfig, null, streamKeys, null, emptyList, -9223372036854775807L);
                }
                Object mediaItemDefault = f0_2.C;
                x_2 clipping = new x_2(clippingBuilder);
                z_2 liveConfig = new z_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                        -3.4028235E38F, -3.4028235E38F);
                i0_2 metadata = i0_2.e0;
                f0_2 mediaItem = new f0_2("", clipping, localConfig, liveConfig, metadata, requestMetadata);
                h_2 chunkSourceFactory = new h_2(chunkDataSourceFactory);
                SsMediaSource.Factory factory = new SsMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory);
                factory.b = attributes.drmSessionManagerProvider;
                Objects.requireNonNull(localConfig);
                // The parser here is i_2(19), and a non-empty list wraps it in the same d_2(7,
                // ...) form as case 0.
                i_2 parser = new i_2(19);
                List localStreamKeys = localConfig.A;
                r_2 manifestParser = !localStreamKeys.isEmpty() ? new d_2(7, parser, localStreamKeys) : parser;
                n_2 drmSessionManager = ((n7.b_2) factory.b).C(mediaItem);
                long liveOffset = factory.d;
                s2.a_2 loaderFactory = factory.a;
                vd.b_2 loadErrorPolicy = factory.c;
                // Unlike case 0, only one long is passed, the factory's d field.
                return new w2.c_2(mediaItem, manifestDataSourceFactory, manifestParser, chunkSourceFactory, loaderFactory,
                        drmSessionManager, loadErrorPolicy, liveOffset);
            }
        }
    }
}
