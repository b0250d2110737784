/*
 * Receives the outcome of an asynchronous font load for a TextAppearance. On success it restyles
 * the loaded typeface with the text style, stores it and reports it with fromMemory false. On
 * failure it only forwards the reason.
 */
package app.text;

import android.graphics.Typeface;

import cc.FontCallback;

import o0.FontResultCallback;

public final class FontLoadCallback extends FontResultCallback {
    public final FontCallback callback;
    public final TextAppearance owner;

    public FontLoadCallback(TextAppearance owner, FontCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onTypefaceLoaded(Typeface loaded) {
        TextAppearance owner = this.owner;
        owner.typeface = Typeface.create(loaded, owner.textStyle);
        // Both paths set fontLoaded, so later loadFont and fetchFont calls return the stored
        // typeface instead of loading again.
        owner.fontLoaded = true;
        Typeface style = owner.typeface;
        callback.onFontRetrieved(style, false);
    }

    @Override
    public final void onLoadFailed(int reason) {
        owner.fontLoaded = true;
        callback.onFontRetrievalFailed(reason);
    }
}
