// Stand-in for the sticker library (not served by any registry): a view that draws image and
// text stickers over what lies below it; a finger drags the top sticker while it is unlocked.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    /**
     * A sticker draws itself with its top-left corner at the origin.
     */
    interface Sticker {
        int getWidth();

        int getHeight();

        void draw(Canvas canvas);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<PointF> positions = new ArrayList<>();
    private boolean locked;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a sticker in the middle of the view.
     */
    void addSticker(Sticker sticker) {
        stickers.add(sticker);
        positions.add(new PointF((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f));
        invalidate();
    }

    public boolean hasNoStickers() {
        return stickers.isEmpty();
    }

    /**
     * Removes every sticker.
     */
    public void removeAllStickers() {
        stickers.clear();
        positions.clear();
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * The stickers alone, on a transparent bitmap of the view's size.
     */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            canvas.save();
            canvas.translate(positions.get(i).x, positions.get(i).y);
            stickers.get(i).draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || stickers.isEmpty()) return false;
        PointF top = positions.get(positions.size() - 1);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            top.offset(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
