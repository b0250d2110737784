package app.api;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;

import androidx.core.content.res.ResourcesCompat;

/**
 * A class to manage fonts and scaling for different devices and screen sizes.
 * This class handles loading fonts from resources and applying them to UI elements.
 */
public final class FontManager {
    /**
     * Lazily created by getInstance; there is no locking, so first access is expected on one
     * thread.
     */
    public static FontManager instance;
    public final Typeface regularFont;
    public final Typeface mediumFont;
    public final Typeface boldFont;
    public final Typeface condensedFont;
    public final Typeface lightFont;
    public final int screenWidth;
    public final boolean isTablet;
    public final Resources resources;

    /**
     * Loads fonts and caches screen dimensions.
     */
    public FontManager(MyApplication application) {
        resources = application.getResources();
        // Read from resources so the tablet flag follows the device configuration qualifiers.
        isTablet = resources.getBoolean(R.bool.isTablet);

        // Load fonts from resources
        regularFont = ResourcesCompat.getFont(application, R.font.roboto_regular);
        condensedFont = ResourcesCompat.getFont(application, R.font.roboto_condensed);
        lightFont = ResourcesCompat.getFont(application, R.font.roboto_light);
        mediumFont = ResourcesCompat.getFont(application, R.font.roboto_medium);
        boldFont = ResourcesCompat.getFont(application, R.font.roboto_bold);

        // Cache screen dimensions
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        // Width is captured once at construction; a later rotation or resize does not update it.
        screenWidth = dm.widthPixels;
    }

    /**
     * Gets the singleton instance of FontManager.
     *
     * @return The FontManager instance
     */
    public static FontManager getInstance() {
        // Created on first use from the application context, never from an activity, so the cached
        // fonts outlive any screen.
        if (instance == null) {
            MyApplication application = MyApplication.instance;
            instance = new FontManager(MyApplication.getInstance());
        }
        return instance;
    }

    /**
     * Applies a font of specified type to a view with given text size.
     *
     * @param view The target view (Button or TextView)
     * @param type Font type (1=Condensed, 2=Light, 3=Medium, 4=Bold, otherwise Regular)
     * @param size Text size in pixels
     * @param color Resource ID of text color (-1 for default)
     */
    public final void applyFont(View view, int type, float size, int color) {
        Typeface tf;
        // Font codes: 1 condensed, 2 light, 3 medium, 4 bold; any other value, including 0, falls
        // back to regular.
        switch (type) {
            case 1 -> tf = condensedFont;
            case 2 -> tf = lightFont;
            case 3 -> tf = mediumFont;
            case 4 -> tf = boldFont;
            default -> tf = regularFont;
        }
        // Button is tested first, although it is itself a TextView; views of any other type are
        // left untouched.
        if (view instanceof Button) {
            Button btn = (Button) view;
            btn.setTypeface(tf);
            // Pixel units bypass the user's font scale, so sizes from getScaledSize are applied
            // exactly.
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            // Only positive values count as a color resource id, so -1 or 0 keeps the view's
            // current color.
            if (color > 0) {
                btn.setTextColor(resources.getColor(color));
            }
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTypeface(tf);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (color > 0) {
                tv.setTextColor(resources.getColor(color));
            }
        }
    }

    /**
     * Calculates scaled size based on screen width and device type.
     *
     * @param fontType Scale type; ignored on tablets and for type 1
     * @param size Base size relative to a 620 px wide screen
     * @return Scaled size in pixels
     */
    public static float getScaledSize(int fontType, float size) {
        float scale;
        final int width = FontManager.getInstance().screenWidth;

        // Apply device-specific scaling factor
        if (FontManager.getInstance().isTablet || fontType == 1) {
            scale = 1f;
        } else if (fontType == 2) {
            scale = 1.24f;
        } else if (fontType == 3) {
            scale = 1.3333334f;
        } else if (fontType == 4) {
            scale = 1.375f;
        } else if (fontType == 5) {
            scale = 1.6f;
        } else {
            scale = 1.5f;
        }

        // Size scales linearly with screen width against a 620 px reference; for example width
        // 1240, size 12, type 2 gives 1240 * 14.88 / 620 = 29.76 px.
        return (width * (size * scale)) / 620;
    }

    /**
     * Sets a fixed text size without scaling.
     *
     * @param view The target view
     * @param size Text size in pixels
     */
    public static void setFixedTextSize(View view, float size) {
        // Uses the bold font at the given pixel size and keeps the current color.
        FontManager.getInstance().applyFont(view, 4, size, -1);
    }

    /**
     * Sets a fixed text size with color without scaling.
     *
     * @param view The target view
     * @param size Text size in pixels
     * @param color Resource ID of text color
     */
    public static void setTextSizeWithColor(View view, float size, int color) {
        FontManager.getInstance().applyFont(view, 4, size, color);
    }

    /**
     * Sets a scaled text size based on screen width.
     *
     * @param view The target view
     * @param size Base size
     * @param type Scale type
     */
    public static void setScaledTextSize(View view, float size, int type) {
        // The base size is scaled first and the result is applied with the bold font.
        size = getScaledSize(type, size);
        FontManager.getInstance().applyFont(view, 4,size, -1);
    }

    /**
     * Sets a scaled base size of 12 with the condensed font.
     *
     * @param view The target view
     * @param type Scale type
     */
    public static void setSmallTextSize(View view, int type) {
        // The base size is fixed at 12 before scaling.
        float size = getScaledSize(type, 12);
        FontManager.getInstance().applyFont(view, 1, size, -1);
    }

