/*
 * Draws a TextView's text with its own Paint so that the top edge of the ink sits at the top
 * padding. measureText fills textBounds with the text's tight bounds, and both onMeasure and
 * onDraw size and place the text from that rectangle.
 */
package com.brivolin.androidClassroom.uicomponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TopAlignedTextView extends TextView
{
	public final Paint paint;

	public final Rect textBounds;
	
	public TopAlignedTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
		this.paint = new Paint();
		this.textBounds = new Rect();
	}
	
	public final String measureText()
	{
		String text = getText().toString();
		int length = text.length();

		Paint paint = this.paint;
		paint.setTextSize(getTextSize());
		paint.setTypeface(getTypeface());

		Rect bounds = this.textBounds;
		paint.getTextBounds(text, 0, length, bounds);
		// Empty text gets a zero-width box.
		if (length == 0)
			bounds.right = bounds.left;
		
		return text;
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		String text = measureText();

		Rect bounds = this.textBounds;
		int left = bounds.left;
		int height = bounds.bottom;
		// After bounds moves to the padding corner, its bottom minus the old bottom equals
		// paddingTop minus top. With top -30, bottom 8 and padding 4, the baseline lands at 34.
		bounds.offset(-bounds.left + getPaddingLeft(), -bounds.top + getPaddingTop());

		Paint paint = this.paint;
		paint.setAntiAlias(true);
		paint.setTypeface(getTypeface());
		paint.setColor(getCurrentTextColor());
		
		canvas.drawText(text, -left + getPaddingLeft(), bounds.bottom - height, paint);
	}

	@Override
	public final void onMeasure(int wspec, int hspec)
	{
		super.onMeasure(wspec, hspec);
		measureText();
		Rect bounds = this.textBounds;
		// The size is the ink box plus 2 px and the padding, ignoring the specs. For example, a
		// 100 × 38 box with no padding measures 102 × 40.
		int paddingLeft = bounds.width() + 2 + getPaddingLeft() + getPaddingRight();
		int paddingBottom = (-bounds.top) + 2 + bounds.bottom + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(paddingLeft, paddingBottom);
	}
}
