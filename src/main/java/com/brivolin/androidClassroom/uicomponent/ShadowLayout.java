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



/**
 * Frame with a shadow drawn into a generated background bitmap. shadowType must be 0, 1 or 2; any
 * other value makes updatePadding throw, also during construction.
 */
public class ShadowLayout extends FrameLayout {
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
            // Type 2 drops corner rounding and horizontal offset, in line with its padding having
            // no side inset.
            if (this.shadowType == 2) {
                this.cornerRadius = 0.0f;
                this.shadowDx = 0.0f;
            }
        }
        updatePadding();
    }

    /**
     * The arguments are width, height, corner radius, shadow radius, dx, dy and colour. The radius
     * serves as both the inset and the blur, and type 1 halves it. Example for type 0 at 200x100
     * with radius 10 and dy 4: the rect is 10,14,190,86.
     */
    public final Bitmap createShadowBitmap(int i, int i2, float f, float f2, float f3, float f4, int i3) {
        Bitmap createBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        if (this.shadowType == 1) {
            f2 /= 2.0f;
        }
        RectF rectF = new RectF(f2, f2, ((float) i) - f2, ((float) i2) - f2);
        // Each offset shrinks the rect on both opposite sides by its absolute value, regardless of
        // sign.
        if (f4 > 0.0f) {
            rectF.top += f4;
            rectF.bottom -= f4;
        } else if (f4 < 0.0f) {
            rectF.top += Math.abs(f4);
            rectF.bottom -= Math.abs(f4);
        }
        if (f3 > 0.0f) {
            rectF.left += f3;
            rectF.right -= f3;
        } else if (f3 < 0.0f) {
            rectF.left += Math.abs(f3);
            rectF.right -= Math.abs(f3);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        if (!isInEditMode()) {
            paint.setShadowLayer(f2, f3, f4, i3);
        }
        canvas.drawRoundRect(rectF, f, f, paint);
        return createBitmap;
    }

    /**
     * Type 0 pads the top by |dy| only, type 1 pads all sides and type 2 pads the bottom only.
     * Example for type 0 with radius 8, dx 0 and dy 4: padding is 8,4,8,12.
     */
    public final void updatePadding() {
        int max = (int) (this.shadowRadius + Math.abs(this.shadowDx));
        int max2 = (int) (this.shadowRadius + Math.abs(this.shadowDy));
        int i = this.shadowType;
        if (i == 0) {
            setPadding(max, (int) Math.abs(this.shadowDy), max, max2);
        } else if (i == 1) {
            setPadding(max, max2, max, max2);
        } else if (i == 2) {
            setPadding(0, 0, 0, max2);
        } else {
            throw new RuntimeException("Error: unknown shadow type: " + this.shadowType);
        }
    }

    public final void updateShadowBackground(int i, int i2) {
        if (i > 0 && i2 > 0) {
            try {
                Bitmap createShadowBitmap = createShadowBitmap(i, i2, this.cornerRadius, this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
                setBackground(new BitmapDrawable(getResources(), createShadowBitmap));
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

    /**
     * Picks up changes from the setters once the new bounds are known.
     */
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (this.shadowDirty) {
            this.shadowDirty = false;
            updateShadowBackground(i3 - i, i4 - i2);
        }
    }

    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        if (i > 0 && i2 > 0 && (getBackground() == null || this.invalidateOnSizeChanged || this.shadowDirty)) {
            // Clearing the flag here keeps onLayout, which runs after onSizeChanged in the same
            // pass, from building the bitmap twice.
            this.shadowDirty = false;
            updateShadowBackground(i, i2);
        }
    }

    public void setCornerRadius(float f) {
        this.cornerRadius = f;
        updatePadding();
        // Padding is set first, then the flag and a layout pass. This way the bitmap is rebuilt in
        // onLayout even when the size stays the same.
        this.shadowDirty = true;
        requestLayout();
        invalidate();
    }

    public void setInvalidateShadowOnSizeChanged(boolean z) {
        this.invalidateOnSizeChanged = z;
    }

    public void setShadowRadius(float f) {
        this.shadowRadius = f;
        updatePadding();
        this.shadowDirty = true;
        requestLayout();
        invalidate();
    }
}
