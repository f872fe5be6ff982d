// Stand-in for the sticker library (not served by any registry): makes image and text stickers.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class StickerHelper {
    public static void addImageSticker(StickerView view, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        drawable.setBounds(0, 0, width, height);
        view.addSticker(new StickerView.Sticker() {
            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public void draw(Canvas canvas) {
                drawable.draw(canvas);
            }
        });
    }

    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface, float alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha((int) (alpha * 255));
        paint.setTypeface(typeface);
        paint.setTextSize(20 * view.getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        view.addSticker(new StickerView.Sticker() {
            public int getWidth() {
                return (int) Math.ceil(paint.measureText(text));
            }

            public int getHeight() {
                return (int) Math.ceil(metrics.descent - metrics.ascent);
            }

            public void draw(Canvas canvas) {
                canvas.drawText(text, 0, -metrics.ascent, paint);
            }
        });
    }
}
