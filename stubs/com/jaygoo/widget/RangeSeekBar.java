// Stand-in for the range seek bar library (not served by any registry): a bar with two thumbs
// that a finger drags, each showing its text, kept at least a minimum interval apart.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float min = 0;
    private float max = 100;
    private float minInterval = 0;
    private SeekBar touched;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // attrs only reach View, so no range, colour or size attributes from XML are read here,
        // unlike the library, which reads its own styled attributes.
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        rightSeekBar.value = max;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the values' range and the least distance between the two thumbs.
     */
    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        place(leftSeekBar.value, rightSeekBar.value);
        invalidate();
    }

    /**
     * Moves both thumbs and reports it.
     */
    public void setProgress(float left, float right) {
        place(left, right);
        changed(false);
    }

    // Holds the thumbs inside the range and at least the interval apart.
    private void place(float left, float right) {
        leftSeekBar.value = Math.max(min, Math.min(left, max - minInterval));
        rightSeekBar.value = Math.min(max, Math.max(right, leftSeekBar.value + minInterval));
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, fromUser);
        }
    }

    private float xOf(float value) {
        return radius + (value - min) / (max - min) * (getWidth() - 2 * radius);
    }

    private float valueAt(float x) {
        float share = (x - radius) / (getWidth() - 2 * radius);
        return min + Math.max(0, Math.min(1, share)) * (max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The finger takes the nearer thumb.
                boolean nearerLeft = Math.abs(x - xOf(leftSeekBar.value)) <= Math.abs(x - xOf(rightSeekBar.value));
                touched = nearerLeft ? leftSeekBar : rightSeekBar;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touched == leftSeekBar);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) return false;
                if (touched == leftSeekBar) {
                    leftSeekBar.value = Math.min(valueAt(x), rightSeekBar.value - minInterval);
                } else {
                    rightSeekBar.value = Math.max(valueAt(x), leftSeekBar.value + minInterval);
                }
                changed(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null && listener != null) listener.onStopTrackingTouch(this, touched == leftSeekBar);
                touched = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - radius - getPaddingBottom();
        float left = xOf(leftSeekBar.value);
        float right = xOf(rightSeekBar.value);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        // The colours and the radius are fixed in code, so the library's style and colour settings
        // have no effect in this stub.
        paint.setColor(0xFF3F7CF4);
        canvas.drawLine(left, y, right, y, paint);
        for (SeekBar seekBar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            float x = xOf(seekBar.value);
            paint.setColor(0xFF3F7CF4);
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(seekBar.indicatorText, x, y - 2 * radius, paint);
        }
    }
}
