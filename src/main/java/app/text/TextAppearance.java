/*
 * Reads a text appearance style into fields and applies them to a TextPaint: typeface with faked
 * bold and italic, size, letter spacing, text color and shadow. A font resource that FontResources
 * already yields is loaded synchronously by loadFont. Otherwise applyFallbackTypeface builds a
 * typeface from the family name or generic typeface, and fetchFont requests the resource
 * asynchronously through a FontCallback. The typeface and fontLoaded fields are shared with
 * FontLoadCallback, and once fontLoaded is set no further load is tried.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import ba.ColorStates;

import cc.FontCallback;
import cc.FontMatcher;

import o0.FontResources;
import o0.FontResultCallback;

import sa.k;

public final class TextAppearance {
    public float textSize;
    public final String fontFamily;
    public Typeface typeface;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int textStyle;
    /**
     * Read from android:typeface with default 1; the fallback maps 1 to sans serif, 2 to serif, 3
     * to monospace and any other value to the default typeface.
     */
    public final int typefaceStyle;
    /**
     * This is 0 when the family attribute is not a resource reference; then neither font resource
     * path loads anything.
     */
    public final int fontResourceId;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public boolean fontLoaded = false;

    public TextAppearance(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, k.TextAppearance);
        textSize = a.getDimension(k.TextAppearance_android_textSize, 0);
        textColor = ColorStates.getColorStateList(context, a, k.TextAppearance_android_textColor);
        ColorStates.getColorStateList(context, a, k.TextAppearance_android_textColorHint);
        ColorStates.getColorStateList(context, a, k.TextAppearance_android_textColorLink);
        textStyle = a.getInt(k.TextAppearance_android_textStyle, Typeface.NORMAL);
        typefaceStyle = a.getInt(k.TextAppearance_android_typeface, 1);
        int familyIndex = k.TextAppearance_fontFamily;
        // The app fontFamily attribute wins; the android one is read only when the former is
        // absent.
        if (!a.hasValue(familyIndex)) {
            familyIndex = k.TextAppearance_android_fontFamily;
        }
        fontResourceId = a.getResourceId(familyIndex, 0);
        fontFamily = a.getString(familyIndex);
        a.getBoolean(k.TextAppearance_textAllCaps, false);
        shadowColor = ColorStates.getColorStateList(context, a, k.TextAppearance_android_shadowColor);
        shadowDx = a.getFloat(k.TextAppearance_android_shadowDx, 0);
        shadowDy = a.getFloat(k.TextAppearance_android_shadowDy, 0);
        shadowRadius = a.getFloat(k.TextAppearance_android_shadowRadius, 0);
        a.recycle();

        TypedArray valueA = context.obtainStyledAttributes(resId, k.MaterialTextAppearance);
        int letterSpacingIndex = k.MaterialTextAppearance_android_letterSpacing;
        // Without the attribute, applyTypefaceToPaint leaves the paint's letter spacing untouched
        // rather than resetting it to 0.
        hasLetterSpacing = valueA.hasValue(letterSpacingIndex);
        letterSpacing = valueA.getFloat(letterSpacingIndex, 0.0f);
        valueA.recycle();
    }

    /**
     * Fills only a null typeface, first by family name, then by generic typeface, both restyled
     * with textStyle. An existing typeface, such as a loaded resource font, is kept.
     */
    public final void applyFallbackTypeface() {
        Typeface tf = typeface;
        int style = textStyle;
        if (tf == null) {
            String str = fontFamily;
            if (str != null) {
                typeface = Typeface.create(str, style);
            }
        }
        if (typeface == null) {
            switch (typefaceStyle) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, style);
        }
    }

    /**
     * Once fontLoaded is set this just returns typeface. Otherwise it tries the resource, applies
     * the fallback and sets fontLoaded whatever happened, so a failed load is not retried.
     */
    public final Typeface loadFont(Context context) {
        if (fontLoaded) {
            return typeface;
        }

        if (!context.isRestricted()) {
            try {
                // A missing or unsupported resource is ignored and other errors are only logged;
                // applyFallbackTypeface below then supplies a typeface if none was set.
                typeface = FontResources.getFont(context, fontResourceId);
                Typeface tf = typeface;
                if (tf != null) {
                    typeface = Typeface.create(tf, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ex) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }

        applyFallbackTypeface();
        fontLoaded = true;
        return typeface;
    }

    /**
     * The callback gets typeface at once, with fromMemory true, when the font is already loaded or
     * there is no resource; otherwise FontLoadCallback reports later. In both cases typeface
     * already holds the loaded or fallback font beforehand.
     */
    public final void fetchFont(Context context, FontCallback callback) {
        if (hasFontResource(context)) {
            loadFont(context);
        } else {
            applyFallbackTypeface();
        }

        // Without a font resource the fallback is final, so the callback fires now.
        if (fontResourceId == 0) {
            fontLoaded = true;
        }

        if (fontLoaded) {
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            FontResultCallback fontCallback = new FontLoadCallback(this, callback);
            if (context.isRestricted()) {
                // Restricted contexts cannot load font resources
                fontCallback.notifyFailure(-4);
            } else {
                // Unlike the probe in hasFontResource, this call passes fontCallback and false
                // last. Its return value is ignored, and the result arrives through
                // FontLoadCallback.
                FontResources.requestFont(context, fontResourceId, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException ex) {
            fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Probes FontResources without a callback. The result is true only for a nonzero resource in
     * an unrestricted context that yields a typeface; otherwise no lookup is made.
     */
    public final boolean hasFontResource(Context context) {
        Typeface cached = null;
        if (fontResourceId != 0 && !context.isRestricted()) {
            cached = FontResources.requestFont(context, fontResourceId, new TypedValue(), 0, null, false, true);
        }
        return cached != null;
    }

    /**
     * The font is applied first, then colors picked for the paint's drawableState. A missing
     * textColor gives opaque black 0xFF000000, and a missing shadowColor gives color 0.
     */
    public final void applyToPaint(Context context, TextPaint paint, FontCallback callback) {
        applyFontToPaint(context, paint, callback);

        int color = 0xFF000000;
        ColorStateList cs1 = textColor;
        if (cs1 != null) {
            color = cs1.getColorForState(paint.drawableState, cs1.getDefaultColor());
        }
        paint.setColor(color);

        int shadow = 0;
        ColorStateList cs2 = shadowColor;
        if (cs2 != null) {
            shadow = cs2.getColorForState(paint.drawableState, cs2.getDefaultColor());
        }
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadow);
    }

    /**
     * A font from the probe is applied at once. Otherwise the fallback is applied now, and
     * fetchFont re-applies the font through ApplyFontCallback, possibly immediately.
     */
    public final void applyFontToPaint(Context context, TextPaint paint, FontCallback callback) {
        if (hasFontResource(context)) {
            applyTypefaceToPaint(context, paint, loadFont(context));
        } else {
            applyFallbackTypeface();
            applyTypefaceToPaint(context, paint, typeface);
            fetchFont(context, new ApplyFontCallback(this, context, paint, callback));
        }
    }

    public final void applyTypefaceToPaint(Context context, TextPaint paint, Typeface typeface) {
        // FontMatcher may swap the typeface for the current configuration; a null result keeps the
        // given one.
        Typeface matched = FontMatcher.applyConfiguration(context.getResources().getConfiguration(), typeface);
        if (matched != null) {
            typeface = matched;
        }
        paint.setTypeface(typeface);
        // Requested style bits the typeface itself lacks are faked on the paint
        int faked = ~typeface.getStyle() & textStyle;
        // Example: textStyle 3 with a bold typeface of style 1 gives faked = ~1 & 3 = 2, so only
        // italic is faked, as a -0.25 skew.
        paint.setFakeBoldText((faked & 1) != 0);
        paint.setTextSkewX((faked & 2) != 0 ? -0.25f : 0.0f);
        paint.setTextSize(textSize);
        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
