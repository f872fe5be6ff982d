// Stand-in for the video filter library (not served by any registry): the preview's surface hook.
package com.marvhong.videoeffect;

import android.graphics.SurfaceTexture;

/**
 * Hears when the preview has a surface for the player to draw into.
 */
public interface IVideoSurface {
    void onCreated(SurfaceTexture surfaceTexture);
}
