/*
 * Renders the view's drawable as a circle centred in the largest square that fits the canvas,
 * ringed by a stroked border. The constructor reads the border colour, width and style from XML
 * attributes and sets up two paints. borderPaint draws both the mask circle and the ring, and
 * imagePaint clips the image with SRC_IN. Each onDraw recomputes the geometry from the canvas
 * size, draws the drawable into an offscreen bitmap, clips it into a second bitmap, then draws the
 * ring and the clipped image.
 */
package com.brivolin.androidClassroom.uicomponent.avatarview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivolin.androidClassroom.R;

public class AvatarView extends ImageView {
	public final Paint imagePaint;
	public final Paint borderPaint;

	public final int defaultBorderStyle = 33;
	public final int defaultBorderWidth = getResources().getDimensionPixelSize(R.dimen.av_default_border_width);
	public final int defaultBorderColor = getResources().getColor(R.color.av_default_border);

	public Rect bounds;
	public int offsetX;
	public int size;
	public int offsetY;

	public int borderStyle;
	public int borderWidth;
	public int radius;
	public int borderColor;
	public Drawable sourceDrawable;

	public AvatarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		borderPaint = new Paint();

		// Without attributes, the border colour, width and style keep their field default of 0
		// rather than the default values above.
		if (attrs != null)
		{
			final Resources.Theme th = context.getTheme();
			final TypedArray ta = th.obtainStyledAttributes(attrs, R.styleable.AvatarView, 0, 0);
			try
			{
				borderColor = ta.getColor(R.styleable.AvatarView_av_border_color, defaultBorderColor);
				borderWidth = ta.getDimensionPixelSize(R.styleable.AvatarView_av_border_width, defaultBorderWidth);
				borderStyle = ta.getInt(R.styleable.AvatarView_av_border_style, defaultBorderStyle);
			}
			finally
			{
				// Recycling in finally returns the TypedArray even if a lookup throws.
				ta.recycle();
			}
		}

		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setColor(borderColor);

		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);
		imagePaint.setColor(getResources().getColor(R.color.av_bitmap_background_color));
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}

	@Override
	public final void drawableStateChanged()
	{
		super.drawableStateChanged();
		// Forces onDraw, which fetches the drawable again, so the drawable's new state is shown.
		invalidate();
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		int h = canvas.getHeight();
		int w = canvas.getWidth();

		int default_size = Math.min(w, h);
		size = default_size;
		// For a 200x100 canvas, size is 100, offsetX is 50 and offsetY is 0, which centres the
		// square.
		offsetX = (int) ((float) (w - default_size) / 2.0F);
		offsetY = (int) ((float) (h - default_size) / 2.0F);
		// This uses borderWidth before the clamp below: with size 100 and width 10, radius is 40,
		// so the circle plus its ring fills the square.
		radius = (size - borderWidth * 2) / 2;
		bounds = new Rect(0, 0, size, size);

		// Caps the width at a third of size, and the capped value stays in the field for later
		// draws.
		if (size / 3 < borderWidth) {
			borderWidth = size / 3;
		}

		// An empty canvas draws nothing and leaves the earlier drawable reference in place.
		if (0 != size) {
			sourceDrawable = this.getDrawable();
		}

		if (0 == size) {
			return;
		}

		Bitmap bitmapColor = null;

		if (null != sourceDrawable)
		{
			try
			{
				bitmapColor = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bitmapColor);
				sourceDrawable.setBounds(0, 0, size, size);
				sourceDrawable.draw(c);
			}
			catch (OutOfMemoryError e)
			{
				bitmapColor = null;
			}
		}

		// Clip the drawable to a circle: draw a filled circle, then paint the image with SRC_IN
		Bitmap mask = null;
		if (null != bitmapColor) {
			try
			{
				mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(mask);
				c.drawARGB(0, 0, 0, 0);
				borderPaint.setStyle(Paint.Style.FILL);
				borderPaint.setStrokeWidth(0.0f);
				// Because imagePaint uses SRC_IN, the image is kept only where this circle's
				// pixels are, which gives the round crop.
				c.drawCircle(radius + borderWidth, radius + borderWidth, radius, borderPaint);
				c.drawBitmap(bitmapColor, bounds, bounds, imagePaint);
			}
			catch (OutOfMemoryError e)
			{
				mask = null;
			}
		}

		if (null != mask) {
			// Shifts into the centred square so the ring and the mask share the offscreen
			// coordinates.
			canvas.translate(offsetX, offsetY);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			canvas.drawCircle(radius + borderWidth, radius + borderWidth, radius, borderPaint);
			canvas.drawBitmap(mask, 0.0F, 0.0F, null);
		}
	}

	/**
	 * The border style attribute; placeholders drawn for this view are shaped by it.
	 */
	public int getShapeType()
	{
		return borderStyle;
	}

	public void setBorderColor(int borderColor)
	{
		// Only the paint changes; the borderColor field keeps its earlier value.
		borderPaint.setColor(borderColor);
	}

	public void setBorderWidth(int borderWidth)
	{
		this.borderWidth = borderWidth;
		// The next onDraw sets the stroke width from this field in any case.
		borderPaint.setStrokeWidth(borderWidth);
	}
}
