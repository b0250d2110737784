/*
 * Wraps another font callback so that a retrieved typeface is first applied to the given paint
 * through the owning TextAppearance and then forwarded unchanged. Failures skip the paint and pass
 * their reason code straight through.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import cc.FontCallback;

public final class ApplyFontCallback extends FontCallback {
    public final TextAppearance appearance;
    public final FontCallback callback;
    public final Context context;
    public final TextPaint paint;

    public ApplyFontCallback(TextAppearance appearance, Context context, TextPaint paint, FontCallback callback) {
        super(0);
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromMemory) {
        TextPaint paint = this.paint;
        // The paint is updated before the wrapped callback runs, so that callback already sees the
        // new typeface and size.
        appearance.applyTypefaceToPaint(context, paint, typeface);
        callback.onFontRetrieved(typeface, fromMemory);
    }
}
