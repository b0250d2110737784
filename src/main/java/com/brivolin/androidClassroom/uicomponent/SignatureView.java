/*
 * Captures a finger-drawn signature as a path, can show a saved signature bitmap beneath it, and
 * exports the drawing as Base64 JPEG text. Touch events build the path and pause scrolling in an
 * enclosing CustomScrollView or KTRecyclerView while a stroke lasts. Lifting the finger marks the
 * view signed, stamps changedDate and reports true to the callback. loadSignature undoes the
 * escaping that getSignature applies, so one's output can feed the other, but loading needs a
 * laid-out view. clearSignature reports the new signed state to the callback.
 */
package com.brivolin.androidClassroom.uicomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import marco.CheckInListener;

public class SignatureView extends View {
    /**
     * Notified with true at the end of each stroke, and with the new isSigned value after a clear.
     */
    public CheckInListener callback;

    /**
     * Reused for every move event, so no rectangle is allocated per event.
     */
    public final RectF dirtyRect;

    public final Paint paint;
    /**
     * Time of the last change; previousDate holds the value restored when a clear leaves nothing
     * signed.
     */
    public Date changedDate;

    public final Path path;
    public boolean isSigned;
    public float lastX;
    public float lastY;
    public CustomScrollView parentScrollView;
    public Date previousDate;
    public KTRecyclerView recyclerView;

    /**
     * Set once a saved signature has been shown; it decides how clearSignature treats the cleared
     * state.
     */
    public boolean hasLoadedSignature;

    public Bitmap signatureBitmap;

