/*
 * EditText still handles text entry, and this subclass replaces measuring and drawing. onMeasure
 * sizes the view from the cell count, cell size and gaps. onDraw paints one cell per position and
 * a dot for each character typed. A TextWatcher added in the constructor clears the wrong flag and
 * reports every change to the completion listener. Setters that change a cell's size or gap
 * request a new layout, while the radius only needs a redraw.
 */
package com.brivolin.androidClassroom.uicomponent.pincode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.shared.core.ui.otp.OtpCompletionListener;

/**
 * PIN entry field drawn as a row of rounded cells, one per digit; an entered digit shows as a dot.
 * The cell size, corner radius and gap are set in pixels by the screen that shows it. A wrong
 * entry colours the cell borders red until the text changes or setHasWrong(false) is called.
 */
public class OtpView extends AppCompatEditText {
    /**
     * This count sets the length filter, the measured width, the number of cells drawn and the
     * completion test.
     */
    public static final int ITEM_COUNT = 4;

    public int itemWidth;
    public int itemHeight;
    public int itemRadius;
    public int itemSpacing;
    public boolean hasWrong;
    public OtpCompletionListener completionListener;

    public final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF cellRect = new RectF();

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The defaults are 48dp cells and 8dp gaps, truncated to whole pixels. At density 2.0
        // these are 96px and 16px.
        itemWidth = (int) (48 * density);
        itemHeight = (int) (48 * density);
        itemRadius = 0;
        itemSpacing = (int) (8 * density);
        cellPaint.setStyle(Paint.Style.STROKE);
        cellPaint.setStrokeWidth(Math.max(1f, 2 * density));
        dotPaint.setStyle(Paint.Style.FILL);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Text is capped at four characters, so the fourth digit is where the listener's
        // onComplete fires.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        // There is no cursor or background because onDraw paints the whole view and never calls
        // the base drawing.
        setCursorVisible(false);
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, whether typed or set from code, clears the red borders.
                hasWrong = false;
                invalidate();
                if (completionListener == null) {
                    return;
                }
                String value = s.toString();
                // Exactly four characters counts as complete. Anything shorter, including empty
                // text after deleting, goes to onIncomplete.
                if (value.length() == ITEM_COUNT) {
                    completionListener.onComplete(value);
                } else {
                    completionListener.onIncomplete(value);
                }
            }
        });
    }

    public void setOtpCompletionListener(OtpCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setHasWrong(boolean hasWrong) {
        this.hasWrong = hasWrong;
        invalidate();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        requestLayout();
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        requestLayout();
    }

    public void setItemRadius(int itemRadius) {
        this.itemRadius = itemRadius;
        invalidate();
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no padding, 96px cells and 16px gaps, the width is 4 × 96 + 3 × 16 = 432px.
        int width = getPaddingLeft() + getPaddingRight() + ITEM_COUNT * itemWidth + (ITEM_COUNT - 1) * itemSpacing;
        int height = getPaddingTop() + getPaddingBottom() + itemHeight;
        // resolveSize lets an exact size from the parent win, and it caps the wanted size at an
        // at-most limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int length = getText() == null ? 0 : getText().length();
        int textColor = getCurrentTextColor();
        cellPaint.setColor(hasWrong ? Color.RED : textColor);
        dotPaint.setColor(textColor);
        // A stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // border inside the cell.
        float half = cellPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < ITEM_COUNT; i++) {
            cellRect.set(left + half, top + half, left + itemWidth - half, top + itemHeight - half);
            canvas.drawRoundRect(cellRect, itemRadius, itemRadius, cellPaint);
            if (i < length) {
                // The dot's radius is an eighth of the cell's shorter side, which is 12px for a
                // 96px square.
                canvas.drawCircle(cellRect.centerX(), cellRect.centerY(), Math.min(itemWidth, itemHeight) / 8f, dotPaint);
            }
            left += itemWidth + itemSpacing;
        }
    }
}
