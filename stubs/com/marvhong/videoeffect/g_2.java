// Stand-in for the video filter library (not served by any registry): an output size.
package com.marvhong.videoeffect;

public class g_2 {
    public final int width;
    public final int height;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
