package com.brivolin.androidClassroom.fragment

// Kept out of the build. Library internals (a Firebase component registrar and ExoPlayer ad-playback bundle creators) that InsetsAndStateHandler also implemented; nothing in the build constructs these kinds.
// Lines moved here unchanged from the first commit's InsetsAndStateHandler.kt; nothing in the build calls or constructs them.

import android.net.Uri
import android.os.Bundle

// from class InsetsAndStateHandler(private val kind: Int) : x0.p_2, u8.i_2, u8.h_2, ze.d_2, lc.d_2, e2.h_2

    override fun s(container: hh.a_2): Any? {
        val components = container.d(lc.n_2.a(de.a_2::class.java))
        // Lazily creates the shared registrar instance
        if (de.c_2.y == null) {
            synchronized(de.c_2::class.java) {
                if (de.c_2.y == null) {
                    de.c_2.y = de.c_2(0)
                }
            }
        }

        return de.b_2(components, de.c_2.y!!)
    }

    override fun e(bundle: Bundle): e2.i_2 {
        return when (kind) {
            27 -> {
                val list = bundle.getParcelableArrayList<Bundle>(e2.b_2.D)
                val copyConfigurations = list?.map { bundle1 -> e2.a_2.M.e(bundle1) as e2.a_2 }?.toTypedArray<e2.a_2>() ?: arrayOf()
                val resumePositionUs = bundle.getLong(e2.b_2.E, 0)
                // This default is Long.MIN_VALUE + 1, used when no duration was stored.
                val durationUs = bundle.getLong(e2.b_2.F, -9223372036854775807L)
                val resumeWindowIndex = bundle.getInt(e2.b_2.G, 0)
                e2.b_2(copyConfigurations, resumePositionUs, durationUs, resumeWindowIndex)
            }
            28 -> {
                val adBreakTimeUs = bundle.getLong(e2.a_2.E)
                val adGroupIndex = bundle.getInt(e2.a_2.F)
                val adIndexInAdGroup = bundle.getInt(e2.a_2.L)
                val adUris = bundle.getParcelableArrayList<Uri>(e2.a_2.G)
                val supportedPrefetchTypeOrdinals = bundle.getIntArray(e2.a_2.H)
                val durationsUs = bundle.getLongArray(e2.a_2.I)
                val contentResumeOffsetUs = bundle.getLong(e2.a_2.J)
                val isServerSideInserted = bundle.getBoolean(e2.a_2.K)

                // Missing arrays become empty ones so the constructor never receives null.
                val supportedPrefetchTypeOrdinals2 = supportedPrefetchTypeOrdinals ?: IntArray(0)
                val adUris2 = adUris?.toTypedArray<Uri>() ?: arrayOf()
                val durationsUs2 = durationsUs ?: LongArray(0)

                e2.a_2(
                    adBreakTimeUs,
                    adGroupIndex,
                    adIndexInAdGroup,
                    supportedPrefetchTypeOrdinals2,
                    adUris2,
                    durationsUs2,
                    contentResumeOffsetUs,
                    isServerSideInserted
                )
            }
            else -> {
                // Absent int fields default to -1; the byte array may be null.
                e2.k(
                    bundle.getInt(e2.k.E, -1),
                    bundle.getInt(e2.k.F, -1),
                    bundle.getInt(e2.k.G, -1),
                    bundle.getInt(e2.k.I, -1),
                    bundle.getInt(e2.k.J, -1),
                    bundle.getByteArray(e2.k.H)
                )
            }
        }
    }


    override fun a(o: Any) {
        val result = o as g.a_2
    }