    /**
     * The saved bitmap is drawn first at the origin so new strokes appear on top of it.
     */
    public final void onDraw(Canvas canvas) {
        if (this.signatureBitmap != null) {
            canvas.drawBitmap(this.signatureBitmap, 0.0f, 0.0f, (Paint) null);
        }
        canvas.drawPath(this.path, this.paint);
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A disabled view returns false, so the touch goes to other views and nothing is drawn.
        if (!isEnabled()) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            // A down event starts a new sub-path and stops the parents from scrolling so the drag
            // draws instead.
            case MotionEvent.ACTION_DOWN:
                this.path.moveTo(x, y);
                this.lastX = x;
                this.lastY = y;
                if (this.parentScrollView != null) {
                    this.parentScrollView.setScrollingEnabled(false);
                }
                if (this.recyclerView != null) {
                    this.recyclerView.setScrollingEnabled(false);
                }
                return true;
            // Up and move events extend the path. The historical points are the samples batched
            // since the last event, and they keep fast strokes smooth.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // The dirty rectangle starts as the box between the previous and current points
                // and grows to cover every batched point, so only that area is redrawn.
                this.dirtyRect.left = Math.min(this.lastX, x);
                this.dirtyRect.right = Math.max(this.lastX, x);
                this.dirtyRect.top = Math.min(this.lastY, y);
                this.dirtyRect.bottom = Math.max(this.lastY, y);
                int historySize = motionEvent.getHistorySize();
                for (int i = 0; i < historySize; i++) {
                    float historicalX = motionEvent.getHistoricalX(i);
                    float historicalY = motionEvent.getHistoricalY(i);
                    if (historicalX < this.dirtyRect.left) {
                        this.dirtyRect.left = historicalX;
                    } else if (historicalX > this.dirtyRect.right) {
                        this.dirtyRect.right = historicalX;
                    }
                    if (historicalY < this.dirtyRect.top) {
                        this.dirtyRect.top = historicalY;
                    } else if (historicalY > this.dirtyRect.bottom) {
                        this.dirtyRect.bottom = historicalY;
                    }
                    this.path.lineTo(historicalX, historicalY);
                }
                this.path.lineTo(x, y);
                // Only lifting the finger ends the stroke: scrolling comes back, and the signed
                // state and time are updated.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (this.parentScrollView != null) {
                        this.parentScrollView.setScrollingEnabled(true);
                    }
                    if (this.recyclerView != null) {
                        this.recyclerView.setScrollingEnabled(true);
                    }
                    this.isSigned = true;
                    this.changedDate = new Date();
                    if (this.callback != null) {
                        this.callback.onResult(true);
                    }
                }
                // The 2.5 px margin is half the 5 px stroke width and keeps the edges of the line
                // inside the redrawn area. Example: points (10,20) and (40,5) redraw left 7, top
                // 2, right 42 and bottom 22.
                invalidate((int) (this.dirtyRect.left - 2.5f), (int) (this.dirtyRect.top - 2.5f), (int) (this.dirtyRect.right + 2.5f), (int) (this.dirtyRect.bottom + 2.5f));
                this.lastX = x;
                this.lastY = y;
                return true;
            // Any other action, such as a cancel, turns scrolling back on and declines the event,
            // leaving the path as drawn.
            default:
                motionEvent.toString();
                if (this.parentScrollView != null) {
                    this.parentScrollView.setScrollingEnabled(true);
                }
                if (this.recyclerView != null) {
                    this.recyclerView.setScrollingEnabled(true);
                }
                return false;
        }
    }

    public final void clearSignature() {
        this.path.reset();
        // Clearing after a saved signature was loaded counts as a change: the view stays signed,
        // gets a new time and drops the bitmap. Without a loaded signature, the view returns to
        // unsigned and restores previousDate.
        if (this.hasLoadedSignature) {
            this.isSigned = true;
            this.changedDate = new Date();
            this.signatureBitmap = null;
        } else {
            this.isSigned = false;
            this.changedDate = this.previousDate;
        }
        if (this.callback != null) {
            this.callback.onResult(Boolean.valueOf(this.isSigned));
        }
        invalidate();
    }

    public void setSignatureCallback(CheckInListener signatureCallback) {
        this.callback = signatureCallback;
    }

    /**
     * The stroke is black and 5 px wide, with round joins and anti-aliasing; both dates start at
     * construction time.
     */
    public SignatureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint();
        this.path = new Path();
        this.dirtyRect = new RectF();
        this.hasLoadedSignature = false;
        this.signatureBitmap = null;
        this.callback = null;
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.BLACK);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeWidth(5.0f);
        Date date = new Date();
        this.previousDate = date;
        this.changedDate = date;
    }

    public String getSignature() {
        if (this.signatureBitmap == null && this.path.isEmpty()) {
        }
        int width = getWidth();
        int height = getHeight();
        // The bitmap takes the current size, which must be positive or creation fails;
        // getSignatureAlt checks this and returns null instead.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the background together with the onDraw output, so the saved bitmap and new
        // strokes end up in one image.
        draw(canvas);
        // Halving each side cuts the pixel count to a quarter, and odd sizes round down, so
        // 301x151 becomes 150x75.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width / 2, height / 2, false);
        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
        // Slashes and line breaks of the Base64 text are escaped as %2F and %2E
        return Base64.encodeToString(jpegStream.toByteArray(), Base64.DEFAULT).replaceAll("/", "%2F").replaceAll("\n", "%2E");
    }

    public String getSignatureAlt() {
        if (this.signatureBitmap == null && this.path.isEmpty()) {
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width / 2, height / 2, false);
        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
        return Base64.encodeToString(jpegStream.toByteArray(), Base64.DEFAULT).replaceAll("/", "%2F").replaceAll("\n", "%2E");
    }

    public final void loadSignature(String encodedSignature) {
        // Before the first layout the size is zero, so the call does nothing and the signature is
        // not kept for later.
        if (getWidth() > 0 && getHeight() > 0) {
            this.isSigned = true;
            this.previousDate = this.changedDate;
            // The two escapes added by getSignature are undone before decoding, and the decoded
            // image is stretched to the current view size.
            byte[] imageBytes = Base64.decode(encodedSignature.replaceAll("%2E", "\n").replaceAll("%2F", "/"), Base64.DEFAULT);
            this.signatureBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length), getWidth(), getHeight(), false);
            this.hasLoadedSignature = true;
            invalidate();
        }
    }

    public final void loadSignatureWithDate(String encodedSignature, String date) {
        // Text that does not parse with this US-English month, day, year and 12-hour pattern
        // leaves changedDate at the current time. Parsing runs before loading, so loadSignature
        // then copies this date into previousDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US);
        try {
            this.changedDate = dateFormat.parse(date);
        } catch (Exception e) {
            this.changedDate = new Date();
        }
        loadSignature(encodedSignature);
    }

    public Date getChangedDate() {
        return this.changedDate;
    }
}
