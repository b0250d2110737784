/*
 * Clears the pending flag of the TextAppearanceState held in holder.target once a font request
 * settles. It does so only while that state is still pending for the typeface the outcome
 * delivers: the retrieved one on success, or the fallback given at construction on failure.
 * Setting cancelled makes both callbacks do nothing.
 */
package app.text;

import android.graphics.Typeface;

import app.bridge.MilestoneCallback;

import cc.FontCallback;

import hb.TextAppearanceState;

public final class PendingFontCallback extends FontCallback {
    public final MilestoneCallback holder;
    public final Typeface fallbackTypeface;
    public boolean cancelled;

    public PendingFontCallback(MilestoneCallback holder, Typeface fallbackTypeface) {
        super(0);
        this.fallbackTypeface = fallbackTypeface;
        this.holder = holder;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromMemory) {
        if (!cancelled) {
            TextAppearanceState state = (TextAppearanceState) holder.target;
            if (state.isPendingFor(typeface)) {
                state.setPending(false);
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            TextAppearanceState state = (TextAppearanceState) holder.target;
            if (state.isPendingFor(fallbackTypeface)) {
                state.setPending(false);
            }
        }
    }
}
