/*
 * Collects finger strokes into an off-screen ARGB bitmap and draws that bitmap onto the view.
 * setGraffitiSize must be called first; until then paintCanvas is null and touches are not taken.
 * Each touch after the first point draws a line segment with the current colour and width, or
 * clears pixels in eraser mode. getPaintBit exposes the result, and isPaint tells whether anything
 * was drawn.
 */
package com.ps.image.rnine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ps.image.rnine.util.ColorSource;

/**
 * The drawing layer over a video: finger strokes in the chosen colour and width, or the eraser,
 * drawn into a transparent bitmap of the size given by setGraffitiSize.
 */
public class GraffitiView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * CLEAR mode turns the pixels under the stroke fully transparent, whatever the paint colour.
     */
    private final PorterDuffXfermode clear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * Null until setGraffitiSize. Replaced, not cleared, when the size is set again.
     */
    private Bitmap paintBit;
    private Canvas paintCanvas;
    /**
     * The colour the colour list starts on (index 1).
     */
    private int color = ColorSource.getGraffitiColors().get(1);
    /**
     * Widths are in bitmap pixels.
     */
    private float graffitiWidth = 10;
    private float eraserWidth = 30;
    private boolean eraser;
    /**
     * Only colour strokes set this. Erasing never resets it, so wiping out every stroke still
     * leaves it true.
     */
    private boolean painted;
    private float lastX;
    private float lastY;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Starts an empty drawing of width x height px.
     */
    public void setGraffitiSize(int width, int height) {
        // A new bitmap drops everything drawn before.
        paintBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        paintCanvas = new Canvas(paintBit);
        painted = false;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public boolean isEraser() {
        return eraser;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setGraffitiWidth(float graffitiWidth) {
        this.graffitiWidth = graffitiWidth;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    /**
     * True once a stroke has been drawn.
     */
    public boolean isPaint() {
        return painted;
    }

    public Bitmap getPaintBit() {
        return paintBit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before a bitmap exists lets the touches reach the views underneath.
        if (paintCanvas == null) return false;
        float x = event.getX();
        float y = event.getY();
        // DOWN only records the start point. Every later event, MOVE, UP or any other action,
        // draws from the last point. For example, DOWN at (10,10) then MOVE to (20,15) draws one
        // line from (10,10) to (20,15).
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            return true;
        }
        // Set on each event because the eraser can be toggled between strokes.
        paint.setXfermode(eraser ? clear : null);
        paint.setColor(color);
        paint.setStrokeWidth(eraser ? eraserWidth : graffitiWidth);
        // Touch coordinates go into the bitmap as they are, so strokes land under the finger only
        // when the bitmap is drawn unscaled at the view's origin.
        paintCanvas.drawLine(lastX, lastY, x, y, paint);
        // |= keeps the flag true once any colour stroke is drawn.
        painted |= !eraser;
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paintBit != null) {
            // Drawn unscaled at (0,0), without a paint.
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }
}