    /**
     * Sets a scaled text size with the regular font.
     *
     * @param view The target view
     * @param size Base size
     * @param type Scale type
     */
    public static void setBodyTextSize(View view, float size, int type) {
        size = getScaledSize(type, size);
        FontManager.getInstance().applyFont(view, 0, size, -1);
    }

    /**
     * Sets a fixed text size with the regular font without scaling.
     *
     * @param view The target view
     * @param size Text size in pixels
     */
    public static void setHeadingTextSize(View view, float size) {
        FontManager.getInstance().applyFont(view, 0, size, -1);
    }

    /**
     * Sets a scaled text size with the light font.
     *
     * @param view The target view
     * @param size Base size
     * @param type Scale type
     */
    public static void setSubtitleTextSize(View view, float size, int type) {
        size = getScaledSize(type, size);
        FontManager.getInstance().applyFont(view, 2, size, -1);
    }

    /**
     * Sets a scaled text size with the medium font.
     *
     * @param view The target view
     * @param size Base size
     * @param type Scale type
     */
    public static void setCaptionTextSize(View view, float size, int type) {
        size = getScaledSize(type, size);
        FontManager.getInstance().applyFont(view, 3, size, -1);
    }

    /** Same as {@link #getScaledSize(int, float)}. */
    public static float scaledSize(int fontType, float size) {
        return getScaledSize(fontType, size);
    }

    /** Same as {@link #getScaledSize(int, float)}. */
    public static float toPixels(int fontType, float size) {
        return getScaledSize(fontType, size);
    }

    /** A text size in pixels (already scaled) with a color resource; same as {@link #setTextSizeWithColor}. */
    public static void setScaledTextColor(View view, float size, int color) {
        setTextSizeWithColor(view, size, color);
    }

    // The names below are the ones each screen uses for the same few text styles: a label or title
    // (bold, as setScaledTextSize), a value or body text (regular, as setBodyTextSize), a caption or
    // hint (light, as setSubtitleTextSize) and a button (condensed 12, as setSmallTextSize).

    /** A label: same as {@link #setScaledTextSize}. */
    public static void applyLabelStyle(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** A label: same as {@link #setScaledTextSize}. */
    public static void applyLabelFont(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** A label: same as {@link #setScaledTextSize}. */
    public static void styleLabel(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** A title: same as {@link #setScaledTextSize}. */
    public static void applyTitleFont(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** A title: same as {@link #setScaledTextSize}. */
    public static void applyTitleStyle(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** A title or button text: same as {@link #setScaledTextSize}. */
    public static void applyAccentFont(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** Same as {@link #setScaledTextSize}. */
    public static void applyMedium(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** Same as {@link #setScaledTextSize}. */
    public static void applyBold(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** Same as {@link #setScaledTextSize}. */
    public static void applyScaledTextSize(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** Same as {@link #setScaledTextSize}. */
    public static void applyTextSize(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** Same as {@link #setScaledTextSize}. */
    public static void setTextSize(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** Same as {@link #setScaledTextSize}. */
    public static void resolveTextSize(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** A header or label: same as {@link #setScaledTextSize}. */
    public static void applyViewHierarchy(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** A header or label: same as {@link #setScaledTextSize}. */
    public static void applyFont(View view, float size, int type) {
        setScaledTextSize(view, size, type);
    }

    /** A value: same as {@link #setBodyTextSize}. */
    public static void applyValueStyle(View view, float size, int type) {
        setBodyTextSize(view, size, type);
    }

    /** A value: same as {@link #setBodyTextSize}. */
    public static void applyValueFont(View view, float size, int type) {
        setBodyTextSize(view, size, type);
    }

    /** A value: same as {@link #setBodyTextSize}. */
    public static void styleValue(View view, float size, int type) {
        setBodyTextSize(view, size, type);
    }

    /** Same as {@link #setBodyTextSize}. */
    public static void applyRegular(View view, float size, int type) {
        setBodyTextSize(view, size, type);
    }

    /** Same as {@link #setBodyTextSize}. */
    public static void applyBodyStyle(View view, float size, int type) {
        setBodyTextSize(view, size, type);
    }

    /** Same as {@link #setBodyTextSize}. */
    public static void applyNormalFont(View view, float size, int type) {
        setBodyTextSize(view, size, type);
    }

    /** Same as {@link #setBodyTextSize}. */
    public static void resolveBodyTextSize(View view, float size, int type) {
        setBodyTextSize(view, size, type);
    }

    /** Same as {@link #setBodyTextSize}. */
    public static void setFont(View view, float size, int type) {
        setBodyTextSize(view, size, type);
    }

    /** A caption: same as {@link #setSubtitleTextSize}. */
    public static void applyCaptionStyle(View view, float size, int type) {
        setSubtitleTextSize(view, size, type);
    }

    /** A hint: same as {@link #setSubtitleTextSize}. */
    public static void setHintTextSize(View view, float size, int type) {
        setSubtitleTextSize(view, size, type);
    }

    /** A secondary line: same as {@link #setSubtitleTextSize}. */
    public static void setSecondaryFont(View view, float size, int type) {
        setSubtitleTextSize(view, size, type);
    }

    /** A button: same as {@link #setSmallTextSize}. */
    public static void applyButtonFont(View view, int type) {
        setSmallTextSize(view, type);
    }

    /** A button: same as {@link #setSmallTextSize}. */
    public static void applyButtonStyle(View view, int type) {
        setSmallTextSize(view, type);
    }

    /** A button: same as {@link #setSmallTextSize}. */
    public static void styleButton(View view, int type) {
        setSmallTextSize(view, type);
    }

    /** Same as {@link #setSmallTextSize}. */
    public static void applySmallTextSize(View view, int type) {
        setSmallTextSize(view, type);
    }
}
