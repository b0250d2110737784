/*
 * Lays out children like a frame layout and draws a rounded drop shadow behind them as a
 * background bitmap, in three shapes picked by shadowType. Type 0 pads left, right and bottom,
 * with |dy| on top; type 1 pads all four sides; type 2 pads only the bottom and forces zero corner
 * radius and dx. Padding comes from the shadow radius plus the absolute offsets. The bitmap is
 * rebuilt from the current fields in onSizeChanged, or in onLayout after a setter marks the shadow
 * dirty. Each setter requests that layout pass itself.
 */
package com.brivolin.androidClassroom.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brivolin.androidClassroom.R;
import app.util.LayoutHelper;



public class ShadowLayout extends FrameLayout {
    /**
     * shadowDirty is set by the setters and cleared by whichever of onSizeChanged or onLayout
     * rebuilds the bitmap first.
     */
    public boolean invalidateOnSizeChanged, shadowDirty;
    public float cornerRadius;
    public float shadowDx;
    public float shadowDy;
    public float shadowRadius;
    public int shadowType, shadowColor;

    public ShadowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        invalidateOnSizeChanged = true;
        shadowDirty = false;
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ShadowLayout, 0, 0);
        if (styledAttributes != null) {
            try {
                // A read failure is printed and leaves the fields not yet read at zero. The array
                // is recycled either way.
                this.shadowType = styledAttributes.getInt(R.styleable.ShadowLayout_sl_shadow_type, 0);
                this.cornerRadius = styledAttributes.getDimension(R.styleable.ShadowLayout_sl_corner_radius, 0.0f);
                // Integer division comes first, so if LayoutHelper.getShortSide() returns 1499 the default radius is
                // 9.0.
                this.shadowRadius = styledAttributes.getDimension(R.styleable.ShadowLayout_sl_shadow_radius, (float) (LayoutHelper.getShortSide() / 150));
                this.shadowDx = styledAttributes.getDimension(R.styleable.ShadowLayout_sl_dx, 0.0f);
                this.shadowDy = styledAttributes.getDimension(R.styleable.ShadowLayout_sl_dy, 0.0f);
                this.shadowColor = styledAttributes.getColor(R.styleable.ShadowLayout_sl_shadow_color, getResources().getColor(R.color.default_shadow_color));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                styledAttributes.recycle();
            }
            // Type 2 is a flat bottom shadow: corners and horizontal offset are forced to zero
            // after reading, overriding any attribute values.
            if (this.shadowType == 2) {
                this.cornerRadius = 0.0f;
                this.shadowDx = 0.0f;
            }
        }
        // Padding is set even when no attributes were read; with every field at zero and type 0,
        // it is zero on all sides.
        updatePadding();
    }

    public final Bitmap createShadowBitmap(int width, int height, float cornerRadius, float shadowRadius, float dx, float dy, int shadowColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Type 1 halves the blur radius for both the inset and the shadow layer, so its shadow
        // sits tighter than the padding reserves.
        if (this.shadowType == 1) {
            shadowRadius /= 2.0f;
        }
        // The rectangle is inset by the radius on every side, then shrunk by |dy| top and bottom
        // and by |dx| left and right, whatever their signs. Example: 200x100 with radius 10, dx 0
        // and dy 4 gives left 10, top 14, right 190 and bottom 86.
        RectF rect = new RectF(shadowRadius, shadowRadius, ((float) width) - shadowRadius, ((float) height) - shadowRadius);
        if (dy > 0.0f) {
            rect.top += dy;
            rect.bottom -= dy;
        } else if (dy < 0.0f) {
            rect.top += Math.abs(dy);
            rect.bottom -= Math.abs(dy);
        }
        if (dx > 0.0f) {
            rect.left += dx;
            rect.right -= dx;
        } else if (dx < 0.0f) {
            rect.left += Math.abs(dx);
            rect.right -= Math.abs(dx);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // A transparent fill means only the shadow layer is visible.
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        if (!isInEditMode()) {
            paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        return bitmap;
    }

    public final void updatePadding() {
        int horizontalPadding = (int) (this.shadowRadius + Math.abs(this.shadowDx));
        int verticalPadding = (int) (this.shadowRadius + Math.abs(this.shadowDy));
        // Example: radius 8, dx 2 and dy -3 give left, top, right and bottom padding of 10, 3, 10,
        // 11 for type 0; 10, 11, 10, 11 for type 1; and 0, 0, 0, 11 for type 2.
        if (this.shadowType == 0) {
            setPadding(horizontalPadding, (int) Math.abs(this.shadowDy), horizontalPadding, verticalPadding);
        } else if (this.shadowType == 1) {
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        } else if (this.shadowType == 2) {
            setPadding(0, 0, 0, verticalPadding);
        } else {
            // Any other type fails as soon as the view is constructed, because the constructor
            // calls this method.
            throw new RuntimeException("Error: unknown shadow type: " + this.shadowType);
        }
    }

    public final void updateShadowBackground(int width, int height) {
        // Zero sizes are skipped because a bitmap needs positive dimensions. A bitmap that does
        // not fit in memory is printed and the old background is kept.
        if (width > 0 && height > 0) {
            try {
                Bitmap shadowBitmap = createShadowBitmap(width, height, this.cornerRadius, this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
                setBackground(new BitmapDrawable(getResources(), shadowBitmap));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    public int getSuggestedMinimumHeight() {
        return 0;
    }

    public int getSuggestedMinimumWidth() {
        return 0;
    }

    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Setters only mark the shadow dirty, and the rebuild happens here with the laid-out size
        // if onSizeChanged has not already done it.
        if (this.shadowDirty) {
            this.shadowDirty = false;
            updateShadowBackground(right - left, bottom - top);
        }
    }

    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Repaints when there is no background yet, when size-change repaints are on, or after a
        // setter marked the shadow dirty. The flag is cleared so onLayout does not draw the bitmap
        // a second time.
        if (w > 0 && h > 0 && (getBackground() == null || this.invalidateOnSizeChanged || this.shadowDirty)) {
            this.shadowDirty = false;
            updateShadowBackground(w, h);
        }
    }

    /**
     * Only the bitmap depends on the corner radius. Marking it dirty and requesting layout makes
     * onLayout rebuild it at the current size.
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        updatePadding();
        this.shadowDirty = true;
        requestLayout();
        invalidate();
    }

    public void setInvalidateShadowOnSizeChanged(boolean invalidate) {
        this.invalidateOnSizeChanged = invalidate;
    }

    /**
     * A new radius changes both padding and bitmap; requestLayout applies the padding and lets
     * onLayout rebuild the shadow.
     */
    public void setShadowRadius(float radius) {
        this.shadowRadius = radius;
        updatePadding();
        this.shadowDirty = true;
        requestLayout();
        invalidate();
    }
}
