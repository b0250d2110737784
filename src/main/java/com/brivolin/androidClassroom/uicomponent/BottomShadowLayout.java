/*
 * Lays out children like a frame layout and paints a drop shadow along its bottom edge as its own
 * background bitmap. The constructor reads the shadow radius, vertical offset and colour from
 * styled attributes. It reserves bottom padding equal to the radius plus the absolute offset, so
 * children sit above the shadow. onSizeChanged redraws the bitmap for the new size when there is
 * no background yet or invalidateOnSizeChanged is true, and setInvalidateShadowOnSizeChanged turns
 * that second trigger off.
 */
package com.brivolin.androidClassroom.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brivolin.androidClassroom.R;

import app.classroom.util.ViewStyleables;
import app.util.LayoutHelper;

public class BottomShadowLayout extends FrameLayout {
    /**
     * Defaults to true, so every size change repaints the shadow unless this is turned off.
     */
    public boolean invalidateOnSizeChanged = true;
    public float shadowDy;
    public float shadowRadius;

    public BottomShadowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, ViewStyleables.ShadowLayout, 0, 0);
        if (styledAttributes != null) {
            int screenWidth = LayoutHelper.getShortSide();
            try {
                styledAttributes.getDimension(0, getResources().getDimension(R.dimen.default_corner_radius));
                // Integer division happens before the float cast. If LayoutHelper.getShortSide() returns 1199, the
                // default radius is 9.0, not 9.99.
                this.shadowRadius = styledAttributes.getDimension(4, (float) (screenWidth / 120));
                this.shadowDy = styledAttributes.getDimension(2, 0.0f);
                this.shadowColor = styledAttributes.getColor(3, getResources().getColor(R.color.default_shadow_color));
            } finally {
                styledAttributes.recycle();
            }
        }
        // The cast drops any fraction. Example: radius 9.5 and dy -3 give 12.5, which becomes 12
        // px of bottom padding.
        int padding = (int) (this.shadowRadius + Math.abs(this.shadowDy));
        setPadding(0, 0, 0, padding);
    }

    public int getSuggestedMinimumHeight() {
        return 0;
    }

    public int getSuggestedMinimumWidth() {
        return 0;
    }

    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
    }

    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Passes with a zero size are skipped, since a bitmap cannot be created with zero width or
        // height.
        if (i > 0 && i2 > 0 && (getBackground() == null || this.invalidateOnSizeChanged)) {
            float radius = this.shadowRadius;
            float yOffset = this.shadowDy;
            int color = this.shadowColor;
            // ARGB_8888 stores full colour, so the bitmap keeps the colour of the shadow.
            Bitmap bitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The rectangle stops radius pixels above the bottom to leave room for the blur. A
            // nonzero dy then shrinks it by |dy| at both top and bottom, whatever its sign.
            // Example: a 400x100 view with radius 9 and dy 3 gives top 3 and bottom 88.
            RectF rect = new RectF(0.0f, 0.0f, (float) i, ((float) i2) - radius);
            if (yOffset > 0.0f) {
                rect.top += yOffset;
                rect.bottom -= yOffset;
            } else if (yOffset < 0.0f) {
                rect.top += Math.abs(yOffset);
                rect.bottom -= Math.abs(yOffset);
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Colour 0 is fully transparent, so only the shadow layer shows, not the rectangle
            // itself.
            paint.setColor(0);
            paint.setStyle(Paint.Style.FILL);
            // In the layout editor preview the shadow layer is skipped, which leaves an empty
            // transparent background there.
            if (!isInEditMode()) {
                paint.setShadowLayer(radius, 0.0f, yOffset, color);
            }
            // Corner radii of 0 give square corners.
            canvas.drawRoundRect(rect, 0.0f, 0.0f, paint);
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public void setInvalidateShadowOnSizeChanged(boolean z) {
        this.invalidateOnSizeChanged = z;
    }

    public int shadowColor;

}
