/*
 * Draws a row of six frames sampled from a video, shades the parts outside a chosen range, and
 * lets touches drag either of two handles along it. setVideoUri fills the frames on a worker
 * thread. setCropMaxInterval fixes the length in ms that the strip's width stands for. onDraw and
 * onTouchEvent convert between ms and x through xOf and msAt, which share a track that leaves one
 * handle width free at each side.
 */
package com.ps.image.rnine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of the video's frames with two handles that pick the part to keep. The handles' places
 * are read as leftSlideSecond and rightSlideSecond, in ms from the video's start.
 */
public class VideoCropSeekBar extends View {
    private static final int FRAME_COUNT = 6;
    private final Bitmap[] frames = new Bitmap[FRAME_COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;
    private long maxInterval;
    private long leftSlideSecond;
    private long rightSlideSecond;
    private boolean draggingLeft;

    public VideoCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handles are 12dp wide, for example 24px at density 2.
        handleWidth = 12 * getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the frames of the strip off the main thread.
     */
    public void setVideoUri(Uri uri) {
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(getContext(), uri);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Metadata gives the length in ms, while getFrameAtTime takes microseconds, hence
                // the factor 1000. With no duration, every frame is taken at time 0.
                long us = duration == null ? 0 : Long.parseLong(duration) * 1000;
                for (int i = 0; i < FRAME_COUNT; i++) {
                    // Frame i is taken at i/6 of the length, so a 60000 ms video gives frames at
                    // 0, 10, 20, 30, 40 and 50 s.
                    frames[i] = retriever.getFrameAtTime(us * i / FRAME_COUNT);
                }
                // postInvalidate rather than invalidate, since this runs off the UI thread.
                postInvalidate();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /**
     * The video's length in ms; the handles start at its two ends.
     */
    public void setCropMaxInterval(long maxInterval) {
        this.maxInterval = maxInterval;
        leftSlideSecond = 0;
        rightSlideSecond = maxInterval;
        invalidate();
    }

    public long getLeftSlideSecond() {
        return leftSlideSecond;
    }

    public long getRightSlideSecond() {
        return rightSlideSecond;
    }

    private float xOf(long ms) {
        float track = getWidth() - 2 * handleWidth;
        // A zero length maps every time to the left end of the track. Example: width 300px, handle
        // 24px, length 10000 ms; the track is 252px, so 5000 ms lands at 24 + 126 = 150.
        return handleWidth + (maxInterval == 0 ? 0 : track * ms / maxInterval);
    }

    private long msAt(float x) {
        float track = getWidth() - 2 * handleWidth;
        // The fraction is clamped to 0..1, so touches on or past a handle read as the start or the
        // end. In the example above, msAt(150) gives 0.5, so 5000 ms.
        float part = Math.max(0, Math.min(1, (x - handleWidth) / track));
        return (long) (part * maxInterval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        float frameWidth = (getWidth() - 2 * handleWidth) / FRAME_COUNT;
        for (int i = 0; i < FRAME_COUNT; i++) {
            RectF dst = new RectF(handleWidth + i * frameWidth, 0, handleWidth + (i + 1) * frameWidth, height);
            if (frames[i] != null) {
                canvas.drawBitmap(frames[i], new Rect(0, 0, frames[i].getWidth(), frames[i].getHeight()), dst, null);
            } else {
                paint.setColor(Color.DKGRAY);
                canvas.drawRect(dst, paint);
            }
        }
        float left = xOf(leftSlideSecond);
        float right = xOf(rightSlideSecond);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, left, height, paint);
        canvas.drawRect(right, 0, getWidth(), height, paint);
        paint.setColor(0xFFFF8A00);
        // The left handle sits just left of the kept range and the right one just right of it, so
        // neither covers the kept part.
        canvas.drawRect(left - handleWidth, 0, left, height, paint);
        canvas.drawRect(right, 0, right + handleWidth, height, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long ms = msAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle nearer the finger is picked; at equal distance the right one moves.
                // No break follows, so the down event itself also moves that handle.
                draggingLeft = Math.abs(event.getX() - xOf(leftSlideSecond)) < Math.abs(event.getX() - xOf(rightSlideSecond));
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    // These clamps let the handles meet but not cross, keeping leftSlideSecond at
                    // or below rightSlideSecond.
                    leftSlideSecond = Math.min(ms, rightSlideSecond);
                } else {
                    rightSlideSecond = Math.max(ms, leftSlideSecond);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
