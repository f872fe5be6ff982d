// Stand-in for the video filter library (not served by any registry): the filtered preview. It
// renders nothing; it hands the player a surface and redraws when the filter changes.
package com.marvhong.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.View;

public class GlVideoView extends View {
    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the callback a surface once the view's message queue runs.
     */
    public void init(IVideoSurface callback) {
        post(() -> callback.onCreated(new SurfaceTexture(0)));
    }

    public void setFilter(GlFilter filter) {
        invalidate();
    }
}
